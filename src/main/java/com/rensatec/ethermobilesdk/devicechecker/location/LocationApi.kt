/*
 * Offers two mock-location checks: whether permissionsByApp reports any package for
 * ACCESS_MOCK_LOCATION, and whether a given Location flags itself as coming from a mock provider.
 */
package com.rensatec.ethermobilesdk.devicechecker.location

import android.content.Context
import android.location.Location
import com.rensatec.ethermobilesdk.devicechecker.extension.permissionsByApp

class LocationApi(private val context: Context) {

    fun isAnyMockLocationAppInstalled(): Boolean {
        // Any Throwable from the lookup, errors included, is swallowed, so a failed query reads as
        // no mock app.
        return try {
            context.permissionsByApp(listOf(hashSetOf(ACCESS_MOCK_LOCATION_PERMISSION))).isNotEmpty()
        } catch (throwable: Throwable) {
            false
        }
    }

    fun isLocationFromMockProvider(location: Location): Boolean = location.isFromMockProvider

    companion object {
        const val ACCESS_MOCK_LOCATION_PERMISSION = "android.permission.ACCESS_MOCK_LOCATION"
    }
}
