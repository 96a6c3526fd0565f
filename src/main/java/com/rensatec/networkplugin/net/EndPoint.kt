/*
 * Contract for turning a network request into response JSON and for clearing cookies.
 */
package com.rensatec.networkplugin.net

import com.rensatec.network.model.NetworkRequest
import org.json.JSONObject

interface EndPoint {
	fun execute(request: NetworkRequest): JSONObject

	fun cleanAllCookies(): Boolean
}
