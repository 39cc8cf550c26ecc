/*
 * Shows a dialog for changing the start and end time of one timetable slot. onCreateDialog reads
 * the slot index, week offset and reference date from the fragment arguments, loads that slot's
 * current times from the current timetable and shows them in two text views. Tapping either view
 * opens a 24-hour TimePickerDialog that replaces selectedStart or selectedEnd. OK runs onClick,
 * which stores the new pair through Storage, notifies the target fragment and logs the change. The
 * arguments "index", "weeksFromNow" and "now" must be set before the dialog is created.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NewLessonTimeDialog extends DialogFragment implements DialogInterface.OnClickListener {

    TextView von, bis;
    View layout;
    DateTime selectedStart, selectedEnd;
    /**
     * Copied from the arguments in onCreateDialog and reused in onClick, so the edit is written
     * back to the same slot and week that were loaded.
     */
    int index, weeksFromNow;
    LocalDate now;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        layout = getActivity().getLayoutInflater().inflate(R.layout.new_lesson_time, null);
        von = (TextView) layout.findViewById(R.id.vonTime);
        bis = (TextView) layout.findViewById(R.id.bisTime);
        index = getArguments().getInt("index");
        weeksFromNow = getArguments().getInt("weeksFromNow");
        now = (LocalDate) getArguments().getSerializable("now");

        // Seeds selectedStart and selectedEnd from the stored slot, so the pickers open at the
        // current times and pressing OK without changes stores those same times again.
        TimetableTime time = Storage.getCurrentTimetable().getTime(index, now, weeksFromNow);
        selectedStart = new DateTime(time.start);
        selectedEnd = new DateTime(time.end);


        von.setText(time.getStart());
        bis.setText(time.getEnd());

        von.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int hour = selectedStart.getHourOfDay(); // initial values
                final int minute = selectedStart.getMinuteOfHour();
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        // Only the picked hour and minute carry the user's choice; the date part
                        // is a fixed constant.
                        selectedStart = new DateTime(2015, 1, 5, hourOfDay, minute);
                        von.setText(DateTimeFormat.shortTime().print(selectedStart));
                    }

                }, hour, minute, true);//24-hour Modus
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        });

        bis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final int hour = selectedEnd.getHourOfDay(); // initial values
                final int minute = selectedEnd.getMinuteOfHour();
                TimePickerDialog timePickerDialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        selectedEnd = new DateTime(2015, 1, 5, hourOfDay, minute);
                        bis.setText(DateTimeFormat.shortTime().print(selectedEnd));
                    }

                }, hour, minute, true);//24-hour Modus
                timePickerDialog.setTitle("Select Time");
                timePickerDialog.show();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.zeit));
        builder.setView(layout);

        // OK is handled by this fragment's own onClick(DialogInterface, int).
        builder.setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Any exception from saving, from the target callback or from logging ends in the
            // catch and shows a short toast; a failure after this call leaves the edit already
            // stored.
            Storage.editTimetableTime(index, new TimetableTime(selectedStart, selectedEnd), now, weeksFromNow);

            getTargetFragment().onActivityResult(getTargetRequestCode(), index, getActivity().getIntent());

            // The logged label is built from the two displayed texts, for example "08:00 - 08:45".
            AnalyticsHelper.buttonClicked(getContext(), "Modified timetable time",
                    von.getText().toString() + " - " + bis.getText().toString());
        } catch (Exception e) {
            Toast.makeText(getActivity(), "Fehler",Toast.LENGTH_SHORT).show();
        }
    }
}
