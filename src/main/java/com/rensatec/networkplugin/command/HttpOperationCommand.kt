/*
 * Runs an HTTP request through the subclass's executeHttpCommand and turns the outcome into either
 * a callback event or an error. On success, execute sends the returned JSONObject as an event.
 * Each exception type maps to its own error: SSL and unknown-host failures report code 0, a
 * ConnectionException forwards the server's code, headers, body and url when it carries a
 * response, and JSON, cast and other failures map to fixed errors. compoundUrl and withParams let
 * subclasses append a JSON object's fields to a url as query parameters.
 */
package com.rensatec.networkplugin.command

import android.net.Uri
import com.rensatec.androidtoolkit.plugin.command.AbstractCommand
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.androidtoolkit.utils.Tracer
import com.rensatec.network.exceptions.ConnectionException
import com.rensatec.network.exceptions.NotConnectionAvailable
import com.rensatec.network.exceptions.SslConnectionException
import com.rensatec.networkplugin.command.params.RequestParams
import com.rensatec.networkplugin.command.response.HttpErrorResponse
import com.rensatec.networkplugin.exception.HttpConnectionException
import com.rensatec.networkplugin.utils.JsonUtils
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import java.io.IOException
import java.net.UnknownHostException
import javax.mail.MessagingException
import javax.net.ssl.SSLException
import org.json.JSONException
import org.json.JSONObject

/**
 * Http operation command
 *
 */
abstract class HttpOperationCommand : AbstractCommand<RequestParams>(RequestParams::class.java, 2) {

    override fun execute(params: RequestParams, callback: CommandCallback) {
        try {
            val response: JSONObject = executeHttpCommand(params)
            callback.sendEvent(response)

        } catch (e: SslConnectionException) {
            Tracer.e(e, "Ssl connection exception \n\nUrl: ${e.message}")
            callback.sendError(HttpErrorResponse.httpError(0, "Ssl connection exception"))

        } catch (e: SSLException) {
            Tracer.e(e, "Ssl connection exception \n\nUrl: ${e.message}")
            callback.sendError(HttpErrorResponse.httpError(0, "Ssl connection exception"))

        } catch (e: ConnectionException) {
            Tracer.e(e, "Cannot connect to server")
            // These defaults are sent when there is no response, and fields read before a failure
            // keep their values: if reading the body throws, the already set httpCode and headers
            // still go out, with error and url null.
            var httpCode: Int = 0
            var headers: String? = null
            var error: String? = null
            var url: String? = null

            e.response?.let {
                try {
                    httpCode = it.code
                    headers = JsonUtils.toJson(it.headers).toString()
                    error = it.body.string() ?: ""
                    url = it.url
                } catch (e: Exception) {
                    Tracer.e(e, "Error forwarding network response")
                }
            }

           callback.sendError(HttpErrorResponse.httpError(httpCode, e.message, headers, error, url))

        } catch (e: NotConnectionAvailable) {
            Tracer.e(e, "Cannot connect to server")
            callback.sendError(HttpErrorResponse.httpError(0, e.message))

        } catch (e: HttpConnectionException) {
            Tracer.e(e, "Error when we were trying to connect")
            callback.sendError(HttpErrorResponse.httpError(e.code, e.message))

        } catch (e: UnknownHostException) {
            callback.sendError(HttpErrorResponse.httpError(0, e.message))

        } catch (e: IOException) {
            Tracer.e(e, "Error when we were trying to connect")
            callback.sendError(Errors.ErrorDefault)

        } catch (e: JSONException) {
            Tracer.e(e, "Error while trying to create params")
            callback.sendError("Json exception")

        } catch (e: ClassCastException) {
            Tracer.e(e, e.message)
            callback.sendError(Errors.ErrorMalformedParam)

        } catch (e: Exception) {
            Tracer.e(e, e.message)
            callback.sendError(Errors.ErrorDefault)
        }
    }

    @Throws(
        JSONException::class,
        IOException::class,
        HttpConnectionException::class,
        ConnectionException::class,
        NotConnectionAvailable::class,
        MessagingException::class
    )
    protected abstract fun executeHttpCommand(req: RequestParams): JSONObject


    /**
     * Only a JSON object becomes query parameters; null, arrays and primitives leave the url
     * unchanged. A string value goes as its text and any other as its JSON, e.g. {"a":"x"} gives
     * a=x before encoding and {"n":1} gives n=1.
     */
    protected fun compoundUrl(url: String, params: JsonElement?): String {
        // The comparison with true also covers a null params, which leaves the url unchanged.
        return if (params?.isJsonObject == true) {
            val paramsMap = LinkedHashMap<String, String>()
            (params as JsonObject).entrySet().forEach { (key, value) ->
                paramsMap[key] = if (value.isJsonPrimitive && value.asJsonPrimitive.isString) value.asString else value.toString()
            }
            withParams(url, paramsMap)
        } else {
            url
        }
    }


    /**
     * Appends get parameters from queryParams to the endpoint url
     *
     * @param url
     * @param queryParams
     * @return url with params
     */
    private fun withParams(url: String, queryParams: Map<String, String>): String {

        // An empty object, such as {}, returns the url untouched instead of parsing and rebuilding
        // it.
        if (queryParams.isEmpty()) return url

        val uriBuilder = Uri.parse(url).buildUpon()

        for (key in queryParams.keys) {
            uriBuilder.appendQueryParameter(key, queryParams[key])
        }

        return uriBuilder.build().toString()
    }

}
