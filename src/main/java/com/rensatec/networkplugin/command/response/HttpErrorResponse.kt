/*
 * Builds failure JSON from a SimpleResponse error with fixed code 901, then adds the HTTP status
 * and optional details.
 */
package com.rensatec.networkplugin.command.response

import com.rensatec.androidtoolkit.plugin.response.SimpleResponse
import org.json.JSONObject

object HttpErrorResponse{
	@JvmOverloads
	fun httpError(statusCode: Int, message: String?, headers: String? = null, body: String? = null, url: String? = null): JSONObject =
		SimpleResponse.error(901, message).apply {
			put("status", statusCode)
			// A null url leaves no responseURL key, because org.json's put removes a key when
			// given null.
			put("responseURL", url)
			headers?.let { put("headers", it) }
			body?.let { put("response", it) }
		}
}
