/*
 * Tests the pro screen at drawer row 4, once for a free user and once for a pro user. proIconRes
 * reads which drawable the pro row's icon was built from, which shows whether the drawer treats
 * the user as pro. For a free user, buying ends as not bought, the screen is replaced by a new
 * instance, and sharing sends a plain-text chooser. For a pro user, the buy button leaves
 * everything as it was.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Test;

/** The pro version screen, buying through the billing stand-in, and sharing. */
public class ProVersionTest extends AppTest {

    /**
     * Builds a new row view from the adapter instead of reading the list on screen, so the icon
     * reflects the adapter's current data.
     */
    private int proIconRes() {
        ListView drawer = main.findViewById(R.id.drawer_list_view);
        ImageView icon = drawer.getAdapter().getView(4, null, drawer).findViewById(R.id.iconView);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void buyingStaysFreeAndSharingOffersTheText() {
        openDrawerRow(4);
        Fragment screen = shownFragment();
        assertTrue(screen instanceof ProVersionFragment);
        assertEquals(main.getString(R.string.proVersionFragment_title), main.getSupportActionBar().getTitle());
        Button kaufen = screen.getView().findViewById(R.id.proVersion_kaufenBtn);
        assertEquals(main.getString(R.string.ProVersionDetailKaufen), kaufen.getText().toString());

        // the store answers "not bought": the screen is shown anew and the app stays free
        kaufen.performClick();
        idle();
        assertFalse(Storage.Einstellungen.isProVersion);
        assertTrue(shownFragment() instanceof ProVersionFragment);
        // The screen was rebuilt as a new fragment. The free icon and the buy text show the user
        // is still not pro.
        assertNotSame(screen, shownFragment());
        assertEquals(R.drawable.drawer_is_not_pro, proIconRes());
        assertEquals(main.getString(R.string.ProVersionDetailKaufen),
                ((Button) shownFragment().getView().findViewById(R.id.proVersion_kaufenBtn)).getText().toString());

        shownFragment().getView().findViewById(R.id.proVersion_weiterempfehlenBtn).performClick();
        // Sharing wraps an ACTION_SEND intent in a chooser, and the inner intent is read from
        // EXTRA_INTENT.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(main.getString(R.string.weiterempfehlenSimple), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void proUserIsNotSentToTheStore() {
        Storage.Einstellungen.isProVersion = true;
        // The flag is set directly, so the drawer must be redrawn by hand before the icon shows
        // pro.
        main.updateDrawerLV();
        assertEquals(R.drawable.drawer_is_pro, proIconRes());
        openDrawerRow(4);
        Fragment screen = shownFragment();
        Button kaufen = screen.getView().findViewById(R.id.proVersion_kaufenBtn);
        assertEquals(main.getString(R.string.ProVersionDetailKaufenAktiv), kaufen.getText().toString());

        kaufen.performClick();
        idle();
        // The same fragment, and no started activity: for a pro user the click neither rebuilds
        // the screen nor leaves the app.
        assertSame(screen, shownFragment());
        assertTrue(Storage.Einstellungen.isProVersion);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
