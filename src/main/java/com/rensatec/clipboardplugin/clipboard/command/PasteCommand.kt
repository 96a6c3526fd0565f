/*
 * Handles the paste action: it reads text through the clipboard from withClipboardManager and
 * sends it as a JSON event under textPasted, or a default error when no activity is present or the
 * read fails.
 */
package com.rensatec.clipboardplugin.clipboard.command

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.clipboardplugin.clipboard.di.withClipboardManager
import com.rensatec.ethermobile.help.kit.result.Result
import org.json.JSONObject

/**
 * Takes no parameters, so params can only be null.
 */
class PasteCommand: AbstractCommand<Void>(Void::class.java) {

    override fun execute(params: Void?, commandCallback: CommandCallback) {
        // With no activity present, an error is sent to the callback.
        mActivityContainer.get().ifPresentOrElse({
            withClipboardManager(it) {clipboard ->
                val result = clipboard.paste()
                when (result) {
                    is Result.Success -> {
                        // An empty result and the literal "null" both give an empty textPasted;
                        // "null" is what Kotlin's toString returns for a null item text.
                        when (val it = result.value) {
                            "", "null" -> { commandCallback.sendEvent(JSONObject(mapOf("textPasted" to ""))) }
                            else -> {  commandCallback.sendEvent(JSONObject(mapOf("textPasted" to it))) }
                        }
                    }
                    is Result.Error -> { commandCallback.sendError(Errors.ErrorDefault) }
                }
            }
        }, { commandCallback.sendError(Errors.ErrorDefault) })
    }
}
