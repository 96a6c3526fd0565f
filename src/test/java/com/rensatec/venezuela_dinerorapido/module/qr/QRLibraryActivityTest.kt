package com.rensatec.venezuela_dinerorapido.module.qr

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.test.core.app.ApplicationProvider
import com.rensatec.qr.QrDevice
import com.rensatec.qr.activity.ScannerActivity
import com.rensatec.venezuela_dinerorapido.R
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowActivity
import java.io.File

@Suppress("DEPRECATION")
@RunWith(RobolectricTestRunner::class)
class QRLibraryActivityTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val payloads = mutableListOf<Pair<String?, String?>>()
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            payloads += intent.action to intent.getStringExtra("payload")
        }
    }
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        QrDevice.addBackCamera()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("scan-qr-event"))
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, IntentFilter("read-qr-event"))
    }

    @After
    fun tearDown() = controllers.forEach { it.pause().stop().destroy() }

    /** What HomeActivity starts; the screen asks for its next screen a moment later. */
    private fun open(command: String): Pair<QRLibraryActivity, ShadowActivity.IntentForResult> {
        val controller = Robolectric.buildActivity(
            QRLibraryActivity::class.java, Intent(app, QRLibraryActivity::class.java).putExtra("command", command)
        ).setup()
        controllers += controller
        val activity = controller.get()
        QrDevice.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }
        return activity to shadowOf(activity).nextStartedActivityForResult
    }

    private fun startScanner(request: ShadowActivity.IntentForResult): ScannerActivity {
        assertEquals(ScannerActivity::class.java.name, request.intent.component?.className)
        return Robolectric.buildActivity(ScannerActivity::class.java, request.intent).setup().also { controllers += it }.get()
    }

    /** The gallery picks an image file. */
    private fun pick(activity: QRLibraryActivity, request: ShadowActivity.IntentForResult, vararg codes: String) {
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        val file = File(app.cacheDir, "picked.png").apply { writeBytes(QrDevice.png(QrDevice.bitmap(*codes))) }
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun aScannedCodeIsBroadcastAsAJsonObject() {
        val (activity, request) = open("scan")
        val scanner = startScanner(request)

        QrDevice.showCode(QrDevice.openCamera(scanner), "https://pay.example/qr?amount=10.50&ref=A%20B")
        QrDevice.waitUntil { scanner.isFinishing }
        shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        QrDevice.waitUntil { payloads.isNotEmpty() }

        assertEquals("scan-qr-event", payloads.single().first)
        val json = JSONObject(payloads.single().second!!)
        assertEquals("https://pay.example/qr", json.getString("qrData"))
        assertEquals("10.50", json.getString("amount"))
        assertEquals("A B", json.getString("ref"))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theFirstScanAsksForTheCameraAndKeepsTheScreenForTheScannersResult() {
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val controller = Robolectric.buildActivity(
            QRLibraryActivity::class.java, Intent(app, QRLibraryActivity::class.java).putExtra("command", "scan")
        ).setup()
        controllers += controller
        val activity = controller.get()
        QrDevice.waitUntil { shadowOf(activity).lastRequestedPermission != null }

        // The system's prompt pauses the screen until the user allows the camera.
        val prompt = shadowOf(activity).lastRequestedPermission
        controller.pause()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        controller.resume()

        startScanner(shadowOf(activity).nextStartedActivityForResult)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aCodeReadFromAnImageIsBroadcastAsAJsonObject() {
        val (activity, request) = open("read")

        pick(activity, request, "https://pay.example/qr?amount=3&sig=YWJjZA==&demo")
        QrDevice.waitUntil { payloads.isNotEmpty() }

        assertEquals("read-qr-event", payloads.single().first)
        val json = JSONObject(payloads.single().second!!)
        assertEquals(listOf("https://pay.example/qr", "3", "YWJjZA==", ""), listOf("qrData", "amount", "sig", "demo").map(json::getString))
        QrDevice.waitUntil { activity.isFinishing }
    }

    @Test
    fun anImageWithoutACodeSendsAnEmptyPayload() {
        val (activity, request) = open("read")

        pick(activity, request)
        QrDevice.waitUntil { payloads.isNotEmpty() }

        assertEquals("read-qr-event" to "", payloads.single())
        QrDevice.waitUntil { activity.isFinishing }
    }

    @Test
    fun closingTheScannerReturnsWithoutAResult() {
        val (activity, request) = open("scan")
        val scanner = startScanner(request)

        scanner.findViewById<android.view.View>(R.id.bt_close).performClick()
        assertTrue(scanner.isFinishing)
        shadowOf(activity).receiveResult(request.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertTrue(payloads.isEmpty())
    }

    @Test
    fun theScannerToolbarsGalleryButtonOpensThePicker() {
        val (activity, request) = open("scan")
        val scanner = startScanner(request)

        scanner.findViewById<android.view.View>(R.id.decodeImageFromGalleryBtnFrame).performClick()
        QrDevice.waitUntil { shadowOf(activity).peekNextStartedActivityForResult() != null }

        pick(activity, shadowOf(activity).nextStartedActivityForResult, "https://pay.example/qr?amount=1")
        QrDevice.waitUntil { payloads.isNotEmpty() }
        assertEquals("read-qr-event", payloads.single().first)
    }
}
