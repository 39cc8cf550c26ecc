/*
 * Dialog for the average colour settings: the red and green ranges, whether each subject's wish
 * average decides the colour instead, and whether low grades count as good. onCreateDialog builds
 * the view, fills it from Storage.Einstellungen and wires the switch and help button; OK runs
 * onClick, which writes the edited values back and saves them, while Cancel leaves the settings
 * untouched. The view fields are set in onCreateDialog, so onClick relies on it having run first.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

public class FarbeinstellungenDialog extends DialogFragment implements
		DialogInterface.OnClickListener {

	/**
	 * Range bounds read back in onClick; FachArrayAdapter counts each range's lower bound and
	 * excludes its upper one.
	 */
	EditText etVonRot;
	EditText etBisRot;
	EditText etVonGruen;
	EditText etBisGruen;

	/**
	 * layout1 and layout2 hold the range rows, hidden while the wish average decides the colour;
	 * hoheNoteLL holds the low-grades switch, shown only through its alpha in that mode.
	 */
	LinearLayout layout1;
	LinearLayout layout2;
	LinearLayout hoheNoteLL;

	Switch wunschschnitt_switch;
	Switch hoheNoteSwitch;
	View layout;

	@Override
	public void onClick(DialogInterface dialog, int which) {
		try {
			// all four are read before any is set, so an invalid one changes none
			double vonRot = Double.parseDouble(etVonRot.getText().toString());
			double bisRot = Double.parseDouble(etBisRot.getText().toString());
			double vonGruen = Double.parseDouble(etVonGruen.getText().toString());
			double bisGruen = Double.parseDouble(etBisGruen.getText().toString());
			Storage.Einstellungen.vonRot = vonRot;
			Storage.Einstellungen.bisRot = bisRot;
			Storage.Einstellungen.vonGruen = vonGruen;
			Storage.Einstellungen.bisGruen = bisGruen;
			// The switches are assigned only after all four numbers parse, so an invalid entry
			// also leaves both switch settings as they were.
			Storage.Einstellungen.wunschschnitt_aktiv = wunschschnitt_switch.isChecked();
			Storage.Einstellungen.niedrige_noten_gruen = hoheNoteSwitch.isChecked();
			
			// Saving runs only after all six settings are assigned; a failed parse leaves the
			// block before anything is assigned or saved.
			Storage.saveEinstellungen();
		} catch (Exception e) {
			// Any exception, such as NumberFormatException from empty text or a comma like "4,5",
			// only shows this short message, and the dialog still closes.
			Toast toast = Toast.makeText(getActivity(),
					"Einstellungen ung\u00fcltig", Toast.LENGTH_SHORT);
			toast.show();
		}
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		layout = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_farbeinstellungen, null);
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.farbeinstellungen));
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout

		etVonRot = (EditText) layout.findViewById(R.id.editText1);
		etBisRot = (EditText) layout.findViewById(R.id.editText2);
		etVonGruen = (EditText) layout.findViewById(R.id.editText3);
		etBisGruen = (EditText) layout.findViewById(R.id.editText4);

		layout1 = (LinearLayout) layout.findViewById(R.id.layout1);
		layout2 = (LinearLayout) layout.findViewById(R.id.layout2);
		hoheNoteLL = (LinearLayout) layout.findViewById(R.id.hoheNoteLL);
		wunschschnitt_switch = (Switch) layout
				.findViewById(R.id.wunschschnitt_switch);
		hoheNoteSwitch = (Switch) layout.findViewById(R.id.hoheNoteSwitch);

		// String.valueOf writes the stored doubles in Java's form, e.g. 4.0 as "4.0", which
		// parseDouble in onClick reads back unchanged.
		etVonRot
				.setText(String.valueOf(Storage.Einstellungen.vonRot));
		etBisRot
				.setText(String.valueOf(Storage.Einstellungen.bisRot));
		etVonGruen.setText(String
				.valueOf(Storage.Einstellungen.vonGruen));
		etBisGruen.setText(String
				.valueOf(Storage.Einstellungen.bisGruen));
		wunschschnitt_switch
				.setChecked(Storage.Einstellungen.wunschschnitt_aktiv);
		hoheNoteSwitch.setChecked(Storage.Einstellungen.niedrige_noten_gruen);

		ImageButton infoButtonWunschschnitt = (ImageButton) layout
				.findViewById(R.id.infoButtonWunschschnitt);
		infoButtonWunschschnitt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The help dialog gets its topic through its arguments, so it can rebuild its text
				// after a restart of the screen.
				HelpDialog f = new HelpDialog();
				f.setArguments(Storage.HelpContext.WUNSCHSCHNITT);
				f.show(getFragmentManager(), "1");
			}
		});

		// The first state is set without animation so the dialog opens already in the right
		// layout; the listener below animates later toggles.
		if (Storage.Einstellungen.wunschschnitt_aktiv) {
			layout1.setVisibility(View.GONE);
			layout2.setVisibility(View.GONE);
			hoheNoteLL.setAlpha(1);
		} else {
			layout1.setVisibility(View.VISIBLE);
			layout2.setVisibility(View.VISIBLE);
			hoheNoteLL.setAlpha(0);
		}
		wunschschnitt_switch
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							layout1.setVisibility(View.GONE);
							layout2.setVisibility(View.GONE);
							// Only alpha changes here, so the low-grades row keeps its space while
							// hidden; it fades in over 1000 ms and out over 500 ms.
							hoheNoteLL.animate().alpha(1.0f).setDuration(1000)
									.start();
						} else {
							layout1.setVisibility(View.VISIBLE);
							layout2.setVisibility(View.VISIBLE);
							hoheNoteLL.animate().alpha(0.0f).setDuration(500)
									.start();
						}
					}
				});

		// Add action buttons
		builder.setView(layout);
		// OK routes to onClick above; Cancel only closes the dialog.
		builder.setPositiveButton(android.R.string.ok, this).setNegativeButton(
				android.R.string.cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				});

		return builder.create();
	}
}
