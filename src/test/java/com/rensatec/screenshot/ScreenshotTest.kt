package com.rensatec.screenshot

import android.app.Activity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScreenshotTest {
    @Test
    fun blockAndUnblockTheActivityScreenshots() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screenshot = Screenshot()
        assertFalse(screenshot.isScreenshotsBlocked(activity))
        screenshot.block(activity)
        assertTrue(screenshot.isScreenshotsBlocked(activity))
        screenshot.unblock(activity)
        assertFalse(screenshot.isScreenshotsBlocked(activity))
    }
}
