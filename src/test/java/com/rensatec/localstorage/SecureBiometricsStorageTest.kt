/*
 * Tests SecureBiometricsStorage on a Robolectric FragmentActivity with FakeAndroidKeyStore
 * installed, covering a value round trip through the biometric prompt, a cancelled prompt, a
 * device without biometrics, and values restored from a backup. prompted starts the suspending
 * call on the test thread and idles the main looper so the prompt is up. It then plays the user's
 * answer through ShadowBiometricPrompt and idles again so the call can finish.
 */
package com.rensatec.localstorage

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import com.rensatec.biometrics.authenticator.Biometrics
import com.rensatec.biometrics.authenticator.data.AuthenticationType
import com.rensatec.ethermobile.help.kit.result.Result
import com.rensatec.ethermobilesdk.sslpinning.FakeAndroidKeyStore
import com.rensatec.localstorage.exception.SecureBiometricStorageException
import com.rensatec.localstorage.model.BiometricsStorageData
import com.rensatec.localstorage.storage.SecureBiometricsStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SecureBiometricsStorageTest {

    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    /**
     * Prompt settings from a default Biometrics builder, asking for strong biometrics.
     */
    private val data = BiometricsStorageData(activity, Biometrics.Builder().build(), AuthenticationType.BIOMETRIC_STRONG)

    @Before
    fun setUp() = FakeAndroidKeyStore.install()

    /** Runs [call] while the user answers the biometric prompt with [answer] (none: no prompt). */
    private fun <T> prompted(answer: () -> Unit = ShadowBiometricPrompt::authenticateCurrentSessionSuccessfully, call: suspend () -> T): T? {
        var result: T? = null
        // Unconfined runs call on this thread until its first suspension, which here is the
        // prompt.
        CoroutineScope(Dispatchers.Unconfined).launch { result = call() }
        shadowOf(Looper.getMainLooper()).idle()
        answer()
        shadowOf(Looper.getMainLooper()).idle()
        // Null if the call has still not finished after the second idle.
        return result
    }

    @Test
    fun `a value set through the prompt is stored encrypted, read back, listed and removed`() {
        val storage = SecureBiometricsStorage(activity)

        // Int.MAX_VALUE is easy to search for in the stored text.
        assertEquals(Result.Success(Unit), prompted { storage.set("pin", Int.MAX_VALUE, data) })
        // All values of the shared preferences named secure.storage.irl, joined, to show that the
        // number is not stored in the clear.
        val stored = activity.getSharedPreferences("secure.storage.irl", 0).all.values.joinToString()
        assertTrue(!stored.contains(Int.MAX_VALUE.toString()))
        assertEquals(Result.Success(Int.MAX_VALUE), prompted { storage.getInt("pin", data) })
        assertEquals(setOf("pin"), storage.keys())
        // remove and keys need no prompt.
        storage.remove("pin")
        assertEquals(emptySet<String>(), storage.keys())
    }

    @Test
    fun `a cancelled prompt stores nothing`() {
        val storage = SecureBiometricsStorage(activity)
        val cancel = { ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.ERROR_USER_CANCELED, "Cancelled") }

        // The cast fails the test if the call succeeded or had not finished.
        val result = prompted(cancel) { storage.set("pin", "1234", data) } as Result.Error
        assertTrue(result.exception is SecureBiometricStorageException.BiometricsException.UserCanceled)
        assertEquals(emptySet<String>(), storage.keys())
    }

    @Test
    fun `a device without biometrics is told and refused, its key store checked apart`() {
        // The activity's biometric manager now reports that it cannot authenticate.
        Shadow.extract<ShadowBiometricManager>(activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val storage = SecureBiometricsStorage(activity)

        val available = storage.isBiometricAvailable(activity, AuthenticationType.BIOMETRIC_STRONG) as Result.Error
        assertTrue(available.exception is SecureBiometricStorageException.BiometricsException.NoHardware)
        // No answer is played: set fails without a prompt being answered.
        val set = prompted({}) { storage.set("pin", "1234", data) } as Result.Error
        assertTrue(set.exception is SecureBiometricStorageException.UnsecuredHardware)
        // The key store check is separate from biometrics, and the fake store reports keys inside
        // secure hardware, so this stays true.
        assertEquals(Result.Success(true), storage.isSecureHardware())
    }

    @Test
    fun `values restored from a backup are dropped when backups are to be ignored`() {
        val storage = SecureBiometricsStorage(activity, ignoreBackup = true)
        prompted { storage.set("pin", "1234", data) }
        // The no-backup directory is left out of backups, so deleting this file recreates a device
        // that got the preferences back from a backup but not this file.
        File(activity.noBackupFilesDir, "secure.storage.irl.properties").delete()

        // The read finds the values dropped, fails with SecureDataStorageNotFound, and leaves no
        // keys.
        val result = prompted({}) { storage.getString("pin", data) } as Result.Error
        assertTrue(result.exception is SecureBiometricStorageException.SecureDataStorageNotFound)
        assertEquals(emptySet<String>(), storage.keys())
    }
}
