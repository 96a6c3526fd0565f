/*
 * Contract for turning XML streams into JSON and JSON bytes into XML.
 */
package com.rensatec.component.ic.soap.adapter

import java.io.InputStream

internal interface JsonToXmlTransformer {
    fun xmlToJson(content: InputStream): String

    fun jsonToXml(content: ByteArray): String
}
