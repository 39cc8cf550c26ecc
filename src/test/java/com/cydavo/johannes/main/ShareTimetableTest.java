/*
 * Shares the timetable as a link and opens that link again. The test fills two lessons and shares
 * them from the timetable screen, taking the link from the last line of the sent text. It then
 * empties the timetable and opens the link through a VIEW intent on a new MainActivity, reading
 * the result back from Storage and from the snackbar that activity shows. The KeptSnackbars
 * shadow, applied to the whole class by @Config, holds every shown snackbar in a static list. The
 * @After method empties that list so one test's snackbars do not stay reachable in the next.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@Config(shadows = ShareTimetableTest.KeptSnackbars.class)
public class ShareTimetableTest extends AppTest {
    /**
     * Keeps each shown snackbar reachable. Material's queue holds a waiting snackbar only weakly, so
     * a garbage collection while the downloaded timetable is drawn dropped the message at random.
     */
    @Implements(BaseTransientBottomBar.class)
    public static class KeptSnackbars {
        /**
         * Strong references; a bar is added here before the real show runs, so it is already held
         * when it is queued.
         */
        static final List<Object> shown = new ArrayList<>();
        @RealObject
        Object real;

        @Implementation
        protected void show() {
            shown.add(real);
            // The @Direct call runs the real BaseTransientBottomBar.show instead of this shadow
            // again, which would recurse endlessly.
            reflector(Real.class, real).show();
        }

        @ForType(BaseTransientBottomBar.class)
        interface Real {
            @Direct
            void show();
        }
    }

    /**
     * One date for the whole test, so lessons are edited and looked up under the same date.
     */
    private final LocalDate now = new LocalDate();

    @After
    public void forgetSnackbars() {
        KeptSnackbars.shown.clear();
    }

    @Test
    public void sharedLinkDownloadsTimetableWithFreeColoursOnly() throws Exception {
        // Colour 7 becomes 0 for a free user while colour 6 is kept, as the checks after the
        // download show.
        Storage.editTimetableLesson(1, 0, new TimetableEntry("Mathe", "Huber", "A1", 7), now, 0);
        Storage.editTimetableLesson(2, 3, new TimetableEntry("Bio", "", "", 6), now, 0);
        openDrawerRow(2);
        shadowOf(main).clickMenuItem(R.id.share);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith(main.getString(R.string.shareTimetableMessage)));
        // The link is everything after the last newline of the shared text.
        Uri link = Uri.parse(text.substring(text.lastIndexOf('\n') + 1));

        // With an empty timetable, any lesson found afterwards must have come from the download.
        Storage.setCurrentTimetable(new Timetable());
        MainActivity opened = open(link);
        assertTrue(opened.getSupportFragmentManager().findFragmentById(R.id.content_frame) instanceof TimetableFragment);
        TimetableEntry mathe = Storage.getCurrentTimetable().getLesson(1, 0, now, 0);
        assertEquals("Mathe", mathe.name);
        assertEquals("A1", mathe.room);
        assertEquals(0, mathe.color);
        assertEquals(6, Storage.getCurrentTimetable().getLesson(2, 3, now, 0).color);
        assertSnackbar(main.getString(R.string.replacedSomeColors), opened);
        // The counter counts successful downloads: one here, while a failed download leaves it at
        // 0.
        assertEquals(1, Storage.Einstellungen.downloadedTimetablesCount);

        // a pro user keeps every colour
        Storage.Einstellungen.isProVersion = true;
        // Saved so that the new MainActivity built by open sees the pro flag.
        Storage.saveEinstellungen();
        emptySnackbarQueue();
        opened = open(link);
        assertEquals(7, Storage.getCurrentTimetable().getLesson(1, 0, now, 0).color);
        assertSnackbar(main.getString(R.string.Fertig), opened);
    }

    @Test
    public void unknownLinkChangesNothing() {
        Storage.editTimetableLesson(1, 0, new TimetableEntry("Mathe", "", "", 3), now, 0);
        // A link with no shared timetable behind it must leave the stored lesson and the counter
        // untouched.
        MainActivity opened = open(Uri.parse("https://linkshare.app.example/timetable/unbekannt"));
        assertSnackbar(main.getString(R.string.errorDownloading), opened);
        assertEquals("Mathe", Storage.getCurrentTimetable().getLesson(1, 0, now, 0).name);
        assertEquals(0, Storage.Einstellungen.downloadedTimetablesCount);
    }

    /** Opens the link as Android does: a VIEW intent on MainActivity. */
    private static MainActivity open(Uri link) {
        MainActivity opened = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_VIEW, link))
                .setup().get();
        idle();
        return opened;
    }

    /** Waits, as a user would, until the activity shows a snackbar with this text (an earlier one may still be on). */
    private static void assertSnackbar(String expected, MainActivity activity) {
        String shown = null;
        // Gives the looper up to 40 steps of 500 ms, 20 s of simulated time in total, and stops as
        // soon as the text matches. An older snackbar still on screen therefore does not fail the
        // check early.
        for (int i = 0; i < 40 && !expected.equals(shown); i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            // Several snackbar_text views may exist at once; the one found last in the view tree
            // is taken as the current one.
            TextView text = findLast(activity.getWindow().getDecorView(), com.google.android.material.R.id.snackbar_text);
            shown = text == null ? null : text.getText().toString();
        }
        assertEquals(expected, shown);
    }

    /**
     * Searches depth first, and each later match overwrites an earlier one. Returns null if no
     * view has the id.
     */
    private static TextView findLast(View view, int id) {
        TextView found = view.getId() == id ? (TextView) view : null;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView child = findLast(((ViewGroup) view).getChildAt(i), id);
                if (child != null)
                    found = child;
            }
        return found;
    }
}
