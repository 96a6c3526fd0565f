/*
 * Builds an HTTP PATCH request from RequestParams and runs it through EndPoint, returning the JSON
 * result to HttpOperationCommand.
 */
package com.rensatec.networkplugin.command.impl

import com.rensatec.network.constant.Method
import com.rensatec.network.model.request.request
import com.rensatec.networkplugin.command.HttpOperationCommand
import com.rensatec.networkplugin.command.params.RequestParams
import com.rensatec.networkplugin.net.EndPoint
import org.json.JSONObject

class PatchCommand(
    private val endPoint: EndPoint
) : HttpOperationCommand() {

    override fun executeHttpCommand(req: RequestParams): JSONObject {

        val request = request {
            method = Method.PATCH
            url = req.url
            // Null headers become an empty map.
            headers = req.headers ?: emptyMap()
            timeout = req.timeout
            // The body is always set, from the string form that interpolation gives params.
            body("${req.params}")
        }

        return endPoint.execute(request)
    }

    companion object {

        const val ID = "patch"
    }
}
