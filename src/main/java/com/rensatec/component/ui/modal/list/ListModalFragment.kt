/*
 * Dialog fragment that rebuilds the component id, config and selected item id from its arguments
 * bundle. It passes them through a factory to a view model and shows the items in a RecyclerView.
 * Create it with newInstance, because the lazy lookups read these arguments. The dialog closes
 * when the view model's dismiss value turns true or when the container is tapped.
 */
package com.rensatec.component.ui.modal.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.rensatec.component.ui.modal.R
import com.rensatec.component.ui.modal.list.adapter.ListModalAdapter
import com.rensatec.component.ui.modal.list.model.ListModalConfig

internal class ListModalFragment: DialogFragment() {

    /**
     * These lazy values read arguments on first use, and getTheme reads config, so the arguments
     * must be set before the theme is requested.
     */
    private val config by lazy {
        arguments!!.getParcelable<ListModalConfig>(COMPONENT_CONFIG)
    }

    private val id by lazy { arguments!!.getString(COMPONENT_ID) }

    private val selectedItem: String? by lazy { arguments!!.getString(SELECTED_ITEM_ID) }

    private val viewModelFactory by lazy {
        ListModalViewModelFactory(activity!!.application, id, config, selectedItem)
    }

    private val viewModel: ListModalViewModel by lazy {
        ViewModelProviders.of(this, viewModelFactory).get(ListModalViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A transparent window background removes the default dialog frame, so only the inflated
        // layout is drawn.
        dialog?.run { window?.setBackgroundDrawableResource(android.R.color.transparent) }
        requireView().findViewById<RelativeLayout>(R.id.listDialogContainer).setOnClickListener{
            dialog!!.dismiss()
        }
    }

    override fun getTheme(): Int {
        val typedArray = context?.obtainStyledAttributes(ATTRS)
        // The config type's ordinal is the index into ATTRS. Without a context, the base theme is
        // returned.
        val style = typedArray?.getResourceId(config.type.ordinal, 0)
        typedArray?.recycle()
        return style ?: super.getTheme()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(R.layout.content_list_modal, container, false)
        val recyclerView = layout.findViewById<RecyclerView>(R.id.list)
        recyclerView.adapter = ListModalAdapter(viewModel)
        viewModel.dismiss.observe(this, Observer {
            // The dialog dismisses only on an explicit true while it is visible; null or false
            // leave it open.
            if (it == true && isVisible) {
                dismiss()
            }
        })
        return layout
    }

    companion object {

        private val ATTRS = intArrayOf(R.attr.listModalStyle)

        /**
         * The keys are prefixed with the class name so they do not clash with other entries in the
         * bundle.
         */
        private val COMPONENT_ID = ListModalFragment::class.java.name + "#COMPONENT_ID"
        private val COMPONENT_CONFIG = ListModalFragment::class.java.name + "#COMPONENT_CONFIG"
        private val SELECTED_ITEM_ID = ListModalFragment::class.java.name + "#SELECTED_ITEM"

        @JvmStatic
        fun newInstance(id: String, config: ListModalConfig, selectedId: String?) = ListModalFragment().apply {
            arguments =  Bundle().apply {
                putString(COMPONENT_ID, id)
                putParcelable(COMPONENT_CONFIG, config)
                // A null selectedId is stored as null, and selectedItem reads it back as null.
                putString(SELECTED_ITEM_ID, selectedId)
            }
        }

    }
}
