/*
 * Displays an alert modal as a DialogFragment built from the id and config stored in its
 * arguments. The layout's root dismisses the dialog on tap when the config is cancelable, while
 * the content area swallows its own taps. The accept button fires the component's accept action
 * through Reactor under the stored id and then dismisses. The dialog theme is picked per modal
 * type from the ATTRS theme attributes.
 */
package com.rensatec.component.ui.modal.alert

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.fragment.app.DialogFragment

import com.rensatec.cells.component.kit.model.ActionSpec
import com.rensatec.cells.component.kit.ui.property.UIComponentConfigurator
import com.rensatec.cellscore.app.Reactor
import com.rensatec.cellswidgets.CellsButton
import com.rensatec.cellswidgets.CellsTextView
import com.rensatec.component.ui.modal.R

/**
 * Alert modal dialog.
 */
internal class AlertModalDialogFragment : DialogFragment() {

    companion object {

        private val COMPONENT_ID = AlertModalDialogFragment::class.java.name + "#COMPONENT_ID"

        private val COMPONENT_CONFIG = AlertModalDialogFragment::class.java.name + "#COMPONENT_CONFIG"

        @JvmStatic
        fun newInstance(id: String, config: AlertModalConfig): AlertModalDialogFragment {
            // Id and config go into the arguments Bundle rather than fields so they are restored
            // when the system recreates the fragment; config and id later read them lazily and
            // fail with a null-pointer exception if arguments were never set.
            return AlertModalDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(COMPONENT_ID, id)
                    putParcelable(COMPONENT_CONFIG, config)
                }
            }
        }
    }

    private val config by lazy { arguments!!.getParcelable(COMPONENT_CONFIG) as AlertModalConfig }

    private val id by lazy { arguments!!.getString(COMPONENT_ID) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.content_alert_modal, container, false).apply {
            setupContent(this)
            setupTitle(this)
            setupMessage(this)
            setupAcceptButton(this)

            setOnClickListener {
                if (config.cancelable) {
                    dismiss()
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        dialog!!.window!!.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun getTheme(): Int {
        return context?.obtainStyledAttributes(ATTRS)?.run {
            // The type's ordinal indexes ATTRS, so ATTRS must follow the enum's declaration order;
            // for ordinal 1 the theme resolved from cellsHalfModalInformation is used, and 0 if
            // the attribute is unset.
            getResourceId(config.type.ordinal, 0).also { recycle() }
        } ?: super.getTheme()
    }

    private fun setupContent(view: View) {
        view.findViewById<LinearLayout>(R.id.content).setOnClickListener { /* prevent dismiss on click */ }
    }

    private fun setupTitle(view: View) {
        UIComponentConfigurator.configureTextView(activity, view.findViewById<CellsTextView>(R.id.titleLabel), config.title)
    }

    private fun setupMessage(view: View) {
        UIComponentConfigurator.configureTextView(activity, view.findViewById<CellsTextView>(R.id.messageLabel), config.message)
    }

    private fun setupAcceptButton(view: View) {
        view.findViewById<CellsButton>(R.id.acceptButton).apply {
            UIComponentConfigurator.configureTextView(activity, this, config.acceptButton)

            setOnClickListener {
                fire(AlertModalComponent.ACTION_ACCEPT_BUTTON_CLICK)

                dismiss()
            }
        }
    }

    private fun <T> fire(actionSpec: ActionSpec<T>) {
        // Scopes the action to the stored component id, the one the component passed to
        // newInstance.
        Reactor.`in`(id).doAction(actionSpec).fire()
    }
}

private val ATTRS = intArrayOf(
    R.attr.cellsHalfModalWarning,
    R.attr.cellsHalfModalInformation,
    R.attr.cellsHalfModalError
)
