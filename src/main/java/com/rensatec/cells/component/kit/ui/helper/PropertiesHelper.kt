/*
 * Turns property maps into Property values and resolves them: literals are used as they are, other
 * types are looked up by name with Resources.getIdentifier in the app's package, and defaultValue
 * covers a lookup that finds nothing.
 */
package com.rensatec.cells.component.kit.ui.helper

import android.content.Context
import android.graphics.Color
import android.widget.ImageView

import androidx.core.content.ContextCompat

/**
 * Resolves a component's configured properties to what a view shows: a text, a colour or a drawable.
 */
object PropertiesHelper {

    /**
     * A configured value: a "literal" [type] is [value] itself; any other type names a resource of the
     * app (a string, colour or drawable, by what is loaded), and [defaultValue] stands in when there is
     * none under that name.
     */
    data class Property(val type: String, val value: String?, val defaultValue: String) {

        /** The map form that [from] reads back. */
        fun toMap(): Map<String, String> =
            listOfNotNull(TYPE to type, value?.let { VALUE to it }, DEFAULT to defaultValue).toMap()

        /**
         * toMap and from share these keys, so from(toMap()) gives back an equal Property, a null
         * value included.
         */
        companion object {
            private const val TYPE = "type"
            private const val VALUE = "value"
            private const val DEFAULT = "default"
            const val TYPE_LITERAL = "literal"

            /** {"type", "value", "default"}: a missing type is a literal, a missing default is "". */
            @JvmStatic
            fun from(map: Map<String, *>): Property =
                Property(map[TYPE] as? String ?: TYPE_LITERAL, map[VALUE]?.toString(), map[DEFAULT] as? String ?: "")
        }
    }

    /** The text of [property]; "" for none. */
    @JvmStatic
    fun loadString(context: Context, property: Property?): String {
        property ?: return ""
        // A literal shows its value, or the default only when the value is null.
        if (property.type == Property.TYPE_LITERAL) return property.value ?: property.defaultValue
        val id = resourceId(context, property, "string")
        // getIdentifier gives 0 for an unknown name; the default is then shown as text, not looked
        // up.
        return if (id != 0) context.getString(id) else property.defaultValue
    }

    /** The colour of [property]: a literal is parsed ("#RRGGBB", "red"...); 0 (transparent) for none. */
    @JvmStatic
    fun loadColor(context: Context, property: Property): Int {
        val id = resourceId(context, property, "color")
        if (id != 0) return ContextCompat.getColor(context, id)
        // A colour resource wins; otherwise a literal parses its value and any other type parses
        // its default, so a non-literal default must be colour text such as "#00FF00".
        val text = if (property.type == Property.TYPE_LITERAL) property.value else property.defaultValue
        // Color.parseColor throws IllegalArgumentException on text it cannot parse; a null or
        // empty text gives 0.
        return text?.takeIf { it.isNotEmpty() }?.let { Color.parseColor(it) } ?: 0
    }

    /** The id of the drawable that [property] names (a literal names it too); 0 when there is none. */
    @JvmStatic
    fun loadDrawableStateId(context: Context, property: Property): Int =
        property.value?.let { context.resources.getIdentifier(it, "drawable", context.packageName) }
            ?.takeIf { it != 0 }
            ?: context.resources.getIdentifier(property.defaultValue, "drawable", context.packageName)

    /** Shows the drawable that [property] names in [imageView]; without one the image stays. */
    @JvmStatic
    fun loadImage(imageView: ImageView, property: Property) {
        // The type is not checked here: the value is tried as a drawable name first, then the
        // default name.
        val id = loadDrawableStateId(imageView.context, property)
        // A lookup that finds nothing gives 0, so the current image is kept.
        if (id > 0) imageView.setImageResource(id)
    }

    /**
     * 0 tells callers to skip the resource, for literals and for a null or empty value.
     */
    private fun resourceId(context: Context, property: Property, kind: String): Int =
        if (property.type == Property.TYPE_LITERAL || property.value.isNullOrEmpty()) 0
        else context.resources.getIdentifier(property.value, kind, context.packageName)
}
