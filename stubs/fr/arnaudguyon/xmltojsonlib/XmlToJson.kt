// Stand-in for fr.arnaudguyon.xmltojsonlib.XmlToJson (xmltojson library, not served): reads XML with
// Android's XmlPullParser into an org.json object. An element becomes a key (repeated siblings an
// array); its attributes become keys of its object and its text "content", or the element's value
// is its text alone when it has neither attributes nor children.
package fr.arnaudguyon.xmltojsonlib

import android.util.Xml
import org.json.JSONArray
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import java.io.InputStream

/**
 * Unlike the library, this class has no toJson() that hands out the JSONObject, so toString is the
 * only output.
 */
class XmlToJson private constructor(private val json: JSONObject) {

    override fun toString(): String = json.toString()

    /**
     * Unlike the library's Builder, this one has no String input and no forceList, skip or
     * renaming rules, so a lone child never becomes a list.
     */
    class Builder(private val inputStream: InputStream, private val encoding: String?) {

        fun build(): XmlToJson {
            val parser = Xml.newPullParser()
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false)
            parser.setInput(inputStream, encoding)
            val root = JSONObject()
            val objects = ArrayDeque<JSONObject>()
            val texts = ArrayDeque<StringBuilder>()
            while (true) {
                when (parser.next()) {
                    XmlPullParser.START_TAG -> {
                        objects.addLast(JSONObject().also { element ->
                            for (i in 0 until parser.attributeCount) {
                                element.put(parser.getAttributeName(i), parser.getAttributeValue(i))
                            }
                        })
                        texts.addLast(StringBuilder())
                    }
                    XmlPullParser.TEXT, XmlPullParser.CDSECT -> texts.lastOrNull()?.append(parser.text)
                    XmlPullParser.END_TAG -> {
                        val element = objects.removeLast()
                        val text = texts.removeLast().trim().toString()
                        val value: Any = when {
                            element.length() == 0 -> text
                            text.isNotEmpty() -> element.put(CONTENT, text)
                            else -> element
                        }
                        (objects.lastOrNull() ?: root).accumulate(parser.name, value)
                    }
                    XmlPullParser.END_DOCUMENT -> return XmlToJson(root)
                }
            }
        }
    }

    internal companion object {
        const val CONTENT = "content"
    }
}
