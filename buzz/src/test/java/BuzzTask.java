import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.modules.startup.PublicAreaActivity;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import bank.BankServer;

/**
 * The older app as the tests run it: the test's Application gets its own core (which the app keeps
 * in a static field that outlives each test's Application), the bank's server is up with a user's
 * login saved on the device (or none), and the task starts at the launcher.
 */
final class BuzzTask {

    private BuzzTask() {
    }

    static BuzzApplication app() {
        return (BuzzApplication) RuntimeEnvironment.getApplication();
    }

    /**
     * @param user the login saved on the device, or null for a device where nobody logged in
     */
    static Launch.Screens start(String user, String password) throws Exception {
        BuzzApplication app = app();
        Field core = BuzzApplication.class.getDeclaredField("coreComponent");
        core.setAccessible(true);
        core.set(null, null);
        Method init = BuzzApplication.class.getDeclaredMethod("initCoreComponent");
        init.setAccessible(true);
        init.invoke(app);
        BankServer.start(app);
        SharedPreferences.Editor login = app.getSharedPreferences(AppSession.PREFERENCES, 0).edit().clear();
        if (user != null) {
            login.putString(AppSession.KEY_USER, user).putString(AppSession.KEY_PASSWORD, password);
        }
        login.commit();
        Launch.Screens screens = new Launch.Screens();
        screens.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return screens;
    }

    /**
     * Goes through the start's screens, accepting each, until home shows.
     */
    static PublicAreaActivity home(Launch.Screens screens) {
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
    static <T extends Activity> T open(Launch.Screens screens, Intent intent, Class<T> type) {
        screens.top().startActivity(intent);
        return next(screens, type);
    }

    static <T extends Activity> T next(Launch.Screens screens, Class<T> type) {
        screens.next();
        return type.cast(screens.top());
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id, Launch.Screens screens) {
        activity.findViewById(id).performClick();
        screens.settle();
    }

    static String text(Activity activity, int id) {
        View view = activity.findViewById(id);
        return ((TextView) view).getText().toString();
    }
}
