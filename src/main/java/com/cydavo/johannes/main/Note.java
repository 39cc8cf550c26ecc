/*
 * Holds one grade with its weight, date and notes. A grade can also serve as a group ("pott")
 * whose own value is the weighted mean of the grades in pott_array, recomputed by updatePott.
 */
package com.cydavo.johannes.main;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Note  implements Serializable{

    public Double note, gewichtung;
    public Date date;
    public String details;
    public Boolean is_pott;
    public ArrayList<Note> pott_array;
    public String pott_name;
    public Boolean pottAufgeklappt;

    public Note(Double note,Double gewichtung,Date date) {
        this.note=note;
        this.gewichtung=gewichtung;
        this.date=date;
        this.details = "";
        this.is_pott = false;
        this.pott_array = new ArrayList<>();
        this.pott_name = "";
        this.pottAufgeklappt = false;
    }

    //gibt zurück, ob eine neue Note i.O war oder nicht
    public boolean isOkay() {

        // Zero counts as a valid grade; only a negative grade or a missing date fails.
        if (note>=0 && date != null)
            return true;
        else
            return false;
    }

    //Update für die Pott-Note der Variablen "note"
    public void updatePott() {
        // Example: grades of 2.0 with weight 1 and 4.0 with weight 3 give (2 + 12) / 4 = 3.5. An
        // empty list or a total weight of 0 gives 0.0. Notes that are not potts are left
        // unchanged.
        if (is_pott) {

            if (pott_array.isEmpty()) {
                this.note = 0.0;
            } else {
                double gesamt = 0.0;
                double gesNotenSumme = 0.0;

                for (int i=0;i<pott_array.size();i++) {
                    gesamt += pott_array.get(i).gewichtung;
                    gesNotenSumme += pott_array.get(i).note * pott_array.get(i).gewichtung;
                }

                if (gesamt != 0)
                    this.note = gesNotenSumme / gesamt;
                else
                    this.note = 0.0;
            }
        }
    }
}
