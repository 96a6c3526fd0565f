package com.rensatec.cellswidgets.edittext

/**
 * Class that holds the masked information
 **/
data class MaskResult(val text: CharSequence, val position: Int)
