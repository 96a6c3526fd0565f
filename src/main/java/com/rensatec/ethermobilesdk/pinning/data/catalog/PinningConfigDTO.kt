package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.Root

/**
 * PinningConfigDTO:
 * Pinning config data transfer object, used to deserialize the pinning catalog XML.
 */
@Root(name = "sslpinningconfig", strict = false)
data class PinningConfigDTO(
    @param:Attribute(name = "version")
    @field:Attribute(name = "version")
    var version: String,
    @param:Element(name = "properties")
    @field:Element(name = "properties")
    var properties: PropertiesDTO,
    @param:Element(name = "sitecatalog")
    @field:Element(name = "sitecatalog")
    var siteCatalog: SiteCatalogDTO
)
