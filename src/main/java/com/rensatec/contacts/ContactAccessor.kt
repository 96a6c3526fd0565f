/*
 * Builds JSON contacts by reading every matching data row of the contacts provider in one query
 * and merging rows that share a contact id into one object. search first collects matching contact
 * ids in a light query, then reads all data rows and keeps only those ids. getContactById reads
 * one id with every field. Single-valued fields (name, nickname, birthday, note, photo) are
 * overwritten by each later row of their kind, while list fields gain one entry per row. Group
 * titles come from a separate query, made only when categories are asked for.
 */
package com.rensatec.contacts

import android.content.ContentResolver
import android.content.Context
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.Event
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import android.provider.ContactsContract.CommonDataKinds.Im
import android.provider.ContactsContract.CommonDataKinds.Nickname
import android.provider.ContactsContract.CommonDataKinds.Note
import android.provider.ContactsContract.CommonDataKinds.Organization
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.Photo
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal
import android.provider.ContactsContract.CommonDataKinds.Website
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.Groups
import android.util.Base64
import org.json.JSONArray
import org.json.JSONObject

/**
 * Reads the device's contacts from the contacts provider (ContactsContract's data rows) and gives
 * them as JSON: each contact has its "id" plus the fields asked for, named "displayName", "name",
 * "nickname", "phoneNumbers", "emails", "addresses", "ims", "organizations", "birthday", "note",
 * "urls", "webSites", "categories" and "photo" ("*" asks for all of them).
 */
class ContactAccessor private constructor(private val resolver: ContentResolver) {

    companion object {
        /**
         * If this appears anywhere in the asked fields, every field in FIELDS is read, whatever
         * else is listed.
         */
        private const val ALL = "*"
        private val FIELDS = listOf(
            "displayName", "name", "nickname", "phoneNumbers", "emails", "addresses", "ims",
            "organizations", "birthday", "note", "urls", "webSites", "categories", "photo"
        )
        /**
         * read takes columns by position, so this order matters. Slot 3 is DATA1, slot 4 is DATA2
         * and so on up to slot 12 as DATA10, and slot 13 is DATA15.
         */
        private val PROJECTION = arrayOf(
            Data.CONTACT_ID, Data.MIMETYPE, Data.DISPLAY_NAME, Data.DATA1, Data.DATA2, Data.DATA3,
            Data.DATA4, Data.DATA5, Data.DATA6, Data.DATA7, Data.DATA8, Data.DATA9, Data.DATA10, Data.DATA15
        )

        /** An accessor over the contacts provider of [context]'s application. */
        @JvmStatic
        fun getInstance(context: Context): ContactAccessor =
            ContactAccessor(context.applicationContext.contentResolver)
    }

    /**
     * Every contact, each with the given fields.
     */
    fun getAllContacts(fields: List<String>): JSONArray = read(null, null, fields)

    /**
     * The contacts whose name or any data item (number, email, address...) contains [filter],
     * each with the given fields.
     */
    fun search(filter: String?, fields: Array<String>): JSONArray {
        // A null filter becomes %%, which matches every row whose display name or DATA1 is
        // non-null. The filter's own % and _ act as wildcards.
        val like = "%${filter.orEmpty()}%"
        // A contact id repeats across its data rows, one per phone, email and so on. The set keeps
        // each id once, in first-seen order.
        val ids = LinkedHashSet<String>()
        resolver.query(
            Data.CONTENT_URI, arrayOf(Data.CONTACT_ID),
            "${Data.DISPLAY_NAME} LIKE ? OR ${Data.DATA1} LIKE ?", arrayOf(like, like), null
        )?.use { cursor ->
            while (cursor.moveToNext()) ids.add(cursor.getString(0))
        }
        // The matches are kept while reading, not bound as arguments: they may be more than SQLite binds.
        return if (ids.isEmpty()) JSONArray() else read(null, null, fields.toList(), ids)
    }

    /**
     * The contact with this id, with all its fields.
     * @throws NoSuchElementException when there is no such contact.
     */
    fun getContactById(id: String): JSONObject {
        // Selects only that contact's rows and asks for every field.
        val found = read("${Data.CONTACT_ID} = ?", arrayOf(id), FIELDS)
        // An id with no data rows counts as no contact.
        if (found.length() == 0) throw NoSuchElementException("No contact $id")
        return found.getJSONObject(0)
    }

    private fun read(selection: String?, args: Array<String>?, asked: List<String>, only: Set<String>? = null): JSONArray {
        // Example: ["emails", "*"] reads every field.
        val fields = if (ALL in asked) FIELDS else asked
        // Skips the groups query when categories are not wanted. The empty map then makes every
        // membership row add nothing.
        val groups = if ("categories" in fields) groupTitles() else emptyMap()
        // Keyed by contact id in first-seen order. Rows arrive sorted by contact id, so the output
        // follows that order.
        val contacts = LinkedHashMap<String, JSONObject>()
        resolver.query(Data.CONTENT_URI, PROJECTION, selection, args, Data.CONTACT_ID)?.use { c ->
            while (c.moveToNext()) {
                val id = c.getString(0)
                // search's id filter is applied here, row by row, after the provider has returned
                // all rows.
                if (only != null && id !in only) continue
                // A contact's object is made on its first row, so displayName comes from that row.
                // Every contact read has at least its id, even when none of the asked fields turn
                // up.
                val contact = contacts.getOrPut(id) {
                    JSONObject().put("id", id).apply {
                        if ("displayName" in fields) put("displayName", c.getString(2) ?: "")
                    }
                }
                fun text(column: Int): String = c.getString(column) ?: ""
                // The value comes from DATA1 and the type from slot 4 (DATA2) by default. IMs pass
                // 7, which is DATA5, the protocol column.
                fun typed(type: Int = 4) = JSONObject().put("value", text(3)).put("type", c.getInt(type))
                fun add(field: String, item: Any) {
                    // Appends to the field's array, creating it on first use. Fields that were not
                    // asked for are ignored.
                    if (field in fields) contact.put(field, (contact.optJSONArray(field) ?: JSONArray()).put(item))
                }
                when (c.getString(1)) {
                    // Slots 3 to 8 are DATA1 to DATA6: the display, given, family, prefix, middle
                    // and suffix names.
                    StructuredName.CONTENT_ITEM_TYPE -> if ("name" in fields) contact.put(
                        "name", JSONObject()
                            .put("formatted", text(3)).put("givenName", text(4)).put("familyName", text(5))
                            .put("honorificPrefix", text(6)).put("middleName", text(7)).put("honorificSuffix", text(8))
                    )
                    Nickname.CONTENT_ITEM_TYPE -> if ("nickname" in fields) contact.put("nickname", text(3))
                    Phone.CONTENT_ITEM_TYPE -> add("phoneNumbers", typed())
                    Email.CONTENT_ITEM_TYPE -> add("emails", typed())
                    Im.CONTENT_ITEM_TYPE -> add("ims", typed(7))
                    // The same JSON object goes into both urls and webSites.
                    Website.CONTENT_ITEM_TYPE -> typed().let { add("urls", it); add("webSites", it) }
                    // Slots 4, 6 and 9 to 12 are DATA2, DATA4 and DATA7 to DATA10: the type,
                    // street, city, region, postcode and country columns.
                    StructuredPostal.CONTENT_ITEM_TYPE -> add(
                        "addresses", JSONObject().put("type", c.getInt(4)).put("formatted", text(3)).put("streetAddress", text(6))
                            .put("locality", text(9)).put("region", text(10)).put("postalCode", text(11))
                            .put("country", text(12))
                    )
                    Organization.CONTENT_ITEM_TYPE -> add(
                        "organizations", JSONObject().put("name", text(3)).put("title", text(6)).put("department", text(7))
                    )
                    // Only birthday-type events count, and a later birthday row replaces an
                    // earlier one.
                    Event.CONTENT_ITEM_TYPE ->
                        if ("birthday" in fields && c.getInt(4) == Event.TYPE_BIRTHDAY) contact.put("birthday", text(3))
                    Note.CONTENT_ITEM_TYPE -> if ("note" in fields) contact.put("note", text(3))
                    // DATA1 of a membership row is the group's row id. Ids missing from the title
                    // map are dropped.
                    GroupMembership.CONTENT_ITEM_TYPE -> groups[c.getLong(3)]?.let { add("categories", JSONObject().put("value", it)) }
                    // Photo rows with no blob are skipped. The bytes are stored as a single line
                    // of base64.
                    Photo.CONTENT_ITEM_TYPE -> c.getBlob(13)?.let { photo ->
                        if ("photo" in fields) contact.put("photo", Base64.encodeToString(photo, Base64.NO_WRAP))
                    }
                }
            }
        }
        // The JSONArray keeps the map's insertion order.
        return JSONArray(contacts.values)
    }

    private fun groupTitles(): Map<Long, String> {
        val titles = HashMap<Long, String>()
        // Reads every group's id and title, storing a null title as an empty string.
        resolver.query(Groups.CONTENT_URI, arrayOf(Groups._ID, Groups.TITLE), null, null, null)?.use { c ->
            while (c.moveToNext()) titles[c.getLong(0)] = c.getString(1) ?: ""
        }
        return titles
    }
}
