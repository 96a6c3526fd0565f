/*
 * Starts each command's check as a coroutine in the caller's scope with a fresh DeviceChecker, and
 * turns any exception the check throws into an error response on the callback.
 */
package com.rensatec.ethermobilesdk.devicecheckerplugin

import android.content.Context
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.androidtoolkit.plugin.response.SimpleResponse
import com.rensatec.ethermobilesdk.devicechecker.DeviceChecker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Runs a command's check in the command's scope: [block] gets the device checks on [context] and
 * sends the command's event; a check that fails is answered on [callback] as an error carrying its
 * message.
 */
internal fun CoroutineScope.launch(
    callback: CommandCallback,
    context: Context,
    block: suspend (DeviceChecker) -> Unit
): Job = launch {
    try {
        block(DeviceChecker(context))
    } catch (exception: Exception) {
        // The exception's own message is passed on, or the default error's message when it has
        // none; the code is always the default error code.
        callback.sendError(
            SimpleResponse.error(Errors.ErrorDefault.code, exception.message ?: Errors.ErrorDefault.message)
        )
    }
}
