/*
 * Turns an array of Fach subjects into list rows, each showing name, weight and average. getView
 * builds each row from the subject at that position and chooses the average's colour from the
 * global settings in Storage.Einstellungen, so rows follow whatever settings are current when the
 * list is redrawn. The subject name is stored as the row's tag.
 */
package com.cydavo.johannes.main;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class FachArrayAdapter extends ArrayAdapter<Fach> implements Serializable{
	
	Context context;
	int layoutResourceId;
	/**
	 * Kept alongside the array given to the ArrayAdapter superclass; getView reads subjects from
	 * here by position.
	 */
	Fach data[] = null;

	private static final int TAG_ID_FACH_HOLDER = 1;
	private static final int TAG_ID_FACH = 2;

	public FachArrayAdapter(Context context, int layoutResourceId, Fach[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FachHolder holder;
		// A new row is inflated on every call and convertView is ignored, so nothing from an
		// earlier row can carry over into this one.
		View fach_list_item = ((Activity) context).getLayoutInflater()
				.inflate(layoutResourceId, parent, false);
		holder = new FachHolder();
		holder.nameView = (TextView) fach_list_item.findViewById(R.id.textView1);
		holder.weightView = (TextView) fach_list_item.findViewById(R.id.textView2);
		holder.averageView = (TextView) fach_list_item.findViewById(R.id.textView3);
		try {
			Fach fach = data[position];
			holder.nameView.setText(fach.name);
			if (Storage.Einstellungen.main_fach_gewichtung_anzeigen) {
				if (Storage.Einstellungen.gewichtung_prozente) {
					// "#.##" drops trailing zeros: a weight of 0.5 shows as "50%" here and 1.0
					// shows as "1x" in the other branch; with the weight setting off, the weight
					// view keeps its layout text.
					NumberFormat f = new DecimalFormat("#.##");
					holder.weightView.setText(f.format(fach.gewichtung * 100) + "%");
				} else {
					NumberFormat f = new DecimalFormat("#.##");
					holder.weightView.setText(f.format(fach.gewichtung) + "x");
				}

			} 

			// Fach.schnitt() returns 0 both for no grades and when no grade counts, so 0 marks "no
			// average" and is shown as "-".
			if (fach.schnitt() == 0) {
				holder.averageView.setText("-");
			} else {
				if (Storage.Einstellungen.schnittRunden == Storage.SchnittRunden.EINE_DEZIMALE) {
					NumberFormat f = new DecimalFormat("0.0");
					holder.averageView.setText(f.format(fach.schnitt()));
				} else if (Storage.Einstellungen.schnittRunden == Storage.SchnittRunden.ZWEI_DEZIMALEN) {
					NumberFormat f = new DecimalFormat("0.00");
					holder.averageView.setText(f.format(fach.schnitt()));
				} else if (Storage.Einstellungen.schnittRunden == Storage.SchnittRunden.DREI_DEZIMALEN) {
					NumberFormat f = new DecimalFormat("0.000");
					holder.averageView.setText(f.format(fach.schnitt()));
				} else if (Storage.Einstellungen.schnittRunden == Storage.SchnittRunden.HALBE_NOTE) {
					NumberFormat f = new DecimalFormat("0.0");
					// Rounds to the nearest half: 4.3 gives 8.6, rounded 9, halved 4.5; 4.2 gives
					// 8.4, rounded 8, halved 4.0.
					holder.averageView.setText(f.format(((float) Math
							.round(fach
									.schnitt() * 2) / 2f)));
				}
			}
			// No average is black; with the wish average on, the subject's own wunschschnitt
			// decides green or red; otherwise the red range is tested before the green one, so a
			// value in both turns red. Ranges include the lower bound and exclude the upper: with
			// vonRot 4 and bisRot 6, 4.0 is red and 6.0 is not.
			if (fach.schnitt() == 0)
				holder.averageView.setTextColor(getContext().getResources().getColor(
						R.color.black));
			else if (Storage.Einstellungen.wunschschnitt_aktiv) {
				// With niedrige_noten_gruen a lower average is better; in both branches an average
				// exactly equal to the wish counts as green.
				if (Storage.Einstellungen.niedrige_noten_gruen) {
					if (fach.schnitt() > fach.wunschschnitt) {
						holder.averageView.setTextColor(getContext().getResources().getColor(
								R.color.red));
					} else {
						holder.averageView.setTextColor(getContext().getResources().getColor(
								R.color.green));
					}
				} else {
					if (fach.schnitt() >= fach.wunschschnitt) {
						holder.averageView.setTextColor(getContext().getResources().getColor(
								R.color.green));
					} else {
						holder.averageView.setTextColor(getContext().getResources().getColor(
								R.color.red));
					}
				}
			} else if (fach.schnitt() >= Storage.Einstellungen.vonRot
					&& fach.schnitt() < Storage.Einstellungen.bisRot) {
				holder.averageView.setTextColor(getContext().getResources().getColor(
						R.color.red));
			} else if (fach.schnitt() >= Storage.Einstellungen.vonGruen
					&& fach.schnitt() < Storage.Einstellungen.bisGruen) {
				holder.averageView.setTextColor(getContext().getResources().getColor(
						R.color.green));
			} else {
				holder.averageView.setTextColor(getContext().getResources().getColor(
						R.color.black));
			}
		} catch (NullPointerException e) {
			// A null entry throws on fach.name before any text is set; the row then keeps its
			// layout texts and gets no tag below.
			Log.d("FachArrayAdapter", "Fach is null");
		}
		// The tag carries the subject name, so code that holds only the row view can find its
		// subject.
		if (data[position] != null)
			fach_list_item.setTag(data[position].name);
		return fach_list_item;
	}

	/*
	 * Holds the three text views of a list item
	 */

	static class FachHolder {
		TextView nameView;
		TextView weightView;
		TextView averageView;
		public Fach f;

	}
}
