/*
 * Drives the subject screen and the screens it starts as a user would, and checks both what is
 * shown and what Storage saved. started takes each child screen from the subject screen's
 * for-result queue and runs it through follow. back hands its result to the subject screen under
 * the same request, so each back must come after the started of the screen it closes. stored
 * reloads Storage before reading, so its checks see saved data. The last test works the quick
 * grade dialog on the overview.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;

/** Grades and Potts of a subject, and the quick grade dialog of the overview. */
public class GradesTest extends AppTest {
    /**
     * Subject screen under test, set by openFirstSubject in each test before any helper that uses
     * it.
     */
    private ShowFachActivity show;
    /**
     * Intent of the latest for-result start, kept so back can pass the child's result to the
     * subject screen under that request.
     */
    private Intent request;


    private <T extends Activity> T started(Class<T> type) {
        // peek leaves the start in the queue, so follow can still take it and launch the screen.
        request = shadowOf(show).peekNextStartedActivityForResult().intent;
        return follow(show, type);
    }

    private NeueNoteActivity addFromMenu() {
        shadowOf(show).clickMenuItem(R.id.showFach_add);
        return started(NeueNoteActivity.class);
    }

    /** from has finished: the subject screen gets its result. */
    private void back(Activity from) {
        // Fails if the screen stayed open, for example after a refused input, before a result is
        // passed on.
        assertTrue(from.isFinishing());
        shadowOf(show).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        idle();
    }

    private String average() {
        // Holds the average and a second line after a newline; the tests compare the whole text.
        return ((TextView) show.findViewById(R.id.schnittTextView2)).getText().toString();
    }

    private ListView grades() {
        return show.findViewById(R.id.notenListView);
    }

    private View row(ListView list, int position) {
        // With no view to reuse, the adapter builds a fresh row from the current data.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private <T extends Activity> T tap(ListView list, int position, Class<T> type) {
        list.performItemClick(row(list, position), position, position);
        return started(type);
    }

    /** The stored grades of a subject, as the next start reads them. */
    private List<Note> stored(String fach) {
        // Reloading first means the assertions read what was persisted, not only the objects in
        // memory.
        Storage.load(main);
        return Storage.getFach(fach).noten;
    }

    private void save(Activity activity) {
        // Menu item 0 saves in both grade screens; item 1 deletes.
        shadowOf(activity).clickMenuItem(0);
        back(activity);
    }

    /** Deletes through the menu and confirms the message. */
    private void delete(NeueNoteActivity edit, int message) {
        shadowOf(edit).clickMenuItem(1);
        idle();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(message), shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        back(edit);
    }

    private View pott(int id) {
        // New entries are placed at position 0, so the Pott just added is the first row.
        return row(grades(), 0).findViewById(id);
    }

    @Test
    public void addGradeToSubject() {
        Storage.addFach(new Fach("Mathe", 1));
        show = openFirstSubject();
        assertEquals("Mathe", show.getSupportActionBar().getTitle());
        NeueNoteActivity neu = addFromMenu();
        // A new grade offers weight 1.0 by default.
        assertEquals("1.0", neu.etGewichtung.getText().toString());
        neu.etNote.setText("5.5");
        neu.etNotizen.setText("Probe");
        save(neu);

        Note note = stored("Mathe").get(0);
        assertEquals(5.5, note.note, 0);
        assertEquals("Probe", note.details);
        assertEquals(1, grades().getAdapter().getCount());
        assertEquals("5.5", text(row(grades(), 0), R.id.textView1));
        assertEquals("5.5\n1x", average());
    }

    @Test
    public void invalidMarkRefusedAndPercentWeights() {
        Storage.Einstellungen.gewichtung_prozente = true;
        Fach mathe = new Fach("Mathe", 1);
        mathe.add(new Note(4.0, 1.0, new Date()));
        Storage.addFach(mathe);
        show = openFirstSubject();
        NeueNoteActivity neu = addFromMenu();
        // In percent mode the default weight is shown as 100.
        assertEquals("100", neu.etGewichtung.getText().toString());
        // Both a negative mark and an empty field are refused with a toast, and the screen stays
        // open; the check after the loop shows nothing was stored.
        for (String invalid : new String[]{"-1", ""}) {
            neu.etNote.setText(invalid);
            shadowOf(neu).clickMenuItem(0);
            assertEquals(main.getString(R.string.newNote_invalidMarkMsg), ShadowToast.getTextOfLatestToast());
            assertFalse(neu.isFinishing());
        }
        assertEquals(1, Storage.getFach("Mathe").noten.size());

        neu.etNote.setText("6");
        neu.etGewichtung.setText("300");
        save(neu);
        // The entered 300 is stored as weight 3.0. The row shows it as 300%, and the edit screen
        // shows it back as 300.0.
        assertEquals(3.0, stored("Mathe").get(0).gewichtung, 1e-9);
        assertEquals("300%", text(row(grades(), 0), R.id.textView3));
        // (6*3 + 4*1) / 4
        assertEquals("5.5\n100%", average());

        NeueNoteActivity edit = tap(grades(), 0, NeueNoteActivity.class);
        assertEquals("300.0", edit.etGewichtung.getText().toString());
    }

    @Test
    public void editMoveAndDeleteGrade() {
        Fach mathe = new Fach("Mathe", 1);
        mathe.add(new Note(4.0, 1.0, new Date()));
        mathe.add(new Note(5.0, 2.0, new Date()));
        Storage.addFach(mathe);
        Storage.addFach(new Fach("Bio", 1));
        show = openFirstSubject();

        // Row 1 is the older 4.0 grade, because new grades sit at position 0. In edit mode the
        // grade/Pott switch is hidden.
        NeueNoteActivity edit = tap(grades(), 1, NeueNoteActivity.class);
        assertEquals(View.GONE, edit.findViewById(R.id.switch_layout).getVisibility());
        assertEquals("4.0", edit.etNote.getText().toString());
        edit.etNote.setText("3.5");
        save(edit);
        assertEquals(3.5, stored("Mathe").get(1).note, 0);
        assertEquals("3.5", text(row(grades(), 1), R.id.textView1));

        // Row 0 is the 5.0 grade; only the edited 3.5 remains.
        edit = tap(grades(), 0, NeueNoteActivity.class);
        delete(edit, R.string.editNote_confirmDeleteMsg);
        assertEquals(1, stored("Mathe").size());

        // into another subject through the subject choice
        edit = tap(grades(), 0, NeueNoteActivity.class);
        // Position 1 of the subject spinner is Bio, added after Mathe; saving moves the grade
        // there.
        edit.fachSpinner.setSelection(1);
        idle();
        save(edit);
        assertEquals(0, stored("Mathe").size());
        assertEquals(3.5, stored("Bio").get(0).note, 0);
    }

    @Test
    public void unsavedInputRestored() {
        Storage.addFach(new Fach("Mathe", 1));
        show = openFirstSubject();
        NeueNoteActivity neu = addFromMenu();
        neu.etNote.setText("4.5");
        // Leaving without saving warns with a toast and keeps the input, so the next add screen
        // shows 4.5 again.
        neu.onBackPressed();
        assertEquals(main.getString(R.string.nicht_gespeichert), ShadowToast.getTextOfLatestToast());

        neu = addFromMenu();
        assertEquals("4.5", neu.etNote.getText().toString());
        ((RadioButton) neu.findViewById(R.id.neuer_pott)).setChecked(true);
        neu.etNote.setText("Vorträge");
        // Leaving through the Up button also keeps the input, including the Pott choice.
        shadowOf(neu).clickMenuItem(android.R.id.home);

        neu = addFromMenu();
        assertTrue(((RadioButton) neu.findViewById(R.id.neuer_pott)).isChecked());
        assertEquals("Vorträge", neu.etNote.getText().toString());
        neu.onBackPressed();

        // older than 15 s: not restored
        Bundle temp = Storage.tempNoteBundle;
        // Every Long in the saved bundle is moved back by 16000 ms, which is past the 15 s limit.
        // The add screen then starts fresh, with a grade chosen and an empty mark.
        for (String key : temp.keySet())
            if (temp.get(key) instanceof Long)
                temp.putLong(key, temp.getLong(key) - 16000);
        neu = addFromMenu();
        assertTrue(((RadioButton) neu.findViewById(R.id.neue_note)).isChecked());
        assertEquals("", neu.etNote.getText().toString());
    }

    @Test
    public void pottOpenCloseAndGradesInside() {
        Fach mathe = new Fach("Mathe", 1);
        mathe.add(new Note(4.0, 1.0, new Date()));
        Storage.addFach(mathe);
        show = openFirstSubject();
        NeueNoteActivity neu = addFromMenu();
        ((RadioButton) neu.findViewById(R.id.neuer_pott)).setChecked(true);
        // For a Pott the mark field holds its name, and the weight field holds the Pott's weight.
        neu.etNote.setText("Tests");
        neu.etGewichtung.setText("2");
        save(neu);
        Note pott = stored("Mathe").get(0);
        assertTrue(pott.is_pott);
        assertEquals("Tests", pott.pott_name);
        // An empty Pott shows "-" instead of a mark.
        assertEquals("-", text(row(grades(), 0), R.id.pottTV1));
        // the empty Pott does not count
        assertEquals("4\n1x", average());

        for (String mark : new String[]{"6", "5"}) {
            pott(R.id.pottNewNote).performClick();
            NeueNoteZuPottActivity zu = started(NeueNoteZuPottActivity.class);
            // an invalid mark keeps the screen open to correct it
            zu.etNote.setText("x");
            shadowOf(zu).clickMenuItem(0);
            assertEquals(main.getString(R.string.newNote_invalidMarkMsg), ShadowToast.getTextOfLatestToast());
            assertFalse(zu.isFinishing());
            zu.etNote.setText(mark);
            save(zu);
        }
        pott = stored("Mathe").get(0);
        assertEquals(2, pott.pott_array.size());
        // The Pott's mark is the mean of its grades: (6 + 5) / 2 = 5.5.
        assertEquals(5.5, pott.note, 0);
        assertEquals("5.5", text(row(grades(), 0), R.id.pottTV1));
        // (4*1 + 5.5*2) / 3
        assertEquals("5\n1x", average());

        float density = show.getResources().getDisplayMetrics().density;
        pott(R.id.pott_header).performClick();
        assertTrue(stored("Mathe").get(0).pottAufgeklappt);
        // Expanding is saved on the Pott and sets the row to 150 dp. The size is converted to
        // pixels and rounded by adding 0.5 before the int cast.
        assertEquals((int) (150 * density + 0.5f), row(grades(), 0).getLayoutParams().height);

        // Inside the Pott, grades keep the order they were added, so position 1 is the 5. Changing
        // it to 4 gives (6 + 4) / 2 = 5.0.
        NeueNoteZuPottActivity zu = tap((ListView) pott(R.id.pott_notenLV), 1, NeueNoteZuPottActivity.class);
        assertEquals("5.0", zu.etNote.getText().toString());
        zu.etNote.setText("4");
        save(zu);
        assertEquals(5.0, stored("Mathe").get(0).note, 0);
        zu = tap((ListView) pott(R.id.pott_notenLV), 0, NeueNoteZuPottActivity.class);
        // Deleting a grade inside a Pott needs no confirmation. The 6 goes, and the Pott's mark
        // becomes the remaining 4.0.
        shadowOf(zu).clickMenuItem(1);
        back(zu);
        pott = stored("Mathe").get(0);
        assertEquals(1, pott.pott_array.size());
        assertEquals(4.0, pott.note, 0);

        pott(R.id.pott_header).performClick();
        // Collapsing sets the row back to 50 dp.
        assertEquals((int) (50 * density + 0.5f), row(grades(), 0).getLayoutParams().height);

        // edit the Pott itself: its grades stay; then delete it
        pott(R.id.pott_header).performLongClick();
        NeueNoteActivity edit = started(NeueNoteActivity.class);
        assertEquals("Tests", edit.etNote.getText().toString());
        edit.etNote.setText("Klausuren");
        save(edit);
        pott = stored("Mathe").get(0);
        assertEquals("Klausuren", pott.pott_name);
        assertEquals(1, pott.pott_array.size());
        pott(R.id.pott_header).performLongClick();
        edit = started(NeueNoteActivity.class);
        delete(edit, R.string.editPott_confirmDeleteMsg);
        // Deleting the Pott leaves only the original 4.0 grade, which is not a Pott.
        assertEquals(1, stored("Mathe").size());
        assertFalse(stored("Mathe").get(0).is_pott);
    }

    private NoteDialog quickGrade(int item) {
        shadowOf(main).clickMenuItem(item);
        idle();
        // The dialog fragment is found through the tag it is shown under.
        return (NoteDialog) main.getSupportFragmentManager().findFragmentByTag("NoteDialog");
    }

    private static void press(NoteDialog dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void quickGradeDialogFromOverview() {
        Storage.addFach(new Fach("Mathe", 1));
        Storage.addFach(new Fach("Bio", 1));
        openDrawerRow(1);
        Menu menu = shadowOf(main).getOptionsMenu();
        // The overview's last options item opens the quick grade dialog; its title is checked.
        int item = menu.getItem(menu.size() - 1).getItemId();
        assertEquals(main.getString(R.string.newNote_DialogTitel), menu.findItem(item).getTitle().toString());

        NoteDialog dialog = quickGrade(item);
        // The subject choice starts at the first subject, Mathe.
        assertEquals(0, dialog.fachSpinner.getSelectedItemPosition());
        dialog.etNote.setText("abc");
        dialog.etGewichtung.setText("1");
        press(dialog);
        // A mark that is not a number is refused with a toast, and nothing is added.
        assertEquals(main.getString(R.string.newNote_invalidMarkMsg), ShadowToast.getTextOfLatestToast());
        assertEquals(0, Storage.getFach("Mathe").noten.size());

        dialog = quickGrade(item);
        dialog.fachSpinner.setSelection(1);
        idle();
        dialog.etNote.setText("5");
        dialog.etGewichtung.setText("2");
        press(dialog);
        assertEquals(0, stored("Mathe").size());
        assertEquals(2.0, stored("Bio").get(0).gewichtung, 0);
        // The overview is searched from the window's root view. It shows 5, the only grade so far,
        // which is in Bio.
        assertEquals("5", text(main.getWindow().getDecorView(), R.id.schnittTextView2));

        // in percent mode the weight is read as percent, as in the grade screen
        Storage.Einstellungen.gewichtung_prozente = true;
        dialog = quickGrade(item);
        dialog.etNote.setText("6");
        dialog.etGewichtung.setText("50");
        press(dialog);
        // The 50 is read as percent and stored as weight 0.5.
        assertEquals(0.5, stored("Mathe").get(0).gewichtung, 0);

        // a grade opened in the dialog for editing is deleted after confirming, and the overview shows it
        Bundle args = new Bundle();
        // Arguments are built by hand to open the dialog in edit mode on Mathe's grade at position
        // 0.
        args.putStringArray("fachNamenArray", Storage.getCurrentSemester().getFachNames());
        args.putSerializable("fach", Storage.getFach("Mathe"));
        args.putBoolean("editNote", true);
        args.putInt("selectedNote", 0);
        dialog = new NoteDialog();
        dialog.setArguments(args);
        dialog.show(main.getSupportFragmentManager(), "NoteDialog");
        idle();
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, stored("Mathe").size());
        // With Mathe's grade gone, the overview again shows only Bio's 5.
        assertEquals("5", text(main.getWindow().getDecorView(), R.id.schnittTextView2));
    }
}
