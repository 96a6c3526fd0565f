/*
 * Helpers for tests of code that binds services and answers on the main thread. The rule switches
 * Robolectric to real service binding for each test. awaitBound starts a suspending check and then
 * keeps idling the main looper until it completes, so the connection callbacks and main-dispatcher
 * work it waits on can run.
 */
package com.rensatec.ethermobilesdk.devicechecker

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf

/**
 * Robolectric starts the manifest's services and binds them for real while a test runs under this
 * rule.
 */
class BindRealServices : ExternalResource() {
    override fun before() {
        System.setProperty(PROPERTY, "true")
    }

    override fun after() {
        // Cleared after each test so later tests in the same JVM do not bind for real.
        System.clearProperty(PROPERTY)
    }

    private companion object {
        const val PROPERTY = "robolectric.bindRealServices"
    }
}

/**
 * Turns the main looper (the test thread) until [done]: service connections and coroutines on the
 * main dispatcher come on it while checks run on other threads.
 */
internal fun turnMainLooperUntil(done: () -> Boolean) {
    // Ten seconds of wall time; past that, check throws IllegalStateException with "no answer
    // came" instead of spinning forever.
    val deadline = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "no answer came" }
        shadowOf(Looper.getMainLooper()).idle()
        // The short pause lets the checks on other threads progress between idles.
        Thread.sleep(2)
    }
}

/**
 * Runs a check that binds a service and waits for its answer.
 */
internal fun <T> awaitBound(check: suspend () -> T): T {
    // Unconfined runs check on the test thread up to its first suspension, so binding starts right
    // here.
    val result = CoroutineScope(Dispatchers.Unconfined).async { check() }
    turnMainLooperUntil { result.isCompleted }
    // result is already complete here, so runBlocking only unwraps its value or rethrows its
    // exception.
    return runBlocking { result.await() }
}
