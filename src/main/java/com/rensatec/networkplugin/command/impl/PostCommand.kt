/*
 * Sends an HTTP POST whose request RequestCreator builds from the application and RequestParams,
 * returning EndPoint's JSON result. FileActions then deletes what is tied to that request.
 */
package com.rensatec.networkplugin.command.impl

import com.rensatec.network.constant.Method
import com.rensatec.networkplugin.command.HttpOperationCommand
import com.rensatec.networkplugin.command.params.RequestParams
import com.rensatec.networkplugin.command.request.RequestCreator
import com.rensatec.networkplugin.net.EndPoint
import com.rensatec.networkplugin.utils.FileActions
import org.json.JSONObject

class PostCommand(
    private val endPoint: EndPoint,
    private val fileActions: FileActions,
    private val requestCreator: RequestCreator = RequestCreator(fileActions)
) : HttpOperationCommand() {

    override fun executeHttpCommand(req: RequestParams): JSONObject {

        // create runs outside the try, so if it throws, execute and the cleanup are both skipped.
        val request = requestCreator.create(mApplication, Method.POST, req)

        // The finally block runs fileActions.delete whether execute returns or throws.
        try {
            return endPoint.execute(request)
        } finally {
            /* cleanup */
            fileActions.delete(request)
        }
    }

    companion object {
        const val ID = "post"
    }
}
