/*
 * Collects one mark (value, weight, date and notes) for a pott entry of a Fach and writes it back
 * through Storage. onCreate reads the Fach, the pott index and, in edit mode, the mark index from
 * the intent extras. It then prefills the fields and builds a date picker that shares the calender
 * field. The options menu leads to saveNote, which parses the inputs, replaces or appends the mark
 * in the pott's pott_array, calls updatePott and then Storage.editNote, or to deleteNote, which
 * removes the mark the same way. Each of them ends with finish, but for an invalid mark.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NeueNoteZuPottActivity extends AppCompatActivity {
    Fach fach;
    Fach oldFach;
    Note editNote;
    Note pott;
    /**
     * pottIndex picks the pott inside fach.noten; noteIndex picks the mark inside that pott's
     * pott_array and is only read in edit mode. Both default to 0 when the extra is absent.
     */
    int pottIndex = 0;
    int noteIndex = 0;
    private ActionBar actionBar;

    private static final int SAVE = 0;
    private static final int DELETE = 1;

    EditText etGewichtung, etNote, etNotizen;
    TextView tvDatum;
    LinearLayout datumLayout;
    DatePickerDialog datePickerDialog;
    Note newNote;
    /**
     * Shared by the date picker listener, updateTvDatum and saveNote. A mark is saved with
     * whatever time this holds, so an untouched picker keeps the current moment, or the edited
     * mark's date.
     */
    Calendar calender = Calendar.getInstance();
    Boolean editNoteBool = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_neue_note_zu_pott);
        actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // Bundle auslesen und Variablen deklarieren
        Bundle bundle = getIntent().getExtras();
        fach = (Fach) bundle.getSerializable("fach");
        oldFach = fach;
        editNoteBool = bundle.getBoolean("editNote");
        pottIndex = bundle.getInt("pottIndex");
        noteIndex = bundle.getInt("noteIndex");
        pott = fach.noten.get(pottIndex);
        // Alle Views basierend auf deren id deklarieren
        etNote = (EditText) findViewById(R.id.newNoteET_Note);
        etNote.requestFocus();
        etGewichtung = (EditText) findViewById(R.id.newNoteET_Gewichtung);
        etNotizen = (EditText) findViewById(R.id.newNoteET_Notizen);
        tvDatum = (TextView) findViewById(R.id.newNote__datum);
        datumLayout = (LinearLayout) findViewById(R.id.newNote__datum_linearlayout);
        datumLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.show();
            }
        });
        // Gewichtungs EditText füllen mit der basis Gewichtung für Pottnoten
        if (!Storage.Einstellungen.gewichtung_prozente) {
            etGewichtung.setHint("1");
            etGewichtung.setText("1");
        } else {
            etGewichtung.setHint("100");
            etGewichtung.setText("100");
        }

        // Must run before the DatePickerDialog is built, because the dialog takes its start date
        // from calender.
        if (editNoteBool) {
            editNote = pott.pott_array.get(noteIndex);
            calender.setTime(editNote.date);
            etNotizen.setText(editNote.details);
            etNote.setText(editNote.note.toString());
            if (Storage.Einstellungen.gewichtung_prozente) {
                // Weights are stored as fractions. In percent mode a stored 0.5 is shown as 50.0,
                // and saveNote divides by 100 again.
                Double gewichtung = editNote.gewichtung * 100;
                etGewichtung.setText(gewichtung.toString());
            } else {
                etGewichtung.setText(editNote.gewichtung.toString());
            }
        }

        // DatePicker erstellen und festlegen was passieren soll wenn eine Datum ausgewählt wird
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                calender.set(Calendar.YEAR, year);
                calender.set(Calendar.MONTH, monthOfYear);
                calender.set(Calendar.DATE, dayOfMonth);
                updateTvDatum();
            }
        };
        // Calendar.MONTH is zero-based, which is what DatePickerDialog expects, so no offset is
        // added.
        datePickerDialog = new DatePickerDialog(this, date, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH),
                calender.get(Calendar.DATE));
        datePickerDialog.setTitle("");
        // Die Views, die während des onCreates geändert werden können, müssen auf die Änderungen vorbereitet werden
        updateTvDatum();

        //Titel der ActionBar festlegen
        if (editNoteBool) {
            setTitle(getResources().getString(R.string.editNote_DialogTitle));
        } else {
            setTitle(getResources().getString(R.string.newNote_DialogTitel) + ": " + pott.pott_name);
        }

    }

    /**
     * Methode um die Datumsanzeige zu updaten
     */
    public void updateTvDatum() {
        // Day, month and four-digit year, separated by dots and zero-padded to two digits for day
        // and month.
        String myFormat = "dd.MM.yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);

        tvDatum.setText(sdf.format(calender.getTime()));
    }

    private void hideKeyboard() {
        // Nur wenn eine View den Fokus hat
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * If the mark or weight fails to parse, or isOkay rejects the mark, control lands in the catch
     * and only a toast is shown: the screen stays open for a correction. A saved mark sets the
     * result to 1 and finishes the activity.
     */
    void saveNote() {

        try {
            // Note und Gewichtung erzeugen
            Double note = Double.parseDouble(etNote.getText().toString());
            Double gewichtung = Double.parseDouble(etGewichtung.getText().toString());
            if (Storage.Einstellungen.gewichtung_prozente) {
                // Example: entering 25 in percent mode stores a weight of 0.25.
                gewichtung = gewichtung / 100;
            }
            newNote = new Note(note, gewichtung, calender.getTime());
            newNote.details = etNotizen.getText().toString();
            // Wenn die Daten gültig, jetzt in die Liste speichern
            if (newNote.isOkay()) {
                if (editNoteBool) {
                    AnalyticsHelper.buttonClicked(getApplicationContext(), "Edit Pott Mark",newNote.note.toString());
                    // Edit modus

                    pott.pott_array.set(noteIndex,newNote);
                    // updatePott is called after the list changes and before Storage.editNote
                    // receives the pott.
                    pott.updatePott();
                    Storage.editNote(pott,fach,oldFach,pottIndex);
                } else {
                    AnalyticsHelper.buttonClicked(getApplicationContext(), "Create Pott Mark",newNote.note.toString());
                    pott.pott_array.add(newNote);
                    pott.updatePott();
                    Storage.editNote(pott, fach, oldFach, pottIndex);
                }
            } else {
                throw new Exception();
            }
        } catch (Exception e) {
            // Toast bauen
            Toast.makeText(this, getResources().getString(R.string.newNote_invalidMarkMsg), Toast.LENGTH_SHORT).show();
            return;
        }
        Intent i = new Intent();
        setResult(1,i);
        finish();
    }

    /**
     * Only reachable through the DELETE menu item, which onCreateOptionsMenu adds only in edit
     * mode, so editNote and noteIndex are set here. Unlike saveNote it sets no result before
     * finishing.
     */
    void deleteNote() {
        AnalyticsHelper.buttonClicked(getApplicationContext(), "Delete Pott Mark",editNote.note.toString());

        pott.pott_array.remove(noteIndex);
        pott.updatePott();
        Storage.editNote(pott,fach,oldFach,pottIndex);

        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds items to the action bar if it is present
        if (editNoteBool) {
            MenuItem delete = menu.add(0, DELETE, 0, R.string.delete);
            delete.setIcon(android.R.drawable.ic_menu_delete);
            delete.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        MenuItem menuItem = menu.add(0, SAVE, 0, getResources().getString(R.string.newNote_DialogTitel));
        menuItem.setIcon(R.drawable.save);
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each branch that leaves the screen hides the soft keyboard first.
        switch (item.getItemId()) {
            case SAVE:
                hideKeyboard();
                saveNote();
                return true;
            case DELETE:
                hideKeyboard();
                deleteNote();
                return true;
            case android.R.id.home:
                hideKeyboard();
                finish();
                return true;
            default:
                return false;
        }
    }

    /**
     * Asks for confirmation. On OK it looks up a fragment tagged "NoteDialog" and calls its
     * deleteNote; cancel only dismisses the dialog.
     */
    public static class ConfirmDeleteNoteDialog extends DialogFragment {
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(R.string.editNote_confirmDeleteMsg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            NoteDialog noteDialog = (NoteDialog) getFragmentManager().findFragmentByTag("NoteDialog");
                            noteDialog.deleteNote();
                        }
                    }).setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
            return builder.create();
        }
    }
}
