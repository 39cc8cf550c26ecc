package com.cydavo.johannes.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/** Starts the app as a user does, from MainActivity, with the data of a first start. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;

    @Before
    public void startApp() throws Exception {
        emptySnackbarQueue();
        Storage.tempNoteBundle = null;
        Storage.tempFachBundle = null;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
    }

    /** Robolectric keeps the Material library's snackbar queue across tests and app starts: empty it, as a new process has it. */
    protected static void emptySnackbarQueue() throws Exception {
        Field snackbarManager = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                .getDeclaredField("snackbarManager");
        snackbarManager.setAccessible(true);
        snackbarManager.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row position of the drawer. */
    protected void openDrawerRow(int position) {
        ListView drawer = main.findViewById(R.id.drawer_list_view);
        drawer.performItemClick(drawer.getAdapter().getView(position, null, drawer), position, position);
        idle();
    }

    /** Taps the first subject on the grades overview. */
    protected ShowFachActivity openFirstSubject() {
        openDrawerRow(1);
        ListView faecher = main.findViewById(R.id.faecherListView);
        faecher.performItemClick(faecher.getAdapter().getView(0, null, faecher), 0, 0);
        return follow(main, ShowFachActivity.class);
    }

    protected Fragment shownFragment() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Starts the activity that {@code from} asked for last, its extras copied through a Parcel as on Android. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Parcel parcel = Parcel.obtain();
        shadowOf(from).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        T started = Robolectric.buildActivity(type, Intent.CREATOR.createFromParcel(parcel)).setup().get();
        parcel.recycle();
        idle();
        return started;
    }
}
