/*
 * Builds an HTTP HEAD request from RequestParams and runs it through EndPoint, returning the JSON
 * result to HttpOperationCommand.
 */
package com.rensatec.networkplugin.command.impl

import com.rensatec.network.constant.Method
import com.rensatec.network.model.request.request
import com.rensatec.networkplugin.command.HttpOperationCommand
import com.rensatec.networkplugin.command.params.RequestParams
import com.rensatec.networkplugin.net.EndPoint
import org.json.JSONObject

class HeadCommand(
    private val endPoint: EndPoint
) : HttpOperationCommand() {

    override fun executeHttpCommand(req: RequestParams): JSONObject {

        val request = request {
            method = Method.HEAD
            // Like GET, HEAD sends no body, so params are folded into the URL through compoundUrl.
            url = compoundUrl(req.url, req.params)
            // Null headers become an empty map.
            headers = req.headers ?: emptyMap()
            timeout = req.timeout
        }

        return endPoint.execute(request)
    }

    companion object {

        const val ID = "head"
    }
}
