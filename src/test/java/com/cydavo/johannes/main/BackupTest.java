/*
 * Runs Backuper's backup and restore calls directly, then the restore in the settings screen, and
 * checks Storage and the screen after each. The first test backs up, changes the data, backs up
 * again and hands the first backup back. The live data keep the change until a pro user confirms
 * the restore in settings, even with the activity recreated under the open question. The second
 * test shows that a free user gets only a message, and that cancelling changes nothing, free or
 * pro.
 */
package com.cydavo.johannes.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.backup.BackupDataOutput;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.BackupDataEntity;
import org.robolectric.shadows.BackupDataInputBuilder;
import org.robolectric.shadows.BackupDataOutputFactory;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Date;
import java.util.List;

/** Backuper writes and reads Storage's data; the settings restore it (pro only). */
public class BackupTest extends AppTest {

    /**
     * Drawer row 3 shows the settings fragment, as the second test's last check confirms. The
     * dialog record is reset first, so getLatestAlertDialog afterwards returns the dialog that
     * this click opened.
     */
    private void clickRestore() {
        openDrawerRow(3);
        View settings = shownFragment().getView();
        ShadowAlertDialog.reset();
        settings.findViewById(R.id.restore_backup).performClick();
        idle();
    }

    @Test
    public void backupAgentAndRestoreFromSettings() throws Exception {
        Fach mathe = new Fach("Mathe", 1);
        Storage.addFach(mathe);
        Storage.addNote(new Note(5.0, 1.0, new Date()), mathe);
        Storage.Einstellungen.gewichtung_prozente = true;
        Storage.saveEinstellungen();
        Backuper agent = Robolectric.setupBackupAgent(Backuper.class);
        BackupDataOutput output = BackupDataOutputFactory.newInstance();
        // The old and new state arguments are null in both calls; the test checks only what goes
        // to the output.
        agent.onBackup(null, output, null);
        List<BackupDataEntity> written = shadowOf(output).getEntities();
        // The backup writes exactly one entity and records its time in Storage.
        assertEquals(1, written.size());
        assertNotNull(Storage.lastBackup);

        // the data change and are backed up again
        Storage.deleteFach("Mathe");
        Storage.addFach(new Fach("Bio", 1));
        Storage.Einstellungen.gewichtung_prozente = false;
        Storage.saveEinstellungen();
        agent.onBackup(null, BackupDataOutputFactory.newInstance(), null);

        // Android hands the first backup back, after an entity of another key
        agent.onRestore(BackupDataInputBuilder.newBuilder()
                .addEntity(BackupDataEntity.create("other", new byte[]{1, 2, 3}))
                .addEntity(written.get(0)).build(), 1, null);
        // After onRestore, Bio is still there: the live data stay as changed until the settings
        // restore below.
        assertNotNull(Storage.getFach("Bio"));

        // The pro flag is set before the click, so the restore question is shown rather than the
        // pro-only message.
        Storage.Einstellungen.isProVersion = true;
        clickRestore();
        // the device turns while the question is open
        controller.recreate();
        idle();
        // recreate yields a new activity instance, so main is fetched again before its strings and
        // views are read.
        main = controller.get();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.restoreBackup), shadowOf(confirm).getTitle().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The confirmed restore brings back the first backup's state: Bio gone, Mathe with its one
        // grade, percent weights on, and the overview listing one subject.
        assertNull(Storage.getFach("Bio"));
        assertEquals(1, Storage.getFach("Mathe").noten.size());
        assertTrue(Storage.Einstellungen.gewichtung_prozente);
        assertTrue(shownFragment() instanceof MainFragment);
        assertEquals(1, ((ListView) main.findViewById(R.id.faecherListView)).getAdapter().getCount());
    }

    @Test
    public void restoreIsRefusedForAFreeUserAndCanBeCancelled() {
        Storage.addFach(new Fach("Mathe", 1));
        // Called while Mathe exists and before it is deleted, so the later null checks show that a
        // cancelled restore left the data alone.
        Storage.getBackupableBundle(main);
        Storage.deleteFach("Mathe");

        clickRestore();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.nurInDerProVersionMessage), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(Storage.getFach("Mathe"));

        // For a pro user the negative button also restores nothing, and the settings fragment
        // stays in view.
        Storage.Einstellungen.isProVersion = true;
        clickRestore();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(Storage.getFach("Mathe"));
        assertTrue(shownFragment() instanceof EinstellungenFragment);
    }
}
