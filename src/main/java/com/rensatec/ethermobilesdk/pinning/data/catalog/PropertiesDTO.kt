/*
 * Maps the catalog's properties element: each inline prp entry becomes a map pair keyed by its id
 * attribute, in document order, next to an optional signature. Three update settings are then read
 * from fixed keys.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementMap
import org.simpleframework.xml.Root

/**
 * PropertiesDTO:
 * Pinning properties data transfer object, used to deserialize the pinning catalog XML.
 */
@Root(name = "properties", strict = false)
data class PropertiesDTO(
    @param:ElementMap(entry = "prp", key = "id", attribute = true, inline = true)
    @field:ElementMap(entry = "prp", key = "id", attribute = true, inline = true)
    var propertiesItems: LinkedHashMap<String, String>,
    @param:Element(name = "signature", required = false)
    @field:Element(name = "signature", required = false)
    var signature: SignatureDTO?
) {
    /**
     * Read once at construction, so a later reassignment of propertiesItems leaves these values
     * unchanged; null when the key is absent.
     */
    val updateUrl: String? = propertiesItems["com.rensatec.sl.ar.sslpinning.update.url"]
    /**
     * Kept as raw text, not parsed here.
     */
    val updateThreshold: String? = propertiesItems["com.rensatec.sl.ar.sslpinning.update.threshold"]
    val updatePubKey: String? = propertiesItems["com.rensatec.sl.ar.sslpinning.pubkey"]
}
