/*
 * Passes a new ClipBoard for the Activity to the callback, once.
 */
@file:JvmName("InjectorKt")

package com.rensatec.clipboardplugin.clipboard.di

import android.app.Activity
import com.rensatec.clipboard.ClipBoard

fun withClipboardManager(activity: Activity, block: (clipboard: ClipBoard) -> Unit) {
    block(Injector.create(activity))
}
