/*
 * Builds the settings screen. Each switch, spinner and the weekday multi-spinner writes its choice
 * straight into the static fields of Storage.Einstellungen as soon as it changes, and onDetach
 * persists them through Storage.saveEinstellungen. Spinner positions are mapped to enum constants
 * through their posInStringArray. Several choices, and backup restore, are limited to
 * isProVersion; other users get showProDialog instead. Restoring goes through
 * ConfirmRestoreBackupDialog, which calls back onRestoreBackup via the RestoreBackupListener
 * interface, after which MainActivity shows its main fragment.
 */
package com.cydavo.johannes.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class EinstellungenFragment extends Fragment  implements RestoreBackupListener{

	View rootView;
	/**
	 * Host activity cast in onCreateView; the dialogs and navigation below rely on it being a
	 * MainActivity.
	 */
	MainActivity main;

    ArrayAdapter adapterFaecherOrdnen;
    ArrayAdapter adapterNotenOrdnen;
    ArrayAdapter adapterSchnittAnzeige;
    ArrayAdapter adapterSchnittRunden;
    ArrayAdapter adapterSemesterOrdnen;
    ArrayAdapter adapterRowsOnScreen;

	Spinner spinnerFaecherOrdnen;
	Spinner spinnerNotenOrdnen;
	Spinner spinnerSchnittAnzeige;
	Spinner spinnerSchnittRunden;
	Spinner spinnerSemesterOrdnen;
	Spinner spinnerTimetableSizeRows;
	Switch gewichtungProzenteSwitch;
	Switch gewichtungMainAnzeigenSwitch;
	LinearLayout linLayFarbeinstellungen;
	LinearLayout linLayRestoreBackup;
	LinearLayout linLayPrivacy;
	TextView tvLastBackup;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


		rootView = inflater.inflate(R.layout.fragment_einstellungen, container, false);
		main = (MainActivity) getActivity();

		// The A/B week screen is started from the host activity with request code 12, so its
		// result goes to the activity's onActivityResult, not to this fragment.
		LinearLayout ABWochenButton = (LinearLayout) rootView.findViewById(R.id.ABWochenButton1);
		ABWochenButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent schultagIntent = new Intent(getActivity(), ABWochenActivity.class);
				getActivity().startActivityForResult(schultagIntent, 12);
			}
		});

		final List<String> weekdaysArray = Arrays.asList(getResources().getStringArray(R.array.wochenTage));
		// Stores the selection array that MultiSpinner reports, with one flag per entry of the
		// wochenTage list given to setItems, in the same order.
		final MultiSpinner.MultiSpinnerListener mlistener = new MultiSpinner.MultiSpinnerListener() {

			@Override
			public void onItemsSelected(boolean[] selected) {
				Storage.Einstellungen.weekdaysForTimetable = selected;
			}

		};
		MultiSpinner multiSpinner = (MultiSpinner) rootView.findViewById(R.id.multi_spinner);
		multiSpinner.setItems(weekdaysArray, mlistener);


		spinnerFaecherOrdnen = (Spinner) rootView.findViewById(R.id.facherOrdnen_info);
		spinnerNotenOrdnen = (Spinner) rootView.findViewById(R.id.notenOrdnen_info);
		spinnerSchnittAnzeige = (Spinner) rootView.findViewById(R.id.schnittAnzeige_info);
		spinnerSchnittRunden = (Spinner) rootView.findViewById(R.id.schnitteRunden_info);
		spinnerSemesterOrdnen = (Spinner) rootView.findViewById(R.id.semesterOrdnen_info);
		spinnerTimetableSizeRows = (Spinner) rootView.findViewById(R.id.numberOfRowsSpinner);

		linLayFarbeinstellungen = (LinearLayout) rootView
				.findViewById(R.id.farbeinstellungen);
		linLayFarbeinstellungen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FarbeinstellungenDialog dialog = new FarbeinstellungenDialog();
				dialog.show(main.getSupportFragmentManager(), "");
			}
		});

		linLayRestoreBackup = (LinearLayout) rootView.findViewById(R.id.restore_backup);
		// One dialog instance per created view. The listener is set directly and also as the
		// target fragment, so the dialog can find this fragment again when the framework recreates
		// it without the field.
		final ConfirmRestoreBackupDialog confirmRestoreBackupDialog = new ConfirmRestoreBackupDialog();
		confirmRestoreBackupDialog.setRestoreBackupListener(this);
		confirmRestoreBackupDialog.setTargetFragment(this, 0);
		linLayRestoreBackup.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Restoring is offered only with isProVersion; otherwise the Pro dialog explains
				// the limit.
				if (Storage.Einstellungen.isProVersion){
					confirmRestoreBackupDialog.show(main.getSupportFragmentManager(), "");
				}else{
					showProDialog();
				}
			}
		});
		tvLastBackup = (TextView) rootView.findViewById(R.id.Einstellungen_tvLastBackup);

		ImageButton infoABWochen = (ImageButton) rootView.findViewById(R.id.infoABWochenButton);
		infoABWochen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				HelpDialog helpDialog = new HelpDialog();
				helpDialog.setArguments(Storage.HelpContext.ABWOCHEN);
				helpDialog.show(main.getSupportFragmentManager(), "2");

			}
		});

		// Pattern gives two-digit day, month and year, then hour and minute separated by a dot;
		// the localized "Uhr" word is appended after it.
		SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yy, HH.mm");
		Calendar cal = Storage.lastBackup;
		String lastBackupWording = getResources().getString(R.string.lastBackup) + "\n";
		String uhrWording = getResources().getString(R.string.Uhr_zeitlich);
		// With no recorded backup the text view keeps whatever the layout sets.
		if (cal != null){
			String lastBackup = lastBackupWording + sdf.format(cal.getTime()) + " " + uhrWording;
			tvLastBackup.setText(lastBackup);
		}

		linLayPrivacy = (LinearLayout) rootView.findViewById(R.id.privacy_policy);
		// Opens the privacy page in whichever app handles ACTION_VIEW for a web address.
		linLayPrivacy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				String url = "https://studio.example/";
				Intent i = new Intent(Intent.ACTION_VIEW);
				i.setData(Uri.parse(url));
				startActivity(i);
			}
		});

		gewichtungMainAnzeigenSwitch = (Switch)  rootView.findViewById(R.id.gewichtung_switch);
		// Both switches start from the stored flag and write each change at once; nothing is
		// persisted until onDetach.
		gewichtungMainAnzeigenSwitch.setChecked(Storage.Einstellungen.main_fach_gewichtung_anzeigen);
		gewichtungMainAnzeigenSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Storage.Einstellungen.main_fach_gewichtung_anzeigen = isChecked;
			}
		});

		gewichtungProzenteSwitch = (Switch) rootView.findViewById(R.id.gewichtung_dezproz);
		gewichtungProzenteSwitch.setChecked(Storage.Einstellungen.gewichtung_prozente);
		// This flag also decides in EditFachActivity whether the weighting is shown and parsed as
		// a percent.
		gewichtungProzenteSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				Storage.Einstellungen.gewichtung_prozente = isChecked;
			}
		});

		Resources res = getResources();
		String[] orderings_faecher;
		String[] orderings_noten;
		String[] schnitt_runden;
		// Pro and non-Pro users get different string arrays for the same three spinners; the
		// listeners below map positions to enums the same way for both.
		if (Storage.Einstellungen.isProVersion){
			orderings_faecher = res.getStringArray(R.array.ordnen_faecher);
			orderings_noten = res.getStringArray(R.array.ordnen_noten);
			schnitt_runden = res.getStringArray(R.array.schnitt_runden);
		}else {
			orderings_faecher = res.getStringArray(R.array.ordnen_faecherPRO);
			orderings_noten = res.getStringArray(R.array.ordnen_notenPRO);
			schnitt_runden = res.getStringArray(R.array.schnitt_rundenPRO);
		}

		adapterFaecherOrdnen = new ArrayAdapter(main, R.layout.my_spinner_textview,
                orderings_faecher);
		adapterNotenOrdnen = new ArrayAdapter(main, R.layout.my_spinner_textview,
                orderings_noten);
		adapterSchnittAnzeige = new ArrayAdapter(main, R.layout.my_spinner_textview,
				res.getStringArray(R.array.schnitt_anzeige));
		adapterSchnittRunden = new ArrayAdapter(main, R.layout.my_spinner_textview,
				schnitt_runden);
		adapterSemesterOrdnen = new ArrayAdapter(main, R.layout.my_spinner_textview,
				res.getStringArray(R.array.ordnen_semester));
		adapterRowsOnScreen = new ArrayAdapter(main, R.layout.my_spinner_textview,
				res.getStringArray(R.array.numberOfRows));



		spinnerFaecherOrdnen.setAdapter(adapterFaecherOrdnen);
		spinnerNotenOrdnen.setAdapter(adapterNotenOrdnen);
		spinnerSchnittAnzeige.setAdapter(adapterSchnittAnzeige);
		spinnerSchnittRunden.setAdapter(adapterSchnittRunden);
		spinnerSemesterOrdnen.setAdapter(adapterSemesterOrdnen);
		spinnerTimetableSizeRows.setAdapter(adapterRowsOnScreen);

		// The stored enums are selected before any listener is attached, using the same
		// posInStringArray that the listeners map back from.
		spinnerFaecherOrdnen.setSelection(Storage.Einstellungen.facherOrdnen.posInStringArray, true);
		spinnerNotenOrdnen.setSelection(Storage.Einstellungen.notenOrdnen.posInStringArray, true);
		spinnerSchnittAnzeige.setSelection(Storage.Einstellungen.schnittAnzeige.posInStringArray, true);
		spinnerSchnittRunden.setSelection(Storage.Einstellungen.schnittRunden.posInStringArray, true);
		spinnerSemesterOrdnen.setSelection(Storage.Einstellungen.semesterOrdnen.posInStringArray, true);
		// the row spinner starts at 5 rows
		spinnerTimetableSizeRows.setSelection(Storage.Einstellungen.numberOfRows - 5, true);

		spinnerFaecherOrdnen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
				// Finds the enum constant whose posInStringArray equals the chosen position; if
				// none matches, null is stored.
				Storage.FaecherOrdnung facherOrdnen = null;
				for (Storage.FaecherOrdnung fo : Storage.FaecherOrdnung.values()){
					if (pos == fo.posInStringArray){
						facherOrdnen = fo;
						break;
					}
				}
				// Without isProVersion only position 0 is allowed. Any other choice shows the Pro
				// dialog, moves the spinner back to the stored ordering and sets the field to
				// null.
				if (facherOrdnen != null && !Storage.Einstellungen.isProVersion && pos != 0){
					showProDialog();
					spinnerFaecherOrdnen.setSelection(Storage.Einstellungen.facherOrdnen.posInStringArray, true);
					facherOrdnen = null;
				}
				Storage.Einstellungen.facherOrdnen = facherOrdnen;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
            }
		});

		spinnerNotenOrdnen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int pos,
					long id) {
                Storage.NotenOrdnung notenOrdnen = null;
                for (Storage.NotenOrdnung no : Storage.NotenOrdnung.values()){
                    if (pos == no.posInStringArray){
                        notenOrdnen = no;
                        break;
                    }
                }
                // Same rule as for the subject ordering: non-Pro users may only pick position 0.
                if (notenOrdnen != null && !Storage.Einstellungen.isProVersion && pos != 0){
                    showProDialog();
                    spinnerNotenOrdnen.setSelection(Storage.Einstellungen.notenOrdnen.posInStringArray, true);
                    notenOrdnen = null;
                }
                Storage.Einstellungen.notenOrdnen = notenOrdnen;
            }

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
            }
		});
		spinnerSchnittAnzeige.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				// This choice has no Pro restriction; any position with a matching enum constant
				// is stored.
				Storage.SchnittAnzeige schnittAnzeige = null;
				for (Storage.SchnittAnzeige sa : Storage.SchnittAnzeige.values()){
					if (pos == sa.posInStringArray){
						schnittAnzeige = sa;
						break;
					}
				}
				Storage.Einstellungen.schnittAnzeige = schnittAnzeige;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
            }
		});
		spinnerSchnittRunden.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Storage.SchnittRunden schnittRunden = null;
				for (Storage.SchnittRunden sr : Storage.SchnittRunden.values()){
					if (pos == sr.posInStringArray){
						schnittRunden = sr;
						break;
					}
				}
				// Unlike the ordering spinners, position 1 is the one choice open to non-Pro users
				// here.
				if (schnittRunden != null && !Storage.Einstellungen.isProVersion && pos != 1){
					showProDialog();
					spinnerSchnittRunden.setSelection(Storage.Einstellungen.schnittRunden.posInStringArray, true);
					schnittRunden = null;
				}

				Storage.Einstellungen.schnittRunden = schnittRunden;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
            }
		});
		spinnerSemesterOrdnen.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int pos, long id) {
				Storage.SemesterOrdnung semesterOrdnen = null;
				for (Storage.SemesterOrdnung so : Storage.SemesterOrdnung.values()){
					if (pos == so.posInStringArray){
						semesterOrdnen = so;
						break;
					}
				}
				Storage.Einstellungen.semesterOrdnen = semesterOrdnen;

				// The drawer list is refreshed right away so it reflects the new semester order.
				MainActivity ma = (MainActivity) getActivity();
				ma.updateDrawerLV();

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
            }
		});
		spinnerTimetableSizeRows.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int pos, long id) {

				// Inverse of the initial selection, which subtracts 5: position 2 stores 7 rows,
				// and 7 rows selects position 2.
				Storage.Einstellungen.numberOfRows = pos + 5;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
	    super.onAttach(activity);
	}

	@Override
	public void onDetach() {
	    super.onDetach();
		// Persists every setting changed on this screen; until this runs the changes live only in
		// the static Storage.Einstellungen fields.
		Storage.saveEinstellungen();
	}

	/**
	 * Confirmation step before a restore, reporting the OK choice to its RestoreBackupListener.
	 */
	public static class ConfirmRestoreBackupDialog extends DialogFragment {
		RestoreBackupListener restoreBackupListener;

		/**
		 * Returns the dialog itself so the call can be chained.
		 */
		public ConfirmRestoreBackupDialog setRestoreBackupListener(RestoreBackupListener restoreBackupListener){
			this.restoreBackupListener = restoreBackupListener;
			return this;
		}
		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			// made anew, as on turning the device, the dialog finds its listener as its target
			if (restoreBackupListener == null)
				restoreBackupListener = (RestoreBackupListener) getTargetFragment();
			// Use the Builder class for convenient dialog construction
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.restoreBackup);

			builder.setMessage(R.string.confirmRestoreBackupMsg)
					.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
                            // The analytics event is logged before the listener runs the restore.
                            AnalyticsHelper.buttonClicked(getActivity().getApplicationContext(), "Restore Backup", "");
							restoreBackupListener.onRestoreBackup();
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

	@Override
	public void onRestoreBackup() {
		// The toast is queued before Storage.restoreBackup runs. The main fragment is then shown
		// again so it displays the restored data.
		Toast.makeText(main,"Restored Backup!",Toast.LENGTH_SHORT).show();
		Storage.restoreBackup(main);
		main.showMainFragment();
	}

	/**
	 * Tells a non-Pro user that a feature is locked. The negative button, labelled OK, only
	 * dismisses; the positive button opens ProVersionFragment through the host's showFragment.
	 */
	void showProDialog(){
		int proVersionTitle = R.string.proVersionFragment_title;
		String message = getResources().getString(R.string.nurInDerProVersionMessage);
		new AlertDialog.Builder(getActivity())
				.setTitle(proVersionTitle)
				.setMessage(message)
				.setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
					}
				})
				.setPositiveButton(R.string.moreInformation, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						ProVersionFragment f = new ProVersionFragment();
						main.showFragment(f, R.string.proVersionFragment_title, false, true);
					}
				})
				.show();
	}

}
