/*
 * Wraps the profile JSON sent after login. The constructor builds the session settings, contact,
 * client info and product families once, while the other getters read the kept JSON at each call.
 * Text fields go through opt, so a missing or JSON null field reads as null, and flags use
 * optBoolean defaults. isValid checks the two fields that a usable profile needs, and
 * getMenuOptions tells an absent filter apart from an empty one.
 */
package com.rensatec.buzz.model;

import android.content.res.Resources;

import com.dinerorapido.bancamovil.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The logged-in user's profile, as the bank's server sends it after the login.
 */
public class UserProfile {

    private final JSONObject json;
    private final SessionConfig sessionConfig;
    private final ContactInfo contact;
    private final ClientInfo clientInfo;
    private final ProductFamilyList productFamilies = new ProductFamilyList();

    public UserProfile(JSONObject json) {
        this.json = json;
        // has() decides between null and a number, so an absent timeout stays null, while a
        // present but non-numeric one reads as 0 through optInt.
        sessionConfig = new SessionConfig(json.has("sessionTimeout") ? json.optInt("sessionTimeout") : null);
        contact = new ContactInfo(opt("email"));
        clientInfo = new ClientInfo(json.optBoolean("microfinance"));
        JSONArray families = json.optJSONArray("families");
        for (int i = 0; families != null && i < families.length(); i++) {
            productFamilies.add(new ProductFamily(families.optJSONObject(i)));
        }
    }

    /**
     * isNull is true both for a missing key and for a JSON null, so both come back as null instead
     * of going through optString.
     */
    private String opt(String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    /**
     * Static and independent of any profile: it only reads a string resource.
     */
    public static String getReleaseNotesTitle(Resources resources) {
        return resources.getString(R.string.release_notes_title);
    }

    public String getName() {
        return opt("name");
    }

    public String getSessionToken() {
        return opt("sessionToken");
    }

    public Date getLastLoginDate() {
        // The value is taken as epoch milliseconds; an absent field gives null, and a non-numeric
        // one reads as 0.
        return json.has("lastLoginDate") ? new Date(json.optLong("lastLoginDate")) : null;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public ContactInfo getContact() {
        return contact;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public String getReleaseNotes() {
        return opt("releaseNotes");
    }

    public String getInitialMessage() {
        return opt("initialMessage");
    }

    public String getRootWarning() {
        return opt("rootWarning");
    }

    public String getDeviceTrustWarning() {
        return opt("deviceTrustWarning");
    }

    public boolean isTrustedDevice() {
        // Defaults to true, so a profile without the field counts the device as trusted.
        return json.optBoolean("trustedDevice", true);
    }

    public String getTermsUrl() {
        return opt("termsUrl");
    }

    public String getTermsDate() {
        return opt("termsDate");
    }

    public boolean requiresOperation() {
        return json.optBoolean("requiresOperation");
    }

    /**
     * A profile is valid when it names its user and carries a session.
     */
    public boolean isValid() {
        return opt("name") != null && getSessionToken() != null;
    }

    public ProductFamilyList getProductFamilies() {
        return productFamilies;
    }

    /**
     * The menu options the user may see, or null when the profile doesn't filter the menu.
     */
    public List<String> getMenuOptions() {
        JSONArray options = json.optJSONArray("menuOptions");
        if (options == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < options.length(); i++) {
            list.add(options.optString(i));
        }
        return list;
    }
}
