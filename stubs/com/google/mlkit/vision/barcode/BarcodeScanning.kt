// Stand-in for ML Kit's com.google.mlkit.vision.barcode.BarcodeScanning (barcode-scanning), whose engine
// is a native Android library that doesn't run here. Its scanner hands decoding on to zxing: every
// code found in the image, limited to the options' formats, as a completed play-services Task.
package com.google.mlkit.vision.barcode

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.Result
import com.google.zxing.client.result.ParsedResultType
import com.google.zxing.client.result.ResultParser
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.multi.GenericMultipleBarcodeReader

object BarcodeScanning {
    @JvmStatic
    fun getClient(options: BarcodeScannerOptions): BarcodeScanner = ZxingBarcodeScanner(options)
}

private val FORMATS = mapOf(
    Barcode.FORMAT_CODE_128 to BarcodeFormat.CODE_128,
    Barcode.FORMAT_CODE_39 to BarcodeFormat.CODE_39,
    Barcode.FORMAT_CODE_93 to BarcodeFormat.CODE_93,
    Barcode.FORMAT_CODABAR to BarcodeFormat.CODABAR,
    Barcode.FORMAT_DATA_MATRIX to BarcodeFormat.DATA_MATRIX,
    Barcode.FORMAT_EAN_13 to BarcodeFormat.EAN_13,
    Barcode.FORMAT_EAN_8 to BarcodeFormat.EAN_8,
    Barcode.FORMAT_ITF to BarcodeFormat.ITF,
    Barcode.FORMAT_QR_CODE to BarcodeFormat.QR_CODE,
    Barcode.FORMAT_UPC_A to BarcodeFormat.UPC_A,
    Barcode.FORMAT_UPC_E to BarcodeFormat.UPC_E,
    Barcode.FORMAT_PDF417 to BarcodeFormat.PDF_417,
    Barcode.FORMAT_AZTEC to BarcodeFormat.AZTEC
)

private class ZxingBarcodeScanner(options: BarcodeScannerOptions) : BarcodeScanner {
    private val hints = mapOf(
        DecodeHintType.POSSIBLE_FORMATS to FORMATS.filterKeys { options.formats == 0 || options.formats and it != 0 }.values,
        DecodeHintType.TRY_HARDER to true
    )

    override fun process(image: InputImage): Task<List<Barcode>> = try {
        val bitmap = BinaryBitmap(HybridBinarizer(image.luminance()))
        val found = try {
            GenericMultipleBarcodeReader(MultiFormatReader()).decodeMultiple(bitmap, hints)
        } catch (e: NotFoundException) {
            emptyArray()
        }
        Tasks.forResult(found.map { it.toBarcode() })
    } catch (e: Exception) {
        Tasks.forException(e)
    }

    private fun Result.toBarcode(): Barcode {
        val parsed = ResultParser.parseResult(this)
        val format = FORMATS.entries.first { it.value == barcodeFormat }.key
        return Barcode(text, rawBytes, parsed.displayResult, format, parsed.type.toValueType())
    }

    private fun ParsedResultType.toValueType() = when (this) {
        ParsedResultType.ADDRESSBOOK -> Barcode.TYPE_CONTACT_INFO
        ParsedResultType.EMAIL_ADDRESS -> Barcode.TYPE_EMAIL
        ParsedResultType.ISBN -> Barcode.TYPE_ISBN
        ParsedResultType.TEL -> Barcode.TYPE_PHONE
        ParsedResultType.PRODUCT -> Barcode.TYPE_PRODUCT
        ParsedResultType.SMS -> Barcode.TYPE_SMS
        ParsedResultType.TEXT -> Barcode.TYPE_TEXT
        ParsedResultType.URI -> Barcode.TYPE_URL
        ParsedResultType.WIFI -> Barcode.TYPE_WIFI
        ParsedResultType.GEO -> Barcode.TYPE_GEO
        ParsedResultType.CALENDAR -> Barcode.TYPE_CALENDAR_EVENT
        else -> Barcode.TYPE_UNKNOWN
    }
}
