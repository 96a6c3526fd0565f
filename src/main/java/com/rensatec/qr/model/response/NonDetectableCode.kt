/*
 * Singleton exception whose stack trace is captured once, when the object initializes.
 */
package com.rensatec.qr.model.response

object NonDetectableCode : Exception()
