/*
 * String keys and negative error codes shared by the QR code.
 */
package com.rensatec.qr.utils

const val QR_INTENT_PARAMS = "qr_params"
const val BARCODEVALUEFORMAT = "barcodevalueformat"
const val CONTENT = "content"
const val FRIENDLY_CONTENT = "friendlycontent"
const val REQUEST_CODE = "request_code"
const val NON_DETECTABLE_CODE_ERROR = -5
const val INCORRECT_IMAGE_RESOURCE_TYPE_CODE_ERROR = -6
const val TYPE = "type"
const val TIMESTAMP = "timestamp"
