/*
 * Shows a dialog that asks for a target average and the weight of the next mark, then computes
 * which mark that next test needs to reach the target for the subject. setArguments must supply
 * the subject under "fach" before the dialog is built, because onCreateDialog reads its stored
 * target and onClick reads its marks. The positive button routes to onClick, which shows the
 * result and then a rating dialog.
 */
package com.cydavo.johannes.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class CalculateNeededMarkDialog extends DialogFragment implements DialogInterface.OnClickListener
{
    EditText etWunschschnitt;
    EditText etGewichtung;
    View layout;
    Fach fach;

    public void onClick(DialogInterface di, int id)
    {
        double summe = 0;
        double gewichtungssumme = 0;
        // Sums the weights, and each weight times its mark, over the existing marks. The only
        // marks skipped are those flagged is_pott whose mark is 0.
        for(int i = 0; fach.noten.size() > i; i++)
            if(!fach.noten.get(i).is_pott || !(fach.noten.get(i).note == 0))
            {
                gewichtungssumme += fach.noten.get(i).gewichtung;
                summe += fach.noten.get(i).note * fach.noten.get(i).gewichtung;
            }

        try
        {
            double gewichtung;
            double wunsch; //wunschschnitt
            wunsch = Double.parseDouble(etWunschschnitt.getText().toString());
            gewichtung = Double.parseDouble(etGewichtung.getText().toString());
            // In percent mode a typed 100 becomes weight 1.0, matching the default "1.0" used in
            // the other mode.
            if(Storage.Einstellungen.gewichtung_prozente)
            {
                gewichtung = gewichtung / 100;
            }
            // Solves (summe + x·g) / (gewichtungssumme + g) = wunsch for x. For example, marks 2
            // and 3 with weight 1 each, a target of 2 and a weight of 1 give (2·3 − 5) / 1 = 1.
            double ergebnis = (wunsch * (gewichtung + gewichtungssumme) - summe) / gewichtung;
            // Shows up to three decimals with trailing zeros dropped, so 1.0 prints as 1.
            NumberFormat format = new DecimalFormat("#.###");
            String result = getResources().getString(R.string.benoetigteNote) + " " + format.format(ergebnis);
            String commentary_result = getResources().getString(R.string.benoetigteNotepart1) + " " + format.format(ergebnis) + " " + getResources().getString(R.string.benoetigteNotepart2) + " " + etWunschschnitt.getText().toString() + " " + getResources().getString(R.string.benoetigteNotepart3);
            // The rating dialog is created here but only shown after the user dismisses the result
            // with OK.
            final MyRatingDialog ratingDialog = new MyRatingDialog(getActivity());
            new AlertDialog.Builder(getActivity())
                    .setTitle(result)
                    .setMessage(commentary_result)

                    .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            ratingDialog.show();
                        }
                    })
                    .show();
        } catch(Exception error)
        {
            // A field that does not parse as a number ends here: a short toast appears and the
            // input dialog is cancelled.
            Toast.makeText(getActivity(), getResources().getText(R.string.benoetigteNoteError), Toast.LENGTH_SHORT).show();
            getDialog().cancel();
        }
    }

    public void setArguments(Bundle args)
    {
        super.setArguments(args);
        fach = (Fach) args.getSerializable("fach"); //deserialize
    }

    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        //create the dialog on which you edit your needed Mark
        AnalyticsHelper.buttonClicked(getActivity().getApplicationContext(), "Calculate Needed Mark", "");
        LayoutInflater inflater = getActivity().getLayoutInflater();
        layout = inflater.inflate(R.layout.fragment_calculate_needed_mark, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.showFach_calculate_needed_mark);
        etWunschschnitt = (EditText) layout.findViewById(R.id.gewünschterSchnitt);
        etGewichtung = (EditText) layout.findViewById(R.id.gewichtung);
        // A subject without a positive stored target falls back to the default target from the
        // settings. That text is selected so typing replaces it.
        if(fach.wunschschnitt > 0)
            etWunschschnitt.setText(String.valueOf(fach.wunschschnitt));
        else
        {
            etWunschschnitt.setText(String.valueOf(Storage.Einstellungen.wunschschnittStd));
            etWunschschnitt.selectAll(); //should select all of the text
        }
        if(Storage.Einstellungen.gewichtung_prozente)
        {
            etGewichtung.setText("100");
            etGewichtung.setHint("100");
        } else
        {
            etGewichtung.setText("1.0");
            etGewichtung.setHint("1");
        }
        etWunschschnitt.requestFocus();
        builder.setView(layout);
        builder.setPositiveButton(R.string.berechnen, this)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                    }
                });
        return builder.create();
    }

}
