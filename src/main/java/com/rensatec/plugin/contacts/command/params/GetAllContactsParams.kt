package com.rensatec.plugin.contacts.command.params

import com.google.gson.annotations.SerializedName

/**
 * The params object to pass as argument to get all contacts.
 *
 */
data class GetAllContactsParams(
		/**
		 * The filter to return the photos associated w/ contacts.
		 */
		@SerializedName("includePhoto")
		val isIncludePhoto: Boolean = false,

		@SerializedName("displayName")
		val isDisplayName: Boolean = false,

		@SerializedName("nickName")
		val isNickName: Boolean = false,

		@SerializedName("ims")
		val isIms: Boolean = false,

		@SerializedName("birthday")
		val isBirthday: Boolean = false,

		@SerializedName("urls")
		val isUrls: Boolean = false,

		@SerializedName("categories")
		val isCategories: Boolean = false,

		@SerializedName("name")
		val isName: Boolean = false,

		@SerializedName("webSites")
		val isWebSites: Boolean = false,

		@SerializedName("organizations")
		val isOrganizations: Boolean = false,

		@SerializedName("postalAddresses")
		val isPostalAddresses: Boolean = false,

		@SerializedName("phoneNumbers")
		val isPhoneNumbers: Boolean = false,

		@SerializedName("emails")
		val isEmails: Boolean = false,

		@SerializedName("note")
		val isNote: Boolean = false)
