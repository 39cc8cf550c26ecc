/*
 * Backs up and restores the app's stored data through Android's key/value backup service. onBackup
 * takes a bundle from Storage and packs its four values into one byte blob, written as a single
 * entity. onRestore unpacks that blob in the same KEYS order into a new bundle and hands it back
 * to Storage.putBackup.
 */
package com.cydavo.johannes.main;

import android.app.backup.BackupAgent;
import android.app.backup.BackupDataInput;
import android.app.backup.BackupDataOutput;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class Backuper extends BackupAgent
{
    private static final String KEY_BACKUP = "SunIsUpKey:Backup";
    private static final String KEY_CURRENT_SEMESTER = "SunIsUpKey:CurrentSemester";
    private static final String KEY_EINSTELLUNGEN = "SunIsUpKey:Einstellungen";
    private static final String KEY_NOTHING_ADDED = "SunIsUpKey:nothingAdded";
    private static final String KEY_SEMESTER_LIST = "SunIsUpKey:SemesterList";
    /**
     * Both methods walk this array to fix the byte layout: three strings, then one boolean.
     * Reordering or inserting entries makes blobs saved earlier unreadable.
     */
    private static final String[] KEYS =
            {
                    KEY_SEMESTER_LIST,
                    KEY_CURRENT_SEMESTER,
                    KEY_EINSTELLUNGEN,
                    KEY_NOTHING_ADDED
            };

    public void onBackup(ParcelFileDescriptor oldState, BackupDataOutput data, ParcelFileDescriptor newState)
            throws IOException
    {
        Bundle bundle = Storage.getBackupableBundle(this);
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(outputStream);
        for(String key : KEYS)
        {
            // The nothing-added entry is the only boolean. Every other key is written with
            // writeUTF, which prefixes the string with its length in modified UTF-8 and is limited
            // to 65535 encoded bytes.
            if(key.equals(KEY_NOTHING_ADDED))
                out.writeBoolean(bundle.getBoolean(KEY_NOTHING_ADDED));
            else
                out.writeUTF(bundle.getString(key));
        }
        byte[] byteArray = outputStream.toByteArray();
        int byteLength = byteArray.length;
        // The header must carry the exact byte count before the data itself is written.
        data.writeEntityHeader(KEY_BACKUP, byteLength);
        data.writeEntityData(byteArray, byteLength);
        android.util.Log.d("Backuper", "onBackup: successfull");
    }

    public void onRestore(BackupDataInput data, int appVersionCode, ParcelFileDescriptor newState)
            throws IOException
    {
        while(data.readNextHeader())
        {
            int dataSize = data.getDataSize();
            String key = data.getKey();
            if(key.equals(KEY_BACKUP))
            {
                // The buffer is sized from the entity header, so readEntityData fills the whole
                // blob in one call.
                byte[] dataBuf = new byte[dataSize];
                data.readEntityData(dataBuf, 0, dataSize);
                ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(dataBuf);
                DataInputStream inputStream = new DataInputStream(byteArrayInputStream);
                Bundle in = new Bundle();
                for(String elementKey : KEYS)
                {
                    if(elementKey.equals(KEY_NOTHING_ADDED))
                        in.putBoolean(KEY_NOTHING_ADDED, inputStream.readBoolean());
                    else
                        in.putString(elementKey, inputStream.readUTF());
                }
                Storage.putBackup(in, this);
            } else
            {
                // Entities under other keys are skipped, so readNextHeader can move on to the next
                // one.
                data.skipEntityData();
            }
        }
        android.util.Log.d("Backuper", "onRestore");
    }
}
