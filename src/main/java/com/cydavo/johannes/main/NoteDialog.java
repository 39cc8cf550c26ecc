/*
 * Adds a grade to a subject, or edits or deletes an existing one. The caller's setArguments
 * supplies the subject names, the subject, the edit flag and the note index, and finds the spinner
 * position. onCreateDialog then calls prepare, which inflates the form, fills it when editing,
 * wires a DatePickerDialog to the shared calender field and builds the subject spinner. OK parses
 * the fields, stores the note through Storage and refreshes the host activity. The delete button
 * closes this dialog and opens ConfirmDeleteNoteDialog with the same arguments, which calls
 * deleteNote on a NoteDialog made from them.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NoteDialog extends DialogFragment implements DialogInterface.OnClickListener, View.OnClickListener {

    /**
     * fach follows the spinner choice. oldFach stays the subject the dialog was opened with, so an
     * edit can target another subject while deletion and the edit index still refer to the
     * original one.
     */
    Fach fach,oldFach;
    Note newNote,editNote;
    EditText etNote,etGewichtung,etNotizen;
    LinearLayout datumLayout;
    Spinner fachSpinner;
    /**
     * fachNamePos is computed in setArguments; editNoteIndex is the position of the edited note in
     * oldFach's note list.
     */
    int fachNamePos = 0, editNoteIndex = 0;
    TextView tvDatum;
    /**
     * Holds the chosen date. It starts at the current time and is overwritten with the edited
     * note's date; the picker only changes its year, month and day.
     */
    Calendar calender = Calendar.getInstance();
    DatePickerDialog datePickerDialog;
    String[] fachNamenArray;
    ArrayAdapter fachAdapter;
    Boolean editNoteBool=false;
    View layout;


    private void prepare() {
        layout = getActivity().getLayoutInflater().inflate(R.layout.activity_new_note, null);

        etNote = (EditText) layout.findViewById(R.id.newNoteET_Note);
        etGewichtung = (EditText) layout.findViewById(R.id.newNoteET_Gewichtung);
        etNotizen = (EditText) layout.findViewById(R.id.newNoteET_Notizen);
        tvDatum = (TextView) layout.findViewById(R.id.newNote__datum);
        datumLayout = (LinearLayout) layout.findViewById(R.id.newNote__datum_linearlayout);


        datumLayout.setOnClickListener(this);//opens the date picker

        if (editNoteBool) {
            // At this point fach still equals oldFach, so the index refers to the list of the
            // subject passed in.
            editNote = fach.noten.get(editNoteIndex);
            calender.setTime(editNote.date);
            etNote.setText(editNote.note.toString());
            etGewichtung.setText(String.valueOf(Storage.Einstellungen.gewichtung_prozente ? editNote.gewichtung * 100.0 : editNote.gewichtung));
            etNotizen.setText(editNote.details);
        }

        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            //when dialog box is closed, below method will be called.
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calender.set(Calendar.YEAR, year);
                calender.set(Calendar.MONTH, monthOfYear);
                calender.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                updateTvDatum();
            }
        };
        //datum-dialog
        datePickerDialog = new DatePickerDialog(getActivity(), date, calender.get(Calendar.YEAR), calender.get(Calendar.MONTH), calender.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.setTitle("");

        //show the selected date
        updateTvDatum();

        fachSpinner = (Spinner) layout.findViewById(R.id.newNoteSpinner_Fach);
        fachAdapter = new ArrayAdapter<String>(getActivity(),R.layout.my_spinner_textview,fachNamenArray);
        fachSpinner.setAdapter(fachAdapter);
        // Applies the position computed in setArguments, so the spinner starts on the passed
        // subject.
        fachSpinner.setSelection(fachNamePos,true);

        //Spinner values from the dropdown by which they are chosen.
        fachSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Changing the subject only changes where the note will be saved, not which note
                // is edited.
                fach = Storage.getFach(fachNamenArray[position]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    public void updateTvDatum() {
        String myFormat = "dd.MM.yyyy";
        SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
        tvDatum.setText(sdf.format(calender.getTime()));
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);

        fachNamenArray = args.getStringArray("fachNamenArray");
        // Both fields start out as the same deserialized subject.
        fach = oldFach = (Fach) args.getSerializable("fach");
        editNoteBool = args.getBoolean("editNote");
        editNoteIndex = args.getInt("selectedNote");

        //preselect the correct fach in the fach spinner
        String fachName = fach.name;
        // Stops at the first name equal to the subject's name; every earlier name adds one to
        // fachNamePos.
        for (String name : fachNamenArray) {
            if (fachName.equals(name))
                break;
            else
                fachNamePos++;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        prepare();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setPositiveButton(android.R.string.ok, this);

        if (editNoteBool) {
            builder.setTitle(getResources().getString(R.string.editNote_DialogTitle));
            // In edit mode the negative button becomes a delete button that asks for confirmation,
            // instead of a cancel button.
            builder.setNegativeButton(R.string.delete, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            ConfirmDeleteNoteDialog confirmDeleteNoteDialog = new ConfirmDeleteNoteDialog();
                            confirmDeleteNoteDialog.setArguments(getArguments());
                            confirmDeleteNoteDialog.show(getFragmentManager(),"");
                        }
                    });
        } else {
            builder.setTitle(getResources().getString(R.string.newNote_DialogTitel));
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        }
        builder.setView(layout);



        return builder.create();
    }

    void deleteNote() {
        // Deletes from oldFach, the subject the dialog was opened with, whatever the spinner now
        // shows.
        Storage.deleteNote(editNoteIndex,oldFach);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            Double newNoteValue,newNoteWeight;

            // Empty or non-numeric text throws NumberFormatException and ends in the invalid-mark
            // toast.
            newNoteValue = Double.parseDouble(etNote.getText().toString());
            newNoteWeight = Double.parseDouble(etGewichtung.getText().toString());
            if(Storage.Einstellungen.gewichtung_prozente)
                newNoteWeight = newNoteWeight / 100.0;

            newNote = new Note(newNoteValue,newNoteWeight, calender.getTime());
            newNote.details = etNotizen.getText().toString();

            // isOkay rejects negative grades, and the throw below sends that case to the same
            // toast.
            if (newNote.isOkay()) {
                if (editNoteBool) {
                    // Passes the spinner's subject, the original subject and the index in the
                    // original subject's list.
                    Storage.editNote(newNote, fach, oldFach, editNoteIndex);
                } else {
                    Storage.addNote(newNote, fach);
                }
            }
            else {
                throw new Exception();
            }


            // Refreshes whichever host is showing: the subject list in ShowFachActivity, or
            // otherwise the main fragment, with the host cast to MainActivity.
            if (getActivity() instanceof ShowFachActivity) {
                Log.d("","Im 1. if");
                ((ShowFachActivity) getActivity()).updateLV();
            }
            else {
                Log.d("","im 2. if");
                ((MainActivity) getActivity()).showMainFragment();
            }
        } catch(Exception e) {
            Toast.makeText(getActivity(), getResources().getString(R.string.newNote_invalidMarkMsg),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    @Override
    public void onClick(View v) {
        // Opens the picker built in prepare; the picked date is written into calender and shown
        // through updateTvDatum.
        datePickerDialog.show();
    }


    public static class ConfirmDeleteNoteDialog extends DialogFragment {

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            builder.setMessage(R.string.editNote_confirmDeleteMsg)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // The delete button has closed the NoteDialog: one made from the same
                            // arguments deletes the note.
                            NoteDialog noteDialog = new NoteDialog();
                            noteDialog.setArguments(getArguments());
                            noteDialog.deleteNote();
                            if (getActivity() instanceof MainActivity)
                                ((MainActivity) getActivity()).showMainFragment();
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });

            return builder.create();
        }

        /**
         * Runs on every dismissal, confirmed or cancelled, and refreshes the list of a
         * ShowFachActivity host; MainActivity shows its overview anew after a deletion.
         */
        @Override
        public void onDismiss(DialogInterface dialog) {
            super.onDismiss(dialog);
            if (getActivity() instanceof ShowFachActivity)
                ((ShowFachActivity) getActivity()).updateLV();
        }
    }
}
