/*
 * Holds the settings of one alert modal and opens it as a dialog fragment. Each setter replaces
 * the immutable config with a modified copy, and show passes the current copy to the fragment, so
 * setters called after show do not change a dialog already shown.
 */
package com.rensatec.component.ui.modal.alert

import androidx.fragment.app.FragmentActivity

import com.rensatec.cells.component.kit.common.RxComponent
import com.rensatec.cells.component.kit.model.ActionSpec

/**
 * Alert modal component.
 */
class AlertModalComponent(
    private val id: String
) : RxComponent() {

    private var config = AlertModalConfig()

    init {
        AlertModalComponentDynamicPropertyBinder.bind(this)
    }

    override fun getId(): String = id

    companion object {
        /**
         * Action to be triggered when user clicks on accept button on modal.
         */
        @JvmField
        val ACTION_ACCEPT_BUTTON_CLICK = ActionSpec<Void>("accept-button-click")
    }

    fun show(activity: FragmentActivity) {
        AlertModalDialogFragment.newInstance(id, config)
            .show(activity.supportFragmentManager, "$id-fragment")
    }

    fun setType(type: String) {
        // The name is upper-cased before enum lookup, so "information" selects INFORMATION; an
        // unknown name makes valueOf throw IllegalArgumentException.
        config = config.copy(type = AlertModalType.valueOf(type.uppercase()))
    }

    fun setTitle(title: PropertyMap) {
        config = config.copy(title = title)
    }

    fun setMessage(message: PropertyMap) {
        config = config.copy(message = message)
    }

    fun setAcceptButton(acceptButton: PropertyMap) {
        config = config.copy(acceptButton = acceptButton)
    }

    fun setCancelable(isCancelable: Boolean) {
        config = config.copy(cancelable = isCancelable)
    }

}
