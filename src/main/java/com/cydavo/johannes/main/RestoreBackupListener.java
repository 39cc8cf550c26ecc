/*
 * Single-method callback interface; implementers supply onRestoreBackup, which takes no arguments.
 */
package com.cydavo.johannes.main;

interface RestoreBackupListener {
    public abstract void onRestoreBackup();

}
