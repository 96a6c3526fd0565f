package com.rensatec.network.model

import com.rensatec.network.constant.Method
import com.rensatec.network.model.request.NetworkRequestBody

/**
 * A request for the network worker; build it with [com.rensatec.network.model.request.request].
 * @property timeout the whole call's timeout in milliseconds; null keeps the client's.
 */
class NetworkRequest(
    val method: Method,
    val url: String,
    val headers: Map<String, String>,
    val timeout: Int?,
    val body: NetworkRequestBody?,
)
