/*
 * Stands in for an activity-result launcher in tests by returning a fixed ActivityResult. Calls
 * chain create, then listen, then launch, all on this one object. Launch hands the constructor's
 * result to the most recently registered listener, and does nothing if listen was never called.
 */
package com.rensatec.cells.core.testing.launcher

import android.app.Activity
import com.rensatec.androidtoolkit.plugin.activity.result.ActivityCreatorRequest
import com.rensatec.androidtoolkit.plugin.activity.result.ActivityResult
import com.rensatec.androidtoolkit.plugin.activity.result.ActivityResultRequest
import com.rensatec.androidtoolkit.plugin.activity.result.ComponentResultCallback
import com.rensatec.androidtoolkit.plugin.activity.result.LaunchResultCallback

class MockActivityLauncher(
    private val result: ActivityResult
) : ActivityCreatorRequest, ComponentResultCallback, LaunchResultCallback {

    private var listener: ((ActivityResult) -> Unit)? = null

    /**
     * The request-building lambda is never invoked.
     */
    override fun create(
        request: (ActivityResultRequest.Builder) -> Unit
    ): ComponentResultCallback {

        return this
    }

    override fun listen(listener: (ActivityResult) -> Unit): LaunchResultCallback {

        this.listener = listener

        return this
    }

    override fun launch(activity: Activity) {
        listener?.invoke(result)
    }
}
