/*
 * Checks LocationApi's two mock-location checks. One looks for installed apps that request the
 * mock-location permission, and the other tells whether a given Location came from a mock
 * provider.
 */
package com.rensatec.ethermobilesdk.devicechecker

import android.app.Application
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.location.Location
import android.location.LocationManager
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobilesdk.devicechecker.location.LocationApi
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationApiTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun anAppAskingToMockLocationsIsFound() {
        val locationApi = LocationApi(app)
        // Robolectric's package manager starts with no app requesting the permission.
        assertFalse(locationApi.isAnyMockLocationAppInstalled())

        // The app is installed after the LocationApi was built, so the answer is worked out at
        // each call rather than at construction.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.fake.gps"
            requestedPermissions = arrayOf(LocationApi.ACCESS_MOCK_LOCATION_PERMISSION)
            // The application info gets the same package name as the package.
            applicationInfo = ApplicationInfo().apply { packageName = "com.fake.gps" }
        })
        assertTrue(locationApi.isAnyMockLocationAppInstalled())
    }

    @Test
    fun aFixFromAMockProviderIsFlagged() {
        val locationApi = LocationApi(app)
        val fix = Location(LocationManager.GPS_PROVIDER)
        assertFalse(locationApi.isLocationFromMockProvider(fix))

        // Setting the mock flag on the same fix flips the answer, so the check goes by that flag
        // and not by the provider name.
        fix.isMock = true
        assertTrue(locationApi.isLocationFromMockProvider(fix))
    }
}
