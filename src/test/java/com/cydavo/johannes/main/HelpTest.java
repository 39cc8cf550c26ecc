/*
 * Checks that each info button in the app opens a help dialog with the shared help title and its
 * own message, and logs one select-content analytics event. RecordingAnalytics takes the place of
 * FirebaseAnalytics.logEvent for every test in the class. It stores each bundle in a static list
 * and then runs the real method. assertHelp clears that list, clicks one button, checks the dialog
 * and the first recorded event, then closes the dialog so the next check reads a new one. The
 * single test walks the mark, subject, semester and settings screens in turn, and also checks that
 * an open help dialog comes back when its activity is recreated.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;

/** Each help context from its info button, and the analytics event it logs. */
@Config(shadows = HelpTest.RecordingAnalytics.class)
public class HelpTest extends AppTest {

    /** Keeps each event and hands it on to the real FirebaseAnalytics. */
    @Implements(FirebaseAnalytics.class)
    public static class RecordingAnalytics {
        /**
         * Static, because Robolectric makes one shadow per FirebaseAnalytics object while the test
         * reads events from outside. The list is shared by all tests in the JVM, which is why
         * assertHelp clears it before each click.
         */
        static final List<Bundle> events = new ArrayList<>();
        @RealObject
        FirebaseAnalytics real;

        @Implementation
        protected void logEvent(String name, Bundle params) {
            // Writes the event name into the caller's own bundle under the key event, so one
            // stored Bundle holds both the name and the params. The real call below then receives
            // that extra key too.
            params.putString("event", name);
            events.add(params);
            // Goes through the @Direct reflector to reach the unshadowed method; calling
            // real.logEvent here would enter this shadow again and recurse.
            reflector(Real.class, real).logEvent(name, params);
        }

        @ForType(FirebaseAnalytics.class)
        interface Real {
            @Direct
            void logEvent(String name, Bundle params);
        }
    }

    /**
     * message is the string resource the dialog must show, and event is the text expected as both
     * ITEM_ID and ITEM_NAME. The title check is the same for every context.
     */
    private void assertHelp(View infoButton, int message, String event) {
        RecordingAnalytics.events.clear();
        infoButton.performClick();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.help_dialogTitle), shadowOf(dialog).getTitle().toString());
        assertEquals(main.getString(message), shadowOf(dialog).getMessage().toString());
        // Only the first event logged since the clear is checked. If the click logged none, get(0)
        // throws instead of failing an assertion.
        Bundle logged = RecordingAnalytics.events.get(0);
        assertEquals(FirebaseAnalytics.Event.SELECT_CONTENT, logged.getString("event"));
        assertEquals(event, logged.getString(FirebaseAnalytics.Param.ITEM_ID));
        assertEquals(event, logged.getString(FirebaseAnalytics.Param.ITEM_NAME));
        assertEquals("button", logged.getString(FirebaseAnalytics.Param.CONTENT_TYPE));
        // Dismisses the help with its negative button, so a later getLatestAlertDialog cannot
        // return this dialog.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
    }

    @Test
    public void eachContextShowsItsHelp() {
        Storage.addFach(new Fach("Mathe", 1));
        Activity fach = openFirstSubject();
        // The add-mark menu item of the subject screen leads to NeueNoteActivity, whose Pott info
        // button is checked next.
        shadowOf(fach).clickMenuItem(R.id.showFach_add);
        Activity note = follow(fach, NeueNoteActivity.class);
        assertHelp(note.findViewById(R.id.infoButtonPott), R.string.helpMsg_Pott, "Show Help Pott");

        main.findViewById(R.id.neues_fach).performClick();
        Activity newFach = follow(main, NewFachActivity.class);
        assertHelp(newFach.findViewById(R.id.infoButtonVornote), R.string.helpMsg_Vornote, "Show Help Vornote");

        // the open help is shown again when the screen is made anew, as on turning the device
        main.findViewById(R.id.neues_fach).performClick();
        // Built from the intent main just started, rather than through follow(), so the test holds
        // the ActivityController that recreate() needs.
        ActivityController<NewFachActivity> turned =
                Robolectric.buildActivity(NewFachActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        turned.get().findViewById(R.id.infoButtonVornote).performClick();
        idle();
        turned.recreate();
        idle();
        // Read straight from the latest dialog without assertHelp, so no event is checked here and
        // this dialog stays open.
        assertEquals(main.getString(R.string.helpMsg_Vornote),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        ListView drawer = main.findViewById(R.id.drawer_list_view);
        // The new-semester button sits in the view of drawer row 0, which is built here through
        // the adapter.
        drawer.getAdapter().getView(0, null, drawer).findViewById(R.id.new_semester_button).performClick();
        Activity semester = follow(main, NewSemesterActivity.class);
        assertHelp(semester.findViewById(R.id.infoButtonSemester), R.string.helpMsg_Semester, "Show Help Semester");

        openDrawerRow(3);
        View settings = shownFragment().getView();
        assertHelp(settings.findViewById(R.id.infoABWochenButton), R.string.helpMsg_ABWochen, "Show Help ABWochen");
        settings.findViewById(R.id.farbeinstellungen).performClick();
        idle();
        // The colour settings dialog stays open; the target-average info button lives inside it,
        // and the help it opens becomes the latest dialog.
        AlertDialog colours = ShadowAlertDialog.getLatestAlertDialog();
        assertHelp(colours.findViewById(R.id.infoButtonWunschschnitt), R.string.helpMsg_Wunschschnitt,
                "Show Help Wunschschnitt");
    }
}
