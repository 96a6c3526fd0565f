/*
 * Runs ContactsPlugin's actions against a fake contacts provider, checking the JSON each action
 * returns and the permission and picker flows it starts. @Before seeds two contacts and a group
 * through the content resolver, hosts a real activity and initializes the plugin. When a command
 * needs the user, it starts PluginProxyActivity. proxy() builds that activity from the started
 * intent, so the test can feed it a permission or pick result. After that result, the pending
 * reply lands in the list that send returned.
 */
package com.rensatec.plugin.contacts

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.ContactsContract
import android.provider.ContactsContract.CommonDataKinds.Email
import android.provider.ContactsContract.CommonDataKinds.GroupMembership
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.provider.ContactsContract.CommonDataKinds.StructuredName
import android.provider.ContactsContract.Data
import android.provider.ContactsContract.Groups
import androidx.test.core.app.ApplicationProvider
import com.rensatec.androidtoolkit.plugin.activity.PluginProxyActivity
import com.rensatec.androidtoolkit.plugin.response.Errors
import com.rensatec.cells.core.testing.rule.PluginTestRule
import com.rensatec.plugins.errorCode
import com.rensatec.plugins.host
import com.rensatec.plugins.send
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ContactsPluginTest {

    @get:Rule
    val components = PluginTestRule()

    private val app = ApplicationProvider.getApplicationContext<android.app.Application>()
    /**
     * A fully set-up activity, so the plugin has a current activity to start its proxy from.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val plugin = ContactsPlugin()

    /**
     * Registered under the contacts authority, so the plugin's reads of ContactsContract URIs
     * reach the in-memory tables. It is shut down after each test.
     */
    private val provider = Robolectric.setupContentProvider(FakeContactsProvider::class.java, ContactsContract.AUTHORITY)

    @Before
    fun start() {
        // Contact 1 gets a name, a mobile phone and membership of group 7; contact 2 gets only a
        // work email. Every row repeats its contact's display name.
        row(1, "Ana Pérez", StructuredName.CONTENT_ITEM_TYPE, "data1" to "Ana Pérez", "data2" to "Ana", "data3" to "Pérez")
        row(1, "Ana Pérez", Phone.CONTENT_ITEM_TYPE, "data1" to "0414-5550101", "data2" to Phone.TYPE_MOBILE)
        row(1, "Ana Pérez", GroupMembership.CONTENT_ITEM_TYPE, "data1" to 7)
        row(2, "Luis Díaz", Email.CONTENT_ITEM_TYPE, "data1" to "luis@example.com", "data2" to Email.TYPE_WORK)
        // Group 7's title is what the categories field is expected to show for contact 1.
        app.contentResolver.insert(Groups.CONTENT_URI, ContentValues().apply { put("_id", 7); put("title", "Familia") })
        components.host(activity)
        plugin.initialize(components.plgContainer)
    }

    @After
    fun stop() = provider.shutdown()

    /**
     * Every value is stored as text through toString, so TYPE_MOBILE goes in as "2" and the group
     * id as "7".
     */
    private fun row(contact: Int, displayName: String, mimetype: String, vararg data: Pair<String, Any>) {
        val values = ContentValues().apply {
            put("contact_id", contact); put("mimetype", mimetype); put("display_name", displayName)
            data.forEach { (column, value) -> put(column, value.toString()) }
        }
        app.contentResolver.insert(Data.CONTENT_URI, values)
    }

    private fun grant() = shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS)

    /**
     * Checks that the one reply succeeded and returns its payload array of contacts.
     */
    private fun List<JSONObject>.contacts(): JSONArray = single().also { assertEquals(0, it.getInt("code")) }.getJSONArray("payload")

    /** The invisible activity the command started over the current one. */
    private fun proxy(): PluginProxyActivity =
        Robolectric.buildActivity(PluginProxyActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()

    @Test
    fun getAllContactsGivesEachContactWithTheAskedFields() {
        grant()
        // Contact 1 answers with its phone, of type 2, and with group 7's title as its category.
        // Contact 2 has no phone or group rows, so only its id and name appear. Ids come back as
        // strings.
        val contacts = plugin.send("getallcontacts", """{"displayName":true,"phoneNumbers":true,"categories":true}""").contacts()
        assertEquals(
            """[{"id":"1","displayName":"Ana Pérez","phoneNumbers":[{"value":"0414-5550101","type":2}],""" +
                """"categories":[{"value":"Familia"}]},{"id":"2","displayName":"Luis Díaz"}]""",
            contacts.toString()
        )
    }

    @Test
    fun findContactsBySearchTermMatchesAnyDataOfTheContact() {
        grant()
        // "example.com" matches only contact 2's email, and only the asked emails field appears
        // besides the id.
        val byMail = plugin.send("findcontactsbysearchterm", """{"filter":"example.com","fields":["emails"]}""").contacts()
        assertEquals("""[{"id":"2","emails":[{"value":"luis@example.com","type":2}]}]""", byMail.toString())
        // "ana" matches the stored "Ana" regardless of case. "*" returns every field, including
        // the name split into givenName.
        val byName = plugin.send("findcontactsbysearchterm", """{"filter":"ana","fields":["*"]}""").contacts()
        assertEquals(1, byName.length())
        assertEquals("Ana", byName.getJSONObject(0).getJSONObject("name").getString("givenName"))
        // A search with no match still succeeds, with an empty array.
        val none = plugin.send("findcontactsbysearchterm", """{"filter":"zz","fields":["emails"]}""").contacts()
        assertEquals(0, none.length())
    }

    @Test
    fun findContactsBySearchTermNeedsAFilterAndFields() {
        grant()
        // An empty filter and an empty fields list are each rejected as a malformed parameter.
        assertEquals(Errors.ErrorMalformedParam.code, plugin.send("findcontactsbysearchterm", """{"filter":"","fields":["emails"]}""").errorCode)
        assertEquals(Errors.ErrorMalformedParam.code, plugin.send("findcontactsbysearchterm", """{"filter":"ana","fields":[]}""").errorCode)
    }

    @Test
    fun pickContactGivesThePickedContact() {
        grant()
        // The reply list stays empty until the pick result arrives, so it is read only after
        // receiveResult.
        val replies = plugin.send("pickcontact", null)
        val picker = proxy()
        val pick = shadowOf(picker).nextStartedActivityForResult.intent
        // The proxy asks for a pick over the whole contacts list.
        assertEquals(Intent.ACTION_PICK to ContactsContract.Contacts.CONTENT_URI, pick.action to pick.data)
        // Returning the URI of contact 2 makes the plugin read that contact's name and email.
        shadowOf(picker).receiveResult(pick, Activity.RESULT_OK, Intent().setData(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("2").build()))
        val contact = replies.contacts().getJSONObject(0)
        assertEquals("Luis Díaz" to "luis@example.com", contact.getString("displayName") to contact.getJSONArray("emails").getJSONObject(0).getString("value"))
    }

    @Test
    fun pickContactAnswersACancelOrAnUnknownContact() {
        grant()
        val cancelled = plugin.send("pickcontact", null)
        // A cancelled pick answers ErrorCanceled. A URI for contact 99, which the provider lacks,
        // answers ErrorDefault.
        proxy().let { shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null) }
        assertEquals(Errors.ErrorCanceled.code, cancelled.errorCode)
        val unknown = plugin.send("pickcontact", null)
        proxy().let {
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK,
                Intent().setData(ContactsContract.Contacts.CONTENT_URI.buildUpon().appendPath("99").build()))
        }
        assertEquals(Errors.ErrorDefault.code, unknown.errorCode)
    }

    @Test
    fun pickContactWithoutAPickerAppOrAScreenIsAnError() {
        grant()
        // With activity checking on, starting an intent that nothing resolves fails. The proxy
        // then finishes itself and the command answers as cancelled.
        shadowOf(app).checkActivities(true)
        val noPicker = plugin.send("pickcontact", null)
        assertTrue(proxy().isFinishing)
        assertEquals(Errors.ErrorCanceled.code, noPicker.errorCode)
        // Rehosts with no current activity, so the pick cannot start and fails with the default
        // error.
        components.host(null)
        assertEquals(Errors.ErrorDefault.code, plugin.send("pickcontact", null).errorCode)
    }

    @Test
    fun contactsAreReadOnceThePermissionIsGranted() {
        // Without the permission, the command starts the proxy to ask for READ_CONTACTS and waits.
        val replies = plugin.send("getallcontacts", """{"displayName":true}""")
        val asking = proxy()
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(asking).lastRequestedPermission.requestedPermissions.single())
        // The permission is granted in the shadow first, so the plugin finds it held once the
        // result comes in.
        grant()
        asking.onRequestPermissionsResult(0, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_GRANTED))
        assertEquals(2, replies.contacts().length())
    }

    @Test
    fun refusedPermissionIsAnswered() {
        val replies = plugin.send("getallcontacts", null)
        val asking = proxy()
        // A denial is answered as permanently denied.
        asking.onRequestPermissionsResult(0, arrayOf(Manifest.permission.READ_CONTACTS), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(Errors.ErrorPermissionPermanentlyDenied.code, replies.errorCode)
    }
}
