/*
 * Parses catalog XML into a PinningConfigDTO with Simple XML's Persister.
 */
package com.rensatec.ethermobilesdk.pinning.provider.catalog

import com.rensatec.ethermobilesdk.pinning.data.catalog.PinningConfigDTO
import org.simpleframework.xml.core.Persister
import java.io.InputStream

/**
 * Reads a catalog XML file; the stream is left open.
 */
internal class CatalogReader {
    /**
     * Makes a new Persister on each call; parse errors are thrown out of read.
     */
    fun read(inputStream: InputStream): PinningConfigDTO =
        Persister().read(PinningConfigDTO::class.java, inputStream)
}
