/*
 * Helpers the tests use to run the older app. start prepares the server and the saved login and
 * launches the task, home answers screens until the public area shows, and open, next, type, click
 * and text act on the top screen. All of them work through one Screens object, which holds the
 * task.
 */
package com.rensatec.buzz;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.modules.startup.PublicAreaActivity;

import org.robolectric.RuntimeEnvironment;

import bank.BankServer;
import launch.Screens;

/**
 * The older app as the tests run it: the bank's server up with a user's login saved on the device
 * (or none), the task started at the launcher, and the user's taps.
 */
public final class BuzzTask {

    private BuzzTask() {
    }

    public static BuzzApplication app() {
        return (BuzzApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * @param user the login saved on the device, or null for a device where nobody logged in
     */
    public static Screens start(String user, String password) throws Exception {
        Application app = app();
        BankServer.start(app);
        // The preferences are cleared first, so a null user really means no saved login; commit
        // writes them before the launcher reads them.
        SharedPreferences.Editor login = app.getSharedPreferences(AppSession.PREFERENCES, 0).edit().clear();
        if (user != null) {
            login.putString(AppSession.KEY_USER, user).putString(AppSession.KEY_PASSWORD, password);
        }
        login.commit();
        Screens screens = new Screens();
        screens.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return screens;
    }

    /**
     * Goes through the start's screens, accepting each, until home shows.
     */
    public static PublicAreaActivity home(Screens screens) {
        // Each round moves the task on and accepts the new screen unless it is home; a round with
        // no new screen fails the test, naming the screen it is stuck on.
        while (!(screens.top() instanceof PublicAreaActivity)) {
            if (!screens.next()) {
                throw new AssertionError("stuck on " + screens.top());
            }
            if (!(screens.top() instanceof PublicAreaActivity)) {
                screens.answer();
            }
        }
        return (PublicAreaActivity) screens.top();
    }

    /**
     * Starts a screen from the one on top, as the program does, and gives it once it shows.
     */
    public static <T extends Activity> T open(Screens screens, Intent intent, Class<T> type) {
        // The start is only recorded here; next opens it.
        screens.top().startActivity(intent);
        return next(screens, type);
    }

    public static <T extends Activity> T next(Screens screens, Class<T> type) {
        // Whether a new screen came is not checked; the cast throws ClassCastException if the top
        // is of another type.
        screens.next();
        return type.cast(screens.top());
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id, Screens screens) {
        activity.findViewById(id).performClick();
        screens.settle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
