/*
 * Sends requests through an OkHttp worker to a MockWebServer and checks how the SOAP adapter
 * rewrites them. The adapter reads its hosts from the binder's static property map and is built on
 * the same worker the test posts through, so its conversion applies to those posts. JSON bodies
 * sent to a configured host go out as XML, and XML replies with a whitelisted content type come
 * back as JSON. Anything else passes through untouched. The static map is cleared in tearDown so
 * one test's hosts cannot leak into the next.
 */
package com.rensatec.component.ic.soap.adapter

import androidx.test.core.app.ApplicationProvider
import com.rensatec.cells.core.testing.rule.MockConnectivityManager
import com.rensatec.network.constant.Method
import com.rensatec.network.impl.OkHttpNetworkWorker
import com.rensatec.network.model.request.request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SoapAdapterComponentTest {

    /**
     * The server is started at construction so server.url works in every test; tearDown shuts it
     * down.
     */
    private val server = MockWebServer().apply { start() }
    /**
     * The worker uses a mock connectivity checker instead of the device's.
     */
    private val worker = OkHttpNetworkWorker(ApplicationProvider.getApplicationContext(), connectionChecker = MockConnectivityManager())

    @After
    fun tearDown() {
        SoapAdapterComponentDynamicPropertyBinder.properties.clear()
        server.shutdown()
    }

    /**
     * The host is a URL prefix, and "/xml" in the whitelist marks which reply content types are
     * converted; "text/xml; charset=utf-8" matches it.
     */
    private fun adapter(host: String) {
        SoapAdapterComponentDynamicPropertyBinder.properties[SoapAdapterComponent.ID] =
            mapOf("hosts" to listOf(mapOf("host" to host, "contentTypeWhitelist" to listOf("/xml"))))
        // The instance is not kept: the test relies on construction alone to attach the adapter to
        // the worker.
        SoapAdapterComponent(networkWorker = worker)
    }

    private fun post(path: String, json: String) = worker.execute(request {
        method = Method.POST
        url = server.url(path).toString()
        body(json, "application/json")
    })

    @Test
    fun `a JSON request to a SOAP host goes as XML and its XML reply comes back as JSON`() {
        adapter(server.url("/soap").toString())
        server.enqueue(MockResponse().setHeader("Content-Type", "text/xml; charset=utf-8").setBody(
            """<soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"><soap:Body>
              <RateResponse><rate currency="USD">36.5</rate></RateResponse></soap:Body></soap:Envelope>"""
        ))

        // In the JSON, the "xmlns:soap" key ends up as an attribute of the envelope, while
        // "currency" under Rate becomes a child element, as the expected XML below shows.
        val response = post("/soap/rates", """{"soap:Envelope":{"xmlns:soap":"http://schemas.xmlsoap.org/soap/envelope/","soap:Body":{"Rate":{"currency":"USD"}}}}""")

        val sent = server.takeRequest()
        assertEquals("application/xml", sent.getHeader("Content-Type"))
        assertEquals(
            """<soap:Envelope xmlns:soap="http://schemas.xmlsoap.org/soap/envelope/"><soap:Body><Rate><currency>USD</currency></Rate></soap:Body></soap:Envelope>""",
            sent.body.readUtf8()
        )
        // In the reply, the attribute currency becomes a key, and the element text 36.5 goes under
        // "content" as the string "36.5".
        val rate = JSONObject(response.body.string()!!).getJSONObject("soap:Envelope")
            .getJSONObject("soap:Body").getJSONObject("RateResponse").getJSONObject("rate")
        assertEquals("USD", rate.getString("currency"))
        assertEquals("36.5", rate.getString("content"))
    }

    @Test
    fun `requests to other hosts and replies of other types pass unchanged`() {
        adapter(server.url("/soap").toString())
        // The replies are queued in order: the JSON one answers the /soap post and the XML one
        // answers the /json post.
        server.enqueue(MockResponse().setHeader("Content-Type", "application/json").setBody("""{"ok":true}"""))
        server.enqueue(MockResponse().setHeader("Content-Type", "text/xml").setBody("<ok/>"))

        // A reply of type application/json passes through as is, even though it comes from the
        // configured host.
        assertEquals("""{"ok":true}""", post("/soap/a", "{}").body.string())
        // This consumes the first recorded request, so the next takeRequest reads the /json post.
        server.takeRequest()
        // An XML reply to a host that is not configured comes back unconverted.
        assertEquals("<ok/>", post("/json", """{"a":"b"}""").body.string())
        // A JSON body sent to a host that is not configured leaves unchanged.
        assertEquals("""{"a":"b"}""", server.takeRequest().body.readUtf8())
    }
}
