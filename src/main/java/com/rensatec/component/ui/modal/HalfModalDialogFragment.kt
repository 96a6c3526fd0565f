/*
 * Shows the half modal as a bottom sheet built from the HalfModalConfig and id that newInstance
 * stores in its arguments. The theme comes from a styled attribute chosen by the config type.
 * onViewCreated then fills in the title, message, buttons, icon and tint, hiding any text view
 * whose property is absent. Each button click fires its action to the component registered under
 * the same id, then dismisses the sheet.
 */
package com.rensatec.component.ui.modal

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.widget.ImageViewCompat

import com.rensatec.cells.component.kit.model.ActionSpec
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.cellscore.app.Reactor
import com.rensatec.cellswidgets.CellsButton
import com.rensatec.cellswidgets.CellsImageView
import com.rensatec.cellswidgets.CellsTextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class HalfModalDialogFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * The keys are prefixed with the class name so they are unlikely to clash with other
         * argument keys.
         */
        private val BUNDLE_ID = HalfModalDialogFragment::class.java.name + "#BUNDLE_ID"
        private val BUNDLE_CONFIG = HalfModalDialogFragment::class.java.name + "#BUNDLE_CONFIG"

        @JvmStatic
        fun newInstance(id: String, config: HalfModalConfig): HalfModalDialogFragment {
            val dialogFragment = HalfModalDialogFragment()
            val bundle = Bundle()
            bundle.putString(BUNDLE_ID, id)
            bundle.putParcelable(BUNDLE_CONFIG, config)
            dialogFragment.arguments = bundle
            return dialogFragment
        }

        /**
         * Indexed by the modal type, so the order must match the MODAL_TYPE_* values
         */
        private fun getATTRS() = intArrayOf(
                R.attr.cellsHalfModalInformation,   //MODAL_TYPE_INFORMATION=0
                R.attr.cellsHalfModalWarning,       //MODAL_TYPE_WARNING=1
                R.attr.cellsHalfModalError          //MODAL_TYPE_ERROR=2
        )
    }

    /**
     * Read from the arguments on first use, so the fragment must have been created through
     * newInstance; otherwise the non-null assertion throws.
     */
    private val config by lazy { arguments!!.getParcelable<HalfModalConfig>(BUNDLE_CONFIG) }
    private val id by lazy { arguments!!.getString(BUNDLE_ID) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.content_half_modal, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTitle(view)
        setupMessage(view)
        setupPossitiveButton(view)
        setupNegativeButton(view)
        setupIcon(view)
        setupIconTint(view)
    }

    override fun getTheme(): Int {
        val theme = context?.run {
            val a = obtainStyledAttributes(getATTRS())
            // The config type is the index into the attribute array. For example, type 1 reads
            // cellsHalfModalWarning and yields the theme it points to, or 0 if the current theme
            // leaves it unset.
            val theme = a.getResourceId(config.type, 0)
            a.recycle()
            theme
        }
        // Without a context, the default bottom sheet theme is used.
        return theme ?: super.getTheme()
    }

    private fun setupTitle(view: View) {
        val titleTextView = view.findViewById<CellsTextView>(R.id.titleLabel)
        setupWithProperty(titleTextView, config.title)
    }

    private fun setupMessage(view: View) {
        val messageTextView = view.findViewById<CellsTextView>(R.id.messageLabel)
        setupWithProperty(messageTextView, config.message)
    }

    private fun setupPossitiveButton(view: View) {
        val button = view.findViewById<CellsButton>(R.id.positiveButton)
        setupWithProperty(button, config.positiveButton)
        // Fires the action first and then closes the sheet; the negative button follows the same
        // order.
        button.setOnClickListener {
            fire(HalfModalComponent.ACTION_POSITIVE_BUTTON_CLICK)
            dismiss()
        }
    }

    private fun setupNegativeButton(view: View) {
        val button = view.findViewById<CellsButton>(R.id.negativeButton)
        setupWithProperty(button, config.negativeButton)
        button.setOnClickListener {
            fire(HalfModalComponent.ACTION_NEGATIVE_BUTTON_CLICK)
            dismiss()
        }
    }

    private fun setupIcon(view: View) {
        // With no icon property, the layout's own image is kept; a resolved id of 0 or less is
        // likewise ignored.
        val icon = config.icon ?: return
        val iconResId = PropertiesHelper.loadDrawableStateId(view.context, icon)
        if (iconResId > 0) {
            val imageView = view.findViewById<CellsImageView>(R.id.iconImage)
            imageView.setImageResource(iconResId)
        }
    }

    private fun setupIconTint(view: View) {
        // The tint is applied on its own, so it also colors the layout's default image when no
        // icon was set.
        val tint = config.iconTint ?: return
        val color = PropertiesHelper.loadColor(view.context, tint)
        val colorStateList = ColorStateList.valueOf(color)
        val imageView = view.findViewById<CellsImageView>(R.id.iconImage)
        ImageViewCompat.setImageTintList(imageView, colorStateList)
    }


    private fun setupWithProperty(textView: TextView, property: PropertiesHelper.Property?) {
        // A null property hides the view with GONE, which also removes its space, so a config
        // without a negative button shows only the positive one.
        if (property != null) {
            textView.text = PropertiesHelper.loadString(textView.context, property)
            textView.visibility = View.VISIBLE
        } else {
            textView.visibility = View.GONE
        }
    }

    private fun <T> fire(actionSpec: ActionSpec<T>) {
        // Routes the action through Reactor using the component id carried in the arguments.
        Reactor.`in`(id).doAction(actionSpec).fire()
    }

}
