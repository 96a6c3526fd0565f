/*
 * Defines one exception family: an open base class carries a message string and an optional cause,
 * and nested subclasses either fix that message or take it from the caller. Key and storage
 * failures extend the base directly. Failures that carry an integer state code sit under a sealed
 * branch, so callers can handle them apart from the others. Nothing here throws or catches; other
 * code builds these types and matches on them.
 */
package com.rensatec.localstorage.exception

import com.rensatec.biometrics.authenticator.data.BiometricType

/**
 * The string goes to Exception as its message and is also kept in the public error property. The
 * cause is kept by overriding the cause property instead of going to Exception's constructor, so
 * reading cause on any subclass returns the value given here.
 */
open class SecureBiometricStorageException(val error: String, override val cause: Throwable? = null) : Exception(error) {

    /**
     * Subclasses like this one have no default for cause, so each call site must pass a cause or
     * an explicit null.
     */
    class KeyPermanentlyInvalidatedException(override val cause: Throwable?) : SecureBiometricStorageException("Key permanently invalidated", cause)

    class SecureDataStorageNotFound(override val cause: Throwable? = null) : SecureBiometricStorageException("Key cannot be found on storage", cause)

    /**
     * Here cause defaults to null, so it can be built with no arguments; its message is fixed
     * whatever the cause.
     */
    class InvalidSecureDataStorage(override val cause: Throwable? = null) : SecureBiometricStorageException(
        error = "Empty or null data cannot be validated",
        cause = cause
    )

    class SecureKeyEncryption(override val cause: Throwable?) : SecureBiometricStorageException("A problem has just occur creating secure key", cause)

    class SecureKeyDecryption(override val cause: Throwable?) : SecureBiometricStorageException("A problem has just occur decrypting secure key", cause)

    class UnsecuredHardware(override val cause: Throwable? = null) : SecureBiometricStorageException(
        "Hardware protection check is not passed",
        cause = cause
    )

    /**
     * The single string given here becomes both the overridden message property and the base
     * error, so both read the same text.
     */
    class UnknownError(override val message: String, override val cause: Throwable? = null) : SecureBiometricStorageException(
        error = message,
        cause = cause
    )

    /**
     * Being sealed, a when over this type can cover every subclass below without an else branch.
     * The description becomes the base error and message, and no cause is passed, so cause stays
     * null for the whole branch.
     */
    sealed class BiometricsException(
        open val state: Int,
        open val biometricType: List<BiometricType>? = null,
        open val description: String
    ) : SecureBiometricStorageException(description) {

        /**
         * As data classes, two instances are equal when state, biometricType and description all
         * match. Only NoneEnrolled, NoHardware, HwUnavailable, Unsupported, SecurityUpdate,
         * CipherNotSupported and BiometricUnknown take a biometricType list, which defaults to
         * null.
         */
        data class NoneEnrolled(
            override val state: Int,
            override val biometricType: List<BiometricType>? = null,
            override val description: String
        ) : BiometricsException(state, biometricType, description)

        data class NoHardware(
            override val state: Int,
            override val biometricType: List<BiometricType>? = null,
            override val description: String
        ) : BiometricsException(state, biometricType, description)

        data class HwUnavailable(
            override val state: Int,
            override val biometricType: List<BiometricType>? = null,
            override val description: String
        ) : BiometricsException(state, biometricType, description)

        data class Unsupported(
            override val state: Int,
            override val biometricType: List<BiometricType>? = null,
            override val description: String
        ) : BiometricsException(state, biometricType, description)

        /**
         * This subclass and the others that take only state and description always pass a null
         * biometricType. For example, UnableToProcess(5, "x") has biometricType null and message
         * "x".
         */
        data class UnableToProcess(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        data class Timeout(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        data class UserCanceled(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        data class Lockout(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        data class LockoutPermanent(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        data class NoSpace(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        data class Canceled(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        data class SecurityUpdate(
            override val state: Int,
            override val biometricType: List<BiometricType>? = null,
            override val description: String
        ) : BiometricsException(state, biometricType, description)

        data class NegativeButton(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        data class CipherNotSupported(
            override val state: Int,
            override val biometricType: List<BiometricType>? = null,
            override val description: String
        ) : BiometricsException(state, biometricType, description)

        data class Vendor(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        data class NoDeviceCredential(override val state: Int, override val description: String) : BiometricsException(
            state = state,
            biometricType = null,
            description = description
        )

        /**
         * This last subclass also accepts a biometricType list, so it can report types together
         * with its state code.
         */
        data class BiometricUnknown(
            override val state: Int,
            override val biometricType: List<BiometricType>? = null,
            override val description: String
        ) : BiometricsException(state, biometricType, description)
    }
}
