/*
 * Source of initialised ciphers. SoftCipher implements it with a software key derived from the
 * seed.
 */
package com.rensatec.ethermobilesdk.cipher

import android.content.Context
import javax.crypto.Cipher

/**
 * Hands out ready-initialised ciphers, e.g. for a biometric prompt's crypto object. [seed] picks the
 * key (an alias, or a software key's seed); [data] is the encrypted text whose IV decryption needs.
 */
interface PlatformCipherProvider {
    fun toCipherForEncryption(context: Context, seed: String?): Cipher

    fun toCipherForDecryption(context: Context, data: String, seed: String?): Cipher
}
