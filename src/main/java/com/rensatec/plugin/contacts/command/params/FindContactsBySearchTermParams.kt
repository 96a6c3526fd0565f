package com.rensatec.plugin.contacts.command.params

import com.google.gson.annotations.SerializedName
import java.util.Arrays

/**
 * The params object to pass as argument to find contacts based on a search term.
 *
 */
data class FindContactsBySearchTermParams(
		/**
		 * The search term to lookup in the data of the contact.
		 */
		@SerializedName("filter")
		val filter: String? = null,
		/**
		 * The list of contact fields that you want to be returned.
		 */
		@SerializedName("fields")
		val fields: Array<String>) {

	// Arrays are compared by content rather than by reference.
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as FindContactsBySearchTermParams

		if (filter != other.filter) return false
		// Arrays.equals compares element by element, so two params with the same field names in
		// the same order are equal even when they hold separate arrays.
		if (!Arrays.equals(fields, other.fields)) return false

		return true
	}

	/**
	 * Kept consistent with equals by hashing the array contents; a null filter adds 0.
	 */
	override fun hashCode(): Int {
		var result = filter?.hashCode() ?: 0
		result = 31 * result + Arrays.hashCode(fields)
		return result
	}
}
