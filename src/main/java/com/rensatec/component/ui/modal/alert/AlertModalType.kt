package com.rensatec.component.ui.modal.alert

/**
 * The alert's look; its order is that of the theme attributes the dialog indexes by ordinal
 * (cellsHalfModalWarning, cellsHalfModalInformation, cellsHalfModalError).
 */
enum class AlertModalType { WARNING, INFORMATION, ERROR }
