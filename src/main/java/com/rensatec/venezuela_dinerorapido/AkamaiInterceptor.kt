/*
 * Adds default headers to outgoing requests that already have a header map: sensor data from
 * CYFMonitor, a device-based User-Agent and an XML content type. Headers already on the request
 * win on any clash. Responses pass through untouched, and the separate headers property builds the
 * same map without the sensor data.
 */
package com.rensatec.venezuela_dinerorapido

import android.os.Build
import com.akamai.botman.CYFMonitor
import com.rensatec.component.ic.soap.adapter.JsonToXmlTransformer
import com.rensatec.network.interceptor.NetworkInterceptor
import com.rensatec.network.model.request.MutableNetworkRequest
import com.rensatec.network.model.response.MutableNetworkResponse

internal class AkamaiInterceptor(private val transformer: JsonToXmlTransformer) : NetworkInterceptor {
    override fun onRequest(request: MutableNetworkRequest) {
        // A request whose headers are null gets none of these defaults, because let runs only on a
        // non-null map.
        request.headers?.let {
            // Headers set earlier on this request are kept and take precedence over the defaults.
            request.headers = (fullHeaders + it).toMutableMap()
        }
    }

    override fun onResponse(response: MutableNetworkResponse) {
    }

    /**
     * Each read builds a new map and calls getSensorData again, so every request gets a fresh
     * value.
     */
    val fullHeaders: MutableMap<String, String>
        get() {
            val headers: MutableMap<String, String> = java.util.HashMap()
            val sensorData: String = CYFMonitor.getSensorData()
            headers["X-acf-sensor-data"] = sensorData
            headers["User-Agent"] = userAgentHeaders
            headers["Content-Type"] = contentType
            return headers
        }

    val headers: MutableMap<String, String>
        get() {
            val headers: MutableMap<String, String> = java.util.HashMap<String, String>()
            headers["User-Agent"] = userAgentHeaders
            headers["Content-Type"] = contentType
            return headers
        }

    val userAgentHeaders: String
        get() {
            // With MANUFACTURER "Google", MODEL "Pixel 7" and RELEASE "14" this yields
            // "DRCBM_VE/1.0(Android;Google;Pixel 7;14)".
            return ("DRCBM_VE/1.0(Android;"
                    + Build.MANUFACTURER
                    + ";" + Build.MODEL + ";" + Build.VERSION.RELEASE + ")")
        }

    val contentType: String
        get() {
            return "application/xml"
        }
}
