/*
 * Maps a catalog's validhosts element for Simple XML; the host elements sit directly inside it.
 */
package com.rensatec.ethermobilesdk.pinning.data.catalog

import org.simpleframework.xml.ElementList
import org.simpleframework.xml.Root
import org.simpleframework.xml.Text

/**
 * ValidHostDTO:
 * The hosts of a site, one `host` element each.
 */
@Root(name = "validhosts", strict = false)
data class ValidHostDTO(
    @param:ElementList(entry = "host", inline = true)
    @field:ElementList(entry = "host", inline = true)
    var hostItems: List<HostItemDTO>
)

/**
 * Each host element's text is one host name.
 */
@Root(name = "host", strict = false)
data class HostItemDTO(
    @param:Text
    @field:Text
    var value: String
)
