package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * SignatureDTO:
 * Base64 SHA256withECDSA signature of the catalog file without its signature elements, checked
 * against the catalog's public key property (see SignatureVerifier).
 */
@Root(name = "signature", strict = false)
data class SignatureDTO(
    @param:Text
    @field:Text
    var value: String
)
