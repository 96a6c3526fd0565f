/*
 * Drives HttpPlugin through its page-facing actions against a local mock HTTP server, checking
 * both what reached the server and the JSON the plugin replied. The dispatcher records every
 * request into a shared list and picks a canned response by path. Each test builds a fresh plugin
 * over the server's worker, sends one JSON message and unwraps the single reply with event, which
 * expects code 0, or error, which expects code 1. The @Before step must run before any plugin is
 * built, because initialize reads the container it stubs. The connection test also reads the
 * messages posted through the stubbed PostMessenger.
 */
package com.rensatec.networkplugin

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.rensatec.androidtoolkit.plugin.postmessage.PostMessenger
import com.rensatec.cells.core.testing.rule.MockConnectivityManager
import com.rensatec.cells.core.testing.rule.MockServerRule
import com.rensatec.cells.core.testing.rule.PluginTestRule
import com.rensatec.cells.core.testing.server.MockDispatcher
import com.rensatec.network.NetworkWorker
import com.rensatec.network.impl.OkHttpNetworkWorker
import com.rensatec.network.interceptor.NetworkInterceptor
import com.rensatec.network.model.request.MutableNetworkRequest
import com.rensatec.network.model.response.MutableNetworkResponse
import com.rensatec.network.model.response.body.BytesBody
import com.rensatec.plugins.errorCode
import com.rensatec.plugins.host
import com.rensatec.plugins.send
import io.mockk.every
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * Robolectric supplies the Android context, the connectivity service and the main looper that the
 * plugin and its worker use.
 */
@RunWith(RobolectricTestRunner::class)
class HttpPluginTest {

    /**
     * Filled from the server's dispatch thread and read from the test thread, so a copy-on-write
     * list keeps reads consistent. Entries keep arrival order, and the tests index into that
     * order.
     */
    private val requests = CopyOnWriteArrayList<RecordedRequest>()

    /**
     * Every request is recorded, whatever its method or path, before a response is chosen.
     */
    @get:Rule
    val server = MockServerRule(object : MockDispatcher() {
        override fun dispatch(request: RecordedRequest): MockResponse {
            requests += request
            // Checked before the path, so any HEAD gets a Content-Length of 11 with no body. The
            // head test therefore sees a header that no body backs.
            if (request.method == "HEAD") return MockResponse().setHeader("Content-Length", 11)
            // encodedPath drops the query, so "/items?q=a%20b&n=1" falls through to the JSON
            // default. "/slow" holds its headers back one second, longer than the 200 ms timeout
            // one test asks for.
            return when (request.requestUrl!!.encodedPath) {
                "/missing" -> MockResponse().setResponseCode(404).setHeader("X-Reason", "gone").setBody("not here")
                "/slow" -> MockResponse().setBody("late").setHeadersDelay(1, TimeUnit.SECONDS)
                "/login" -> MockResponse().addHeader("Set-Cookie", "session=42; Path=/")
                "/image" -> MockResponse().setHeader("Content-Type", "image/png").setBody(Buffer().write(byteArrayOf(1, 2, 3)))
                "/parts" -> MockResponse().setHeader("Content-Type", "multipart/mixed; boundary=XY").setBody(
                    "--XY\r\nContent-Type: text/plain\r\n\r\nhello\r\n" +
                        "--XY\r\nContent-Type: image/png\r\nContent-Disposition: attachment; filename=\"a.png\"\r\n\r\nPNG\r\n--XY--\r\n"
                )
                else -> MockResponse().setHeader("Content-Type", "application/json").setBody("""{"ok":true}""")
            }
        }
    })

    @get:Rule
    val components = PluginTestRule()

    private val messages = mutableListOf<String>()

    /**
     * Hosts with no activity, then swaps in a real PostMessenger named "Http" whose listener
     * appends each posted message string; the connection test parses these.
     */
    @Before
    fun runCommandsAtOnce() {
        components.host(activity = null)
        every { components.plgContainer.postMessenger } returns PostMessenger("Http").apply { setListener { messages += it } }
    }

    private fun plugin(worker: NetworkWorker = server.worker) =
        HttpPlugin(network = worker).apply { initialize(components.plgContainer) }

    /** Runs the page's message on the plugin and returns the one reply: {"code", "payload"}. */
    private fun HttpPlugin.reply(action: String, payload: String?): JSONObject = send(action, payload).single()

    /**
     * Puts the whole reply into the failure message, so an unexpected error code shows its
     * payload.
     */
    private fun HttpPlugin.event(action: String, payload: String?): JSONObject =
        reply(action, payload).also { assertEquals(it.toString(), 0, it.getInt("code")) }.getJSONObject("payload")

    private fun HttpPlugin.error(action: String, payload: String?): JSONObject =
        reply(action, payload).also { assertEquals(it.toString(), 1, it.getInt("code")) }.getJSONObject("payload")

    /** A header of the reply's "headers" (JSON text); HTTP/2 gives their names in lower case. */
    private fun header(reply: JSONObject, name: String): String =
        JSONObject(reply.getString("headers")).let { headers -> headers.getString(headers.keys().asSequence().first { it.equals(name, true) }) }

    /**
     * Params become query parameters: "a b" comes back decoded and the number 1 arrives as the
     * text "1". The body text is expected in both "response" and "data". responseURL is checked
     * only by prefix, because the test does not fix the order of the query.
     */
    @Test
    fun getSendsParamsAndHeadersAndAnswersStatusHeadersAndBody() {
        val result = plugin().event("get", """{"url":"${server.host}/items","params":{"q":"a b","n":1},"headers":{"X-Token":"t"}}""")
        val sent = requests.single()
        assertEquals("GET", sent.method)
        assertEquals("a b", sent.requestUrl!!.queryParameter("q"))
        assertEquals("1", sent.requestUrl!!.queryParameter("n"))
        assertEquals("t", sent.getHeader("X-Token"))
        assertEquals(200, result.getInt("status"))
        assertEquals("""{"ok":true}""", result.getString("response"))
        assertEquals("""{"ok":true}""", result.getString("data"))
        assertEquals("application/json", header(result, "Content-Type"))
        assertTrue(result.getString("responseURL").startsWith("${server.host}/items?"))
    }

    @Test
    fun headAnswersStatusAndHeadersWithoutBody() {
        val result = plugin().event("head", """{"url":"${server.host}/items"}""")
        assertEquals("HEAD", requests.single().method)
        assertEquals(200, result.getInt("status"))
        // HEAD answers an empty "response" even though Content-Length says 11.
        assertEquals("", result.getString("response"))
        assertEquals("11", header(result, "Content-Length"))
    }

    @Test
    fun deleteSendsParamsAsBodyOrNoBody() {
        // With params, DELETE carries them as a JSON body; without params, the request body has
        // zero length. Indexes 0 and 1 match send order, because each send completes before the
        // next one starts.
        plugin().event("delete", """{"url":"${server.host}/items/1","params":{"force":true}}""")
        plugin().event("delete", """{"url":"${server.host}/items/2"}""")
        assertEquals(listOf("DELETE", "DELETE"), requests.map { it.method })
        assertEquals("""{"force":true}""", requests[0].body.readUtf8())
        assertEquals(0L, requests[1].bodySize)
    }

    @Test
    fun patchSendsParamsAsText() {
        // PATCH sends its params as JSON text in the body, not as query parameters.
        val result = plugin().event("patch", """{"url":"${server.host}/items/1","params":{"name":"x"}}""")
        assertEquals("PATCH", requests.single().method)
        assertEquals("""{"name":"x"}""", requests.single().body.readUtf8())
        assertEquals(200, result.getInt("status"))
    }

    @Test
    fun postSendsParamsWithTheContentTypeOfItsHeaders() {
        plugin().event("post", """{"url":"${server.host}/items","params":{"name":"x"},"headers":{"Content-Type":"application/json"}}""")
        val sent = requests.single()
        assertEquals("POST", sent.method)
        assertEquals("""{"name":"x"}""", sent.body.readUtf8())
        // startsWith allows for a charset parameter after the media type.
        assertTrue(sent.getHeader("Content-Type")!!.startsWith("application/json"))
    }

    @Test
    fun putSendsAFormUrlEncodedBody() {
        // The header name is lower case, yet form encoding is still chosen, so the plugin matches
        // it without regard to case. The space is expected as %20, not +.
        plugin().event("put", """{"url":"${server.host}/items/1","params":{"name":"a b","n":"1"},"headers":{"content-type":"application/x-www-form-urlencoded"}}""")
        val sent = requests.single()
        assertEquals("PUT", sent.method)
        assertEquals("name=a%20b&n=1", sent.body.readUtf8())
    }

    @Test
    fun postSendsMultipartFormDataAndDeletesItsFiles() {
        val tmp = java.io.File(System.getProperty("java.io.tmpdir")!!)
        val uploads = Regex("[0-9a-f-]{36}\\d*\\.tmp")
        // These are temp files named like a 36-character hex-and-dash id, optional digits, then
        // ".tmp". They are listed before the post and compared after it, so any such file the
        // upload created must be gone by the time its reply arrives.
        val before = tmp.list()!!.filter(uploads::matches).toSet()
        // The first part has a filename and base64 content, and the body assertions expect it
        // decoded to "hello". The part without a filename is expected to arrive as "hi",
        // unchanged.
        plugin().event("post", """{"url":"${server.host}/upload","multipart":{"type":"multipart/form-data","formDataParts":[
            {"name":"doc","filename":"a.txt","body":{"mediaType":"text/plain","content":"aGVsbG8="}},
            {"name":"note","body":{"mediaType":"text/plain","content":"hi"}}]}}""")
        val sent = requests.single()
        // Only the prefix is checked, because the boundary is generated for each request.
        assertTrue(sent.getHeader("Content-Type")!!.startsWith("multipart/form-data; boundary="))
        val body = sent.body.readUtf8()
        assertTrue(body, body.contains("Content-Disposition: form-data; name=\"doc\"; filename=\"a.txt\"") && body.contains("\r\n\r\nhello\r\n"))
        assertTrue(body, body.contains("Content-Disposition: form-data; name=\"note\"") && body.contains("\r\n\r\nhi\r\n"))
        assertEquals(before, tmp.list()!!.filter(uploads::matches).toSet())
    }

    @Test
    fun binaryBodiesComeBackInBase64AndMultipartOnesByParts() {
        // The server's raw bytes 1, 2, 3 come back in "data" as their base64 text "AQID".
        assertEquals("AQID", plugin().event("get", """{"url":"${server.host}/image"}""").getString("data"))
        // For a multipart response, "response" is an object rather than text. The text part keeps
        // "hello", while the png part's body "PNG" comes back base64-encoded as "UE5H", together
        // with its filename.
        val parts = plugin().event("get", """{"url":"${server.host}/parts"}""")
            .getJSONObject("response").getJSONObject("data").getJSONArray("parts")
        assertEquals(2, parts.length())
        assertEquals("hello", parts.getJSONObject(0).getString("content"))
        assertEquals("a.png", parts.getJSONObject(1).getString("filename"))
        assertEquals("UE5H", parts.getJSONObject(1).getString("content"))
    }

    @Test
    fun anHttpErrorAnswersItsStatusHeadersAndBody() {
        // A 404 is an error reply (code 1) whose payload still carries the status, body, headers
        // and the URL without any query. Its payload code is the same 901 the offline test gets.
        val error = plugin().error("get", """{"url":"${server.host}/missing"}""")
        assertEquals(901, error.getInt("code"))
        assertEquals(404, error.getInt("status"))
        assertEquals("not here", error.getString("response"))
        assertEquals("gone", header(error, "X-Reason"))
        assertEquals("${server.host}/missing", error.getString("responseURL"))
    }

    @Test
    fun aRequestOverItsTimeoutAnswersTheDefaultError() {
        // The 200 ms timeout runs out during the one-second header delay of "/slow". The payload
        // code is then -1, not the 901 of an answered error.
        val error = plugin().error("get", """{"url":"${server.host}/slow","timeout":200}""")
        assertEquals(-1, error.getInt("code"))
    }

    @Test
    fun withoutNetworkTheRequestIsNotSent() {
        // This worker's connection checker reports no network. Status 0 and an empty request list
        // show the call never reached the server.
        val offline = OkHttpNetworkWorker(ApplicationProvider.getApplicationContext(), connectionChecker = MockConnectivityManager(false))
        val error = plugin(offline).error("get", """{"url":"${server.host}/items"}""")
        assertEquals(901, error.getInt("code"))
        assertEquals(0, error.getInt("status"))
        assertTrue(requests.isEmpty())
    }

    @Test
    fun cleanAllCookiesForgetsTheServersCookies() {
        // One plugin serves all three calls, so they share its worker's cookie store.
        val plugin = plugin()
        plugin.event("get", """{"url":"${server.host}/login"}""")
        plugin.event("get", """{"url":"${server.host}/items"}""")
        // Only the name=value pair is sent back; the Path attribute stays out of the Cookie
        // header.
        assertEquals("session=42", requests[1].getHeader("Cookie"))
        // The clear action answers with code 0 and takes no payload.
        assertEquals(0, plugin.reply("cleanallcookies", null).getInt("code"))
        plugin.event("get", """{"url":"${server.host}/items"}""")
        // After the clear, the third request carries no Cookie header at all.
        assertNull(requests[2].getHeader("Cookie"))
    }

    @Test
    fun theWorkerRunsEveryInterceptorOnRequestsAndResponses() {
        // Interceptors A and then B are added to the worker before the plugin is built on it.
        val worker = server.worker
        listOf("A", "B").forEach { name ->
            worker.addInterceptor(object : NetworkInterceptor {
                override fun onRequest(request: MutableNetworkRequest) {
                    // Assumes the request's header map is non-null by the time interceptors run.
                    request.headers!!["X-$name"] = "1"
                }

                override fun onResponse(response: MutableNetworkResponse) {
                    // Appends the interceptor's name to the body text. The final "AB" shows that
                    // responses pass through the interceptors in the order they were added.
                    response.setBody(BytesBody((response.body.string() + name).toByteArray()))
                }
            })
        }
        val result = plugin(worker).event("get", """{"url":"${server.host}/items"}""")
        assertEquals("1", requests.single().getHeader("X-A"))
        assertEquals("1", requests.single().getHeader("X-B"))
        assertEquals("""{"ok":true}AB""", result.getString("data"))
    }

    @Test
    fun connectionChangesReachThePageOnceWhileSubscribed() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // A real worker on the application context, so it registers its callbacks with the shadow
        // ConnectivityManager.
        val plugin = plugin(OkHttpNetworkWorker(context))
        val connectivity = shadowOf(context.getSystemService(ConnectivityManager::class.java))
        // Wifi with internet and 20,000 kbps downstream, which the event reports as 20 Mbps with
        // speed HIGH.
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).setLinkDownstreamBandwidthKbps(20_000)
        }
        // Feeds the capabilities to every callback registered so far. It then runs whatever they
        // posted to the main looper, so any message is out before the asserts.
        fun change() {
            connectivity.networkCallbacks.forEach { it.onCapabilitiesChanged(ShadowNetwork.newInstance(1), wifi) }
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Subscribes twice, and each reply has a null payload. The single message after one change
        // shows that the second subscription adds no second delivery.
        repeat(2) { assertTrue(plugin.reply("subscribe.connection.status", """{"delay":0}""").isNull("payload")) }
        // Runs anything the subscription posted to the main looper, so its callback is registered
        // before the first change.
        shadowOf(Looper.getMainLooper()).idle()
        change()
        val message = JSONObject(messages.single())
        assertEquals("Http", message.getString("pluginName"))
        assertEquals("onConnectionChange", message.getString("action"))
        val event = message.getJSONObject("payload").getJSONObject("event")
        assertEquals("ONLINE", event.getString("status"))
        assertEquals("WIFI", event.getString("type"))
        assertEquals("HIGH", event.getString("speed"))
        assertEquals(20, event.getInt("linkDownStreamBandWidthMbps"))

        // After unsubscribing, another change posts nothing, so the count stays at the one earlier
        // message.
        assertEquals(0, plugin.reply("unsubscribe.connection.status", null).getInt("code"))
        change()
        assertEquals(1, messages.size)
    }

    @Test
    fun thePluginAnswersUnknownActionsAndMalformedPayloadsWithErrors() {
        // Three error payload codes are expected: 4 for an unknown action, 1 for a url given as an
        // array, and 3 for a plugin that was never initialized and gets no url.
        assertEquals(4, plugin().error("upload", "{}").getInt("code"))
        assertEquals(1, plugin().error("get", """{"url":["x"]}""").getInt("code"))
        assertEquals(3, HttpPlugin(server.worker).send("get", "{}").errorCode)
    }
}
