/*
 * Drives CalculateNeededMarkDialog from a subject screen, and then the rating prompt that appears
 * once the result is closed. openCalculation clicks the button and takes the subject screen's
 * first fragment as the dialog. calculate presses the dialog's positive button and returns the
 * newest AlertDialog, and press clicks any dialog button. The first test covers a worked result
 * and a low rating whose feedback is stored, after which the next prompt is pushed far ahead. The
 * second covers a top rating that leads to the store page. The third covers a weight in percent,
 * an empty Pott and an empty target.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.firestore.CollectionReference;
import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Date;
import java.util.Map;

/** The needed mark of a subject, then the rating prompt. */
public class NeededMarkTest extends AppTest {
    /**
     * Milliseconds per day, 86,400,000. Being a long, it keeps products such as 89 * DAY (about
     * 7.7 billion) from overflowing int.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * Set by openFirstSubject in each test. openCalculation then sets dialog, and calculate relies
     * on both.
     */
    private ShowFachActivity show;
    private CalculateNeededMarkDialog dialog;


    private void openCalculation() {
        show.findViewById(R.id.benötigte_note_berechnen_button).performClick();
        idle();
        // Assumes the calculation dialog is the subject screen's only fragment, so index 0 is that
        // dialog.
        dialog = (CalculateNeededMarkDialog) show.getSupportFragmentManager().getFragments().get(0);
        assertTrue(dialog.getDialog().isShowing());
    }

    /** Presses "Berechnen"; returns the result dialog. */
    private AlertDialog calculate() {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The result opens as a new AlertDialog, so the latest one is the result and not the input
        // dialog.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
    }

    /** The feedback texts that reached the Firestore stand-in. */
    @SuppressWarnings("unchecked")
    private static String feedbacks() throws Exception {
        // Reads the private documents map of the recommendations collection by reflection; each
        // value is one document's field map.
        CollectionReference collection = FirebaseFirestore.getInstance().collection("recommendations");
        Field documents = CollectionReference.class.getDeclaredField("documents");
        documents.setAccessible(true);
        StringBuilder texts = new StringBuilder();
        // A document without user_suggestion adds the text null, because StringBuilder appends a
        // null object that way. The contains() check still finds the wanted text.
        for (Map<String, Object> document : ((Map<String, Map<String, Object>>) documents.get(collection)).values())
            texts.append(document.get("user_suggestion")).append('\n');
        return texts.toString();
    }

    @Test
    public void neededMarkThenLowRatingSendsFeedback() throws Exception {
        Fach mathe = new Fach("Mathe", 1);
        mathe.wunschschnitt = 5;
        mathe.add(new Note(4.0, 1.0, new Date()));
        mathe.add(new Note(5.0, 2.0, new Date()));
        Storage.addFach(mathe);
        show = openFirstSubject();
        openCalculation();
        // The fields start from the subject's own target of 5 and a weight of 1.0.
        assertEquals("5.0", dialog.etWunschschnitt.getText().toString());
        assertEquals("1.0", dialog.etGewichtung.getText().toString());
        dialog.etGewichtung.setText("2");

        // (5 * (2 + 3) - (4 + 10)) / 2
        AlertDialog result = calculate();
        assertEquals(main.getString(R.string.benoetigteNote) + " 5.5", shadowOf(result).getTitle().toString());
        assertTrue(shadowOf(result).getMessage().toString().contains("5.5"));
        // Closing the result with its negative button is what brings up the rating dialog that is
        // checked next.
        press(result, DialogInterface.BUTTON_NEGATIVE);

        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        assertTrue(rating.isShowing());
        long now = System.currentTimeMillis();
        // Setting 3 stars is already enough to move the next prompt more than 89 days ahead,
        // before any feedback is sent.
        rating.getRatingBarView().setRating(3);
        assertTrue(Storage.Einstellungen.whenToAskUserForRating > now + 89 * DAY);
        EditText feedback = rating.findViewById(com.codemybrainsout.ratingdialog.R.id.dialog_rating_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.setText("Mehr Farben bitte");
        // Submitting closes the dialog and stores the typed text in the recommendations
        // collection.
        rating.getFormSumbitTextView().performClick();
        idle();
        assertFalse(rating.isShowing());
        assertTrue(feedbacks().contains("Mehr Farben bitte"));

        // postponed: the next calculation does not ask again
        openCalculation();
        // whenToAskUserForRating now lies in the future, so closing a second result shows no
        // rating dialog.
        press(calculate(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(ShadowDialog.getLatestDialog() instanceof RatingDialog);
    }

    @Test
    public void highRatingAsksToRateInStore() {
        // A subject without marks or an own target still yields a result dialog, which is all this
        // test needs.
        Storage.addFach(new Fach("Mathe", 1));
        show = openFirstSubject();
        openCalculation();
        press(calculate(), DialogInterface.BUTTON_NEGATIVE);
        RatingDialog rating = (RatingDialog) ShadowDialog.getLatestDialog();
        rating.getRatingBarView().setRating(5);
        // Moves the main looper's clock ahead 50 ms, so delayed work posted after the 5-star
        // rating runs; the rating dialog is gone afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        assertFalse(rating.isShowing());

        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.thanks), shadowOf(ask).getTitle().toString());
        long now = System.currentTimeMillis();
        // The positive button opens the app's store page and moves the next prompt about 12 days
        // ahead. This is checked as a window of 11 to 13 days because now is read before the
        // press.
        press(ask, DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=" + show.getPackageName(),
                shadowOf(show).getNextStartedActivity().getDataString());
        long later = Storage.Einstellungen.whenToAskUserForRating - now;
        assertTrue(later > 11 * DAY && later < 13 * DAY);
    }

    @Test
    public void neededMarkRules() {
        // With weights in percent, the weight field shows 100 instead of 1.0, and 50 stands for
        // half weight, the 0.5 in the formula below.
        Storage.Einstellungen.gewichtung_prozente = true;
        Fach mathe = new Fach("Mathe", 1);
        mathe.add(new Note(4.0, 1.0, new Date()));
        Note leererPott = new Note(0.0, 2.0, new Date());
        leererPott.is_pott = true;
        mathe.add(leererPott);
        Storage.addFach(mathe);
        show = openFirstSubject();
        openCalculation();
        // no target average of its own: the standard one
        assertEquals(String.valueOf(Storage.Einstellungen.wunschschnittStd), dialog.etWunschschnitt.getText().toString());
        assertEquals("100", dialog.etGewichtung.getText().toString());
        dialog.etGewichtung.setText("50");
        // (4.5 * (0.5 + 1) - 4) / 0.5; the empty Pott does not count
        assertEquals(main.getString(R.string.benoetigteNote) + " 5.5", shadowOf(calculate()).getTitle().toString());

        openCalculation();
        // An empty target average yields the benoetigteNoteError toast in place of a result
        // dialog.
        dialog.etWunschschnitt.setText("");
        calculate();
        assertEquals(main.getString(R.string.benoetigteNoteError), ShadowToast.getTextOfLatestToast());
    }
}
