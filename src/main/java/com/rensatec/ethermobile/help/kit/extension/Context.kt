package com.rensatec.ethermobile.help.kit.extension

import android.content.Context
import android.os.Process

/**
 * True when this process is an isolated one (a service declared with android:isolatedProcess),
 * which has no permissions and must not set up the app.
 */
fun Context.isIsolatedProcess(): Boolean = Process.isIsolated()
