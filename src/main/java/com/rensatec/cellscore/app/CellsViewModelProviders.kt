/*
 * Gives each component view its own view model, kept in the nearest context that owns a
 * ViewModelStore. The context chain is unwrapped to find that owner, and a factory builds the
 * model through its constructor that takes only an Application. The key joins the class name and
 * the view id, so two views of one class get separate models.
 */
package com.rensatec.cellscore.app

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * The view models of the component views: one per view id in the activity that shows the view, so a
 * view recreated with its activity finds its state again. The class takes the Application.
 */
object CellsViewModelProviders {

    fun <T : ViewModel> of(viewId: Int, context: Context, cls: Class<T>): T {
        var owner = context
        // Unwraps ContextWrappers until a ViewModelStoreOwner is found; a context that is neither
        // throws ClassCastException here.
        while (owner !is ViewModelStoreOwner) owner = (owner as ContextWrapper).baseContext
        val factory = object : ViewModelProvider.Factory {
            // Reflection: the model class needs a public constructor taking only an Application,
            // or getConstructor throws.
            override fun <V : ViewModel> create(modelClass: Class<V>): V =
                modelClass.getConstructor(Application::class.java).newInstance(context.applicationContext as Application)
        }
        // Example: class com.x.M with view id 7 is stored under "com.x.M:7", and a view with the
        // same id gets that model back.
        return ViewModelProvider(owner, factory).get("${cls.name}:$viewId", cls)
    }
}
