package com.rensatec.component.ui.modal.list.model

/**
 * What ListModalComponent.ACTION_ITEM_SELECTED carries: the clicked item's tag and its position.
 */
data class Item(val tag: String, val position: Int)
