package com.rensatec.androidtoolkit.plugin.activity.result

/**
 * The result of an activity that a [LaunchResultCallback] launched, handed to its listener.
 */
class ActivityResult
