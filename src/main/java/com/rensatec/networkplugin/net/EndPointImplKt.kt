/*
 * Helpers that turn response bodies and multipart parts into JSON-ready values, using base64 for
 * binary content types and plain text otherwise.
 */
@file:JvmName("EndPointImplKt")

package com.rensatec.networkplugin.net

import com.rensatec.network.model.response.NetworkResponse
import com.rensatec.network.model.response.body.Body
import com.rensatec.network.multipart_extensions.response.NetworkBodyPart
import com.rensatec.networkplugin.utils.JsonUtils
import org.json.JSONArray
import org.json.JSONObject

// Content-type prefixes whose bodies are returned base64-encoded instead of as plain text
private val binaryContent = listOf(
	"application/pdf",
	"image",
	"video",
	"multipart",
	"octet-stream",
	"application/octet-stream",
	"application/zip",
)

private fun NetworkResponse.headersToJson(): JSONObject =
	JSONObject().apply {
		headers.keys.forEach { key ->
			put(
				key,
				if (isMultiHeader(key)) JSONArray(multiHeader(key))
				else headers[key]
			)
		}
	}

/**
 * Each part keeps its own headers, filename and content type, and its content follows the same
 * plain-or-base64 rule as whole bodies.
 */
internal fun NetworkBodyPart.toJson(base64Encoder: Base64Encoder): JSONObject =
	JSONObject()
		.apply {
			put("headers", JsonUtils.toJson(headers))
			put("content", plainOrBase64(contentType, base64Encoder))
			put("filename", filename)
			put("contentType", contentType)
		}

internal fun Body.plainOrBase64(contentType: String?, base64Encoder: Base64Encoder): String =
	if (binaryContent.any { contentType?.startsWith(it) == true })
		inputStream()?.readBytes().let(base64Encoder::toBase64)
	else
		string() ?: ""
