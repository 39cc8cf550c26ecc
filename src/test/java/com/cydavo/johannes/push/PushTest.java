/*
 * Robolectric tests of push messages from arrival to display. A RemoteMessage carrying data keys
 * such as title, text, image, actionButtonTitle and actionButtonUrl is handed straight to
 * MyFirebaseMessagingService. MainActivity is then started, and the PushDialog it shows is
 * checked. The tests press the dialog's action and cancel buttons, then check the started intent,
 * whether the dialog still shows and whether PushPreferences still holds a message.
 */
package com.cydavo.johannes.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydavo.johannes.main.MainActivity;
import com.cydavo.johannes.main.R;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** A received push message is stored and shown at the next start of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private static final String URL = "http://www.example.com/aktion";

    @Before
    public void clearPushes() {
        // Android creates the manifest's providers at the start; Robolectric leaves that to the test
        Robolectric.setupContentProvider(PicassoProvider.class);
        // PushPreferences lives as long as the process, across tests
        PushPreferences.Companion.getInstance(RuntimeEnvironment.getApplication()).clear();
    }

    private static void receive(RemoteMessage.Builder message) {
        // setupService creates the service through its lifecycle, and the message goes to
        // onMessageReceived directly, with no delivery through Firebase.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(message.build());
    }

    private static MainActivity start() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Running the main looper lets work posted during start finish before the test looks for
        // the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void storedMessageIsShownAndItsButtonOpensTheUrl() {
        receive(new RemoteMessage.Builder("x@fcm").addData("title", "T").addData("text", "Neuigkeiten")
                .addData("image", "http://www.example.com/bild.png")
                .addData("actionButtonTitle", "Ansehen").addData("actionButtonUrl", URL));
        MainActivity main = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PushDialog);
        assertTrue(dialog.isShowing());
        assertEquals("T", text(dialog, R.id.title));
        assertEquals("Neuigkeiten", text(dialog, R.id.text));
        assertEquals("Ansehen", text(dialog, R.id.action_button));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.action_button).getVisibility());
        ImageView image = dialog.findViewById(R.id.image);
        // Right after showing, the image view holds the progress_animation drawable rather than
        // the picture.
        assertEquals(R.drawable.progress_animation, shadowOf(image.getDrawable()).getCreatedFromResId());

        dialog.findViewById(R.id.action_button).performClick();
        // Robolectric records the intent instead of starting an activity.
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(URL), view.getData());
        // The action button both closes the dialog and clears the stored message.
        assertFalse(dialog.isShowing());
        assertFalse(PushPreferences.Companion.getInstance(main).hasPushMessage());
    }

    @Test
    public void actionButtonWithoutUrlOnlyCloses() {
        // The button has a title but no URL, so it is shown with nothing to open.
        receive(new RemoteMessage.Builder("x@fcm").addData("title", "T").addData("actionButtonTitle", "Ansehen"));
        MainActivity main = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.action_button).performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(dialog.isShowing());
        assertFalse(PushPreferences.Companion.getInstance(main).hasPushMessage());
    }

    @Test
    public void cancelClearsTheMessage() {
        receive(new RemoteMessage.Builder("x@fcm").addData("title", "T").addData("text", "Nur Text"));
        MainActivity main = start();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PushDialog);
        // Without actionButtonTitle the button is GONE, and without image the view has no
        // drawable.
        assertEquals(View.GONE, dialog.findViewById(R.id.action_button).getVisibility());
        assertNull(((ImageView) dialog.findViewById(R.id.image)).getDrawable());

        dialog.findViewById(R.id.cancel_button).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // Starting again shows no new dialog, because cancel cleared the stored message, so the
        // latest dialog is still the old one.
        start();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }
}
