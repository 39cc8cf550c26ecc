/*
 * Drives NewFachActivity and EditFachActivity from the overview and checks both what Storage keeps
 * and what the overview list shows. The helpers open the new-subject screen through the overview
 * button, open the editor by long-pressing a row, and render single list cells through the
 * adapter. follow returns the activity the click started. Menu item 0 saves in both screens and
 * item 1 deletes in the editor. After saving, most tests call Storage.load so the checks read what
 * was stored rather than only what is in memory.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

/** Subjects are created, edited, renamed and deleted, and listed on the overview. */
public class SubjectsTest extends AppTest {

    private NewFachActivity openNewFach() {
        main.findViewById(R.id.neues_fach).performClick();
        return follow(main, NewFachActivity.class);
    }

    /** The overview as it is shown again through the drawer. */
    private ListView overview() {
        openDrawerRow(1);
        return main.findViewById(R.id.faecherListView);
    }

    /**
     * Inflates a fresh row for the position through the adapter, so no layout pass is needed to
     * read it.
     */
    private static TextView cell(ListView list, int position, int id) {
        return list.getAdapter().getView(position, null, list).findViewById(id);
    }

    /**
     * Calls the listener directly with a freshly made row; the position also serves as the row id.
     */
    private EditFachActivity longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list,
                list.getAdapter().getView(position, null, list), position, position);
        return follow(main, EditFachActivity.class);
    }

    /** Moves every timestamp in the bundle ms into the past. */
    private static void age(Bundle bundle, long ms) {
        // Only Long values are shifted; an age of 16000 ms puts the kept input past its 15 second
        // limit.
        for (String key : bundle.keySet())
            if (bundle.get(key) instanceof Long)
                bundle.putLong(key, bundle.getLong(key) - ms);
    }

    @Test
    public void createSubjectWithDefaults() {
        NewFachActivity neu = openNewFach();
        assertEquals(View.GONE, neu.findViewById(R.id.vornoteLinearLayout).getVisibility());
        // The weight hint shows the default as a factor, "1", and as "100" once
        // gewichtung_prozente is on.
        assertEquals("1", neu.fachGewichtungET.getHint().toString());
        neu.fachNameAutoComplete.setText("Mathe");
        shadowOf(neu).clickMenuItem(0);
        assertTrue(neu.isFinishing());

        Storage.load(main); // read back what was stored
        Fach mathe = Storage.getFach("Mathe");
        assertEquals(1.0, mathe.gewichtung, 0);
        assertEquals(Storage.Einstellungen.wunschschnittStd, mathe.wunschschnitt, 0);
        assertEquals(0.0, mathe.vornote, 0);
        ListView list = overview();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Mathe", cell(list, 0, R.id.textView1).getText().toString());
        // The weight is shown as a factor with "x", and "-" stands for a subject with no grades.
        assertEquals("1x", cell(list, 0, R.id.textView2).getText().toString());
        assertEquals("-", cell(list, 0, R.id.textView3).getText().toString());
    }

    @Test
    public void duplicateNameRefusedAndPercentWeight() {
        Storage.addFach(new Fach("Mathe", 1));
        Storage.Einstellungen.gewichtung_prozente = true;
        NewFachActivity neu = openNewFach();
        assertEquals("100", neu.fachGewichtungET.getHint().toString());
        neu.fachNameAutoComplete.setText("Mathe");
        neu.fachGewichtungET.setText("50");
        shadowOf(neu).clickMenuItem(0);
        assertEquals(main.getString(R.string.newFach_fachExisting), ShadowToast.getTextOfLatestToast());
        assertFalse(neu.isFinishing());
        assertEquals(1, Storage.getCurrentSemester().fach_list.size());

        neu.fachNameAutoComplete.setText("Bio");
        shadowOf(neu).clickMenuItem(0);
        assertTrue(neu.isFinishing());
        Storage.load(main);
        // 50 entered in percent mode is stored as the factor 0.5.
        assertEquals(0.5, Storage.getFach("Bio").gewichtung, 1e-9);
        // Bio is the second row, after the Mathe that was added first.
        assertEquals("50%", cell(overview(), 1, R.id.textView2).getText().toString());
    }

    @Test
    public void inputKeptForFifteenSecondsAfterLeaving() {
        NewFachActivity neu = openNewFach();
        neu.fachNameAutoComplete.setText("Bio");
        neu.fachGewichtungET.setText("2");
        // Leaving through the home button keeps the input in Storage.tempFachBundle instead of
        // discarding it.
        shadowOf(neu).clickMenuItem(android.R.id.home);
        assertTrue(neu.isFinishing());

        neu = openNewFach();
        assertEquals("Bio", neu.fachNameAutoComplete.getText().toString());
        // The weight comes back as a number, so the entered "2" reads "2.0", while the untouched
        // target field stays empty.
        assertEquals("2.0", neu.fachGewichtungET.getText().toString());
        assertEquals("", neu.wunschschnittET.getText().toString());
        neu.onBackPressed();

        age(Storage.tempFachBundle, 16000);
        neu = openNewFach();
        assertEquals("", neu.fachNameAutoComplete.getText().toString());

        // a saved subject is not offered again
        neu.fachNameAutoComplete.setText("Chemie");
        shadowOf(neu).clickMenuItem(0);
        // Saving clears the kept input, so the next screen starts empty.
        assertEquals("", openNewFach().fachNameAutoComplete.getText().toString());
    }

    @Test
    @Config(qualifiers = "de-rDE") // a decimal comma
    public void editRenameAndDeleteFromOverview() {
        Fach mathe = new Fach("Mathe", 1);
        mathe.vornote = 4.5;
        mathe.add(new Note(5.0, 1.0, new Date()));
        Storage.addFach(mathe);
        Storage.addFach(new Fach("Bio", 1));
        EditFachActivity edit = longPress(overview(), 0);
        assertEquals("Mathe", edit.fachNameET.getText().toString());
        // Under the German locale the weight field still shows "1.0" with a point.
        assertEquals("1.0", edit.fachGewichtung.getText().toString());

        edit.fachNameET.setText("Bio");
        shadowOf(edit).clickMenuItem(0);
        assertEquals(main.getString(R.string.newFach_fachExisting), ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        // Renaming to an existing name is refused and the old subject stays in place.
        assertTrue(Storage.getFach("Mathe") != null);

        edit.fachNameET.setText("Physik");
        edit.fachGewichtung.setText("3");
        edit.wunschschnitt.setText("5");
        shadowOf(edit).clickMenuItem(0);
        assertTrue(edit.isFinishing());
        Storage.load(main);
        assertNull(Storage.getFach("Mathe"));
        Fach physik = Storage.getFach("Physik");
        assertEquals(3.0, physik.gewichtung, 0);
        assertEquals(5.0, physik.wunschschnitt, 0);
        // The pre-grade and all grades move over to the renamed subject.
        assertEquals(4.5, physik.vornote, 0);
        assertEquals(1, physik.noten.size());
        ListView list = overview();
        assertEquals("Physik", cell(list, 0, R.id.textView1).getText().toString());
        assertEquals("3x", cell(list, 0, R.id.textView2).getText().toString());

        edit = longPress(list, 0);
        shadowOf(edit).clickMenuItem(1);
        idle();
        // The delete confirmation is titled with the subject's name.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Physik", shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
        Storage.load(main);
        assertNull(Storage.getFach("Physik"));
        // Only Bio is left after the delete.
        assertEquals(1, overview().getAdapter().getCount());
    }

    @Test
    public void overviewShowsAverageWeightAndColours() {
        Fach mathe = new Fach("Mathe", 2);
        mathe.add(new Note(5.0, 1.0, new Date()));
        mathe.add(new Note(4.0, 3.0, new Date()));
        Note pott = new Note(0.0, 2.0, new Date());
        pott.is_pott = true;
        pott.pott_array.add(new Note(5.0, 1.0, new Date()));
        pott.updatePott();
        mathe.add(pott);
        // A Pott with no grades inside it is added to show that it drops out of the average.
        Note leererPott = new Note(0.0, 5.0, new Date());
        leererPott.is_pott = true;
        mathe.add(leererPott);
        Fach bio = new Fach("Bio", 0.5);
        bio.add(new Note(3.5, 1.0, new Date()));
        Storage.addFach(mathe);
        Storage.addFach(bio);
        Storage.addFach(new Fach("Chemie", 1));
        int red = main.getColor(R.color.red), green = main.getColor(R.color.green);

        // (5*1 + 4*3 + 5*2) / 6 = 4.5; the empty Pott does not count
        ListView list = overview();
        TextView schnitt = cell(list, 0, R.id.textView3);
        assertEquals("4.50", schnitt.getText().toString());
        // With the default colour bounds, 4.50 is shown green, 3.50 red, and a subject without
        // grades black.
        assertEquals(green, schnitt.getCurrentTextColor());
        assertEquals("2x", cell(list, 0, R.id.textView2).getText().toString());
        assertEquals("3.50", cell(list, 1, R.id.textView3).getText().toString());
        assertEquals(red, cell(list, 1, R.id.textView3).getCurrentTextColor());
        assertEquals("-", cell(list, 2, R.id.textView3).getText().toString());
        assertEquals(main.getColor(R.color.black), cell(list, 2, R.id.textView3).getCurrentTextColor());
        // (4.5*2 + 3.5*0.5) / 2.5
        assertEquals("4.3", ((TextView) main.findViewById(R.id.schnittTextView2)).getText().toString());

        // against the subject's target average instead
        Storage.Einstellungen.wunschschnitt_aktiv = true;
        // A target of 4.6 is above the 4.5 average, so the row turns red; niedrige_noten_gruen
        // then flips it to green.
        Storage.getFach("Mathe").wunschschnitt = 4.6;
        assertEquals(red, cell(overview(), 0, R.id.textView3).getCurrentTextColor());
        Storage.Einstellungen.niedrige_noten_gruen = true;
        assertEquals(green, cell(overview(), 0, R.id.textView3).getCurrentTextColor());

        Storage.Einstellungen.gewichtung_prozente = true;
        // The weight factor 2 is shown as 200% in percent mode.
        assertEquals("200%", cell(overview(), 0, R.id.textView2).getText().toString());
    }
}
