/*
 * Base for MockWebServer dispatchers: a subclass answers a request by comparing its JSON body with
 * an expected JSON string. On a match it replies 200 with the given body, otherwise 503 with no
 * body.
 */
package com.rensatec.cells.core.testing.server

import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.nio.charset.Charset

public abstract class MockDispatcher : Dispatcher() {

    protected fun processRequest(
        request: RecordedRequest,
        expected: String,
        response: String
    ): MockResponse {
        return if (isValid(request, expected)) {
            MockResponse().apply {
                createResponse(200, response)
            }
        } else {
            MockResponse().apply {
                setResponseCode(503)
            }
        }
    }

    protected fun isValid(request: RecordedRequest, expected: String): Boolean {
        // The body is read as UTF-8 and parsed, so a body that Gson cannot parse throws here
        // instead of returning false.
        val requestJson = JsonParser.parseString(request.body.readString(Charset.forName("UTF-8")))
        val expectedJson = JsonParser.parseString(expected)
        println(requestJson)
        println(expectedJson)
        // Compares parsed JSON trees, so whitespace and object key order do not matter, only
        // structure and values.
        return requestJson == expectedJson
    }

    protected fun MockResponse.createResponse(code: Int, content: String) {
        this.setResponseCode(code)
        this.setBody(content)
    }
}
