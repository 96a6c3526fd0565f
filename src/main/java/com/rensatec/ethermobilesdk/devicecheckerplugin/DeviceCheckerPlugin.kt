/*
 * Names the plugin DeviceChecker and builds a new command factory on each call to
 * createCommandFactory.
 */
package com.rensatec.ethermobilesdk.devicecheckerplugin

import com.rensatec.androidtoolkit.plugin.Plugin

class DeviceCheckerPlugin : Plugin() {

    override fun getId(): String = ID

    override fun createCommandFactory(): DeviceCheckerCommandFactory = DeviceCheckerCommandFactory()

    companion object {
        const val ID = "DeviceChecker"
    }
}
