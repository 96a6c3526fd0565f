/*
 * Maps a catalog's validcerts element for Simple XML; with an inline list, the cert elements sit
 * directly inside validcerts with no wrapper element.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * ValidCertificateDTO:
 * The pinned certificates of a site, one `cert` element each holding a base64 DER certificate.
 */
@Root(name = "validcerts", strict = false)
data class ValidCertificateDTO(
    @param:ElementList(entry = "cert", inline = true)
    @field:ElementList(entry = "cert", inline = true)
    var certItems: List<CertificateItemDTO>
)

/**
 * With strict set to false, Simple XML skips content of a cert element that isn't mapped.
 */
@Root(name = "cert", strict = false)
data class CertificateItemDTO(
    @param:Text
    @field:Text
    var value: String
)
