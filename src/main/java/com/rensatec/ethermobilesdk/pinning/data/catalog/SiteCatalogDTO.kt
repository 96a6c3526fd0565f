package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.Attribute
import org.simpleframework.xml.Element
import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root

/**
 * SiteCatalogDTO:
 * Sites catalog data transfer object, used to deserialize the pinning catalog XML.
 */
@Root(name = "sitecatalog", strict = false)
data class SiteCatalogDTO(
    @param:Attribute(name = "revision")
    @field:Attribute(name = "revision")
    var revision: Int,
    @param:Attribute(name = "version")
    @field:Attribute(name = "version")
    var version: String,
    @param:ElementList(entry = "site", inline = true)
    @field:ElementList(entry = "site", inline = true)
    var sites: List<SiteDTO>,
    @param:Element(name = "signature", required = false)
    @field:Element(name = "signature", required = false)
    var signature: SignatureDTO?
)
