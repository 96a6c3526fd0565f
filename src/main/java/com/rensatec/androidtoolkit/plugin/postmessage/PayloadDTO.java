package com.rensatec.androidtoolkit.plugin.postmessage;

/**
 * Base of the payloads a plugin posts to the page; {@link PostMessenger} writes their fields with
 * Gson.
 */
public class PayloadDTO {
}
