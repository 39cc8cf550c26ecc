/*
 * Creates a new grade ("Note") or a "Pott" entry, or edits an existing one, for the subject passed
 * in through the intent. onCreate reads the subject list and edit flags, builds the form, and
 * restores any recent unsaved input from Storage.tempNoteBundle. A radio group switches the form
 * between grade input (a number plus a date) and Pott input (a name, no date). The shared fields
 * isPott, fach, datumCalender and the text fields feed saveNote or savePott, which write through
 * Storage. Leaving without saving stores the input in Storage.tempNoteBundle, and loadTempData
 * reads it back on the next launch.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/*
 * Activity zum Erstellen einer neuen Note oder zum Editieren einer bestehenden.
 */
public class NeueNoteActivity extends AppCompatActivity {
    /**
     * Menu item id for the save action, matched in onOptionsItemSelected.
     */
    private static final int SAVE = 0;

    /**
     * Bundle keys for the unsaved-input snapshot; saveTempData writes and loadTempData reads with
     * these same keys.
     */
    private static final String KEY_TIMESTAMP = "IntentKey:Timestamp";
    private static final String KEY_NOTE = "IntentKey:noteET";
    private static final String KEY_GEWICHTUNG = "IntentKey:noteGewichtungET";
    private static final String KEY_FACH = "IntentKey:fachSerializable";
    private static final String KEY_DATUM = "IntentKey:datumSerializable";
    private static final String KEY_NOTIZEN = "IntentKey:notizenString";
    private static final String KEY_POTT_NAME = "IntentKey:pottNameString";
    private static final String KEY_POTT = "IntentKey:isPottBool";

    /**
     * Menu item id for delete. saveNote and savePott also pass it as the activity result code
     * (value 1).
     */
    private static final int DELETE = 1;

    EditText etNote, etGewichtung, etNotizen;
    Spinner fachSpinner;
    TextView tvNote, tvDatum;
    LinearLayout datumLayout;
    LinearLayout switcher;
    ArrayAdapter fachAdapter;
    DatePickerDialog datePickerDialog;
    RadioGroup note_pott_group;

    String[] fachNamenArray;
    /**
     * The subject the entry is saved into; the spinner listener replaces it when the user picks
     * another subject.
     */
    Fach fach;
    /**
     * The subject the edited entry came from, kept so Storage.editNote can move the entry between
     * subjects and deleteNote removes it from the right list.
     */
    Fach oldFach;
    Note newNote;
    Note editNote;
    /**
     * Position of the edited entry in fach.noten; only meaningful when isEditNote is true.
     */
    int editNoteIndex = 0;
    /**
     * A single calendar shared by the date picker, the date label and both save methods, so the
     * date shown is the date saved.
     */
    Calendar datumCalender = Calendar.getInstance();


    boolean isEditNote = false;
    protected boolean isPott; // false = Note, true = Pott
    /**
     * Holds the text etNote had before showNoteUI or showPottUI replaced it.
     */
    String note_name_temp_string;

    /**
     * Starts true; only a successful save of a new entry clears it, which stops saveTempData from
     * storing a snapshot.
     */
    Boolean isCancelled = true; // wird false, sobald gespeichert wurde

    private ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_note);

        // Actionbar
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // The extras must hold the subject names, the subject, the edit flag and the index;
        // onCreate does not check them for null.
        Bundle bundle = getIntent().getExtras();


        // Daten ueber intent holen
        fachNamenArray = bundle.getStringArray("fachNamenArray");
        fach = (Fach) bundle.getSerializable("fach");
        // Copied before the spinner listener can replace fach, so the original subject stays
        // known.
        oldFach = fach;
        isEditNote = bundle.getBoolean("editNote");
        editNoteIndex = bundle.getInt("selectedNote");

        etNote = (EditText) findViewById(R.id.newNoteET_Note);
        etGewichtung = (EditText) findViewById(R.id.newNoteET_Gewichtung);
        etNotizen = (EditText) findViewById(R.id.newNoteET_Notizen);
        tvNote = (TextView) findViewById(R.id.newNoteTV_Note);

        // Datum
        tvDatum = (TextView) findViewById(R.id.newNote__datum);

        datumLayout = (LinearLayout) findViewById(R.id.newNote__datum_linearlayout);
        datumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePickerDialog.show();
            }
        });

        // Switcher

        note_pott_group = (RadioGroup) findViewById(R.id.note_pott_switch);
        switcher = (LinearLayout) findViewById(R.id.switch_layout);
        // Focus
        etNote.requestFocus();

        // info button
        ImageButton infoButton = (ImageButton)findViewById(R.id.infoButtonPott);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HelpDialog helpDialog = new HelpDialog();
                helpDialog.setArguments(Storage.HelpContext.POTT);
                helpDialog.show(getSupportFragmentManager(), "1");
            }
        });

        // Index 0 of the group is the grade option and any other index is Pott. Each change
        // rebuilds the form through showNoteUI or showPottUI.
        note_pott_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {

                // Fetch the currently selected option id
                int selectedOptionId = radioGroup.getCheckedRadioButtonId();
                int index = radioGroup.indexOfChild(radioGroup.findViewById(selectedOptionId));

                if(index ==0) {
                    isPott =false;

                    showNoteUI();
                }
                else {
                    isPott =true;

                    showPottUI();
                }
            }
        });


        // Gewichtung Anpassen
        if(!Storage.Einstellungen.gewichtung_prozente){
            etGewichtung.setHint("1");
            etGewichtung.setText("1.0");
        } else {
            etGewichtung.setHint("100");
            etGewichtung.setText("100");
        }




        // Edit Note
        if(isEditNote){
            editNote = fach.noten.get(editNoteIndex);
            // An existing entry cannot change between grade and Pott, so the switch is hidden and
            // isPott is taken from the entry.
            switcher.setVisibility(View.GONE);
            isPott = editNote.is_pott;
            datumCalender.setTime(editNote.date);
        }

        // For a new entry isPott is still false here, so the grade form is shown unless
        // loadTempData switches it afterwards.
        if(isPott){
            showPottUI();
        } else {
            showNoteUI();
        }

        // ausfuellen mit tempariaerem bundle (enthalten data der letzten activity)
        if (!isEditNote) {
            // Runs after the form is built so restored values overwrite the defaults. It also runs
            // before the date picker and the spinner are set up, so both start from the restored
            // date and subject.
            loadTempData();
        }

        // datepickerdialog setzen
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months are zero-based, the same as Calendar.MONTH, so the value is
                // stored unchanged.
                datumCalender.set(Calendar.YEAR, year);
                datumCalender.set(Calendar.MONTH, month);
                datumCalender.set(Calendar.DAY_OF_MONTH, day);
                updateTvDatum();
            }
        };

        // Created after loadTempData so the picker opens at the restored or edited date and not at
        // today.
        datePickerDialog = new DatePickerDialog(this, dateListener, datumCalender.get(Calendar.YEAR),
                datumCalender.get(Calendar.MONTH),
                datumCalender.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setTitle("");
        updateTvDatum();
        // fachwahl setzen
        fachSpinner = (Spinner) findViewById(R.id.newNoteSpinner_Fach);
        fachAdapter = new ArrayAdapter<>(this, R.layout.my_spinner_textview, fachNamenArray);
        fachSpinner.setAdapter(fachAdapter);
        // Preselects the incoming or restored subject. Setting the selection can fire
        // onItemSelected, which then looks up fach again by its name.
        setFachSpinnerSelection(fach);
        fachSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent,
                                       View view, int position, long id) {
                // Replaces fach with the Storage object of the same name; oldFach stays as it was.
                fach = Storage.getFach(fachNamenArray[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

    /*
     * Setzt Fach in Spinner
     */
    private void setFachSpinnerSelection(Fach fachSpinnerSelection) {
        // Finds the position of the subject name in fachNamenArray by walking the array until it
        // matches.
        int count = 0;
        for (String str : fachNamenArray) {
            if (fachSpinnerSelection.name.equals(str)) {
                break;
            }
            count++;
        }
        fachSpinner.setSelection(count, true);
    }

    /*
    Zeigt Pott UI an
     */
    private void showPottUI(){
        datumLayout.setVisibility(View.GONE);
        tvNote.setText(R.string.pott_name);
        etNote.setInputType(InputType.TYPE_CLASS_TEXT);
        etNote.setHint("");
        // Keeps the previous content of etNote before it is overwritten below.
        note_name_temp_string = etNote.getText().toString();


        if (isEditNote) {
            // achtung, bei pott ist "note" das pott_name
            etNote.setText(editNote.pott_name);
            String gewichtungString;
            if(Storage.Einstellungen.gewichtung_prozente){
                // Weights are stored as factors, so in percent mode they are shown times 100; for
                // example, a stored 0.5 appears as 50.0.
                gewichtungString = String.valueOf(editNote.gewichtung * 100.0);
            } else {
                gewichtungString = String.valueOf(editNote.gewichtung);
            }
            etGewichtung.setText(gewichtungString);
            etNotizen.setText(editNote.details);
            this.setTitle(R.string.editPott_DialogTitle);

        } else {
            // For a new entry, switching clears the field, because a number typed as a grade is
            // not kept as a Pott name.
            etNote.setText("");
            this.setTitle(R.string.newPott_DialogTitle);

        }
    }

    /*
    Zeigt Note UI an
     */
    private void showNoteUI(){
        datumLayout.setVisibility(View.VISIBLE);
        tvNote.setText(R.string.newNote_Note);
        // Allows signed decimal numbers, because etNote holds the grade itself in this mode.
        etNote.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
        note_name_temp_string = etNote.getText().toString();




        if (isEditNote) {
            etNote.setText(String.valueOf(editNote.note));
            String gewichtungString;
            if(Storage.Einstellungen.gewichtung_prozente){
                gewichtungString = String.valueOf(editNote.gewichtung * 100.0);
            } else {
                gewichtungString = String.valueOf(editNote.gewichtung);
            }
            etGewichtung.setText(gewichtungString);
            etNotizen.setText(editNote.details);

            this.setTitle(R.string.editNote_DialogTitle);
        } else {
            etNote.setText("");
            this.setTitle(R.string.newNote_DialogTitel);

        }
    }


    /*
    * Updatet View (derzeit nicht genutzt)
    * */
    @Deprecated
    private void updateView() {
        // Swaps the etNote text with note_name_temp_string when the mode changes, so each mode
        // gets back its own text.
        if (isPott) {
            datumLayout.setVisibility(View.GONE);
            tvNote.setText(this.getResources().getString(R.string.name));
            etNote.setInputType(InputType.TYPE_CLASS_TEXT);
            String tempString = note_name_temp_string;
            note_name_temp_string = etNote.getText().toString();
            etNote.setText(tempString);
            if (isEditNote) {
                this.setTitle(this.getResources().getString(R.string.editPott_DialogTitle));
            } else {
                this.setTitle(this.getResources().getString(R.string.newPott_DialogTitle));
            }
        } else {
            datumLayout.setVisibility(View.VISIBLE);
            tvNote.setText(this.getResources().getString(R.string.note));
            etNote.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_CLASS_NUMBER);
            String tempString = note_name_temp_string;
            note_name_temp_string = etNote.getText().toString();
            etNote.setText(tempString);
            if (isEditNote) {
                this.setTitle(this.getResources().getString(R.string.editNote_DialogTitle));
            } else {
                this.setTitle(this.getResources().getString(R.string.newNote_DialogTitel));
            }
        }

    }

    public void updateTvDatum() {

        // Formats the shared calendar as two-digit day, two-digit month and four-digit year,
        // separated by dots.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        tvDatum.setText(sdf.format(datumCalender.getTime()));
    }

    /*
     * Wechsle von Note zu Pott (oder andersrum). Aktualisiere radioGroup.
     * Nutzt bools isPott
     */
    private void toggleNotePott() {
        int index, checkedId;


        if (isPott) {
            index = 1;
        } else {
            index = 0;
        }
        // Checks the button for the current isPott. If this changes the selection, the group
        // listener rebuilds the form and clears etNote for a new entry.
        checkedId = note_pott_group.getChildAt(index).getId();
        note_pott_group.check(checkedId);

    }

    /*
     * Speichert alle daten temporaer (falls sich User nochmal zum eintragen einer Note entscheidet)
     */
    private void saveTempData(){
        // Only an unsaved new entry is kept; edits of existing entries are dropped when the user
        // leaves.
        if(isCancelled && !isEditNote){ // Nur wenn gecancelled && neue Note
            Toast.makeText(this, R.string.nicht_gespeichert, Toast.LENGTH_SHORT).show();


            String name = etNote.getText().toString();
            Double gewichtung;
            try {
                gewichtung = Double.parseDouble(etGewichtung.getText().toString());
            } catch (NumberFormatException e){
                // An unparsable weight is stored as NaN; loadTempData skips NaN and keeps the
                // default weight text.
                gewichtung = Double.NaN;
            }
            Bundle tempNoteBundle = new Bundle();
            // Daten schreiben
            tempNoteBundle.putString(KEY_NOTE, name);
            tempNoteBundle.putDouble(KEY_GEWICHTUNG, gewichtung);
            tempNoteBundle.putSerializable(KEY_FACH, fach);
            tempNoteBundle.putSerializable(KEY_DATUM, datumCalender);
            tempNoteBundle.putString(KEY_NOTIZEN, etNotizen.getText().toString());
            tempNoteBundle.putBoolean(KEY_POTT, isPott);
            // The save time is stored so loadTempData can ignore old snapshots.
            tempNoteBundle.putLong(KEY_TIMESTAMP, Calendar.getInstance().getTimeInMillis());
            // Only one snapshot exists at a time; each unsaved exit replaces the one before.
            Storage.tempNoteBundle = tempNoteBundle;


        }
    }

    /*
     * Versteckt Tastatur
     */
    private void hideKeyboard(){
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Only runs when a view has focus; otherwise there is no window token to pass.
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed starts finishing the activity, but the views can still be read, so
        // saveTempData still gets the entered values.
        super.onBackPressed();
        saveTempData();
    }


    /**
     * Laedt Daten aus Storage.tempNoteBundle in die UI Elemente.
     */

    private boolean loadTempData(){



        // Resets the flag so that leaving again without saving stores a new snapshot.
        isCancelled = true;

        Bundle bundle = Storage.tempNoteBundle;

        if(bundle == null) {
            return false;
        }

        // 5 * 3000 ms is 15 seconds. A snapshot saved 10 seconds ago is restored; one saved 20
        // seconds ago is ignored. The method returns false only when no snapshot exists.
        Long timestamp = Calendar.getInstance().getTimeInMillis() - (5*3000);

        if (bundle.getLong(KEY_TIMESTAMP) >= timestamp) {

            // Daten erhalten
            String name = bundle.getString(KEY_NOTE);
            Double gewichtung = bundle.getDouble(KEY_GEWICHTUNG);
            Fach fachObj = (Fach) bundle.getSerializable(KEY_FACH);
            Calendar datum = (Calendar) bundle.getSerializable(KEY_DATUM);
            String notizen = bundle.getString(KEY_NOTIZEN);
            boolean inputPott = bundle.getBoolean(KEY_POTT);
            // View elemente fuellen


            if(!gewichtung.isNaN()){
                etGewichtung.setText(String.valueOf(gewichtung));
            }
            if(fachObj != null)
                fach = fachObj;

            if(datum != null){
                datumCalender = datum;
                updateTvDatum();
            }

            etNotizen.setText(notizen);
            // isPott is set before toggleNotePott, because toggleNotePott picks the radio button
            // from it.
            isPott = inputPott;
            toggleNotePott();
            // Written after toggleNotePott, because the form rebuild it may trigger clears etNote.
            etNote.setText(name);
            note_name_temp_string = name;
        }

        return true;

    }

    /*
    * Save Note
    * */
    void saveNote() {




            try {
            // An empty or non-numeric field throws NumberFormatException here, and the catch below
            // turns it into the invalid-mark toast.
            Double note = Double.parseDouble(etNote.getText().toString()); // Note

            // In percent mode the input is divided by 100 before saving; for example, 50 becomes a
            // weight of 0.5.
            Double gewichtung = Double.parseDouble(etGewichtung.getText().toString()); // Gewichtung
            if(Storage.Einstellungen.gewichtung_prozente)
                gewichtung = gewichtung / 100.0;
            newNote = new Note(note, gewichtung, datumCalender.getTime());

            newNote.details = etNotizen.getText().toString();



            // Testen ob Note gueltig
            if (!newNote.isOkay()) {
                    // A failed isOkay check is sent to the same catch block, so it shows the same
                    // message as a parse error.
                    throw new Exception();

            }

            // Note kann gueltig sein, dann fuegen wir es hinzu...
            if (isEditNote) {

                AnalyticsHelper.buttonClicked(getApplicationContext(), "Edit Mark", newNote.note.toString());

                // Uses both the current and the original subject, together with the index into the
                // original subject's list.
                Storage.editNote(newNote, fach, oldFach, editNoteIndex);

            } else {

                AnalyticsHelper.buttonClicked(getApplicationContext(), "Create Mark", newNote.note.toString());

                Storage.addNote(newNote, fach);
                // The snapshot is cleared and isCancelled set to false only for a new entry, so a
                // later exit does not restore this saved input.
                Storage.tempNoteBundle = null;
                isCancelled = false;
            }

            // if everything worked, finish activity
            Intent i = new Intent();
            setResult(DELETE, i);
            // finish runs only after the store call succeeds; any exception keeps the form open
            // with the toast.
            finish();

        } catch (Exception e) {
            Toast.makeText(this, this.getResources().getString(R.string.newNote_invalidMarkMsg), Toast.LENGTH_SHORT)
                    .show();
        }


    }

    /*
    * Save Pott
    * */

    void savePott() {


            try {

                // In Pott mode etNote holds the Pott name and not a grade, so nothing is parsed
                // from it.
                String pott_name = etNote.getText().toString();

                // gewichtung
                Double gewichtung = Double.parseDouble(etGewichtung.getText().toString());

                // dividieren, wenn in Prozenten

                if (Storage.Einstellungen.gewichtung_prozente)
                    gewichtung = gewichtung / 100.0;

                // The grade is set to 0.0 for now. Only the weight, date, details and name come
                // from the form.
                newNote = new Note(0.0, gewichtung, datumCalender.getTime());
                newNote.details = etNotizen.getText().toString();
                newNote.pott_name = pott_name;
                newNote.is_pott = true;

                // Testen ob Note gueltig
                if (!newNote.isOkay()) {
                    throw new Exception();
                }

                // Note kann gueltig sein, dann fuegen wir es hinzu...
                if (isEditNote) {

                    AnalyticsHelper.buttonClicked(getApplicationContext(), "Edit Pott", newNote.pott_name);

                    // die noten wurden durch "editNote" nicht uebschrieben, deshalb zurueck in das neue
                    // objekt speichern
                    newNote.note = editNote.note;
                    // Keeps the existing entry's note, pott_array and pottAufgeklappt, so editing
                    // a Pott only changes its name, weight and details.
                    newNote.pott_array = editNote.pott_array;
                    newNote.pottAufgeklappt = editNote.pottAufgeklappt;

                    Storage.editNote(newNote, fach, oldFach, editNoteIndex);



                } else {

                    AnalyticsHelper.buttonClicked(getApplicationContext(), "Create Pott", newNote.pott_name);


                    Storage.addNote(newNote, fach);
                    Storage.tempNoteBundle = null;
                    isCancelled = false;
                }




                    // if everything worked, finish activity
                Intent i = new Intent();
                setResult(DELETE, i);
                finish();

            } catch (Exception e) {
                Toast.makeText(this, this.getResources().getString(R.string.newNote_invalidMarkMsg), Toast.LENGTH_SHORT)
                        .show();
            }



    }

    /*
    * Delete note
    * */
    void deleteNote(){


        // Runs from the confirm dialog, so editNote and editNoteIndex were set in onCreate's edit
        // branch.
        AnalyticsHelper.buttonClicked(getApplicationContext(), "Delete Mark", editNote.note.toString());

        // Deletes by index from oldFach, the subject the entry was loaded from, even if the
        // spinner now shows another subject.
        Storage.deleteNote(editNoteIndex, oldFach);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if(isEditNote) {
            // Delete is offered only when editing, because a new entry has nothing stored to
            // delete.
            MenuItem item = menu.add(0, DELETE, 0, R.string.delete);
            item.setIcon(android.R.drawable.ic_menu_delete);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }

        MenuItem item = menu.add(0, SAVE, 0, this.getResources().getString(R.string.title_activity_neue_note));
        item.setIcon(R.drawable.save);
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case SAVE:
                hideKeyboard();
                // Picks the save path from the current mode, since etNote holds either a grade or
                // a Pott name.
                if(isPott){
                    savePott();
                } else {
                    saveNote();
                }

                return true;
            case DELETE:
                hideKeyboard();
                // Delete needs a confirmation first; the dialog calls back into deleteNote.
                ConfirmDeleteNoteDialog cn = new ConfirmDeleteNoteDialog();
                cn.show(getSupportFragmentManager(), "");
                return true;
            case android.R.id.home:
                hideKeyboard();
                // The up button takes the same unsaved-input path as onBackPressed, but calls
                // saveTempData before finish.
                saveTempData();
                finish();
                return true;
        }
        return false;
    }


    /**
     * Must be shown from a NeueNoteActivity, because it casts its host activity to read isPott and
     * to call deleteNote.
     */
    public static class ConfirmDeleteNoteDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Use the Builder class for convenient dialog construction
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            int message;
            // The confirmation text depends on whether the entry being deleted is a Pott or a
            // grade.
            if(((NeueNoteActivity) getActivity()).isPott){
                message = R.string.editPott_confirmDeleteMsg;
            } else {
                message = R.string.editNote_confirmDeleteMsg;
            }
            builder.setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ((NeueNoteActivity) getActivity()).deleteNote();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // Cancel only closes the dialog and leaves the entry as it is.
                            dialog.cancel();
                        }
                    });


            return builder.create();
        }
    }


}
