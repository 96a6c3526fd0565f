/*
 * Handles the copy action: with params and an activity present, it copies the text through the
 * clipboard from withClipboardManager and sends an event on success or a default error otherwise.
 */
package com.rensatec.clipboardplugin.clipboard.command

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.clipboardplugin.clipboard.di.withClipboardManager
import com.rensatec.clipboardplugin.clipboard.params.CopyParams
import com.rensatec.ethermobile.help.kit.result.Result

class CopyCommand: AbstractCommand<CopyParams>(CopyParams::class.java) {

    companion object {
        const val EMPTY_CHAR = ""
    }

    override fun execute(params: CopyParams?, callback: CommandCallback) {
        // Missing params get a malformed-param error, unlike the default error sent when no
        // activity is present.
        params?.let {
            mActivityContainer.get().ifPresentOrElse({
                withClipboardManager(it) {clipboard ->
                    val result = clipboard.copy(params.textToCopy, params.expirationInSeconds?.times(1000))
                    when (result) {
                        is Result.Success -> { callback.sendEvent() }
                        is Result.Error -> { callback.sendError(Errors.ErrorDefault) }
                    }
                }
            }, { callback.sendError(Errors.ErrorDefault) })
        }?: callback.sendError(Errors.ErrorMalformedParam)
    }
}
