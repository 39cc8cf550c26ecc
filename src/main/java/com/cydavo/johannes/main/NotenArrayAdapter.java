/*
 * Builds list rows for an array of Note objects, in one of two shapes. A Note with is_pott set
 * becomes a header showing value, pott_name and weight, above a nested ListView with its own
 * NotenArrayAdapter over pott_array; any other Note becomes a plain four-field row. Taps feed back
 * into ShowFachActivity. A header tap toggles pottAufgeklappt, hands the note to Storage.editNote
 * and calls updateLV, which rebuilds the whole list. A header long-tap calls editNote. The add
 * button and nested item taps start NeueNoteZuPottActivity, whose result reaches the activity's
 * onActivityResult and so updateLV again.
 */
package com.cydavo.johannes.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;

class NotenArrayAdapter extends ArrayAdapter<Note> {
	int layoutResourceId;
	Context context;
	ShowFachActivity activity;
	/**
	 * The same array handed to super; getView reads it directly by position, so its order decides
	 * which Note a row and its click handlers refer to.
	 */
	Note[] data = null;
	private static final int TAG_ID_FACH_HOLDER = 1;
	
	NotenArrayAdapter(Context context,ShowFachActivity activity,Note[] data) {
		super(context, R.layout.noten_listview_cell, data);

		this.context=context;
		this.activity=activity;
		this.data=data;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// Inflates from the activity rather than the context, and builds a new view on every call
		// because convertView is never reused.
		LayoutInflater inflater=activity.getLayoutInflater();
		View row=null;
		final Note note=data[position];

		System.out.println(note.gewichtung);
		if(note.is_pott){
			int pottHeight;

			final LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.noten_expandable_list_view_pott, parent, false);
			final LinearLayout header = (LinearLayout) layout.findViewById(R.id.pott_header);
			header.setTag(position);
			final ListView pottList = (ListView) layout.findViewById(R.id.pott_notenLV);

			header.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d("NotenArrayAdapter", "pott angeklickt");
					// Toggling alone changes nothing on screen; updateLV rebuilds the adapters,
					// and that rebuild is what recomputes pottHeight from the new flag.
					note.pottAufgeklappt = !note.pottAufgeklappt;
					Storage.editNote(note, activity.fach, activity.fach, position);
					activity.updateLV();
				}
			});
			header.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					Log.d("NotenArrayAdapter", "pott angeklickt");
					// position is the index in this adapter's array; for the top-level adapter
					// that is the index in fach.noten that editNote expects.
					activity.editNote(position);
					return true;
				}
			});
			pottList.setVisibility(View.VISIBLE);

			final TextView valueView= (TextView) layout.findViewById(R.id.pottTV1);
			final TextView titleView= (TextView) layout.findViewById(R.id.pottTV2);
			final TextView weightView= (TextView) layout.findViewById(R.id.pottTV3);
			final ImageButton addButton = (ImageButton) layout.findViewById(R.id.pottNewNote);

			NumberFormat formatter = new DecimalFormat("#.###");

			// An empty pot shows "-"; otherwise note.note shows with up to three decimals, e.g.
			// 2.3456 becomes "2.346".
			if(note.pott_array.isEmpty()){
				valueView.setText("-");
			} else {
				valueView.setText(formatter.format(note.note));
			}
			titleView.setText(note.pott_name);

			// Weight 0.25 reads "25%" in percent mode and "0.25x" otherwise, with the default
			// locale's decimal separator.
			if(Storage.Einstellungen.gewichtung_prozente){
				DecimalFormat df = new DecimalFormat("#.##");
				weightView.setText(df.format(note.gewichtung*100)+"%");
			}else{
				DecimalFormat df = new DecimalFormat("#.##");
				weightView.setText(df.format(note.gewichtung)+"x");
			}

			addButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					final Intent intent = new Intent(activity, NeueNoteZuPottActivity.class);
					final Bundle bundle = new Bundle();
					bundle.putSerializable("fach", activity.fach);
					bundle.putBoolean("editNote", false);

					// pottIndex names this pott by its position; with editNote false the noteIndex
					// of 0 is only a filler.
					bundle.putInt("pottIndex", position);
					bundle.putInt("noteIndex", 0);

					intent.putExtras(bundle); //put Bundle in Intent
					activity.startActivityForResult(intent, 0);
				}
			});

			// Sized exactly to pott_array, so toArray fills this array instead of allocating a new
			// one.
			Note[] pottData=new Note[note.pott_array.size()];

			final float scale = getContext().getResources().getDisplayMetrics().density;

			// expanded: header plus one 50dp row per note; collapsed: header only
			if(note.pottAufgeklappt) {
				// With 3 notes and density 2.0 this gives (150+50)*2+0.5 = 400.5, truncated to 400
				// px, and collapsed gives 100 px; the +0.5f turns the truncating cast into
				// rounding.
				pottHeight = (int) ((  ( note.pott_array.size()*50) + 50   ) * scale + 0.5f);
			}else{
				pottHeight = (int) ((50) * scale + 0.5f);
			}

			// The nested list uses this same class, so its rows are built by this getView and a
			// pott inside a pott would nest once more.
			NotenArrayAdapter pottAdapter = new NotenArrayAdapter(context,activity,note.pott_array.toArray(pottData));
			pottList.setAdapter(pottAdapter);

			// The layout params exist because inflate received parent with attachToRoot false;
			// fixing the height here is what makes the row grow or shrink with pottAufgeklappt.
			layout.getLayoutParams().height=pottHeight;

			// pos indexes pott_array, while position still names the pott in the outer list; tap
			// and long-tap below send the same edit request.
			pottList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
					Log.d("NotenArrayAdapter", "Pott-Note angeklickt: " + note.pott_array.get(pos).note);

					final Intent intent = new Intent(activity, NeueNoteZuPottActivity.class);
					final Bundle bundle = new Bundle();
					bundle.putSerializable("fach", activity.fach);
					bundle.putBoolean("editNote", true);
					bundle.putInt("pottIndex", position);
					bundle.putInt("noteIndex", pos);

					intent.putExtras(bundle); //put Bundle in Intent
					activity.startActivityForResult(intent, 0);
				}
			});

			pottList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
				@Override
				public boolean onItemLongClick(AdapterView<?> parent, View view, int pos, long id) {
					Log.d("NotenArrayAdapter", "Pott-Note angeklickt: " + note.pott_array.get(pos).note);

					final Intent intent = new Intent(activity, NeueNoteZuPottActivity.class);
					final Bundle bundle = new Bundle();
					bundle.putSerializable("fach", activity.fach);
					bundle.putBoolean("editNote", true);
					bundle.putInt("pottIndex", position);
					bundle.putInt("noteIndex", pos);

					intent.putExtras(bundle); //put Bundle in Intent
					activity.startActivityForResult(intent, 0);

					return true;
				}
			});
			return layout;
		}else{
			row = inflater.inflate(R.layout.noten_listview_cell, parent, false);

			NoteHolder noteHolder = new NoteHolder();
			noteHolder.valueView = (TextView) row.findViewById(R.id.textView1);
			noteHolder.detailsView = (TextView) row.findViewById(R.id.textView2);
			noteHolder.weightView = (TextView) row.findViewById(R.id.textView3);
			noteHolder.dateView = (TextView) row.findViewById(R.id.textView4);

			NumberFormat formatter = new DecimalFormat("#.###");

			// Renders two-digit day, month and year separated by dots.
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yy");

			noteHolder.valueView.setText(formatter.format(note.note));
			noteHolder.detailsView.setText(note.details);
			if(Storage.Einstellungen.gewichtung_prozente){
				DecimalFormat df = new DecimalFormat("#.##");
				noteHolder.weightView.setText(df.format(note.gewichtung*100)+"%");
			}else{
				DecimalFormat df = new DecimalFormat("#.##");
				noteHolder.weightView.setText(df.format(note.gewichtung)+"x");
			}
			noteHolder.dateView.setText(dateFormat.format(note.date));
		}
		// Only reached in the non-pott branch; the pott branch returns its layout directly.
		return row;
	}



	static class NoteHolder
	{
		TextView valueView;
		TextView detailsView;
		TextView weightView;
		TextView dateView;
	}
}
