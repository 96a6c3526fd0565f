// Stand-in for fr.arnaudguyon.xmltojsonlib.JsonToXml (xmltojson library, not served): writes an
// org.json object as XML. A key becomes an element (an array repeats it), "content" the text of its
// element, and keys starting with "xmlns" namespace attributes, which can't be elements.
package fr.arnaudguyon.xmltojsonlib

import org.json.JSONArray
import org.json.JSONObject

class JsonToXml private constructor(private val xml: String) {

    override fun toString(): String = xml

    /**
     * Unlike the library, this Builder takes only a JSON string and has no forceAttribute or
     * forceContent rules, so attributes come only from xmlns keys.
     */
    class Builder(private val json: String) {

        fun build(): JsonToXml {
            val xml = StringBuilder()
            val root = JSONObject(json)
            root.keys().forEach { xml.element(it, root.get(it)) }
            return JsonToXml(xml.toString())
        }

        private fun StringBuilder.element(name: String, value: Any) {
            when (value) {
                is JSONArray -> for (i in 0 until value.length()) element(name, value.get(i))
                is JSONObject -> {
                    val keys = value.keys().asSequence().toList()
                    val (attributes, children) = keys.partition { it.startsWith(XMLNS) }
                    append('<').append(name)
                    attributes.forEach { append(' ').append(it).append("=\"").escaped(value.getString(it)).append('"') }
                    append('>')
                    children.forEach {
                        if (it == XmlToJson.CONTENT) escaped(value.getString(it)) else element(it, value.get(it))
                    }
                    append("</").append(name).append('>')
                }
                JSONObject.NULL -> append('<').append(name).append("/>")
                else -> append('<').append(name).append('>').escaped(value.toString()).append("</").append(name).append('>')
            }
        }

        private fun StringBuilder.escaped(text: String): StringBuilder = apply {
            text.forEach {
                when (it) {
                    '<' -> append("&lt;")
                    '>' -> append("&gt;")
                    '&' -> append("&amp;")
                    '"' -> append("&quot;")
                    else -> append(it)
                }
            }
        }
    }

    private companion object {
        const val XMLNS = "xmlns"
    }
}
