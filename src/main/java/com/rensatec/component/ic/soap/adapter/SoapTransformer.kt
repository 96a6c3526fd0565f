/*
 * Converts between JSON and XML with the xmltojsonlib builders, reading the XML stream as UTF-8
 * and decoding the JSON bytes as UTF-8 before conversion.
 */
package com.rensatec.component.ic.soap.adapter

import fr.arnaudguyon.xmltojsonlib.JsonToXml
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import java.io.InputStream

internal class SoapTransformer : JsonToXmlTransformer {
    override fun xmlToJson(content: InputStream): String =
        XmlToJson.Builder(content, "utf-8").build().toString()

    override fun jsonToXml(content: ByteArray): String =
        JsonToXml.Builder(content.toString(Charsets.UTF_8)).build().toString()
}
