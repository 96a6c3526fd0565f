/*
 * Checks that SslPinningApi builds a client from the catalog in R.raw.catalog. A copy with its
 * host swapped and its revision raised, but not signed again, is refused with the
 * ConfigurationValidationFailed description. Each test gets an empty FakeAndroidKeyStore first.
 */
package com.rensatec.ethermobilesdk.sslpinning

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.rensatec.ethermobilesdk.pinning.model.result.ErrorType
import com.rensatec.sl.ar.android.sslpinning.exception.InitializationException
import com.rensatec.venezuela_dinerorapido.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PinningCatalogTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() = FakeAndroidKeyStore.install()

    @Test
    fun `the shipped catalog loads and a tampered newer one is refused`() {
        // Success here only means that no exception is thrown.
        SslPinningApi(SslPinningApiConfig(R.raw.catalog)).createClient(app)

        val shipped = app.resources.openRawResource(R.raw.catalog).use { it.readBytes().decodeToString() }
        val tampered = shipped.replace("<host>api.example</host>", "<host>evil.example</host>")
            .replace("revision=\"1\"", "revision=\"2\"")
        val error = assertThrows(InitializationException::class.java) {
            // withCatalog serves the tampered text for every raw resource, R.raw.catalog included.
            SslPinningApi(SslPinningApiConfig(R.raw.catalog)).createClient(app.withCatalog(tampered))
        }
        assertEquals(ErrorType.ConfigurationValidationFailed.description, error.message)
    }
}
