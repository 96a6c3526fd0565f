/*
 * Checks that MagiskApi, asked for a complete detection with autoFinalizeDetection off, keeps
 * exactly one connection bound until finalizeMagiskDetection releases it.
 */
package com.rensatec.ethermobilesdk.devicechecker

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobilesdk.devicechecker.magisk.MagiskApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MagiskApiTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val services = BindRealServices()

    @Test
    fun finalizeMagiskDetectionReleasesTheServiceKeptBound() {
        val magiskApi = MagiskApi(app)
        // awaitBound turns the main looper until the check completes, so the service connection
        // callback can arrive on the test thread.
        awaitBound { magiskApi.isMagiskCompleteDetected(autoFinalizeDetection = false) }
        assertEquals(1, shadowOf(app).boundServiceConnections.size)

        magiskApi.finalizeMagiskDetection()
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }
}
