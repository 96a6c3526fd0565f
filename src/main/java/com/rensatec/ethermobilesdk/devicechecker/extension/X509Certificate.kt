/*
 * Returns the certificate's DNS subject alternative names, or an empty list when there are none or
 * reading or casting an entry fails.
 */
package com.rensatec.ethermobilesdk.devicechecker.extension

import java.security.cert.X509Certificate

internal fun X509Certificate.getSubjectAlternativeNamesBy(): List<String> {
    // GeneralName type 2 is a dNSName entry
    val subjectAlternativeNamesType = 2
    return kotlin.runCatching {
        this.subjectAlternativeNames?.filter {
            it[0] as Int == subjectAlternativeNamesType
        }?.map {
            it[1] as String
        } ?: listOf()
    }.getOrDefault(listOf())
}
