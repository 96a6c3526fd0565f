/*
 * Runs requests through the NetworkWorker and turns each response into plugin JSON. A response
 * with a multipart boundary is split into parts, and each part is converted by the part toJson
 * extension. Any other response becomes a flat map of headers, body, status and URL. In both cases
 * binary bodies are base64-encoded through the shared Base64Encoder.
 */
package com.rensatec.networkplugin.net

import com.rensatec.androidtoolkit.plugin.response.SimpleResponse
import com.rensatec.network.NetworkWorker
import com.rensatec.network.model.NetworkRequest
import com.rensatec.network.model.response.NetworkResponse
import com.rensatec.network.multipart_extensions.boundary
import com.rensatec.network.multipart_extensions.multipartMixedOf
import com.rensatec.network.multipart_extensions.response.MultipartNetworkResponse
import com.rensatec.networkplugin.utils.JsonUtils
import com.rensatec.networkplugin.utils.getIgnoreCase
import org.json.JSONArray
import org.json.JSONObject

class EndPointImpl(
	private val client: NetworkWorker,
	private val base64Encoder: Base64Encoder = Base64Encoder(),
) : EndPoint {
	override fun execute(request: NetworkRequest): JSONObject {
		val response = client.execute(request)
		val jsonHeaders = JsonUtils.toJson(response.headers)
		val contentType = response.headers.getIgnoreCase("Content-Type")
		// When a boundary is found, the multipart shape is returned and the headers and content
		// type computed above are not used.
		response.boundary()?.let { return response.multipart(it, base64Encoder) }
		val content = response.body.plainOrBase64(contentType, base64Encoder)
		// The same body text goes under both response and data, and headers are stored as a JSON
		// string rather than a nested object.
		return SimpleResponse.toJson(
			mapOf(
				"headers" to jsonHeaders.toString(),
				"response" to content,
				"data" to content,
				"status" to response.code,
				"responseURL" to response.url,
			)
		)
	}

	override fun cleanAllCookies() = client.cleanAllCookies()

	private fun NetworkResponse.multipart(
		boundary: String,
		base64Encoder: Base64Encoder,
	): JSONObject {
		val footprint = multipartMixedOf(boundary)
		val jsonHeaders = JsonUtils.toJson(headers)
		return MultipartNetworkResponse(this)
			.multipartBody
			.parts(footprint, true)
			.map { it.toJson(base64Encoder) }
			.toList()
			.let { parts ->
				return JSONObject()
					.apply {
						put("headers", jsonHeaders.toString())
						// Parts end up nested as response.data.parts, for example
						// {"response":{"data":{"parts":[...]}}}, and this result has no
						// responseURL.
						put("response", JSONObject().apply { put("data", JSONObject().apply { put("parts", JSONArray(parts)) }) })
						put("status", code)
					}
			}
	}
}
