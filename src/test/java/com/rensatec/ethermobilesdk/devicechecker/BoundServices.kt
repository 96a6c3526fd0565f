package com.rensatec.ethermobilesdk.devicechecker

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric starts the manifest's services and binds them for real while this property is set.
 */
internal const val BIND_REAL_SERVICES = "robolectric.bindRealServices"

/**
 * Runs a check that binds a service: the connection comes on the main looper, which the test
 * thread turns while the check waits for it.
 */
internal fun <T> awaitBound(check: suspend () -> T): T {
    val result = CoroutineScope(Dispatchers.Unconfined).async { check() }
    val deadline = System.currentTimeMillis() + 10_000
    while (!result.isCompleted) {
        check(System.currentTimeMillis() < deadline) { "the service never answered" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(2)
    }
    return runBlocking { result.await() }
}
