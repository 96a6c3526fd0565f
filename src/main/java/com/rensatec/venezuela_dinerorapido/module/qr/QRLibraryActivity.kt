/*
 * Reads a barcode or QR code, either live through a camera scanner screen or from an image the
 * user picks, and passes the raw payload to ParseQR. The parsed text goes out as a local
 * broadcast, and then the activity finishes. onCreate reads the "command" extra: "scan" goes
 * through scan(), which builds scannerSettings, lets a block adjust them and then checks the
 * camera permission. "read" opens the content picker, whose URI feeds decodeImage. flagReadQr
 * counts lifecycle callbacks so the screen closes when the user comes back after leaving it.
 * Coroutines run in the activity's own MainScope, which is cancelled in onDestroy.
 */
package com.rensatec.venezuela_dinerorapido.module.qr

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.hardware.camera2.CameraAccessException
import android.hardware.camera2.CameraManager
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.util.Log
import android.widget.RadioButton

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.qr.contract.ScannerActivityContract
import com.rensatec.qr.decoder.BarcodeImageDecoder
import com.rensatec.qr.model.input.AspectRatio
import com.rensatec.qr.model.input.BarcodeType
import com.rensatec.qr.model.input.CameraConfig
import com.rensatec.qr.model.input.CustomViewConfig
import com.rensatec.qr.model.input.DecoderSettings
import com.rensatec.qr.model.input.ImageSourceType
import com.rensatec.qr.model.input.OverlayConfig
import com.rensatec.qr.model.input.ScannerSettings
import com.rensatec.qr.model.input.Source
import com.rensatec.qr.model.response.BarcodeResult
import com.rensatec.qr.model.response.DetectBarcodeCanceled
import com.rensatec.qr.model.response.NonDetectableCode
import com.rensatec.venezuela_dinerorapido.R
import com.rensatec.venezuela_dinerorapido.databinding.ActivityQrLibraryBinding
import com.rensatec.venezuela_dinerorapido.module.qr.widget.CustomTb
import com.google.android.material.snackbar.Snackbar

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.belrivel.sdk.qrcode.functions.code.ParseQR

@Suppress("MemberVisibilityCanBePrivate")
class QRLibraryActivity : AppCompatActivity() , CoroutineScope by MainScope() {

    /**
     * Counter bumped by onResume, onPause and onStop. onResume finishes the activity once it reads
     * 2 or 3.
     */
    var flagReadQr = 0
    /**
     * Torch state as flash() last set it. It is kept here, not read back from the camera, so it
     * can drift if something else turns the torch on or off.
     */
    var flashLightStatus = false

    companion object {
        private const val SCAN_TAG = "Scan"

        private const val FROM_IMAGE_TAG = "FromImage"
    }

    private lateinit var binding: ActivityQrLibraryBinding

    private lateinit var scannerSettings: ScannerSettings

    /**
     * Set by prepareDecoderSettings at the start of every decodeImage call, before any block reads
     * it or copies it.
     */
    internal lateinit var decoderSettings: DecoderSettings

    /**
     * Registered in a property initializer so registration happens before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted: Boolean ->
            if (isGranted) {
                // Camera permission was just granted, so the scanner opens at once.
                // scannerSettings was already set by scan(), which runs prepareScanParams() before
                // it asks for the permission. The prompt only paused this screen, so the lifecycle
                // count starts over before the scanner opens.
                flagReadQr = 0
                this.scanLauncher.launch(this.scannerSettings)
            } else {
                Snackbar.make(this.binding.root, "Permissions denied", Snackbar.LENGTH_SHORT)
                    .show()
                finish()
            }
        }

    /**
     * The contract takes ScannerSettings and returns Result<BarcodeResult>. A success is parsed
     * and broadcast, and a DetectBarcodeCanceled error just finishes. Any other Result.Error falls
     * through with no action.
     */
    private val scanLauncher =
        registerForActivityResult(ScannerActivityContract()) { action: Result<BarcodeResult> ->

            if (action is Result.Success<BarcodeResult>) {

                try{
                    val actionResult: ParseQR = ParseQR()
                    // An IOException from parsing skips the broadcast and goes to the catch, which
                    // only finishes.
                    val parseQrCode = actionResult.getParseQrCode(action.value.rawPayload)

                        Log.v(SCAN_TAG, action.value.toString())

                        // Receivers must filter on this exact action string. LocalBroadcastManager
                        // delivers it only inside this app's process.
                        val intent = Intent("scan-qr-event")
                        intent.putExtra("payload",parseQrCode)
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent)

                        // Unregistering the picker launcher means later launch calls on it can no
                        // longer start the picker.
                        imageFromGalleryLauncher.unregister()
                        finish()

                }catch (ex:IOException){
                    imageFromGalleryLauncher.unregister()
                    finish()
                }



            } else if (action is Result.Error<BarcodeResult> && action.exception is DetectBarcodeCanceled) {
                Log.e(SCAN_TAG, "Scan was canceled")
                imageFromGalleryLauncher.unregister()
                finish()

            }
        }

    /**
     * GetContent hands back null when the user backs out of the picker. In that case nothing is
     * decoded.
     */
    private var imageFromGalleryLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent()) { uri: Uri? ->
            uri?.let {
                Log.e(FROM_IMAGE_TAG, "URI TAKEN: ${uri}")
                decodeGalleryItem(uri)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding = ActivityQrLibraryBinding.inflate(layoutInflater)
        setContentView(this.binding.root)

        // The task runs on the Timer's own background thread after 100 ms, not on the main thread.
        // A missing extra becomes "" and matches neither command, so nothing starts.
        Timer().schedule(object : TimerTask() {
            override fun run() {
                val  extras = this@QRLibraryActivity.intent.extras
                val commamd = extras?.getString("command")
                        ?: ""

                if(commamd == "scan"){
                    this@QRLibraryActivity.scanUsingNewDesign()

                }else if(commamd == "read"){
                    this@QRLibraryActivity.launchImagePicker()
                }
            }
        }, 100)


        // Collection runs in MainScope on the main thread until cancel() in onDestroy. Each
        // emission opens the image picker.
        this.launch {
            // Now listen to the clicks flow
            // Note, since we are listening to a flow we will only react to
                // upcoming clicks
            CustomTb.clicks.collect {
                this@QRLibraryActivity.launchImagePicker()
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels MainScope, which ends the clicks collection and any decode coroutine still
        // running.
        cancel()
    }

    override fun onResume() {
        super.onResume()

        // Example for a scan: the first resume takes 0 to 1. Opening the scanner pauses the
        // activity (2) and stops it (3). Coming back, onResume sees 3 and finishes. A pause
        // without a stop leaves 2, which also finishes.
        if(flagReadQr==2 || flagReadQr==3)
            finish()
        else
            flagReadQr++

    }

    override fun onPause() {
        super.onPause()
        flagReadQr++
    }

    override fun onStop() {
        super.onStop()
        flagReadQr++
    }

    /**
     * Finishes directly, without calling super.
     */
    override fun onBackPressed() {
        finish()
    }

    private fun simpleScan() {
        this@QRLibraryActivity.scan(null)
    }

    /**
     * The block runs after prepareScanParams, so copy keeps the chosen codeType and only swaps the
     * camera config.
     */
    private fun scanUsingFlash() {
        this@QRLibraryActivity.scan {
            scannerSettings =
                scannerSettings.copy(
                    cameraConfig = CameraConfig(flash = true)
                )
        }
    }

    /**
     * This is the variant the "scan" command uses. It adds the custom_toolbar layout with a title
     * entry and a corner-only overlay.
     */
    private fun scanUsingNewDesign() {
        this@QRLibraryActivity.scan {
            scannerSettings = scannerSettings.copy(
                customViewConfig = CustomViewConfig(
                    R.layout.custom_toolbar,
                    null,
                    mapOf(
                        "title" to "Escanear Código QR"
                    )
                ),
                overlayConfig = OverlayConfig(
                    backgroundColor = "#D8072146",
                    captureFrameColor = "#5bbeff",
                    borderWidth = 60,
                    onlyCorners =true
                )
            )
        }
    }

    private fun scanUsingCustomView() {
        this@QRLibraryActivity.scan {
            scannerSettings = scannerSettings.copy(
                customViewConfig = CustomViewConfig(
                    R.layout.qr_overlay
                )
            )
        }
    }

    /**
     * Hides both the overlay image and the capture frame.
     */
    private fun scanWithoutCaptureFrame() {
        this@QRLibraryActivity.scan {
            scannerSettings = scannerSettings.copy(
                overlayConfig = OverlayConfig(
                    isImageVisible = false,
                    isFrameVisible = false,
                )
            )
        }
    }

    private fun scanUsingRectangleFrame() {
        this@QRLibraryActivity.scan {
            scannerSettings = scannerSettings.copy(
                customViewConfig = CustomViewConfig(
                    R.layout.custom_toolbar,
                    null,
                    mapOf(
                        "title" to "New title"
                    )
                ),
                overlayConfig = OverlayConfig(
                    borderWidth = 60,
                    onlyCorners =true,
                    aspectRatio = AspectRatio.RECTANGLE,
                    isFrameVisible = true,
                    isImageVisible = false
                )
            )
        }
    }

    private fun scanUsingRectangleLandscapeAspectRatio() {
        this@QRLibraryActivity.scan {
            scannerSettings = scannerSettings.copy(
                overlayConfig = OverlayConfig(
                    backgroundColor = "#D8072146",
                    captureFrameColor = "#5bbeff",
                    borderWidth = 60,
                    onlyCorners =true,
                    aspectRatio = AspectRatio.RECTANGLE_LANDSCAPE,
                    isFrameVisible = true,
                    isImageVisible = false
                )
            )
        }
    }

    /**
     * The order matters. The block calls copy on the lateinit scannerSettings, so
     * prepareScanParams must run first or the property access throws. The permission step comes
     * last so the launch sees the final settings.
     */
    private fun scan(block: (() -> Unit)?) {
        this@QRLibraryActivity.prepareScanParams()
        block?.invoke()
        this@QRLibraryActivity.askForCameraPermissions()
    }

    /**
     * Always starts from fresh settings, which drops changes made by any earlier scan.
     */
    private fun prepareScanParams() {
        // Get info selected
        val checkedRB = this@QRLibraryActivity.getSelectedCodeType()

        this@QRLibraryActivity.scannerSettings =
            ScannerSettings(codeType = this@QRLibraryActivity.codeTypeToBarcodeType(checkedRB.text.toString()))
    }

    /**
     * Same pattern as scan(). The block runs synchronously on the calling thread, and only
     * detection moves to Dispatchers.IO. The broadcast and finish() are then called from that IO
     * thread.
     */
    private fun decodeImage(block: (() -> Unit)?) {
        this@QRLibraryActivity.prepareDecoderSettings()
        block?.invoke()
        this.launch {
            withContext(Dispatchers.IO) {
                val barcodeDecoded: Result<BarcodeResult> =
                    BarcodeImageDecoder.detectInDecodedImage(this@QRLibraryActivity,this@QRLibraryActivity.decoderSettings)

                // Success broadcasts the parsed text. NonDetectableCode broadcasts an empty
                // payload so a listener can tell nothing was found. Other errors send nothing and
                // do not finish.
                if (barcodeDecoded is Result.Success<BarcodeResult>) {

                    try{
                        val actionResult: ParseQR = ParseQR()
                        val parseQrCode = actionResult.getParseQrCode(barcodeDecoded.value.rawPayload)

                        Log.v(FROM_IMAGE_TAG, barcodeDecoded.value.toString())

                        Log.v(FROM_IMAGE_TAG, parseQrCode)
                        val intent = Intent("read-qr-event")
                        intent.putExtra("payload",parseQrCode)
                        LocalBroadcastManager.getInstance(this@QRLibraryActivity).sendBroadcast(intent)

                        finish()

                    }catch (ex:IOException){
                        finish()
                    }

                } else if (barcodeDecoded is Result.Error<BarcodeResult> && barcodeDecoded.exception is NonDetectableCode) {
                    Log.e(FROM_IMAGE_TAG, "Can't detect any barcode in the image provided")


                    val intent = Intent("read-qr-event")
                    intent.putExtra("payload","")

                    LocalBroadcastManager.getInstance(this@QRLibraryActivity).sendBroadcast(intent)

                    finish()



                }
            }
        }
    }

    private fun prepareDecoderSettings() {
        val checkedRB = getSelectedCodeType()
        this@QRLibraryActivity.decoderSettings =
            DecoderSettings(codeType = this@QRLibraryActivity.codeTypeToBarcodeType( checkedRB.text.toString()))
    }

    /**
     * The match is exact and case-sensitive. "QR" maps to QR, and any other text, "qr" included,
     * maps to BARCODE.
     */
    private fun codeTypeToBarcodeType(codeType: String): BarcodeType {
        return if (codeType == "QR") {
            BarcodeType.QR
        } else {
            BarcodeType.BARCODE
        }
    }

    /**
     * Picks the bundled asset by the checked radio button's id rather than its text. It re-encodes
     * the image as PNG, where the 90 quality hint is ignored because PNG is lossless. The bytes
     * are then Base64-encoded with DEFAULT flags, which insert line breaks. The image is shown in
     * the demo view, and the string goes in as a BASE64 source.
     */
    private fun decodeAssetsImage() {
        this@QRLibraryActivity.decodeImage {
            val checkedRB = this@QRLibraryActivity.getSelectedCodeType()

            val image = if (checkedRB.id == R.id.qrRB) {
                BitmapFactory.decodeStream(this@QRLibraryActivity.assets.open("from_image_qr.png"))
            } else {
                BitmapFactory.decodeStream(this@QRLibraryActivity.assets.open("from_image_barcode.png"))
            }

            val baos = ByteArrayOutputStream()
            image.compress(Bitmap.CompressFormat.PNG, 90, baos)


            val base64 = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)

            this@QRLibraryActivity.binding.fromImageDemoImg.setImageBitmap(image)

            this@QRLibraryActivity.decoderSettings =
                this@QRLibraryActivity.decoderSettings.copy(source = Source(type = ImageSourceType.BASE64, content = base64))
        }
    }

    /**
     * Passes the picker URI as text, with type URI, so the decoder resolves it itself.
     */
    private fun decodeGalleryItem(uri: Uri) {
        this@QRLibraryActivity.decodeImage {
            this@QRLibraryActivity.decoderSettings =
                this@QRLibraryActivity.decoderSettings.copy(source = Source(type = ImageSourceType.URI, content = uri.toString()))
        }
    }

    internal fun launchImagePicker() {
        this@QRLibraryActivity.imageFromGalleryLauncher.launch("image/*")
    }

    /**
     * Resolves the checked button through the RadioGroup's checkedRadioButtonId. Both code-type
     * mappings depend on this lookup.
     */
    private fun getSelectedCodeType(): RadioButton {
        return findViewById(this.binding.rGroup.checkedRadioButtonId)
    }

    /**
     * There are three outcomes. If permission is already granted, the scanner launches at once. If
     * the rationale flag is set, meaning an earlier denial, the activity shows a notice and
     * finishes without asking again. Otherwise the system prompt is shown, and its answer arrives
     * in requestPermissionLauncher.
     */
    private fun askForCameraPermissions() {
        when {
            ContextCompat.checkSelfPermission(

                this, Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {
                this.scanLauncher.launch(this.scannerSettings)
            }
            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> {
                Snackbar.make(this.binding.root, "Permissions denied", Snackbar.LENGTH_SHORT)
                    .show()

                finish()
            }
            else -> {
                this.requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }


    /**
     * Any broadcast it receives opens the picker, and the intent's contents are ignored.
     */
    val dataQRReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            launchImagePicker()
        }
    }

    /**
     * Any broadcast it receives toggles the torch.
     */
    val commamdQRReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            flash()
        }
    }

    /**
     * Uses the first id in cameraIdList. flashLightStatus flips only after setTorchMode returns. A
     * CameraAccessException is swallowed and leaves the status as it was.
     */
    private fun flash(){
        val cameraManager: CameraManager = getSystemService(CAMERA_SERVICE) as CameraManager
        val cameraId: String = cameraManager.cameraIdList[0]

        try {

            if (!flashLightStatus) {
                cameraManager.setTorchMode(cameraId, true)
                flashLightStatus = true
            } else {
                cameraManager.setTorchMode(cameraId, false)
                flashLightStatus = false
            }

        } catch (e: CameraAccessException) {

        }
    }

}
