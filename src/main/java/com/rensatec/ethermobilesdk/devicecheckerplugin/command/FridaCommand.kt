/*
 * Runs the Frida check through the device checker and sends its result to the plugin caller as a
 * single event. The command takes no input, which is why its parameter type is Void.
 */
package com.rensatec.ethermobilesdk.devicecheckerplugin.command

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.ethermobilesdk.devicecheckerplugin.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class FridaCommand : AbstractCommand<Void>(Void::class.java), CoroutineScope by MainScope() {

    companion object {
        const val ID = "frida"
    }

    override fun execute(params: Void?, callback: CommandCallback) {
        this.launch(callback, mApplication.applicationContext) { devicechecker ->
            callback.sendEvent(devicechecker.frida.isFridaDetected())
        }
    }
}
