/*
 * Builds an HTTP DELETE request from RequestParams and runs it through EndPoint, returning the
 * JSON result to HttpOperationCommand.
 */
package com.rensatec.networkplugin.command.impl

import com.rensatec.network.constant.Method
import com.rensatec.network.model.request.request
import com.rensatec.networkplugin.command.HttpOperationCommand
import com.rensatec.networkplugin.command.params.RequestParams
import com.rensatec.networkplugin.net.EndPoint
import org.json.JSONObject

class DeleteCommand(
    private val endPoint: EndPoint
) : HttpOperationCommand() {

    override fun executeHttpCommand(req: RequestParams): JSONObject {

        val request = request {
            method = Method.DELETE
            url = req.url
            // Null headers become an empty map, so the request always carries a non-null header
            // map.
            headers = req.headers ?: emptyMap()
            timeout = req.timeout
            // A body is attached only when params is present and not a JSON null; for example,
            // absent params or JsonNull give a DELETE with no body.
            body(if (req.params != null && !req.params!!.isJsonNull) req.params.toString() else null)
        }

        return endPoint.execute(request)
    }

    companion object {

        const val ID = "delete"
    }
}
