/*
 * Builds analytics hits as maps of measurement-protocol keys ("&t" hit type, "&ec"/"&ea" event
 * category and action, "&cd" screen name, "&uid" user) and hands each map to the application's
 * Tracker through send. Every public method fills one fresh map, so no hit state is shared between
 * calls. The user id comes from the session a caller passes or, when that is null, from the one
 * stored by init, so init should run before hits that need the user.
 */
package com.rensatec.buzz.commons.util;

import android.text.TextUtils;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends the app's screens and actions to the analytics tracker of the application.
 */
public final class AnalyticsTracker {

    /**
     * Fallback session that userOf reads when a caller passes null; it stays null until init runs.
     */
    private static AppSession session;

    private AnalyticsTracker() {
    }

    public static void init(AppSession appSession) {
        session = appSession;
    }

    /**
     * An event named by its label, such as a chosen menu entry.
     */
    public static void track(String label) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "event");
        hit.put("&ea", label);
        send(hit);
    }

    /**
     * An action given as "category;action".
     */
    public static void trackAction(String action, boolean interactive) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "event");
        // The result is -1 both for a null action and for one without ';', and both cases leave
        // the category out.
        int split = action != null ? action.indexOf(';') : -1;
        // Example: "pagos;transferir" has ';' at index 5, giving category "pagos" and action
        // "transferir"; "salir" gives a null category and "salir" as the action.
        hit.put("&ec", split >= 0 ? action.substring(0, split) : null);
        hit.put("&ea", split >= 0 ? action.substring(split + 1) : action);
        // "&ni" set to "1" marks a hit as non-interaction, so interactive actions send "0".
        hit.put("&ni", interactive ? "0" : "1");
        send(hit);
    }

    /**
     * A screen, named by its sections from the top, such as "inicio:login:cuentas".
     */
    public static void trackState(List<String> sections, AppSession appSession) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "screenview");
        // The list ["inicio", "login", "cuentas"] joins into "inicio:login:cuentas"; a null list
        // leaves the screen name null.
        hit.put("&cd", sections != null ? TextUtils.join(":", sections) : null);
        hit.put("&uid", userOf(appSession));
        send(hit);
    }

    /**
     * The start of a logged-in session.
     */
    public static void trackSession(AppSession appSession) {
        Map<String, String> hit = new HashMap<>();
        hit.put("&t", "event");
        hit.put("&sc", "start");
        hit.put("&uid", userOf(appSession));
        send(hit);
    }

    /**
     * The user's login, as the hits name the user.
     */
    private static String userOf(AppSession appSession) {
        AppSession s = appSession != null ? appSession : session;
        // This is null when neither session exists or when the preferences hold no value under
        // KEY_USER.
        return s != null ? s.getPreferences().getString(AppSession.KEY_USER, null) : null;
    }

    private static void send(Map<String, String> hit) {
        BuzzApplication app = BuzzApplication.getInstance();
        // Hits made before the application instance exists are dropped, not queued.
        if (app != null) {
            Tracker tracker = app.getAnalyticsTracker();
            tracker.send(hit);
        }
    }
}
