package com.rensatec.localstorage.model

/**
 * What a secure key was doing when it failed: encrypting (PROTECT) or decrypting (UNPROTECT).
 */
enum class SecureKeyOperation { PROTECT, UNPROTECT }
