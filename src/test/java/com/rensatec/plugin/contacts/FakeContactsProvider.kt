/*
 * Stands in for the contacts authority in tests with an in-memory SQLite database. The first path
 * segment of each URI is used as the table name, so Data.CONTENT_URI reaches "data" and
 * Groups.CONTENT_URI reaches "groups". Tests insert rows through the resolver, and the plugin
 * queries them with its own projection, selection and sort. Delete and update change nothing.
 */
package com.rensatec.plugin.contacts

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri

/**
 * Plays the device's contacts provider: its "data" and "groups" tables (the columns the app
 * reads), answering queries with SQLite.
 */
class FakeContactsProvider : ContentProvider() {

    /**
     * Set in onCreate, which runs when Robolectric sets the provider up, and closed by shutdown.
     */
    private lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        // data1 to data10 have no declared type, so SQLite keeps the text values the tests insert
        // as given.
        db.execSQL(
            "CREATE TABLE data (contact_id INTEGER, mimetype TEXT, display_name TEXT, data1, data2, data3, " +
                "data4, data5, data6, data7, data8, data9, data10, data15 BLOB)"
        )
        db.execSQL("CREATE TABLE groups (_id INTEGER, title TEXT)")
        return true
    }

    /**
     * The projection, selection and sort pass straight to SQLite, so a column these tables lack
     * makes the query throw.
     */
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
        db.query(uri.pathSegments[0], projection, selection, args, null, null, sort)

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        db.insert(uri.pathSegments[0], null, values)
        // Returns the URI it was given, not one that names the new row.
        return uri
    }

    override fun shutdown() = db.close()

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}
