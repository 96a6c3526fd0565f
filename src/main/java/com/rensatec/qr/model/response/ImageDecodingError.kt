/*
 * Singleton exception without a message; callers can match it by identity.
 */
package com.rensatec.qr.model.response

object ImageDecodingError : Exception()
