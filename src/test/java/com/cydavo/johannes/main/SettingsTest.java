/*
 * Drives the settings screen through its real widgets and checks that each choice lands in
 * Storage.Einstellungen, survives building a new MainActivity, and changes what other screens
 * show. The helpers main, idle, openDrawerRow and shownFragment come from AppTest. Each test opens
 * the settings fragment with openSettings and makes choices through select or clicks. It then
 * either rebuilds the activity or visits another drawer screen to see the effect. Dialogs are
 * reached through ShadowAlertDialog's latest dialog, so a test reads it straight after the click
 * that opened it, or resets it first when several dialogs follow each other.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** The settings screen (drawer row 3), kept across restarts. */
public class SettingsTest extends AppTest {

    /**
     * Fails at once if drawer row 3 shows any fragment other than EinstellungenFragment, so later
     * findViewById calls never search the wrong layout. The returned root view belongs to this
     * fragment instance, so callers fetch it again after any rebuild or drawer change.
     */
    private View openSettings() {
        openDrawerRow(3);
        assertTrue(shownFragment() instanceof EinstellungenFragment);
        return shownFragment().getView();
    }

    /** Picks a spinner entry as Android does: the listener hears of it after the layout. */
    private static void select(View settings, int spinnerId, int position) {
        // With real spinner selection, setSelection only reaches the OnItemSelectedListener after
        // a layout pass, and idle() runs that pass. The property is cleared in finally so it does
        // not leak into later tests in the same JVM, even when the selection throws.
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
        try {
            ((Spinner) settings.findViewById(spinnerId)).setSelection(position);
            idle();
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    /**
     * Returns null after ShadowAlertDialog.reset() when no dialog has been shown since the reset.
     */
    private static AlertDialog latestDialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * Inflates row 0 of the drawer adapter afresh and walks its nested semesterLV adapter item by
     * item, so the result follows the sort setting in force at the time of the call rather than a
     * stale row.
     */
    private String[] drawerSemesters() {
        ListView drawer = main.findViewById(R.id.drawer_list_view);
        ListView list = drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.semesterLV);
        ListAdapter adapter = list.getAdapter();
        String[] names = new String[adapter.getCount()];
        for (int i = 0; i < names.length; i++)
            names[i] = (String) adapter.getItem(i);
        return names;
    }

    @Test
    public void settingsAreKeptAcrossRestarts() {
        String first = Storage.getCurrentSemester().name;
        // Zeta is added before Alpha, so only sorting by name can produce the order Alpha then
        // Zeta.
        Storage.addSemester(new Semester("Zeta", "", false, 2026, null));
        Storage.addSemester(new Semester("Alpha", "", false, 2026, null));
        View settings = openSettings();

        // Position 1 of the average display is read back later as PUNKTE_NORMAL, which shows the
        // pluspunkte label. Position 1 of the semester order is NAME, which reorders the drawer at
        // once.
        select(settings, R.id.schnittAnzeige_info, 1);
        select(settings, R.id.semesterOrdnen_info, 1);
        assertArrayEquals(new String[]{first, "Alpha", "Zeta"}, drawerSemesters());
        // Position 3 of the rows spinner comes back as numberOfRows 8. The two switch clicks below
        // turn gewichtung_prozente on and main_fach_gewichtung_anzeigen off, as the checks after
        // the rebuild show.
        select(settings, R.id.numberOfRowsSpinner, 3);
        ((Switch) settings.findViewById(R.id.gewichtung_dezproz)).performClick();
        ((Switch) settings.findViewById(R.id.gewichtung_switch)).performClick();

        // weekdays: add Saturday, drop Monday
        settings.findViewById(R.id.multi_spinner).performClick();
        idle();
        // Item 5 turns Saturday on and item 0 turns Monday off. Storage keeps this as seven flags
        // starting with Monday: false, five times true for Tuesday to Saturday, then false for
        // Sunday. The spinner sums it up as the joined day list.
        AlertDialog days = latestDialog();
        shadowOf(days).clickOnItem(5);
        shadowOf(days).clickOnItem(0);
        days.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Spinner multi = settings.findViewById(R.id.multi_spinner);
        assertEquals("Di, Mi, Do, Fr, Sa", multi.getSelectedItem());

        // The new activity replaces main, so every later helper reads the rebuilt screens. The
        // checks below can pass only if the choices were kept through the rebuild.
        openDrawerRow(1);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(Storage.SchnittAnzeige.PUNKTE_NORMAL, Storage.Einstellungen.schnittAnzeige);
        assertEquals(Storage.SemesterOrdnung.NAME, Storage.Einstellungen.semesterOrdnen);
        assertEquals(8, Storage.Einstellungen.numberOfRows);
        assertTrue(Storage.Einstellungen.gewichtung_prozente);
        assertFalse(Storage.Einstellungen.main_fach_gewichtung_anzeigen);
        assertArrayEquals(new boolean[]{false, true, true, true, true, true, false},
                Storage.Einstellungen.weekdaysForTimetable);
        // The overview's average label follows the PUNKTE_NORMAL choice.
        assertEquals(main.getString(R.string.pluspunkte),
                ((TextView) main.findViewById(R.id.schnittTextView)).getText().toString());
        assertArrayEquals(new String[]{first, "Alpha", "Zeta"}, drawerSemesters());

        // Reopening settings checks that the widgets start from the kept values and not from
        // defaults.
        settings = openSettings();
        assertEquals(1, ((Spinner) settings.findViewById(R.id.schnittAnzeige_info)).getSelectedItemPosition());
        assertEquals(3, ((Spinner) settings.findViewById(R.id.numberOfRowsSpinner)).getSelectedItemPosition());
        assertTrue(((Switch) settings.findViewById(R.id.gewichtung_dezproz)).isChecked());
        assertEquals("Di, Mi, Do, Fr, Sa", ((Spinner) settings.findViewById(R.id.multi_spinner)).getSelectedItem());

        // the timetable shows the chosen days and rows: the time column, Tuesday to Saturday
        openDrawerRow(2);
        // The first child of the timetable root is the day grid. Its 6 children are the time
        // column plus Tuesday to Saturday, and column 5 (Saturday) holds one extra child besides
        // the 8 chosen rows.
        ViewGroup grid = (ViewGroup) ((ViewGroup) shownFragment().getView()).getChildAt(0);
        assertEquals(6, grid.getChildCount());
        assertEquals(1 + 8, ((ViewGroup) grid.getChildAt(5)).getChildCount());
    }

    @Test
    public void proChoicesAreRefusedForAFreeUser() {
        View settings = openSettings();
        String proMessage = main.getString(R.string.nurInDerProVersionMessage);
        // Each triple is the spinner id, the position picked, and the position the spinner must
        // fall back to after the refusal. For example, rounding positions 0 and 3 both snap back
        // to 1, which is ZWEI_DEZIMALEN.
        int[][] choices = {{R.id.schnitteRunden_info, 0, 1}, {R.id.schnitteRunden_info, 3, 1},
                {R.id.facherOrdnen_info, 1, 0}, {R.id.notenOrdnen_info, 2, 0}};
        for (int[] choice : choices) {
            // Reset before each pick so the message check reads the dialog raised by this pick and
            // not one left over from the previous one.
            ShadowAlertDialog.reset();
            select(settings, choice[0], choice[1]);
            assertEquals(proMessage, shadowOf(latestDialog()).getMessage().toString());
            assertEquals(choice[2], ((Spinner) settings.findViewById(choice[0])).getSelectedItemPosition());
        }
        assertEquals(Storage.SchnittRunden.ZWEI_DEZIMALEN, Storage.Einstellungen.schnittRunden);
        assertEquals(Storage.FaecherOrdnung.EINGABE, Storage.Einstellungen.facherOrdnen);
        assertEquals(Storage.NotenOrdnung.EINGABE, Storage.Einstellungen.notenOrdnen);
        // The positive button of the last refusal dialog leads to the ProVersionFragment.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(shownFragment() instanceof ProVersionFragment);

        // a pro user may take them
        Storage.Einstellungen.isProVersion = true;
        // With isProVersion set, the same spinners take these positions without raising any
        // dialog.
        settings = openSettings();
        ShadowAlertDialog.reset();
        select(settings, R.id.schnitteRunden_info, 3);
        select(settings, R.id.facherOrdnen_info, 2);
        select(settings, R.id.notenOrdnen_info, 1);
        assertNull(latestDialog());
        // The positions map as follows: rounding 3 is HALBE_NOTE, subject order 2 is SCHNITT and
        // grade order 1 is DATUM.
        assertEquals(Storage.SchnittRunden.HALBE_NOTE, Storage.Einstellungen.schnittRunden);
        assertEquals(Storage.FaecherOrdnung.SCHNITT, Storage.Einstellungen.facherOrdnen);
        assertEquals(Storage.NotenOrdnung.DATUM, Storage.Einstellungen.notenOrdnen);
    }

    @Test
    public void colourSettings() {
        View settings = openSettings();
        settings.findViewById(R.id.farbeinstellungen).performClick();
        idle();
        // The dialog opens filled with the current bounds; only the first field is checked against
        // vonRot.
        AlertDialog dialog = latestDialog();
        assertEquals(String.valueOf(Storage.Einstellungen.vonRot),
                ((EditText) dialog.findViewById(R.id.editText1)).getText().toString());
        // The four fields map in order to vonRot, bisRot, vonGruen and bisGruen, as the checks
        // after the rebuild show.
        int[] ids = {R.id.editText1, R.id.editText2, R.id.editText3, R.id.editText4};
        String[] values = {"1.5", "3.5", "4.5", "6"};
        for (int i = 0; i < ids.length; i++)
            ((EditText) dialog.findViewById(ids[i])).setText(values[i]);
        ((Switch) dialog.findViewById(R.id.hoheNoteSwitch)).setChecked(true);
        ((Switch) dialog.findViewById(R.id.wunschschnitt_switch)).setChecked(true);
        assertEquals(View.GONE, dialog.findViewById(R.id.layout1).getVisibility());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Turning hoheNoteSwitch on comes back after the rebuild as niedrige_noten_gruen true.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        assertEquals(1.5, Storage.Einstellungen.vonRot, 0);
        assertEquals(3.5, Storage.Einstellungen.bisRot, 0);
        assertEquals(4.5, Storage.Einstellungen.vonGruen, 0);
        assertEquals(6, Storage.Einstellungen.bisGruen, 0);
        assertTrue(Storage.Einstellungen.wunschschnitt_aktiv);
        assertTrue(Storage.Einstellungen.niedrige_noten_gruen);

        // an invalid bound is refused
        openSettings().findViewById(R.id.farbeinstellungen).performClick();
        idle();
        dialog = latestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.layout1).getVisibility());
        ((EditText) dialog.findViewById(R.id.editText1)).setText("x");
        ((Switch) dialog.findViewById(R.id.hoheNoteSwitch)).setChecked(false);
        // Because "x" is not a number, saving is refused with a toast and nothing is applied.
        // vonRot stays 1.5, and niedrige_noten_gruen stays true although the switch was turned
        // off.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals(1.5, Storage.Einstellungen.vonRot, 0);
        assertTrue(Storage.Einstellungen.niedrige_noten_gruen);
    }

    @Test
    public void privacyLinkAndLastBackup() {
        View settings = openSettings();
        settings.findViewById(R.id.privacy_policy).performClick();
        // getNextStartedActivity takes the intent that the click started out of the shadow's
        // queue.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://studio.example/"), intent.getData());

        // The test relies on this call setting Storage.lastBackup, which the settings screen shows
        // once it is opened again.
        Storage.getBackupableBundle(main);
        settings = openSettings();
        String shown = ((TextView) settings.findViewById(R.id.Einstellungen_tvLastBackup)).getText().toString();
        // The expected text is the label, a newline, the backup time as dd.MM.yy, HH.mm, and then
        // the clock word.
        assertEquals(main.getString(R.string.lastBackup) + "\n"
                + new SimpleDateFormat("dd.MM.yy, HH.mm").format(Storage.lastBackup.getTime())
                + " " + main.getString(R.string.Uhr_zeitlich), shown);
    }

    @Test
    public void chosenOrdersSortTheListsTheScreensShow() {
        // Averages come out as Chemie 5.5, Bio (3.0 and 6.0) 4.5 and Mathe 4.0. Bio's 3.0 is the
        // newest grade (time 3000) and its 6.0 is older (time 2000), so grade order by value and
        // by date give opposite results.
        Storage.addFach(new Fach("Mathe", 1));
        Storage.addFach(new Fach("Bio", 1));
        Storage.addFach(new Fach("Chemie", 1));
        Storage.addNote(new Note(4.0, 1.0, new Date(1000)), Storage.getFach("Mathe"));
        Storage.addNote(new Note(5.5, 1.0, new Date(1000)), Storage.getFach("Chemie"));
        Storage.addNote(new Note(3.0, 1.0, new Date(3000)), Storage.getFach("Bio"));
        Storage.addNote(new Note(6.0, 1.0, new Date(2000)), Storage.getFach("Bio"));
        // Both orders below are pro choices and would be refused otherwise.
        Storage.Einstellungen.isProVersion = true;

        View settings = openSettings();
        select(settings, R.id.facherOrdnen_info, 1);
        select(settings, R.id.notenOrdnen_info, 2);
        openDrawerRow(1);
        ListView overview = main.findViewById(R.id.faecherListView);
        // Subject order 1 sorts by name, so the overview adapter starts with Bio.
        assertEquals("Bio", ((Fach) overview.getAdapter().getItem(0)).name);
        assertArrayEquals(new String[]{"Bio", "Chemie", "Mathe"}, Storage.getCurrentSemester().getFachNames());
        // Grade order 2 puts Bio's 6.0 first, ahead of 3.0, even though 6.0 is older.
        assertEquals(6.0, Storage.getFach("Bio").noten.get(0).note, 0);

        settings = openSettings();
        select(settings, R.id.facherOrdnen_info, 2);
        select(settings, R.id.notenOrdnen_info, 1);
        openDrawerRow(1);
        // Subject order 2 (SCHNITT) sorts by average, highest first: 5.5, 4.5, 4.0.
        assertArrayEquals(new String[]{"Chemie", "Bio", "Mathe"}, Storage.getCurrentSemester().getFachNames());
        // DATUM puts the newest grade, from time 3000, first.
        assertEquals(3.0, Storage.getFach("Bio").noten.get(0).note, 0);
        // a new grade takes its place in the chosen order, so list positions stay the indexes
        Storage.addNote(new Note(1.0, 1.0, new Date(2500)), Storage.getFach("Bio"));
        // A grade from time 2500 falls between 3000 and 2000, so it is inserted at index 1 rather
        // than appended.
        assertEquals(1.0, Storage.getFach("Bio").noten.get(1).note, 0);
    }
}
