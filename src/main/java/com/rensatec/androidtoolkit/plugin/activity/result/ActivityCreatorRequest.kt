/*
 * Starts the chain: create, then listen, then launch, with the Builder configured in create's
 * lambda.
 */
package com.rensatec.androidtoolkit.plugin.activity.result

/**
 * First step of a launch for a result: the request is described on a builder.
 */
interface ActivityCreatorRequest {

    fun create(request: (ActivityResultRequest.Builder) -> Unit): ComponentResultCallback
}
