package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.InetSocketAddress;

import server.RecommendationServer;

/** The README's start: MainActivity under Robolectric, with the recommendation stand-in running. */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        RecommendationServer server = new RecommendationServer(new InetSocketAddress("127.0.0.1", 80));
        server.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // Runs the work posted during setup so the adapters and texts are filled before they
            // are read.
            shadowOf(Looper.getMainLooper()).idle();

            ListView drawer = main.findViewById(R.id.drawer_list_view);
            ListView faecher = main.findViewById(R.id.faecherListView);
            System.out.println("Title: " + main.getSupportActionBar().getTitle());
            for (int i = 0; i < drawer.getAdapter().getCount(); i++)
                System.out.println("Drawer: " + drawer.getAdapter().getItem(i));
            System.out.println("Overview: " + faecher.getAdapter().getCount() + " subjects, "
                    + ((TextView) main.findViewById(R.id.schnittTextView)).getText() + " "
                    + ((TextView) main.findViewById(R.id.schnittTextView2)).getText());

            assertEquals(7, drawer.getAdapter().getCount());
            assertEquals(Storage.getCurrentSemester().name, main.getSupportActionBar().getTitle());
            assertTrue(Storage.getSemesterNames(null).length == 1);
        } finally {
            server.stop();
        }
    }
}
