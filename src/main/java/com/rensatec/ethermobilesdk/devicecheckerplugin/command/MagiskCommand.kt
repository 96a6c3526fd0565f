/*
 * Runs Magisk detection through the device checker and sends the resulting value as one event. The
 * optional MagiskParam only decides whether detection is finalized automatically.
 */
package com.rensatec.ethermobilesdk.devicecheckerplugin.command

import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.ethermobilesdk.devicechecker.model.getOrThrow
import com.rensatec.ethermobilesdk.devicecheckerplugin.launch
import com.rensatec.ethermobilesdk.devicecheckerplugin.param.MagiskParam
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

class MagiskCommand : AbstractCommand<MagiskParam>(MagiskParam::class.java), CoroutineScope by MainScope() {

    companion object {
        const val ID = "magisk"
    }

    override fun execute(params: MagiskParam?, callback: CommandCallback) {
        // A missing params object or a null autoFinalizeDetection falls back to true, and only the
        // value returned by getOrThrow is sent.
        launch(callback, mApplication.applicationContext) { devicechecker ->
            devicechecker
                .magisk
                .isMagiskDetected(autoFinalizeDetection = params?.autoFinalizeDetection ?: true)
                .getOrThrow()
                .let { magiskResult ->
                    callback.sendEvent(magiskResult)
                }
        }
    }
}
