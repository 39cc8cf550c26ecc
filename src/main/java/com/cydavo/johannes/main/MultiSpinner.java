package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

/**
 * Spinner for the weekdays of the timetable: shows the chosen days as its one text and opens a
 * dialog with a check box per day. When the dialog closes, it hands the new choice to the listener.
 */
public class MultiSpinner extends Spinner {
    private List<String> items;
    private boolean[] selected;
    private MultiSpinnerListener listener;

    public interface MultiSpinnerListener {
        void onItemsSelected(boolean[] selected);
    }

    public MultiSpinner(Context context) {
        super(context);
    }

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** items are Monday to Sunday, like Storage.Einstellungen.weekdaysForTimetable. */
    public void setItems(List<String> items, MultiSpinnerListener listener) {
        this.items = items;
        this.listener = listener;
        selected = Storage.Einstellungen.weekdaysForTimetable.clone();
        showSelection();
    }

    @Override
    public boolean performClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMultiChoiceItems(items.toArray(new CharSequence[0]), selected,
                new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        selected[which] = isChecked;
                    }
                });
        builder.setPositiveButton(android.R.string.ok, null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showSelection();
                listener.onItemsSelected(selected.clone());
            }
        });
        builder.show();
        return true;
    }

    private void showSelection() {
        List<String> chosen = new ArrayList<>();
        for (int i = 0; i < items.size(); i++)
            if (selected[i])
                chosen.add(items.get(i));
        setAdapter(new ArrayAdapter<>(getContext(), R.layout.my_spinner_textview,
                new String[]{TextUtils.join(", ", chosen)}));
    }
}
