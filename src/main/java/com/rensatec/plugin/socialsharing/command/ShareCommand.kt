/*
 * Runs the share command. It checks the text, then, if an activity is present, starts a chooser
 * over an ACTION_SEND plain-text intent and reports success. Without an activity it reports that
 * sharing is not available.
 */
package com.rensatec.plugin.socialsharing.command

import android.content.Intent
import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.plugin.socialsharing.params.ShareParams

/**
 * Offers the text to the apps that take plain text, through the system chooser. The event is sent
 * once the chooser is shown; which app the user picks is not known here.
 */
class ShareCommand : AbstractCommand<ShareParams>(ShareParams::class.java) {

    override fun execute(params: ShareParams?, callback: CommandCallback) {
        val text = params?.text
        // Null params, a missing text and an empty string all end in a malformed-param error
        // before any activity is looked up.
        if (text.isNullOrEmpty()) {
            callback.sendError(Errors.ErrorMalformedParam)
            return
        }
        mActivityContainer.get().ifPresentOrElse({ activity ->
            val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
            activity.startActivity(Intent.createChooser(send, null))
            callback.sendEvent()
        }, { callback.sendError(Errors.ErrorNotAvailable) })
    }

    companion object {
        const val ID = "share"
    }
}
