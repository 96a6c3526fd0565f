/*
 * Collects the settings for a bottom-sheet half modal and shows it. Each setter replaces the
 * immutable config with a copy. show then passes the config as it stands to a new
 * HalfModalDialogFragment, together with this component's id. The fragment uses that id to fire
 * the positive and negative button actions back through Reactor. Setters must run before show,
 * because later changes do not reach a dialog already on screen.
 */
package com.rensatec.component.ui.modal

import androidx.fragment.app.FragmentActivity

import com.rensatec.cells.component.kit.common.RxComponent
import com.rensatec.cells.component.kit.model.ActionSpec
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper

class HalfModalComponent(private val id: String) : RxComponent() {

    private var config: HalfModalConfig = HalfModalConfig()

    init {
        HalfModalComponentDynamicPropertyBinder.bind(this)
    }

    override fun getId(): String = this.id

    fun show(activity: FragmentActivity) {
        val dialogFragment = HalfModalDialogFragment.newInstance(this.id, this.config)
        // The tag is built from the id, so a component with id "promo" shows its dialog under the
        // tag "promo-fragment".
        val tag = "${this.id}-fragment"
        dialogFragment.show(activity.supportFragmentManager, tag)
    }

    fun setType(type: String) {
        // Matching is exact. "warning" and "error" pick their own types, and any other string,
        // including "Warning" or an empty one, falls back to information.
        val mode = when (type) {
            "warning" -> HalfModalConfig.MODAL_TYPE_WARNING
            "error" -> HalfModalConfig.MODAL_TYPE_ERROR
            else -> HalfModalConfig.MODAL_TYPE_INFORMATION
        }
        config = config.copy(type = mode)
    }

    fun setTitle(title: Map<String, String>) {
        val property = PropertiesHelper.Property.from(title)
        config = config.copy(title = property)
    }

    fun setMessage(message: Map<String, String>) {
        val property = PropertiesHelper.Property.from(message)
        config = config.copy(message = property)
    }

    fun setMessageFromLiteral(message: String) {
        // Builds the property directly with the "literal" kind instead of parsing a map, so the
        // given text becomes the message.
        val property = PropertiesHelper.Property("literal", message, "")
        config = config.copy(message = property)
    }

    fun setPositiveButton(positiveButton: Map<String, String>) {
        val property = PropertiesHelper.Property.from(positiveButton)
        config = config.copy(positiveButton = property)
    }

    fun setNegativeButton(negativeButton: Map<String, String>) {
        val property = PropertiesHelper.Property.from(negativeButton)
        config = config.copy(negativeButton = property)
    }

    fun setIcon(icon: Map<String, String>) {
        val property = PropertiesHelper.Property.from(icon)
        config = config.copy(icon = property)
    }

    fun setIconTint(iconTint: Map<String, String>) {
        val property = PropertiesHelper.Property.from(iconTint)
        config = config.copy(iconTint = property)
    }

    companion object {
        @JvmField
        val ACTION_POSITIVE_BUTTON_CLICK = ActionSpec<Void>("positive-button-click")
        @JvmField
        val ACTION_NEGATIVE_BUTTON_CLICK = ActionSpec<Void>("negative-button-click")
    }
}
