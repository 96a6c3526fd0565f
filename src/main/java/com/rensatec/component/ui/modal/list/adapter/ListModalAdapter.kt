/*
 * Shows one TextView row per view model item, reading the items and the selected tag from the view
 * model and sending clicks back to it.
 */
package com.rensatec.component.ui.modal.list.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rensatec.cells.component.kit.ui.helper.PropertiesHelper
import com.rensatec.component.ui.modal.R
import com.rensatec.component.ui.modal.list.ListModalViewModel

/**
 * One row per list modal item: its text, shown selected for the preselected tag; a click goes to the
 * view model.
 */
internal class ListModalAdapter(private val viewModel: ListModalViewModel) : RecyclerView.Adapter<ListModalAdapter.Holder>() {

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount() = viewModel.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_list_modal, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = viewModel.items[position]
        // The text is loaded through PropertiesHelper from the item's property, using the row's
        // own context.
        holder.text.text = PropertiesHelper.loadString(holder.text.context, item.text)
        // The selected state is set on every bind, so a recycled row does not keep an earlier
        // row's state.
        holder.text.isSelected = item.tag == viewModel.selectedItem
        // bindingAdapterPosition is read at click time, not at bind time, so the position matches
        // the row's current place in the list.
        holder.text.setOnClickListener { viewModel.onItemClick(holder.bindingAdapterPosition) }
    }
}
