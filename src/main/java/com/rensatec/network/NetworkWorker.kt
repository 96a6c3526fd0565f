package com.rensatec.network

import com.rensatec.network.interceptor.NetworkInterceptor
import com.rensatec.network.model.ConnectionStatusEvent
import com.rensatec.network.model.NetworkRequest
import com.rensatec.network.model.response.NetworkResponse
import kotlinx.coroutines.flow.Flow
import java.io.IOException

/**
 * Sends the app's HTTP requests.
 */
interface NetworkWorker {
    /**
     * Adds an interceptor that sees every later request and response, in the order added.
     */
    fun addInterceptor(interceptor: NetworkInterceptor)

    /**
     * Sends the request and returns the server's answer.
     * @throws com.rensatec.network.exceptions.NotConnectionAvailable with no network;
     * @throws com.rensatec.network.exceptions.ConnectionException when the server answers an HTTP
     * error (4xx, 5xx), with that answer;
     * @throws com.rensatec.network.exceptions.SslConnectionException when the secure connection fails;
     * @throws IOException on any other failure to connect or read.
     */
    @Throws(IOException::class)
    fun execute(request: NetworkRequest): NetworkResponse

    /**
     * Forgets every cookie; true when none is left.
     */
    fun cleanAllCookies(): Boolean

    /**
     * The changes of the device's connection, at most one per [delay] milliseconds.
     */
    fun connectionStatus(delay: Long): Flow<ConnectionStatusEvent>
}
