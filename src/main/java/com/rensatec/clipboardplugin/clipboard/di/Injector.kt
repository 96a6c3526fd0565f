/*
 * Builds a ClipBoard object bound to the given Activity.
 */
package com.rensatec.clipboardplugin.clipboard.di

import android.app.Activity
import com.rensatec.clipboard.ClipBoard

object Injector {
    
    fun create(activity: Activity): ClipBoard{
        return ClipBoard(activity)
    }
}
