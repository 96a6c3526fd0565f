/*
 * Checks that AkamaiInterceptor, once added to OkHttpNetworkWorker, stamps every outgoing request.
 * A GET with its own Accept header and a POST with an XML body both reach a local MockWebServer
 * carrying a sensor header, the app's User-Agent prefix and an XML content type.
 */
package com.rensatec.venezuela_dinerorapido

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.akamai.botman.CYFMonitor
import com.rensatec.cells.core.testing.rule.MockConnectivityManager
import com.rensatec.component.ic.soap.adapter.SoapTransformer
import com.rensatec.network.constant.Method
import com.rensatec.network.impl.OkHttpNetworkWorker
import com.rensatec.network.model.request.request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AkamaiInterceptorTest {

    /**
     * The server starts when the test instance is built and is shut down after each test.
     */
    private val server = MockWebServer().apply { start() }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun `every request through the worker carries the sensor, User-Agent and Content-Type headers`() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        CYFMonitor.initializeSDK(app, server.url("/").toString())
        val worker = OkHttpNetworkWorker(app, connectionChecker = MockConnectivityManager()).apply { addInterceptor(AkamaiInterceptor(SoapTransformer())) }
        // One queued response for each request sent below.
        repeat(2) { server.enqueue(MockResponse()) }

        worker.execute(request { url = server.url("/get").toString(); headers = mapOf("Accept" to "*/*") })
        worker.execute(request { method = Method.POST; url = server.url("/post").toString(); body("<a/>") })

        // takeRequest returns requests in arrival order, and both must carry all three headers.
        repeat(2) {
            val sent = server.takeRequest()
            assertTrue(sent.getHeader("X-acf-sensor-data").orEmpty().isNotEmpty())
            assertTrue(sent.getHeader("User-Agent")!!.startsWith("DRCBM_VE/1.0(Android;"))
            // The GET has no body, yet it is expected to carry application/xml as well.
            assertEquals("application/xml", sent.getHeader("Content-Type"))
        }
    }
}
