package com.rensatec.ethermobilesdk.devicechecker

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobilesdk.devicechecker.magisk.MagiskApi
import com.rensatec.ethermobilesdk.devicechecker.magisk.permission.MagiskApp
import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MagiskApiTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun bindRealServices() {
        System.setProperty(BIND_REAL_SERVICES, "true")
    }

    @After
    fun stopBindingRealServices() {
        System.clearProperty(BIND_REAL_SERVICES)
    }

    private fun install(name: String, permissions: Set<String> = emptySet()) {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = name
            requestedPermissions = permissions.toTypedArray()
            applicationInfo = ApplicationInfo().apply { packageName = name }
        })
    }

    @Test
    @Suppress("DEPRECATION")
    fun theIsolatedServiceFindsNoMagiskOnAPlainDevice() {
        assertEquals(DeviceCheckerResult.Success(false), awaitBound { MagiskApi(app).isMagiskDetected() })
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test
    fun completeDetectionReportsTheManagerAndTheAppsHoldingMagiskPermissionsLessTheWhitelist() {
        install(MagiskApi.DANGEROUS_MAGISK_PACKAGE)
        install("com.hidden.manager", MagiskApp.MAGISK_24000_PERMISSIONS_AT_LEAST_29)
        install("com.trusted.store", MagiskApp.MAGISK_22000_PERMISSIONS_AT_LEAST_29)
        install("com.plain.app", setOf("android.permission.INTERNET"))

        val detection = awaitBound {
            MagiskApi(app).isMagiskCompleteDetected(whiteListPackages = setOf("com.trusted.store"))
        }

        assertEquals(hashMapOf(0 to true, 1 to false, 2 to listOf("com.hidden.manager")), detection.value)
    }

    @Test
    fun finalizeMagiskDetectionReleasesTheServiceKeptBound() {
        val magiskApi = MagiskApi(app)
        awaitBound { magiskApi.isMagiskCompleteDetected(autoFinalizeDetection = false) }
        assertEquals(1, shadowOf(app).boundServiceConnections.size)

        magiskApi.finalizeMagiskDetection()
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }
}
