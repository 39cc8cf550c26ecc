/*
 * Exercises the recommendation screen at drawer row 5 against a RecommendationServer on the local
 * host. The server is started before each test and stopped after it. register sets the device's
 * ANDROID_ID, clears the stored ids and opens the screen until it shows the remaining count, which
 * gives each device name its own user id. enter types an id into the recommended-by field, sends
 * it and returns the toast that follows. Answers arrive from background work, so waitFor polls
 * while idling the main thread. The tests cover getting an id and sharing, a refused then granted
 * phone-state permission, and unlocking pro after enough recommendations.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import server.RecommendationServer;

/** The recommendation screen against the stand-in server. */
public class RecommendTest extends AppTest {
    /**
     * A new instance for each test, so no server outlives the test that started it.
     */
    private RecommendationServer server;

    @Before
    public void startServer() throws Exception {
        server = new RecommendationServer(new InetSocketAddress("127.0.0.1", 80));
        server.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the background threads' answers on the main thread until done holds (at most 10 s). */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Deadline of 10,000 ms from now. The loop sleeps 5 ms between idles, so it checks roughly
        // every 5 ms until done holds or the assertion fails with timed out.
        long end = System.currentTimeMillis() + 10000;
        // One idle before the first check lets work that is already posted make done true without
        // any sleep.
        idle();
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
            idle();
        }
    }

    private <T extends View> T view(int id) {
        return shownFragment().getView().findViewById(id);
    }

    private String remaining() {
        TextView remaining = view(R.id.weiterempfehlen_verbleibendeEmpfehlungen);
        // Null while the count is hidden. Callers treat a non-null value as the sign that the
        // server's answer has been shown.
        return remaining.getVisibility() == View.VISIBLE ? remaining.getText().toString() : null;
    }

    /** Opens the screen as the device androidId would on its first start and returns its new id. */
    private String register(String androidId) throws InterruptedException {
        // Setting ANDROID_ID in the secure settings makes each call act as a different device.
        Settings.Secure.putString(main.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
        // Resets both ids so the screen acts as on a first start. 00000 is also the user_id that
        // the denied-permission test expects to remain.
        Storage.Einstellungen.user_id = "00000";
        Storage.Einstellungen.other_id = "";
        openDrawerRow(5);
        waitFor(() -> remaining() != null);
        assertEquals(Storage.Einstellungen.user_id, ((TextView) view(R.id.deine_id_TextView)).getText().toString());
        return Storage.Einstellungen.user_id;
    }

    /** Enters the id into "recommended by", sends it and returns the toast. */
    private String enter(String id) throws InterruptedException {
        ((EditText) view(R.id.empfohlenVonET)).setText(id);
        // Counting toasts before the click makes the wait work even when the new toast repeats the
        // last text.
        int toasts = ShadowToast.shownToastCount();
        view(R.id.IDabsendenButton).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void getIdSeeRemainingEnterAndShare() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        String id = register("geraet-a");
        // A newly issued id is five digits.
        assertTrue(id, id.matches("\\d{5}"));
        // A new user starts with the full number of recommendations from
        // R.integer.Anzahl_Empfehlungen.
        assertEquals(String.valueOf(main.getResources().getInteger(R.integer.Anzahl_Empfehlungen)), remaining());

        // Entering one's own id is refused, and an id the server does not know gets the not-found
        // toast.
        assertEquals(main.getString(R.string.nichtSelberEmpfehlen), enter(id));
        assertEquals(main.getString(R.string.keinUsergefunden), enter("1"));

        // the answer arrives after the user has left the screen
        register("geraet-b");
        ((EditText) view(R.id.empfohlenVonET)).setText(id);
        ListView drawer = main.findViewById(R.id.drawer_list_view);
        // The send starts, then drawer row 1 is opened and its transaction is run at once, so the
        // recommendation screen is gone before the answer returns.
        view(R.id.IDabsendenButton).performClick();
        drawer.performItemClick(drawer.getAdapter().getView(1, null, drawer), 1, 1);
        main.getSupportFragmentManager().executePendingTransactions();
        // The answer is still stored: other_id becomes the entered id even though its screen is no
        // longer shown.
        waitFor(() -> id.equals(Storage.Einstellungen.other_id));
        assertTrue(shownFragment() instanceof MainFragment);

        // Back as the first user, sharing sends weiterempfehlenText with each = replaced by that
        // id; replaceAll treats = as a plain character.
        Storage.Einstellungen.user_id = id;
        openDrawerRow(5);
        waitFor(() -> remaining() != null);
        view(R.id.weiterempfehlenButton).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(main.getString(R.string.weiterempfehlenText).replaceAll("=", id),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void deniedPermissionIsExplainedThenRequested() throws Exception {
        openDrawerRow(5);
        // Without READ_PHONE_STATE, the id field keeps the loading text and an explanation dialog
        // opens.
        assertEquals(main.getString(R.string.lade), ((TextView) view(R.id.deine_id_TextView)).getText().toString());
        AlertDialog explanation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.readPhoneStateDeniedTitle), shadowOf(explanation).getTitle().toString());
        // Closing the explanation with its negative button leads to a permission request under the
        // start-activity request code.
        explanation.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(explanation.isShowing());

        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(WeiterempfehlenFragment.MY_PERMISSIONS_REQUEST_READ_PHONE_STATE_START_ACTIVITY, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);

        // refused: nothing goes on (going on would at once fill the field with the stored id)
        ((EditText) view(R.id.empfohlenVonET)).setText("4711");
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        assertEquals("4711", ((EditText) view(R.id.empfohlenVonET)).getText().toString());
        assertEquals("00000", Storage.Einstellungen.user_id);

        // Once the permission is granted and reported, the screen loads a five-digit id and shows
        // it.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> remaining() != null);
        assertTrue(Storage.Einstellungen.user_id.matches("\\d{5}"));
        assertEquals(Storage.Einstellungen.user_id, ((TextView) view(R.id.deine_id_TextView)).getText().toString());
    }

    @Test
    public void alreadyEnteredAndEnoughRecommendationsUnlockPro() throws Exception {
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // needed comes from the same resource as the screen's starting count.
        int needed = main.getResources().getInteger(R.integer.Anzahl_Empfehlungen);
        String a = register("geraet-a");
        String c = register("geraet-c");
        // Each pass registers a new device and recommends a, so after pass i, a has i + 1
        // recommendations.
        for (int i = 0; i < needed; i++) {
            register("geraet-" + i);
            assertEquals(main.getString(R.string.erfolgreichEingetragen), enter(a));
            // On the first pass the device also tries c after a. It is told it has already entered
            // one, and both the field and other_id stay on a.
            if (i == 0) {
                assertEquals(main.getString(R.string.schonEingetragenMsg), enter(c));
                assertEquals(a, ((EditText) view(R.id.empfohlenVonET)).getText().toString());
                assertEquals(a, Storage.Einstellungen.other_id);
            }
            // After needed - 1 recommendations, a has one to go and is not yet pro. With needed =
            // 3 this check runs at i = 1; with needed = 1 it never runs.
            if (i == needed - 2) {
                Storage.Einstellungen.user_id = a;
                openDrawerRow(5);
                waitFor(() -> remaining() != null);
                assertEquals("1", remaining());
                assertFalse(Storage.Einstellungen.isProVersion);
            }
        }

        // a's next start of the screen counts the recommendations and unlocks pro
        Storage.Einstellungen.user_id = a;
        ListView drawer = main.findViewById(R.id.drawer_list_view);
        // The adapter in use before the screen opens. waitFor then waits for the drawer to receive
        // a different adapter, after which pro is checked as unlocked.
        Object rows = drawer.getAdapter();
        openDrawerRow(5);
        waitFor(() -> drawer.getAdapter() != rows);
        assertEquals("0", remaining());
        assertTrue(Storage.Einstellungen.isProVersion);
        ImageView icon = drawer.getAdapter().getView(4, null, drawer).findViewById(R.id.iconView);
        assertEquals(R.drawable.drawer_is_pro, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
