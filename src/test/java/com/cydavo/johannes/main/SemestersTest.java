/*
 * Covers creating, editing, switching and deleting semesters, and how averages and plus points
 * appear in the overview. Semester screens are opened from drawer row 0: openNew uses its
 * new-semester button, and openEdit long-clicks a named row in the nested semester list. started
 * builds NewSemesterActivity from the intent main launched and keeps that intent, which click
 * needs in order to hand a result back to main after a save or delete. fach adds a subject and its
 * weight-1 marks to Storage, and overview opens drawer row 1 and reads the average text.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.DecimalFormat;
import java.util.Date;

/** Semesters in the drawer and NewSemesterActivity; averages and plus points. */
public class SemestersTest extends AppTest {
    /**
     * Menu item ids passed to clickMenuItem: 0 saves and 1 deletes.
     */
    private static final int DELETE = 1, SAVE = 0;
    /**
     * The intent from the latest started() call. click replays it to MainActivity, so every click
     * must follow a matching open.
     */
    private Intent semesterIntent;

    private ListView semesterList() {
        ListView drawer = main.findViewById(R.id.drawer_list_view);
        // The semester list is nested inside the view of drawer row 0, which is built from the
        // adapter.
        return drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.semesterLV);
    }

    private View semesterItem(ListView list, String name) {
        // Linear search by item value. It throws an AssertionError carrying the name when no row
        // matches.
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (name.equals(list.getAdapter().getItem(i)))
                return list.getAdapter().getView(i, null, list);
        throw new AssertionError(name);
    }

    private NewSemesterActivity openNew() {
        ListView drawer = main.findViewById(R.id.drawer_list_view);
        drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.new_semester_button).performClick();
        return started();
    }

    private NewSemesterActivity openEdit(String name) {
        ListView list = semesterList();
        // Calls the long-click listener directly with the found row view, passing 0 as both
        // position and id.
        list.getOnItemLongClickListener().onItemLongClick(list, semesterItem(list, name), 0, 0);
        return started();
    }

    private NewSemesterActivity started() {
        semesterIntent = shadowOf(main).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views are ready for
        // fill and clickMenuItem.
        NewSemesterActivity activity = Robolectric.buildActivity(NewSemesterActivity.class, semesterIntent).setup().get();
        idle();
        return activity;
    }

    /** Saves (or deletes) and hands the result back to MainActivity as Android does. */
    private void click(NewSemesterActivity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        idle();
        // Deleting asks for confirmation first, and the positive button confirms it.
        if (item == DELETE) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        // Only a finishing activity hands back a result; when input is refused it stays open and
        // main receives nothing. Robolectric does not pass results between these separately built
        // activities, hence receiveResult.
        if (activity.isFinishing())
            shadowOf(main).receiveResult(semesterIntent, Activity.RESULT_CANCELED, null);
        idle();
    }

    private static void fill(NewSemesterActivity activity, String name, String year) {
        ((EditText) activity.findViewById(R.id.newSemesterET_semesterName)).setText(name);
        ((EditText) activity.findViewById(R.id.newSemesterET_year)).setText(year);
    }

    private static Fach fach(String name, double gewichtung, double... noten) {
        Fach fach = new Fach(name, gewichtung);
        Storage.addFach(fach);
        // Every mark is added with weight 1.0, so a subject's average is the plain mean of its
        // marks.
        for (double note : noten)
            Storage.addNote(new Note(note, 1.0, new Date()), fach);
        return fach;
    }

    private String overview() {
        openDrawerRow(1);
        // Reopens the overview on every call, so the text reflects the current semester and
        // settings.
        return ((TextView) main.findViewById(R.id.schnittTextView2)).getText().toString();
    }

    @Test
    public void createFromTemplateInSecondModeAndSwitch() {
        String first = Storage.getCurrentSemester().name;
        // Mathe has weight 2 and marks 5 and 4, so an average of 4.5, which the copy below takes
        // as its Vornote.
        fach("Mathe", 2, 5, 4);
        LocalDate now = new LocalDate();
        // Fills one timetable lesson in the first semester, so the test can later check that the
        // template's timetable is copied.
        Storage.editTimetableLesson(2, 0, new TimetableEntry("Mathe", "", "", 3), now, 0);
        NewSemesterActivity activity = openNew();
        assertEquals(main.getString(R.string.newSemester_Title), activity.getTitle());
        RadioGroup modus = activity.findViewById(R.id.newSemesterModusGroup);
        // one semester exists, so the second mode is preselected
        assertEquals(R.id.newSemester_radioRight, modus.getCheckedRadioButtonId());
        Spinner vorlage = activity.findViewById(R.id.newSemesterSpinner);
        assertEquals(main.getString(R.string.newSemester_keine_Vorlage), vorlage.getSelectedItem());
        // With this property, Robolectric's Spinner fires its selection listener on setSelection
        // as a device would. The finally block clears it so later tests keep the default.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            // Item 1 is the first semester, listed after the no-template entry at 0.
            vorlage.setSelection(1);
            idle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        fill(activity, "Zweites", "2026");
        click(activity, SAVE);

        Semester created = Storage.getCurrentSemester();
        assertEquals("Zweites", created.name);
        assertTrue(created.modusIsSecond);
        assertEquals(1, created.fach_list.size());
        Fach mathe = created.fach_list.get(0);
        // The Vornote 4.5 is the mean of 5 and 4. The weight 2 is carried over, but no marks are.
        assertEquals(4.5, mathe.vornote, 1e-9);
        assertEquals(2, mathe.gewichtung, 1e-9);
        assertTrue(mathe.noten.isEmpty());
        assertEquals(2, Storage.getSemester(first).fach_list.get(0).noten.size());
        // the timetable is the template's, as the new semester's own copy
        assertEquals("Mathe", created.timetable.getLesson(2, 0, now, 0).name);
        // A lesson added now goes to the new current semester, while the first semester's same
        // slot stays empty, which shows the copy is separate.
        Storage.editTimetableLesson(1, 0, new TimetableEntry("Chemie", "", "", 2), now, 0);
        assertEquals("", Storage.getSemester(first).timetable.getLesson(1, 0, now, 0).name);
        assertEquals("Zweites", main.getSupportActionBar().getTitle());
        ListView list = semesterList();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Zweites", list.getAdapter().getItem(list.getCheckedItemPosition()));
        // With only a Vornote and no mark yet, the overview shows -.
        assertEquals("-", overview());

        // the Vornote counts half in the second semester's average
        Storage.addNote(new Note(6.0, 1.0, new Date()), mathe);
        // Worked: the mark 6 and the Vornote 4.5 each count half, 0.5 * 4.5 + 0.5 * 6 = 5.25.
        // DecimalFormat builds the expected text with the default locale's decimal separator
        // instead of a fixed literal.
        assertEquals(new DecimalFormat("#.##").format(5.25), overview());

        // switching back shows the first semester
        list.performItemClick(semesterItem(list, first), 0, 0);
        idle();
        // Clicking the first semester's row in the nested list made it current again.
        assertEquals(first, Storage.getCurrentSemester().name);
        assertEquals(first, main.getSupportActionBar().getTitle());
        // The first semester's own average, 4.5, from marks 5 and 4.
        assertEquals(new DecimalFormat("#.##").format(4.5), overview());
        // a semester keeps its own mode when it is not the current one
        assertEquals(5.25, Storage.getSemester("Zweites").getGesamtSchnitt(), 1e-9);
    }

    @Test
    public void editRenamesAndDeleteHandsOverCurrent() {
        String first = Storage.getCurrentSemester().name;
        double year = Storage.getCurrentSemester().year;
        fach("Mathe", 1, 5);
        // A second semester exists, so deleting the first can hand the current role over to it.
        Storage.addSemester(new Semester("Andere", "", false, 2025, null));

        NewSemesterActivity activity = openEdit(first);
        assertEquals(main.getString(R.string.editSemester_Title), activity.getTitle());
        assertEquals(first, ((EditText) activity.findViewById(R.id.newSemesterET_semesterName)).getText().toString());
        ((RadioGroup) activity.findViewById(R.id.newSemesterModusGroup)).check(R.id.newSemester_radioRight);
        // the year stays as shown
        ((EditText) activity.findViewById(R.id.newSemesterET_semesterName)).setText("Herbst");
        click(activity, SAVE);
        assertTrue(activity.isFinishing());
        assertNull(Storage.getSemester(first));
        Semester herbst = Storage.getCurrentSemester();
        assertEquals("Herbst", herbst.name);
        assertEquals(year, herbst.year, 0);
        assertTrue(herbst.modusIsSecond);
        assertEquals("Mathe", herbst.fach_list.get(0).name);
        // After the rename, the semester keeps its first place in the list order.
        assertArrayEquals(new String[]{"Herbst", "Andere"}, Storage.getSemesterNames(null));
        assertEquals("Herbst", main.getSupportActionBar().getTitle());

        activity = openEdit("Herbst");
        // click confirms the deletion dialog and passes the result to main.
        click(activity, DELETE);
        assertTrue(activity.isFinishing());
        assertNull(Storage.getSemester("Herbst"));
        // Deleting the current semester makes the remaining one current.
        assertEquals("Andere", Storage.getCurrentSemester().name);
        assertEquals("Andere", main.getSupportActionBar().getTitle());
        assertEquals(1, semesterList().getAdapter().getCount());
    }

    @Test
    public void refusedInput() {
        String first = Storage.getCurrentSemester().name;
        Storage.addSemester(new Semester("Andere", "", false, 2025, null));
        String existing = main.getString(R.string.newSemester_semesterExisting);
        String cantSave = main.getString(R.string.newSemester_errorCantSave);

        NewSemesterActivity activity = openNew();
        // Each row holds a name, a year and the expected toast: a name already taken, a one-letter
        // name, the year 1900, and an empty year.
        String[][] inputs = {{"Andere", "2026", existing}, {"A", "2026", cantSave},
                {"Neu", "1900", cantSave}, {"Neu", "", cantSave}};
        for (String[] input : inputs) {
            fill(activity, input[0], input[1]);
            click(activity, SAVE);
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
            // Refused input keeps the activity open, so click sends main no result.
            assertFalse(activity.isFinishing());
        }
        // Still only the first semester and Andere.
        assertEquals(2, Storage.getSemesterNames(null).length);

        // editing: another semester's name is refused, keeping the own name is not
        activity = openEdit(first);
        fill(activity, "Andere", "2026");
        click(activity, SAVE);
        assertEquals(existing, ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // While editing, keeping its own name is allowed; the year 2020 and the note are saved.
        fill(activity, first, "2020");
        ((EditText) activity.findViewById(R.id.newSemesterET_Notes)).setText("Notiz");
        click(activity, SAVE);
        assertTrue(activity.isFinishing());
        assertEquals("Notiz", Storage.getSemester(first).notizen);
        assertEquals(2020, Storage.getSemester(first).year, 0);
        assertArrayEquals(new String[]{first, "Andere"}, Storage.getSemesterNames(null));
    }

    @Test
    public void plusPointsFollowTheSetting() {
        // Bio 3.5 at weight 1, Chemie 5.24 at weight 2, and Leer at weight 3 with no marks.
        fach("Bio", 1, 3.5);
        fach("Chemie", 2, 5.24);
        fach("Leer", 3);
        DecimalFormat format = new DecimalFormat("#.##");
        Storage.Einstellungen.schnittAnzeige = Storage.SchnittAnzeige.PUNKTE_NORMAL;
        // The expected 1.5 matches Chemie's 5.24 taken as 5.0 at weight 2 (2 * (5.0 - 4) = 2) plus
        // Bio at weight 1 (3.5 - 4 = -0.5); Leer has no marks.
        assertEquals(format.format(1.5), overview());
        assertEquals(main.getString(R.string.pluspunkte),
                ((TextView) main.findViewById(R.id.schnittTextView)).getText().toString());
        Storage.Einstellungen.schnittAnzeige = Storage.SchnittAnzeige.PUNKTE_DOPPELT;
        // The expected 1 matches Bio's -0.5 counted twice: 2 - 1 = 1.
        assertEquals(format.format(1), overview());

        // second semester: the Vornote counts half, rounded to half marks
        Semester zweites = new Semester("Zweites", "", true, 2026, null);
        zweites.addVorlage(Storage.getCurrentSemester());
        Storage.addSemester(zweites);
        Storage.setCurrentSemester("Zweites");
        // The mark goes to a new Fach object that only shares its name with the copied Bio, yet
        // the expected 0.25 needs that mark to count.
        Storage.addNote(new Note(5.0, 1.0, new Date()), new Fach("Bio", 1));
        // Bio: (10 + 7) / 4 - 4 = 0.25
        assertEquals(format.format(0.25), overview());
    }
}
