/*
 * Drives the security screen through the flows that open it. These are login from the public home,
 * login again after the server expires the session, and the logged-in options. The options change
 * the access key, show an OTP, set the operations key and log out. Tests of the options call
 * options first, which logs in, taps the home's logoutButton and keeps the Screens in a field that
 * the test then passes to BuzzTask.click. Failures are read from the alert fragment's message
 * argument, and successes from messageTextView.
 */
package com.rensatec.buzz.modules.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.BuzzTask;
import com.rensatec.buzz.FreshBuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment;
import com.rensatec.buzz.modules.startup.FirstExperienceActivity;
import com.rensatec.buzz.modules.startup.PublicAreaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import bank.BankServer;
import launch.Screens;

/**
 * The security screen, opened from where the program opens it: the home's menu, and the session
 * check that finds the session expired on the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshBuzzApplication.class)
public class SecurityActivityTest {

    @Test
    public void aLoggedOutUserLogsInFromHomeAndTheAppStartsAgainWithTheLogin() throws Exception {
        // No user or password means no stored login, so the app begins at the first-use welcome.
        Screens screens = BuzzTask.start(null, null);
        FirstExperienceActivity welcome = BuzzTask.next(screens, FirstExperienceActivity.class);
        BuzzTask.click(welcome, R.id.enterButton, screens);
        PublicAreaActivity home = BuzzTask.next(screens, PublicAreaActivity.class);
        BuzzTask.click(home, R.id.loginButton, screens);
        SecurityActivity security = BuzzTask.next(screens, SecurityActivity.class);

        BuzzTask.type(security, R.id.userEditText, BankServer.USER);
        BuzzTask.type(security, R.id.passwordEditText, "wrong");
        BuzzTask.click(security, R.id.loginButton, screens);
        // A wrong password leaves the security screen on top and unfinished, with the server's
        // message in an alert.
        assertEquals("Usuario o clave incorrectos", alert(security));
        assertTrue(screens.top() == security && !security.isFinishing());

        // Only the password is retyped; the user typed before stays in its field.
        BuzzTask.type(security, R.id.passwordEditText, BankServer.PASSWORD);
        BuzzTask.click(security, R.id.loginButton, screens);
        home = BuzzTask.home(screens);
        AppSession session = home.getCommonsConfig();
        // A successful login returns to a home whose session is logged in and has stored the user
        // under KEY_USER.
        assertTrue(session.isLoggedIn());
        assertEquals(BankServer.USER, session.getPreferences().getString(AppSession.KEY_USER, null));
    }

    @Test
    public void aSessionExpiredOnTheServerGoesOnAfterTheLoginAgain() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        PublicAreaActivity home = BuzzTask.home(screens);
        // The token from the first login, compared at the end to show that the new login got a
        // fresh one.
        String token = home.getCommonsConfig().getCredentials().getToken();
        BankServer.expireSessions();
        // The server now reports the session expired, so the check opens the security screen with
        // the session_expired message.
        BuzzTask.app().requestSessionCheck(false);
        SecurityActivity security = BuzzTask.next(screens, SecurityActivity.class);
        assertEquals(security.getString(R.string.session_expired), BuzzTask.text(security, R.id.messageTextView));

        // Only the password is typed; the test expects that to be enough to log in again.
        BuzzTask.type(security, R.id.passwordEditText, BankServer.PASSWORD);
        BuzzTask.click(security, R.id.loginButton, screens);
        // The screen finishes with RESULT_OK, and screens.next then moves back to the home it was
        // opened over.
        assertEquals(Activity.RESULT_OK, shadowOf(security).getResultCode());
        assertTrue(security.isFinishing());
        screens.next();
        assertTrue(screens.top() == home);
        String renewed = home.getCommonsConfig().getCredentials().getToken();
        assertNotEquals(token, renewed);
    }

    @Test
    public void theAccessKeyStepChangesTheKeyAndTheSavedLogin() throws Exception {
        SecurityActivity security = options("eva", "clave789");
        // screens is the field that options has just set, so options must run before this line.
        BuzzTask.click(security, R.id.accessKeyButton, screens);
        BuzzTask.type(security, R.id.keyEditText, "clave789");
        BuzzTask.type(security, R.id.newKeyEditText, "nueva123");
        // The confirmation differs from the new key, so accepting must fail with
        // keys_do_not_match.
        BuzzTask.type(security, R.id.confirmKeyEditText, "otra123");
        BuzzTask.click(security, R.id.acceptButton, screens);
        assertEquals(security.getString(R.string.keys_do_not_match), alert(security));

        // Only the confirmation is corrected after the alert is dismissed; the current and new
        // keys stay typed.
        security.dismissCurrentAlert();
        BuzzTask.type(security, R.id.confirmKeyEditText, "nueva123");
        BuzzTask.click(security, R.id.acceptButton, screens);
        assertEquals("Su clave de acceso ha sido cambiada", BuzzTask.text(security, R.id.messageTextView));
        // The stored login follows the change: KEY_PASSWORD now holds the new key.
        assertEquals("nueva123", security.getCommonsConfig().getPreferences().getString(AppSession.KEY_PASSWORD, null));

        // closing the step goes back to the options
        security.onActionBarEvent(new ActionBarEvent(781659));
        assertTrue(security.getCurrentFragment() instanceof LoggedInSecurityFragment);
    }

    @Test
    public void theOtpStepShowsTheBanksOneTimeKeyAndOneThatComesByPush() throws Exception {
        SecurityActivity security = options(BankServer.USER, BankServer.PASSWORD);
        BuzzTask.click(security, R.id.otpKeyButton, screens);
        BuzzTask.type(security, R.id.keyEditText, BankServer.PASSWORD);
        BuzzTask.click(security, R.id.acceptButton, screens);
        // The bank's key is any six digits valid for 60 seconds, so only its shape is checked.
        assertTrue(BuzzTask.text(security, R.id.messageTextView).matches("Su clave OTP: \\d{6} \\(válida 60 segundos\\)"));

        // A push of type otp with a JSON body replaces the shown key; settle lets the screens
        // process it before the text is read.
        BuzzTask.app().onPushMessage("otp", "{\"otp\": \"123456\", \"validity\": 30}");
        screens.settle();
        assertEquals("Su clave OTP: 123456 (válida 30 segundos)", BuzzTask.text(security, R.id.messageTextView));
    }

    @Test
    public void theOperationsKeyStepSetsTheKeyWithTheAccessKey() throws Exception {
        SecurityActivity security = options(BankServer.USER, BankServer.PASSWORD);
        BuzzTask.click(security, R.id.operationsKeyButton, screens);
        // A wrong access key fails even though the new key and its confirmation match.
        BuzzTask.type(security, R.id.keyEditText, "wrong");
        BuzzTask.type(security, R.id.newKeyEditText, "482915");
        BuzzTask.type(security, R.id.confirmKeyEditText, "482915");
        BuzzTask.click(security, R.id.acceptButton, screens);
        assertEquals("Clave de acceso incorrecta", alert(security));

        security.dismissCurrentAlert();
        // Only the access key is retyped; the new key and its confirmation are kept from the
        // failed attempt.
        BuzzTask.type(security, R.id.keyEditText, BankServer.PASSWORD);
        BuzzTask.click(security, R.id.acceptButton, screens);
        assertEquals("Su clave de operaciones ha sido registrada", BuzzTask.text(security, R.id.messageTextView));
    }

    @Test
    public void theLogoutClosesTheSessionAndShowsThePublicHome() throws Exception {
        SecurityActivity security = options(BankServer.USER, BankServer.PASSWORD);
        BuzzTask.click(security, R.id.logoutButton, screens);
        PublicAreaActivity home = BuzzTask.next(screens, PublicAreaActivity.class);
        // The logout ends the session: the public home that opens is not logged in.
        assertTrue(!home.getCommonsConfig().isLoggedIn());
    }

    /**
     * Set by options; each test that begins with options uses it afterwards.
     */
    private Screens screens;

    /**
     * The security options of a logged-in user, from the home's menu.
     */
    private SecurityActivity options(String user, String password) throws Exception {
        screens = BuzzTask.start(user, password);
        PublicAreaActivity home = BuzzTask.home(screens);
        // On the home, this button leads to the security screen with the logged-in options.
        BuzzTask.click(home, R.id.logoutButton, screens);
        return BuzzTask.next(screens, SecurityActivity.class);
    }

    private static String alert(SecurityActivity activity) {
        // findFragmentByTag returns null when no alert is showing, so a missing alert fails the
        // calling test with a NullPointerException.
        Fragment alert = activity.getSupportFragmentManager().findFragmentByTag(BuzzAlertDialogFragment.TAG);
        return alert.getArguments().getString("message");
    }
}
