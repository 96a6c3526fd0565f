/*
 * listen registers the result listener and returns the step that launches.
 */
package com.rensatec.androidtoolkit.plugin.activity.result

/**
 * Second step of a launch for a result: the listener that gets it.
 */
interface ComponentResultCallback {

    fun listen(listener: (ActivityResult) -> Unit): LaunchResultCallback
}
