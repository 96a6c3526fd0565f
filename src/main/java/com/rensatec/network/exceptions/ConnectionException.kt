package com.rensatec.network.exceptions

import com.rensatec.network.model.response.NetworkResponse
import java.io.IOException

/**
 * The server answered with an HTTP error; [response] is its answer.
 */
class ConnectionException(message: String, val response: NetworkResponse? = null) : IOException(message)
