/*
 * Singleton exception with no message or cause; every throw shares one instance.
 */
package com.rensatec.qr.model.response

object DetectBarcodeCanceled : Exception()
