// Stand-in for com.akamai.botman.CYFMonitor, the bot-detection SDK's monitor, which is not served.
// Its sensor data is built from what it was given and what it has seen: the app, the protected
// base URL, the device, the time since start, the activity events observed and the number of reads.
package com.akamai.botman

import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import java.util.concurrent.atomic.AtomicInteger

object CYFMonitor {

    private var application: Application? = null
    private var baseUrl: String? = null
    private var startedAt = 0L
    private val activityEvents = AtomicInteger()
    private val reads = AtomicInteger()

    @JvmStatic
    fun initializeSDK(application: Application, baseUrl: String) {
        this.application = application
        this.baseUrl = baseUrl
        startedAt = SystemClock.elapsedRealtime()
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = observe()
            override fun onActivityStarted(activity: Activity) = observe()
            override fun onActivityResumed(activity: Activity) = observe()
            override fun onActivityPaused(activity: Activity) = observe()
            override fun onActivityStopped(activity: Activity) = observe()
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = observe()
            override fun onActivityDestroyed(activity: Activity) = observe()
        })
    }

    private fun observe() {
        activityEvents.incrementAndGet()
    }

    /** Empty until the SDK is initialized. */
    @JvmStatic
    fun getSensorData(): String {
        val application = application ?: return ""
        return listOf(
            application.packageName,
            baseUrl,
            Build.MANUFACTURER,
            Build.MODEL,
            Build.VERSION.SDK_INT,
            SystemClock.elapsedRealtime() - startedAt,
            activityEvents.get(),
            reads.incrementAndGet()
        ).joinToString(",")
    }
}
