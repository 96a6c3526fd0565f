/*
 * Drives DeviceCheckerPlugin through execute, one action id and JSON payload at a time, and checks
 * the JSON reply: code 0 with the payload on success, and code 1 with an error object on failure.
 * PluginTestRule supplies the host, whose application context is pointed at this app and whose UI
 * handler runs posted work at once. BindRealServices lets the service-based checks bind. send
 * builds a fresh plugin for each call and turns the main looper until the callback has answered.
 */
package com.rensatec.ethermobilesdk.devicecheckerplugin

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.safetynet.SafetyNetService
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.cells.core.testing.rule.PluginTestRule
import com.rensatec.ethermobilesdk.devicechecker.BindRealServices
import com.rensatec.ethermobilesdk.devicechecker.magisk.MagiskApi
import com.rensatec.ethermobilesdk.devicechecker.magisk.permission.MagiskApp
import com.rensatec.ethermobilesdk.devicechecker.turnMainLooperUntil
import io.mockk.every
import io.mockk.mockk
import io.mockk.mockkStatic
import io.mockk.unmockkStatic
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.security.MessageDigest
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class DeviceCheckerPluginTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val host = PluginTestRule()

    @get:Rule
    val services = BindRealServices()

    @Before
    fun hostRunsCommandsOnTheUiThreadOfThisApp() {
        every { host.application.applicationContext } returns app
        // Runs the posted Runnable on the calling thread and reports it as posted, so work the
        // plugin hands to the UI handler needs no looper turn.
        every { host.uiHandler.post(any()) } answers { firstArg<Runnable>().run(); true }
        // Clears SafetyNetService state left by other tests.
        SafetyNetService.reset()
    }

    @After
    fun unmockPlayServices() {
        // Only harmfulapps mocks GoogleApiAvailability statically; unmocking after each test keeps
        // the other tests on the real check.
        unmockkStatic(GoogleApiAvailability::class)
    }

    /** The page's message {pluginId: "DeviceChecker", actionId, payload}; returns the one reply. */
    private fun send(actionId: String, payload: String? = null): JSONObject {
        val replies = mutableListOf<String>()
        // Each reply string the plugin sends is collected.
        DeviceCheckerPlugin().apply { initialize(host.plgContainer) }
            .execute(actionId, payload, CommandCallback { replies += it })
        turnMainLooperUntil { replies.isNotEmpty() }
        // single throws if the plugin answered more than once.
        return JSONObject(replies.single())
    }

    private fun install(name: String, permissions: Set<String> = emptySet(), apk: File? = null) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            requestedPermissions = permissions.toTypedArray()
            // sourceDir stays null when no apk is given.
            applicationInfo = ApplicationInfo().apply { packageName = name; sourceDir = apk?.path }
        })
    }

    @Test
    fun frida() {
        // Nothing is found here, so the payload is false.
        assertEquals("""{"code":0,"payload":false}""", send("frida").toString())
    }

    @Test
    fun magisk() {
        // With autoFinalizeDetection true, the service must already be unbound once the reply is
        // in.
        assertEquals("""{"code":0,"payload":false}""", send("magisk", """{"autoFinalizeDetection":true}""").toString())
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test
    fun magiskcomplete() {
        // Three packages: DANGEROUS_MAGISK_PACKAGE, one requesting the MAGISK_24000 permission
        // set, and one requesting the MAGISK_22000 set that the payload whitelists.
        install(MagiskApi.DANGEROUS_MAGISK_PACKAGE)
        install("com.hidden.manager", MagiskApp.MAGISK_24000_PERMISSIONS_AT_LEAST_29)
        install("com.trusted.store", MagiskApp.MAGISK_22000_PERMISSIONS_AT_LEAST_29)

        val reply = send("magiskcomplete", """{"autoFinalizeDetection":true,"whitelistPackages":["com.trusted.store"]}""")

        // Keys "0" and "1" carry true and false, and key "2" lists only com.hidden.manager,
        // because the whitelist leaves out com.trusted.store even though it requests permissions
        // too.
        assertEquals("""{"code":0,"payload":{"0":true,"1":false,"2":["com.hidden.manager"]}}""", reply.toString())
    }

    @Test
    fun harmfulapps() {
        val availability = mockk<GoogleApiAvailability> {
            every { isGooglePlayServicesAvailable(any()) } returns ConnectionResult.SUCCESS
        }
        mockkStatic(GoogleApiAvailability::class)
        every { GoogleApiAvailability.getInstance() } returns availability
        // Verify apps must be on, or the listing fails.
        SafetyNetService.verifyAppsEnabled = true
        val apk = File.createTempFile("bad", ".apk").apply { writeText("trojan"); deleteOnExit() }
        install("com.bad.app", apk = apk)
        val sha256 = MessageDigest.getInstance("SHA-256").digest(apk.readBytes())
        // Keyed by lowercase hex SHA-256; the reply gives the same digest in Base64 under
        // apkSha256.
        SafetyNetService.harmfulApks[sha256.joinToString("") { "%02x".format(it) }] = 4

        val payload = send("harmfulapps").getJSONObject("payload")

        assertTrue(payload.getLong("lastScanTimestamp") > 0)
        assertEquals(
            """[{"apkPackageName":"com.bad.app","apkSha256":"${Base64.getEncoder().encodeToString(sha256)}","apkCategory":4}]""",
            payload.getJSONArray("harmfulApps").toString()
        )
    }

    /**
     * Without the static mock, Play services are not reported available, so the plugin answers
     * code 1 with the error's code -1 and its message, trailing space included.
     */
    @Test
    fun aCheckThatFailsIsAnsweredAsAnError() {
        // No Play services on this device.
        assertEquals(
            """{"code":1,"payload":{"code":-1,"message":"Update device Google Play Services to use SafetyNet Api. "}}""",
            send("harmfulapps").toString()
        )
    }
}
