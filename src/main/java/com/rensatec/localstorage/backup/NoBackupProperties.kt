/*
 * Keeps one marker per storage name in the no-backup folder; reset overwrites it with its creation
 * time, and isEmpty reports its absence.
 */
package com.rensatec.localstorage.backup

import android.content.Context
import java.io.File

/**
 * A marker in the app's no-backup folder, which a backup never restores: present once the storage
 * [fileName] was first written on this install, absent when its data came from a backup.
 */
class NoBackupProperties(context: Context, fileName: String) {

    private val marker = File(context.noBackupFilesDir, "$fileName.properties")

    fun reset() {
        marker.writeText("created=${System.currentTimeMillis()}\n")
    }

    fun isEmpty(): Boolean = !marker.exists()
}
