/*
 * Shows a help message for one topic of Storage.HelpContext. setArguments must be called before
 * show: it puts the topic into the fragment's arguments, and onCreateDialog reads it back, logs
 * which help was opened and picks the matching text.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

public class HelpDialog extends DialogFragment {
	Storage.HelpContext context;

	/**
	 * Overloads the framework's setArguments(Bundle), which it calls with a bundle holding the
	 * topic under the key "context".
	 */
	public void setArguments(Storage.HelpContext context) {
		// as arguments, the context outlasts a new start of the screen, as on turning the device
		Bundle arguments = new Bundle();
		arguments.putSerializable("context", context);
		setArguments(arguments);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		context = (Storage.HelpContext) getArguments().getSerializable("context");

		AlertDialog.Builder b = new AlertDialog.Builder(getActivity());

		b.setTitle(R.string.help_dialogTitle);

		// A topic not listed in the switch keeps this empty message and logs nothing.
		String message = "";
		switch (context) {
		case POTT:
			AnalyticsHelper.buttonClicked(getActivity().getApplicationContext(), "Show Help Pott",
					"");
			message = getResources().getString(R.string.helpMsg_Pott);
			break;
		case WUNSCHSCHNITT:
			AnalyticsHelper.buttonClicked(getActivity().getApplicationContext(), "Show Help Wunschschnitt",
					"");
			message = getResources().getString(R.string.helpMsg_Wunschschnitt);
			break;
		case VORNOTE:
			AnalyticsHelper.buttonClicked(getActivity().getApplicationContext(), "Show Help Vornote",
					"");
			message = getResources().getString(R.string.helpMsg_Vornote);
			break;
		case SEMESTER:
			AnalyticsHelper.buttonClicked(getActivity().getApplicationContext(), "Show Help Semester",
					"");
			message = getResources().getString(R.string.helpMsg_Semester);
			break;
		case ABWOCHEN:
			AnalyticsHelper.buttonClicked(getActivity().getApplicationContext(), "Show Help ABWochen",
					"");
			message = getResources().getString(R.string.helpMsg_ABWochen);
			break;
		default:
			break;
		}
		b.setMessage(message);
		// The button has no action of its own; pressing it just closes the dialog.
		b.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});

		return b.create();
	}
}
