/*
 * One barcode result: two payloads, two format codes, timestamp, optional result code.
 */
package com.rensatec.qr.model.response

data class BarcodeResult(
    val rawPayload: String,
    val payload: String,
    val format: Int,
    val valueFormat: Int,
    val timestamp: Long,
    val resultCode: Int? = null
)
