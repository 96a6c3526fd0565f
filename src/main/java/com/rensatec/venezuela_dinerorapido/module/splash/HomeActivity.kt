/*
 * Hosts the app's web view screen and acts as the native side of its bridge. Channel messages from
 * the page, routed in by HomePageReaction, call the public methods here to reveal the page, store
 * or clear two saved user strings, open the QR screen or close the app. Results go back to the
 * page through the web controller fetched from ComponentManager, including QR payloads that arrive
 * as local broadcasts. The receiver is registered in onCreate and removed in onDestroy, and
 * binding must be set in onCreate before any permission message can be shown.
 */
package com.rensatec.venezuela_dinerorapido.module.splash

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.rensatec.cells.component.kit.model.ActionSpec
import com.rensatec.cells.component.kit.ui.animation.AnimationSingleListener
import com.rensatec.cellscore.app.ComponentManager
import com.rensatec.cellscore.app.Reactor
import com.rensatec.cellscore.web.WebController
import com.rensatec.cellscore.web.activity.WebViewActivity
import com.rensatec.venezuela_dinerorapido.Channels
import com.rensatec.venezuela_dinerorapido.R
import com.rensatec.venezuela_dinerorapido.databinding.ActivityHomeBinding
import com.rensatec.venezuela_dinerorapido.module.qr.QRLibraryActivity
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import kotlin.system.exitProcess

class HomeActivity : WebViewActivity() {

    /**
     * Registers this screen under the id "home", the same id that HomePageReaction targets and
     * that onBackPressed fires its action in.
     */
    override val componentId get() = ID

    /**
     * The screen's binding, set in onCreate; the permission messages show on its root.
     */
    private lateinit var binding: ActivityHomeBinding

    /**
     * Handles the answer to the camera request made in askForCameraPermissions. A grant opens the
     * QR screen in scan mode, just as when the permission was already held; a refusal shows a
     * message and closes this screen. It is created as a property initializer so it is registered
     * before the activity starts, as the Activity Result API requires.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->

        if (isGranted) {
            val intent = Intent(this@HomeActivity, QRLibraryActivity::class.java)
                .putExtra("command", "scan")
            startActivity(intent)
        } else {
            Snackbar.make(
                binding.root,
                "Permissions denied",
                Snackbar.LENGTH_SHORT
            ).show()
            finish()
        }
    }

    /**
     * Turns a QR result broadcast into a web message on the scanQR channel, for both the read and
     * scan actions registered in onCreate.
     */
    private val dataQRReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {

            // The web controller is looked up in ComponentManager on each broadcast rather than
            // kept in a field.
            val webController: WebController = ComponentManager
                .get("component-id-cells-web-controller") as WebController
            // A payload that parses as a JSON object, such as {"code":"123"}, goes to the web as a
            // map. A missing payload, plain text or a JSON array is sent as the string "null".
            if (intent.getStringExtra("payload") != null && isJson(intent.getStringExtra("payload")!!)) {
                val map: HashMap<Any, Any> = HashMap()
                // Gson fills a raw HashMap type here, so values keep Gson's default types, with
                // numbers read as Double.
                val data: Map<*, *> = Gson()
                    .fromJson(intent.getStringExtra("payload"), map.javaClass)
                webController.sendMessageToWeb(Channels.scanQR.name, data)
            } else {
                webController.sendMessageToWeb(Channels.scanQR.name, "null")
            }
        }
    }

    override fun onBackPressed() {
        // The back press is only reported, not handled by the default behaviour. HomePageReaction
        // reacts to ON_CHANNEL in "home" by sending true on the back channel to the page.
        Reactor.`in`("home").doAction(ON_CHANNEL).fire();
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binds to the view already placed as the first child of the content frame instead of
        // inflating a second copy of the layout.
        binding = ActivityHomeBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

        val webController: WebController = ComponentManager
            .get("component-id-cells-web-controller") as WebController
        webController.webView.settings.textZoom = 100

        val manager = LocalBroadcastManager.getInstance(this)
        // The same receiver is registered for two actions, and the single unregisterReceiver call
        // in onDestroy removes both registrations.
        manager.registerReceiver(dataQRReceiver, IntentFilter("read-qr-event"))
        manager.registerReceiver(dataQRReceiver, IntentFilter("scan-qr-event"))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(dataQRReceiver)
        super.onDestroy()
    }

    override fun getLayout(): Int {
        return R.layout.activity_home
    }

    fun closeWeb() {
        // finishAffinity closes this task's activities, then exitProcess ends the process with
        // status 0, so nothing after it runs.
        finishAffinity()
        exitProcess(0)
    }

    fun showWeb() {
        // Fades the splash out and sets it GONE only once the animation ends, while the web view
        // is shown at once beneath it. After that, the saved company and natural user data is
        // pushed to the page.
        findViewById<View>(R.id.splash).animate()
            .alpha(0.0f)
            .setListener(AnimationSingleListener(
                AnimationSingleListener.Type.END
            ) {
                findViewById<View>(R.id.splash).visibility = View.GONE
            })
            .duration = 300
        findViewById<View>(R.id.web).visibility = View.VISIBLE
        getDataCompany()
        getDataNatural()
    }

    fun scanQR() {
        askForCameraPermissions()
    }


    private fun askForCameraPermissions() {
        // If the permission is already granted, the scanner opens directly. After an earlier
        // refusal (the rationale case), it shows the denied message and closes the screen without
        // asking again. Otherwise the system dialog is shown and requestPermissionLauncher handles
        // the answer.
        when {
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.CAMERA
            ) == PackageManager.PERMISSION_GRANTED -> {

                val intent = Intent(this@HomeActivity, QRLibraryActivity::class.java)
                    .putExtra("command", "scan")
                startActivity(intent)
            }

            shouldShowRequestPermissionRationale(Manifest.permission.CAMERA) -> {
                Snackbar.make(
                    binding.root,
                    "Permissions denied",
                    Snackbar.LENGTH_SHORT
                ).show()
                finish()
            }

            else -> {
                requestPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }
    }

    /**
     * Opens the QR screen in read mode without checking the camera permission, unlike scanQR.
     */
    fun readQR() {
        val intent = Intent(this@HomeActivity, QRLibraryActivity::class.java)
            .putExtra("command", "read")
        startActivity(intent)
    }

    // Only a JSON object counts; a JSON array is parsed but still rejected.
    fun isJson(json: String): Boolean {
        // Any text that JSONObject accepts returns true; anything that makes it throw returns
        // false.
        try {
            JSONObject(json)
        } catch (ex: JSONException) {
            try {
                JSONArray(json)
            } catch (ex1: JSONException) {
            }
            return false
        }
        return true
    }

    fun getDataCompany() {
        val webController: WebController = ComponentManager
            .get("component-id-cells-web-controller") as WebController

        val sharedPreferences = getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )
        // A missing key returns the "" default, and then no message is sent at all rather than an
        // empty one.
        val data = sharedPreferences.getString("last-company-users", "")
        if (data != "")
            webController.sendMessageToWeb(Channels.getLocalStorageCompany.name, data)
    }

    fun getDataNatural() {
        val webController: WebController = ComponentManager
            .get("component-id-cells-web-controller") as WebController

        val sharedPreferences = getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )

        // Same rule as getDataCompany, applied to the natural-users key.
        val data = sharedPreferences.getString("last-natural-users", "")
        if (data != "")
            webController.sendMessageToWeb(Channels.getLocalStorageNatural.name, data.toString())
    }

    fun setDataCompany(data: String) {
        val sharedPreferences = getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )


        val editor = sharedPreferences.edit()
        // Stores the web's string as-is under the key that getDataCompany reads back. apply writes
        // to disk asynchronously, but a later read in this process already sees the new value.
        editor.putString("last-company-users", data)
        editor.apply()
    }

    fun setDataNatural(data: String) {
        val sharedPreferences = getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )

        val editor = sharedPreferences.edit()
        // Stores the web's string under the key that getDataNatural reads back, with the same
        // apply behaviour as setDataCompany.
        editor.putString("last-natural-users", data)
        editor.apply()
    }

    fun deleteDataNatural() {
        val sharedPreferences = getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )

        val editor = sharedPreferences.edit()
        // With the key removed, getDataNatural sends nothing until setDataNatural stores a new
        // value.
        editor.remove("last-natural-users").apply()
    }

    fun deleteDataCompany() {
        val sharedPreferences = getSharedPreferences(
            "sharedPreferences",
            Context.MODE_PRIVATE
        )

        val editor = sharedPreferences.edit()
        // With the key removed, getDataCompany sends nothing until setDataCompany stores a new
        // value.
        editor.remove("last-company-users").apply()
    }

    companion object {
        const val ID = "home"

        /**
         * Fired by onBackPressed; HomePageReaction answers it with a back message to the page.
         */
        val ON_CHANNEL = ActionSpec<Void>("on-channel")
    }
}
