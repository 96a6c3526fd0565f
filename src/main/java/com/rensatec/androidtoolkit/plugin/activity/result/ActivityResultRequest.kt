/*
 * Holds the nested Builder that ActivityCreatorRequest.create passes to its lambda.
 */
package com.rensatec.androidtoolkit.plugin.activity.result

/**
 * An activity launch for its result; an [ActivityCreatorRequest] hands its [Builder] to the caller.
 */
class ActivityResultRequest {

    class Builder
}
