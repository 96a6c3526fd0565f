package com.rensatec.ethermobilesdk.pinning.extension

import com.rensatec.ethermobilesdk.devicechecker.extension.base64ToX509Certificate
import java.security.cert.X509Certificate

/**
 * Reads a base64 DER certificate, as the catalog holds them.
 */
internal fun String.toX509Certificate(): X509Certificate = base64ToX509Certificate()
