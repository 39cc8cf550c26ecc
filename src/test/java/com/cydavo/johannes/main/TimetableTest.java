/*
 * Robolectric tests of the timetable grid in MainActivity, driven through the main activity and
 * helpers such as openDrawerRow and idle that AppTest supplies. Each test seeds Storage with
 * settings, lessons, times and A/B weeks, opens the grid, and then works it with menu item ids,
 * timed presses and dialogs. It checks both Storage and the drawn cells. Activities started for a
 * result are built by hand from the recorded intent, and their result is handed back with
 * receiveResult. The private helpers find a cell by column id and row, read a TextView by a path
 * of child indexes, and hold a press on a view for a set time.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class TimetableTest extends AppTest {
    /**
     * This date is passed with a week offset to Storage. Offset 0 is the week the grid opens on,
     * as the first title check shows.
     */
    private final LocalDate now = new LocalDate();

    @Test
    public void weekGridShowsChosenDaysAndRowsAndWeeks() {
        // Only the true days get a column, and a day column's id is its index plus one. The true
        // entries at indexes 0, 1, 3, 4 and 6 give ids 1, 2, 4, 5 and 7, after the time column
        // with id 0.
        Storage.Einstellungen.weekdaysForTimetable = new boolean[]{true, true, false, true, true, false, true};
        Storage.Einstellungen.numberOfRows = 6;
        Storage.getCurrentTimetable().addBWoche(now, 1);
        // The lesson is stored for week offset 1 only, so it is expected in week 1 and absent in
        // week -1.
        Storage.editTimetableLesson(4, 5, new TimetableEntry("Bio", "", "", 2), now, 1);
        openDrawerRow(2);

        MyZoomView zoom = (MyZoomView) shownFragment().getView();
        ViewGroup columns = (ViewGroup) zoom.getChildAt(0);
        int[] ids = {0, 1, 2, 4, 5, 7};
        assertEquals(ids.length, columns.getChildCount());
        String[] days = main.getResources().getStringArray(R.array.wochenTage);
        for (int c = 0; c < ids.length; c++) {
            ViewGroup column = (ViewGroup) columns.getChildAt(c);
            assertEquals(ids[c], column.getId());
            // One header cell, then one cell for each of the six rows.
            assertEquals(1 + 6, column.getChildCount());
            // The time column's header shows the week letter; each day column's header shows the
            // wochenTage entry at its id minus one.
            assertEquals(c == 0 ? "A" : days[ids[c] - 1], text(column.getChildAt(0), 0, 0));
        }
        assertEquals(8f / 6, columns.getScaleX(), 1e-6);
        assertEquals(Storage.getWeekString(now, 0, main), main.getSupportActionBar().getTitle());

        // Menu item 22 moves the grid one week forward and 23 one week back, so two steps back
        // from week 1 land on week -1.
        shadowOf(main).clickMenuItem(22);
        assertEquals(Storage.getWeekString(now, 1, main), main.getSupportActionBar().getTitle());
        assertEquals("B", text(cell(0, -1), 0, 0));
        assertEquals("Bio", name(cell(4, 5)));
        shadowOf(main).clickMenuItem(23);
        shadowOf(main).clickMenuItem(23);
        assertEquals(Storage.getWeekString(now, -1, main), main.getSupportActionBar().getTitle());
        assertEquals("A", text(cell(0, -1), 0, 0));
        assertEquals("", name(cell(4, 5)));
    }

    @Test
    public void longPressEditsLessonWithColour() throws Exception {
        openDrawerRow(2);
        View cell = cell(2, 3);
        // A press lasting the long-press timeout on a lesson cell starts NewLessonActivity for a
        // result.
        press(cell, ViewConfiguration.getLongPressTimeout());
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric records the intent but starts nothing, so the activity is built from that
        // intent here, and its result is passed back by hand below.
        NewLessonActivity lesson = Robolectric.buildActivity(NewLessonActivity.class, started.intent).setup().get();

        int[] rainbow = main.getResources().getIntArray(R.array.timetable_colors);
        ViewGroup row1 = lesson.findViewById(R.id.colorLayout1);
        // Without the pro flag there is one row of 14 children and the second row stays empty.
        assertEquals(14, row1.getChildCount());
        assertEquals(0, ((ViewGroup) lesson.findViewById(R.id.colorLayout2)).getChildCount());

        ((TextView) lesson.findViewById(R.id.LessonName)).setText("Mathe");
        ((TextView) lesson.findViewById(R.id.Room)).setText("B12");
        // Colour 4 is child 8 of the first row.
        colourButton(row1, 4).performClick();
        // Menu item 44 finishes the activity with a result; passed back to main, that result puts
        // the lesson into the grid.
        shadowOf(lesson).clickMenuItem(44);
        assertTrue(lesson.isFinishing());
        shadowOf(main).receiveResult(started.intent, shadowOf(lesson).getResultCode(), shadowOf(lesson).getResultIntent());
        idle();

        assertEquals("Mathe", name(cell));
        // The room sits at child path 0, 1, 1 of the cell, beside the name at 0, 0.
        assertEquals("B12", text(cell, 0, 1, 1));
        // The colour index chosen is the index into timetable_colors, and that entry becomes the
        // cell background.
        assertEquals(rainbow[4], ((ColorDrawable) cell.getBackground()).getColor());

        // a pro user chooses from three rows of colours; back keeps the lesson as it was
        Storage.Einstellungen.isProVersion = true;
        // Rebuilt from the same intent, the activity fills in the lesson now stored for that cell.
        lesson = Robolectric.buildActivity(NewLessonActivity.class, started.intent).setup().get();
        assertEquals(14, ((ViewGroup) lesson.findViewById(R.id.colorLayout3)).getChildCount());
        TextView name = lesson.findViewById(R.id.LessonName);
        assertEquals("Mathe", name.getText().toString());
        name.setText("Physik");
        lesson.onBackPressed();
        assertTrue(lesson.isFinishing());
        // Back ends the activity without storing the changed name.
        assertEquals("Mathe", Storage.getCurrentTimetable().getLesson(2, 3, now, 0).name);
    }

    @Test
    public void copiedLessonGoesIntoTappedCellsUntilDone() throws Exception {
        openDrawerRow(2);
        press(cell(1, 0), ViewConfiguration.getLongPressTimeout());
        IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        NewLessonActivity lesson = Robolectric.buildActivity(NewLessonActivity.class, started.intent).setup().get();
        ((TextView) lesson.findViewById(R.id.LessonName)).setText("Bio");
        colourButton(lesson.findViewById(R.id.colorLayout1), 2).performClick();
        // Menu item 45 saves like 44 but also leaves the grid in a copy mode holding this lesson
        // and its colour.
        shadowOf(lesson).clickMenuItem(45);
        shadowOf(main).receiveResult(started.intent, shadowOf(lesson).getResultCode(), shadowOf(lesson).getResultIntent());
        idle();
        assertEquals("Bio", name(cell(1, 0)));

        // A 0 ms press is a tap, and in copy mode a tap pastes the held lesson.
        press(cell(2, 0), 0);
        press(cell(3, 4), ViewConfiguration.getLongPressTimeout());
        // In copy mode a long press pastes as well, instead of opening the lesson editor.
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        assertEquals("Bio", name(cell(2, 0)));
        assertEquals(2, Storage.getCurrentTimetable().getLesson(2, 0, now, 0).color);
        assertEquals("Bio", name(cell(3, 4)));
        // an ordinary tap, shorter than a long press, copies too
        press(cell(4, 1), ViewConfiguration.getLongPressTimeout() / 2);
        assertEquals("Bio", name(cell(4, 1)));

        // Menu item 90 ends copy mode, so a later tap leaves the cell empty.
        shadowOf(main).clickMenuItem(90);
        press(cell(5, 0), 0);
        assertEquals("", name(cell(5, 0)));
    }

    @Test
    public void longPressOnTimeEditsLessonTime() throws Exception {
        openDrawerRow(2);
        View cell = cell(0, 3);
        // A long press on a cell of the time column opens a dialog with a start field and an end
        // field.
        press(cell, ViewConfiguration.getLongPressTimeout());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        pickTime(dialog.findViewById(R.id.vonTime), 8, 5);
        pickTime(dialog.findViewById(R.id.bisTime), 8, 50);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        TimetableTime time = Storage.getCurrentTimetable().getTime(3, now, 0);
        // The stored times carry a fixed date, not today's; only the hour and minute come from the
        // pickers.
        assertEquals(new DateTime(2015, 1, 5, 8, 5), time.start);
        assertEquals(new DateTime(2015, 1, 5, 8, 50), time.end);
        assertEquals(time.getStart(), text(cell, 0, 0));
        assertEquals(time.getEnd(), text(cell, 0, 1));
    }

    @Test
    public void copiesWeekAToBAndBToAAfterConfirming() {
        // Week 1 gets the B label, so one step forward with menu item 22 shows week B.
        Storage.getCurrentTimetable().addBWoche(now, 1);
        Storage.editTimetableLesson(1, 0, new TimetableEntry("Mathe", "", "", 3), now, 0);
        openDrawerRow(2);
        shadowOf(main).clickMenuItem(22);

        shadowOf(main).clickMenuItem(R.id.aNachb);
        // The negative answer copies nothing into week B.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("", Storage.getCurrentTimetable().getLesson(1, 0, now, 1).name);
        shadowOf(main).clickMenuItem(R.id.aNachb);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // the shown week is redrawn at once
        assertEquals("Mathe", name(cell(1, 0)));

        // This change goes to week B only, so week A still shows Mathe until bNacha copies B over
        // A.
        Storage.editTimetableLesson(1, 0, new TimetableEntry("Bio", "", "", 2), now, 1);
        shadowOf(main).clickMenuItem(23);
        assertEquals("Mathe", name(cell(1, 0)));
        shadowOf(main).clickMenuItem(R.id.bNacha);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Bio", name(cell(1, 0)));
    }

    @Test
    public void weekTapMovesAToBToHolidayAndGridShowsThatWeek() {
        Storage.editTimetableLesson(1, 0, new TimetableEntry("Mathe", "", "", 3), now, 0);
        Storage.editTimetableTime(0, new TimetableTime(new DateTime(2015, 1, 5, 8, 0), new DateTime(2015, 1, 5, 8, 45)), now, 0);
        String aStart = Storage.getCurrentTimetable().getTime(0, now, 0).getStart();
        openDrawerRow(3);
        main.findViewById(R.id.ABWochenButton1).performClick();
        ABWochenActivity weeks = follow(main, ABWochenActivity.class);
        ListView list = weeks.findViewById(R.id.list);

        // Each tap on the first list entry moves its week on from A to B, then to F, shown with
        // the Ferien string, and back to A.
        String[] types = {"B", "F", "A"};
        String[] labels = {"B", main.getString(R.string.Ferien), "A"};
        for (int i = 0; i < 3; i++) {
            // getView with no view to reuse builds a fresh row for position 0 that reflects the
            // adapter's current data.
            list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
            assertEquals(types[i], ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView2)).getText());
            // Storage is reloaded and the grid reopened so that it draws the week type just
            // changed in the list.
            Storage.load(main);
            openDrawerRow(2);
            assertEquals(labels[i], text(cell(0, -1), 0, 0));
            // Only in an A week does the grid show the A lesson and the A start time; B and
            // holiday weeks show an empty cell and a different start.
            assertEquals(i == 2 ? "Mathe" : "", name(cell(1, 0)));
            assertEquals(i == 2, aStart.equals(text(cell(0, 0), 0, 0)));
        }
    }

    private View cell(int column, int row) {
        ViewGroup columns = (ViewGroup) ((ViewGroup) shownFragment().getView()).getChildAt(0);
        // The column is found by id, not position: with columns 0, 1, 2, 4, 5 and 7, id 4 is the
        // fourth child. The row is shifted past the header, so row -1 returns the header.
        return ((ViewGroup) columns.findViewById(column)).getChildAt(row + 1);
    }

    /** The text of the TextView reached from view through the child indexes path. */
    private static String text(View view, int... path) {
        for (int i : path)
            view = ((ViewGroup) view).getChildAt(i);
        return ((TextView) view).getText().toString();
    }

    private static String name(View cell) {
        return text(cell, 0, 0);
    }

    private static Button colourButton(ViewGroup row, int colour) {
        // The buttons sit in the even children, each as child 0 of its wrapper. Colour modulo 7
        // picks one of seven, so colour 4 gives child 8, and colour 11 would also give child 8.
        return (Button) ((ViewGroup) row.getChildAt(colour % 7 * 2)).getChildAt(0);
    }

    /** Touches the view and lifts the finger after ms milliseconds, on the looper's and the wall clock. */
    private static void press(View view, long ms) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        // Both events share the down time, and the up event carries the time after the wait, so
        // the view sees the full length of the press.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Thread.sleep(ms);
        // The view posts its long-press check on ACTION_DOWN with the long-press timeout as delay.
        // Advancing the main looper by at least that much runs the check; a shorter ms leaves it
        // pending, so ACTION_UP counts as a tap.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
    }

    private static void pickTime(View field, int hour, int minute) {
        field.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }
}
