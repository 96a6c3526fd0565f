package com.rensatec.cells.core.testing.rule

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.webkit.WebView
import com.rensatec.androidtoolkit.optional.Optional
import com.rensatec.androidtoolkit.plugin.component.ActivityContainer
import com.rensatec.androidtoolkit.plugin.component.PluginComponentContainer
import com.rensatec.androidtoolkit.plugin.postmessage.PostMessenger
import io.mockk.every
import io.mockk.mockk
import java.util.concurrent.ExecutorService
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * [TestRule] that [mockk] every accessor contained in the [PluginComponentContainer] so its usage
 * is valid from the unit tests. Use this rule in all the tests for components that implement some
 * functionalities related with the official plug-in handler within the Cells core.
 * @property [plgContainer] The Android Toolkit official container that contains the Android
 * context and other necessary components.
 * @property [context] The Android context.
 * @property [application] The Android application context.
 * @property [activityContainer] Reference to the instance that contains the current host
 * activity.
 * @property [threadPool] The pool of threads to get concurrency despite of just only one thread.
 * @property [uiHandler] The handler to bind tasks to be executed in the host's VM UI thread.
 * @property [webView] The instance of the WebView to be able to create relationships of plugin-
 * enabled components running in the browser.
 * @property [postMessenger] The instance to interchange messages through asynchronous channels.
 */
class PluginTestRule : TestRule {
    val context = mockk<Context>()
    val application = mockk<Application>()
    /**
     * Only the container and activity container are relaxed, so their unstubbed members return
     * defaults. Calls on the other strict mocks without a stub throw MockKException.
     */
    val plgContainer = mockk<PluginComponentContainer>(relaxed = true)
    val activityContainer = mockk<ActivityContainer>(relaxed = true)
    val threadPool = mockk<ExecutorService>()
    val uiHandler = mockk<Handler>()
    val webView = mockk<Optional<WebView>>()
    val postMessenger = mockk<PostMessenger>()

    override fun apply(base: Statement?, description: Description?): Statement {
        return object : Statement() {
            override fun evaluate() {
                // Stubs are registered only when the rule runs the test, so reading these
                // container accessors before evaluate returns relaxed defaults instead of the
                // mocks exposed by this rule.
                every { plgContainer.application } returns application
                every { plgContainer.activityContainer } returns activityContainer
                every { plgContainer.threadPool } returns threadPool
                every { plgContainer.uiHandler } returns uiHandler
                every { plgContainer.webView } returns webView
                every { plgContainer.postMessenger } returns postMessenger

                // The activity container hands out a mocked host activity
                every { activityContainer.get() } returns Optional.of(mockk<Activity>())
                // Code that reads applicationContext receives the same mocked context exposed as
                // context.
                every { application.applicationContext } returns context

                // A null base runs no test; only the stubs above are registered.
                base?.evaluate()
            }
        }
    }
}
