/*
 * Edits one Fach passed in through the intent extra "fach". onCreate fills the form from that
 * object. The save action parses the fields back into it and hands it to Storage.editFach under
 * its old name. The delete action opens a confirmation dialog whose OK button removes the Fach by
 * name and closes the screen. The object sits in the static field fach, and its starting name in
 * temp_fach_name, which save uses to detect a rename and the dialog shows as its title. The
 * weighting is shown and read either as a percent or as a plain factor, following the same Storage
 * setting both ways.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class EditFachActivity extends AppCompatActivity {


	/**
	 * Item ids passed to menu.add in onCreateOptionsMenu and matched again in
	 * onOptionsItemSelected.
	 */
	private static final int SAVE = 0; // action bar CONSTANT
	private static final int DELETE = 1; // action bar CONSTANT

	String temp_fach_name;
	static Fach fach;

	EditText fachNameET;
	EditText fachGewichtung;
	EditText wunschschnitt;
	EditText vornoteET;
	LinearLayout vornoteLinearLayout;
	ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_fach);
		actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);

		fachNameET = (EditText) findViewById(R.id.fachName);
		fachGewichtung = (EditText) findViewById(R.id.fachGewichtung);
		wunschschnitt = (EditText) findViewById(R.id.wunschschnitt);
		vornoteET = (EditText) findViewById(R.id.vornoteET);
		vornoteLinearLayout = (LinearLayout) findViewById(R.id.vornoteLinearLayout);
		ImageButton infoWunschschnitt = (ImageButton) findViewById(R.id.infoButtonWunschschnitt);
		ImageButton infoVornote = (ImageButton) findViewById(R.id.infoButtonVornote);

		infoWunschschnitt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpDialog helpDialog = new HelpDialog();
				helpDialog.setArguments(Storage.HelpContext.WUNSCHSCHNITT);
				helpDialog.show(getSupportFragmentManager(), "1");
			}
		});
		infoVornote.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpDialog helpDialog = new HelpDialog();
				helpDialog.setArguments(Storage.HelpContext.VORNOTE);
				helpDialog.show(getSupportFragmentManager(), "1");
			}
		});

		// The Vornote row is only hidden, so save still parses the value prefilled below and
		// writes it back unchanged.
		if (!Storage.getCurrentSemester().modusIsSecond){
			vornoteLinearLayout.setVisibility(View.GONE);
		}
		Intent i = getIntent();

		fach = (Fach) i.getSerializableExtra("fach");
		// Locale.ROOT forces '.' as the separator, which Double.parseDouble in save accepts.
		// "#.###" drops trailing zeros and keeps at most three decimals, so 2.0 shows as "2" and
		// 1.23456 as "1.235".
		DecimalFormat df = new DecimalFormat("#.###", DecimalFormatSymbols.getInstance(Locale.ROOT)); // read back by save()

		vornoteET.setText(String.valueOf(df.format(fach.vornote)));
		fachNameET.setText(fach.name);
		temp_fach_name = fach.name;
		// In percent mode the factor is scaled and rounded to a whole number: 0.5 shows as "50",
		// and 0.333 shows as "33", which save turns back into 0.33.
		String fachGewichtungText = Storage.Einstellungen.gewichtung_prozente ?
			String.valueOf(Math.round(fach.gewichtung*100))
				: String.valueOf(fach.gewichtung);
		fachGewichtung.setText(fachGewichtungText);
		wunschschnitt.setText(String.valueOf(fach.wunschschnitt));
	}


	// Actionbar adding

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem deleteButton = menu.add(0, DELETE, 0, R.string.delete);
		deleteButton.setIcon(android.R.drawable.ic_menu_delete);
		deleteButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		MenuItem saveButton = menu.add(0, SAVE, 0, "Neue Note");
		saveButton.setIcon(R.drawable.save);
		saveButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return super.onCreateOptionsMenu(menu);
	}

	private void hideKeyboard(){
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Each handled item returns true so the menu treats it as consumed; the settings id is
		// consumed without doing anything.
		switch (item.getItemId()) {
			case R.id.action_settings:
				return true;
			case SAVE:
				hideKeyboard();
				save();
				return true;
			case DELETE:
				hideKeyboard();
				ConfirmDeleteFachDialog dialogDel = new ConfirmDeleteFachDialog();
				dialogDel.show(getSupportFragmentManager(), "");
				return true;
			case android.R.id.home:
				hideKeyboard();
				this.onBackPressed();
				return false;
		}

		return false;
	}

	public void save() {
		// The name before editing, needed both for the rename check and as the key
		// Storage.editFach looks up.
		String temp_name = fach.name;

		// A field that fails to parse, including an empty one, falls back to a default: weighting
		// 1.0, Wunschschnitt 0.0 and Vornote 0.0.
		Double gewichtung = 1.0;
		try {
			String gewichtungString = fachGewichtung.getText().toString();
			gewichtung = Double.parseDouble(gewichtungString);
			if (Storage.Einstellungen.gewichtung_prozente){
				gewichtung = gewichtung / 100;
			}
		} catch (NumberFormatException noDouble) {
			gewichtung = 1.0;
		}
		Double wunschschnittInfo = 0.0;
		try {
			String wunschschnittString = wunschschnitt.getText().toString();
			wunschschnittInfo = Double.parseDouble(wunschschnittString);
		} catch (NumberFormatException noDouble) {
			wunschschnittInfo = 0.0;
		}
		Double vornote = 0.0;
		try {
			String vornoteString = vornoteET.getText().toString();
			vornote = Double.parseDouble(vornoteString);
		} catch (NumberFormatException noDouble) {
			vornote = 0.0;
		}
		// The numbers are written into fach before the name check, so that check only decides
		// whether Storage.editFach runs and the screen closes.
		fach.gewichtung = gewichtung;
		fach.wunschschnitt = wunschschnittInfo;
		fach.vornote = vornote;
		String newName = fachNameET.getText().toString();

		// Keeping the old name passes even though Storage.getFach finds this same Fach; only a
		// changed name that already exists is rejected.
		Boolean isNewName = !newName.equals(temp_name);
		Boolean alreadyExists = Storage.getFach(newName) != null;
		if (isNewName && alreadyExists) {
			// fach already exists
			Toast toast = Toast.makeText(EditFachActivity.this,
					getResources().getString(R.string.newFach_fachExisting), Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER_VERTICAL, 0, -100);
			toast.show();
		} else {// kein duplikat von fach in data
			fach.name = newName;
            AnalyticsHelper.buttonClicked(getApplicationContext(), "Edit Fach", fach.name);
			Storage.editFach(fach, temp_name);

			// Leaves the screen only after a successful edit; on a duplicate name the form stays
			// open with the toast.
			onBackPressed();
		}
	}

	/**
	 * Deletes by the current fach.name and ends the activity with finish instead of back
	 * navigation.
	 */
	private void deleteFach(){
        AnalyticsHelper.buttonClicked(getApplicationContext(), "Delete Fach", fach.name);
		Storage.deleteFach(fach.name);
		this.finish();
	}

	/**
	 * Asks before deleting. It casts its host to EditFachActivity, both for the title and for the
	 * OK action, so it works only when shown from that activity.
	 */
	public static class ConfirmDeleteFachDialog extends DialogFragment {
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(((EditFachActivity) getActivity()).temp_fach_name);
			builder.setMessage(R.string.editFach_deleteMsg)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							((EditFachActivity) getActivity()).deleteFach();
						}
					}).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
			// Create the AlertDialog object and return it
			return builder.create();
		}
	}

}
