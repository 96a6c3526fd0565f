/*
 * Clears the clipboard after a delay, but only while one of its items still holds the text given
 * at construction, so anything copied later survives. schedule must be used so run can cancel the
 * stored Timer once it finishes.
 */
package com.rensatec.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import java.util.Timer
import java.util.TimerTask

class ClipboardTask(private val textToCopy: String, private val manager: ClipboardManager) : TimerTask() {
    private companion object {
        const val EMPTY_CHAR = ""
    }

    private var timer: Timer? = null

    override fun run() {
        val primaryClip = manager.primaryClip
        if (primaryClip != null) {
            for (data in 0 until primaryClip.itemCount) {
                val itemValue = manager.primaryClip?.getItemAt(data)?.text
                if (itemValue != null) {
                    if (itemValue == textToCopy) {
                        // The clip is replaced with an empty plain-text one rather than removed.
                        manager.setPrimaryClip(ClipData.newPlainText(EMPTY_CHAR, EMPTY_CHAR))
                    }
                }
            }
        }
        // The timer runs this one task, so its thread ends with it.
        timer?.cancel()
    }

    fun schedule(timer: Timer, delay: Long){
        this.timer = timer
        timer.schedule(this, delay)
    }
}
