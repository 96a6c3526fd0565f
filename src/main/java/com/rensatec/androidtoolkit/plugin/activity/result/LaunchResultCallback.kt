/*
 * Final step of the chain; launch takes the activity to start from.
 */
package com.rensatec.androidtoolkit.plugin.activity.result

import android.app.Activity

/**
 * Last step of a launch for a result: the launch from an activity.
 */
interface LaunchResultCallback {

    fun launch(activity: Activity)
}
