/*
 * Tests HomeActivity as the receiver of page messages. Each test starts it through start, which
 * records its controller so it can be destroyed after the test. The test then posts JSON on a
 * named channel with Page.post and checks views, stored preferences, started activities or the
 * messages sent back to the page. The recorded scripts are cleared before each test, so
 * Page.received and Page.channel see only this test's replies.
 */
package com.rensatec.venezuela_dinerorapido.module.splash

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.rensatec.cellscore.Page
import com.rensatec.venezuela_dinerorapido.R
import com.rensatec.venezuela_dinerorapido.module.qr.QRLibraryActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowActivity
import io.reactivex.plugins.RxJavaPlugins
import android.os.Looper
import java.security.Permission
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Page.RecordingWebView::class])
class HomeActivityTest {

    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * A getter, so each read fetches the preferences anew. The file name must match the one the
     * activity writes to.
     */
    private val prefs get() = app.getSharedPreferences("sharedPreferences", Context.MODE_PRIVATE)

    private val screens = mutableListOf<ActivityController<HomeActivity>>()

    @Before
    fun clearPage() {
        Page.RecordingWebView.scripts.clear()
    }

    @After
    fun destroyScreens() {
        screens.forEach { it.destroy() }
    }

    private fun start(): HomeActivity =
        Robolectric.buildActivity(HomeActivity::class.java).also { screens += it }.setup().get()

    /** Asserts [home] asked for the camera; returns its permission request. */
    private fun cameraRequest(home: HomeActivity): ShadowActivity.PermissionsRequest {
        // The permission request shows up as a started activity with ACTION_REQUEST_PERMISSIONS.
        // Reading it with nextStartedActivity consumes it, so later reads see only what comes
        // after.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).nextStartedActivity.action)
        return shadowOf(home).lastRequestedPermission.also {
            assertEquals(listOf(Manifest.permission.CAMERA), it.requestedPermissions.toList())
        }
    }

    @Test
    fun hideSplashShowsTheWebThenSendsTheStoredLists() {
        // commit() writes synchronously, so both lists are stored before the activity starts.
        prefs.edit().putString("last-company-users", "[\"c1\"]").putString("last-natural-users", "[\"n1\"]").commit()
        val home = start()
        assertEquals(View.INVISIBLE, home.findViewById<View>(R.id.web).visibility)

        Page.post("""{"channel":"hide-splash-channel"}""")
        // Advancing the looper by 500 ms lets delayed work run. Hiding the splash is expected to
        // happen within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))

        assertEquals(View.GONE, home.findViewById<View>(R.id.splash).visibility)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.web).visibility)
        // The stored lists come back company first, then natural, each with the raw stored string
        // as payload.
        assertEquals(
            listOf("get-local-storage-company" to "[\"c1\"]", "get-local-storage-natural" to "[\"n1\"]"),
            Page.received().map { it.getString("channel") to it.getString("payload") }
        )
    }

    @Test
    fun hideSplashSentBeforeTheScreenExistsReachesItOnce() {
        // The message is held until a screen exists and is then used up, so a second screen keeps
        // its splash VISIBLE.
        Page.post("""{"channel":"hide-splash-channel"}""")
        val home = start()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(View.GONE, home.findViewById<View>(R.id.splash).visibility)

        val again = start()
        assertEquals(View.VISIBLE, again.findViewById<View>(R.id.splash).visibility)
    }

    @Test
    fun setAndDeleteLocalStorage() {
        start()
        // Each set message stores payload.value as a string under its own key, and each delete
        // removes only its own key.
        Page.post("""{"channel":"set-local-storage-company","payload":{"value":"[\"c\"]"}}""")
        Page.post("""{"channel":"set-local-storage-natural","payload":{"value":"[\"n\"]"}}""")
        assertEquals("[\"c\"]", prefs.getString("last-company-users", null))
        assertEquals("[\"n\"]", prefs.getString("last-natural-users", null))

        Page.post("""{"channel":"delete-local-storage-company"}""")
        assertNull(prefs.getString("last-company-users", null))
        assertEquals("[\"n\"]", prefs.getString("last-natural-users", null))
        Page.post("""{"channel":"delete-local-storage-natural"}""")
        assertNull(prefs.getString("last-natural-users", null))
    }

    @Test
    fun closeAppFinishesAndEndsTheProcess() {
        val home = start()
        val exits = mutableListOf<Int>()
        RxJavaPlugins.setErrorHandler { } // the refused exit, out of the reaction
        // This SecurityManager refuses exit by throwing after recording the status. It is in place
        // only around the post and is removed in finally, along with an RxJavaPlugins reset, so
        // later tests run normally.
        System.setSecurityManager(object : SecurityManager() {
            // Allowing every other permission check keeps the test running while only exit is
            // refused.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) {
                exits += status
                throw SecurityException("exit $status")
            }
        })
        try {
            Page.post("""{"channel":"close-app"}""")
        } finally {
            System.setSecurityManager(null)
            RxJavaPlugins.reset()
        }
        assertTrue(home.isFinishing)
        // Exactly one exit, with status 0.
        assertEquals(listOf(0), exits)
    }

    @Test
    fun openQrScanAsksForTheCameraThenOpensTheScanner() {
        val home = start()
        Page.post("""{"channel":"open-qr-scan"}""")
        val request = cameraRequest(home)

        // The grant is made on the app as well as in the callback, so any later permission check
        // agrees.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        home.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED)
        )
        val started = shadowOf(home).nextStartedActivity
        assertEquals(QRLibraryActivity::class.java.name, started.component?.className)
        assertEquals("scan", started.getStringExtra("command"))
    }

    @Test
    fun openQrScanDeniedShowsAMessageAndCloses() {
        val home = start()
        Page.post("""{"channel":"open-qr-scan"}""")
        val request = cameraRequest(home)
        home.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED)
        )
        assertNull(shadowOf(home).nextStartedActivity)
        assertTrue(home.isFinishing)
    }

    @Test
    fun openQrReadOpensTheReader() {
        val home = start()
        Page.post("""{"channel":"open-qr-read"}""")
        // Reading needs no permission: the QR screen starts at once with command read.
        val started = shadowOf(home).nextStartedActivity
        assertEquals(QRLibraryActivity::class.java.name, started.component?.className)
        assertEquals("read", started.getStringExtra("command"))
    }

    @Test
    fun qrResultsAreSentToThePage() {
        start()
        val broadcasts = LocalBroadcastManager.getInstance(app)
        // sendBroadcastSync delivers at once on this thread, and both events land on the page's
        // scan-qr channel.
        broadcasts.sendBroadcastSync(Intent("scan-qr-event").putExtra("payload", """{"qrData":"123"}"""))
        broadcasts.sendBroadcastSync(Intent("read-qr-event").putExtra("payload", ""))
        // An empty read payload reaches the page as JSON null, printed here as "null".
        assertEquals(
            listOf("""{"qrData":"123"}""", "null"),
            Page.channel("scan-qr").map { it.get("payload").toString() }
        )
    }

    @Test
    fun backIsSentToThePage() {
        val home = start()
        home.onBackPressed()
        // Back is forwarded to the page as true on the back channel and does not finish the
        // activity.
        assertEquals(listOf(true), Page.channel("back").map { it.get("payload") })
        assertFalse(home.isFinishing)
    }
}
