/*
 * Singleton that uses the interface's default decode dispatch and barcode detection without
 * overriding either.
 */
package com.rensatec.qr.decoder

internal object BarcodeImageDecoder : ImageDecoder
