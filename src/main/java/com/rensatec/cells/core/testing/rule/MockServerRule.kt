package com.rensatec.cells.core.testing.rule

import com.rensatec.cells.core.testing.server.MockDispatcher
import com.rensatec.cells.core.testing.server.MockWebServerManager
import com.rensatec.cells.core.testing.server.trustAllCerts
import com.rensatec.network.NetworkWorker
import com.rensatec.network.impl.OkHttpNetworkWorker
import io.mockk.mockk
import java.net.CookieManager
import java.security.SecureRandom
import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.Dispatcher
import org.junit.rules.TestRule
import org.junit.runner.Description
import org.junit.runners.model.Statement

/**
 * [TestRule] that starts a fake HTTP [MockWebServer], exposes both the [NetworkWorker] to perform the requests and
 * the /host/ of the server itself so any request can be performed to it easily. Convenient to test different
 * services that use REST as protocol of communication.
 * @property [worker] The network worker set up to trust the certificates of the server.
 * @property [host] The host returned by the server once started.
 * @param [dispatcher] Any [Dispatcher] implementation created to mock a service.
 */
class MockServerRule(dispatcher: MockDispatcher) : TestRule {
    private val serverManager =  MockWebServerManager(dispatcher)
    lateinit var worker: NetworkWorker
    lateinit var host: String

    override fun apply(base: Statement, description: Description): Statement {
        return object : Statement() {
            override fun evaluate() {
                try {
                    // The server starts inside the try, so the finally block stops it even when
                    // SSL or worker setup fails afterwards.
                    host = serverManager.start()
                    val ssl = SSLContext.getInstance("SSL")
                    // The client's SSL context trusts whatever trustAllCerts accepts, so requests
                    // to the mock server's certificate can complete.
                    ssl.init(null, arrayOf<TrustManager>(trustAllCerts), SecureRandom())
                    val okHttp = OkHttpClient.Builder()
                        .sslSocketFactory(ssl.socketFactory, trustAllCerts)
                        .build()
                    // The context is a strict mockk mock, so any call the worker makes on it
                    // without a stub throws. The worker keeps its cookies in the cookie manager on
                    // every request, so that one is real.
                    worker = OkHttpNetworkWorker(
                        context = mockk(),
                        client = okHttp,
                        null,
                        cookieManager = CookieManager(),
                        connectionChecker = MockConnectivityManager()
                    )
                    // The test body runs only after host and worker are assigned. Reading either
                    // lateinit property before this point throws
                    // UninitializedPropertyAccessException.
                    base.evaluate()
                } finally {
                    // The server is stopped whether the test passes or throws.
                    serverManager.stop()
                }
            }
        }
    }
}
