/*
 * Sets up the app process once at start: the bot-detection SDK, a certificate-pinned OkHttp worker
 * carrying the header interceptor, page reactions, shared components and the web view lifecycle
 * with its named native plugins. The worker must be assigned before addGlobalComponents runs and
 * before the Http plugin factory runs, since both read it. Receiver registration is also routed so
 * that newer Android versions get the export flag.
 */
package com.rensatec.venezuela_dinerorapido

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.akamai.botman.CYFMonitor
import com.rensatec.actionlauncher.plugin.ActionLauncherPlugin
import com.rensatec.actionlauncher.plugin.params.FileSystemConfig
import com.rensatec.cellscore.app.AppLifecycle
import com.rensatec.cellscore.app.ComponentManager
import com.rensatec.cellscore.app.WebViewBuilder
import com.rensatec.cellscore.reactor.PageReactionManager
import com.rensatec.cellscore.web.plugin.pluginFactoryOf
import com.rensatec.component.ic.soap.adapter.SoapAdapterComponent
import com.rensatec.component.ic.soap.adapter.SoapTransformer
import com.rensatec.ethermobile.help.kit.extension.isIsolatedProcess
import com.rensatec.ethermobilesdk.pinning.model.configuration.PinningGlobalEnvironment
import com.rensatec.network.NetworkWorker
import com.rensatec.network.impl.OkHttpNetworkWorker
import com.rensatec.network.model.pinning.PinningCatalog
import com.rensatec.networkplugin.HttpPlugin
import com.rensatec.plugin.socialsharing.SocialSharingPlugin
import com.rensatec.plugin.contacts.ContactsPlugin
import com.rensatec.screenshot.plugin.ScreenshotPlugin
import com.rensatec.ethermobilesdk.devicecheckerplugin.DeviceCheckerPlugin
import com.rensatec.clipboardplugin.clipboard.ClipBoardPlugin
import com.rensatec.venezuela_dinerorapido.component.Router
import com.rensatec.venezuela_dinerorapido.module.splash.HomePageReaction
import java.io.File

class App : Application() {
    companion object {
        const val ID = "app"
    }

    /**
     * Stays unassigned in an isolated process, where onCreate returns early, so reading it there
     * throws UninitializedPropertyAccessException.
     */
    lateinit var worker: NetworkWorker

    override fun onCreate() {
        super.onCreate()
        if (isIsolatedProcess()) return
        CYFMonitor.initializeSDK(this,"https://api.example")
        // Has to run first: the interceptor, the SOAP adapter component and the Http plugin all
        // use this worker.
        worker = createNetworkWorker()
        worker.addInterceptor(AkamaiInterceptor(SoapTransformer()))
        val reactionManager = PageReactionManager().apply {
            // Constructor references act as factories: the global reaction is registered under ID
            // "app", and "home" pages get HomePageReaction.
            addGlobal(ID, ::AppReactor)
            add("home", ::HomePageReaction)
        }
        addGlobalComponents()
        AppLifecycle.Builder()
            .app(this)
            .reactionManager(reactionManager)
            .webView(WebViewBuilder().webDebugging(false))
            .pluginFactory(pluginFactoryOf(
                "Http" to { HttpPlugin(network = worker) },
                "SocialSharing" to { SocialSharingPlugin() },
                "ActionLauncher" to {
                    // Resolves to a "files" subfolder inside the app's files directory, i.e.
                    // <filesDir>/files; the plugin also gets the AUTHORITIES string.
                    val filesPath = File(filesDir, FILES_PATH).absolutePath
                    val pluginConfig =
                        FileSystemConfig(filesPath = filesPath, authorities = AUTHORITIES)
                    ActionLauncherPlugin(pluginConfig)
                },
                "Contacts" to { ContactsPlugin() },
                "Screenshot" to { ScreenshotPlugin() },
                "DeviceChecker" to { DeviceCheckerPlugin() },
                "Clipboard" to { ClipBoardPlugin() }
            ))
            .create()
    }

    // Apps targeting Android 14 must pass an export flag when registering receivers
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? {
        // Both the device and the app's target SDK must be API 34 or above. For example, an
        // Android 14 device running an app that targets 33 takes the two-argument call.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE && applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            super.registerReceiver(receiver, filter, RECEIVER_EXPORTED)
        } else {
            super.registerReceiver(receiver, filter)
        }
    }

    private fun addGlobalComponents() {
        ComponentManager.add("router", Router())
        // The adapter gets the same worker, so it shares the pinning catalog and the header
        // interceptor.
        ComponentManager.add("component-ic-soap-adapter", SoapAdapterComponent(networkWorker = worker))
    }

    private fun createNetworkWorker(): NetworkWorker {
        // Pinning rules come from the raw catalog resource, under the WORK environment.
        val catalog = PinningCatalog(R.raw.catalog, "catalog", PinningGlobalEnvironment.WORK)
        return OkHttpNetworkWorker(this, pinningCatalog = catalog)
    }
}
