/*
 * Returns the context unchanged when its class is a supertype of either ContextThemeWrapper type.
 * Otherwise it wraps the context in a ContextThemeWrapper with the given style.
 */
@file:JvmName("ThemeUtilsKt")

package com.rensatec.cellswidgets

import android.content.Context
import android.view.ContextThemeWrapper
import androidx.appcompat.view.ContextThemeWrapper as AppcompatContextThemeWrapper

internal fun Context.withDefaultStyle(styleResId: Int): Context {
    if (javaClass.isAssignableFrom(ContextThemeWrapper::class.java) ||
        javaClass.isAssignableFrom(AppcompatContextThemeWrapper::class.java)
    ) {
        return this
    } else {
        return ContextThemeWrapper(this, styleResId)
    }
}
