/*
 * Exercises RootApi's root check with real service binding. A plain Robolectric device reports no
 * root and leaves no connection bound. An installed superuser package, or a build tagged
 * test-keys, reports root. With autoFinalizeDetection off, the service stays bound until
 * finalizeRootDetection unbinds it and clears isServiceBound.
 */
package com.rensatec.ethermobilesdk.devicechecker

import android.app.Application
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobilesdk.devicechecker.model.DeviceCheckerResult
import com.rensatec.ethermobilesdk.devicechecker.root.RootApi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class RootApiTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @get:Rule
    val services = BindRealServices()

    @Test
    fun aPlainDeviceIsNotRooted() {
        assertEquals(DeviceCheckerResult.Success(false), awaitBound { RootApi(app).isRoot() })
        // The default call finalizes by itself, so no connection stays bound afterwards.
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }

    @Test
    fun aSuperuserAppOrATestKeysBuildMeansRoot() {
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "eu.chainfire.supersu" })
        assertEquals(DeviceCheckerResult.Success(true), awaitBound { RootApi(app).isRoot() })

        // The package is removed first, so the second check rests only on the build tags.
        shadowOf(app.packageManager).deletePackage("eu.chainfire.supersu")
        ShadowBuild.setTags("test-keys")
        assertEquals(DeviceCheckerResult.Success(true), awaitBound { RootApi(app).isRoot() })
    }

    @Test
    fun finalizeRootDetectionReleasesTheServiceKeptBound() {
        val rootApi = RootApi(app)
        assertEquals(DeviceCheckerResult.Success(false), awaitBound { rootApi.isRoot(autoFinalizeDetection = false) })
        // The single bound connection is the very serviceConnection that RootApi exposes.
        assertEquals(listOf(rootApi.serviceConnection), shadowOf(app).boundServiceConnections)

        rootApi.finalizeRootDetection()
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
        assertFalse(rootApi.isServiceBound)
    }
}
