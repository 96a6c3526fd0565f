/*
 * Gives subclasses named MutableLiveData properties; the map holds each for the view model's life,
 * and newProperty with a name already used replaces the earlier entry.
 */
package com.rensatec.cells.component.kit.ui.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

/**
 * A component's view model: its state is a set of named observable properties.
 */
open class ViewModel(application: Application) : AndroidViewModel(application) {

    private val properties = mutableMapOf<String, MutableLiveData<*>>()

    /** A new observable property, kept under [name]. */
    protected fun <T> newProperty(name: String): MutableLiveData<T> =
        MutableLiveData<T>().also { properties[name] = it }
}
