/*
 * Exposes the screenshot commands as a plugin with the ID "Screenshot". It builds a new
 * ScreenshotCommandFactory whenever one is requested.
 */
package com.rensatec.screenshot.plugin

import com.rensatec.androidtoolkit.plugin.Plugin

class ScreenshotPlugin : Plugin() {

    override fun getId(): String = ID

    override fun createCommandFactory(): ScreenshotCommandFactory {
        return ScreenshotCommandFactory()
    }

    companion object {
        const val ID = "Screenshot"
    }
}
