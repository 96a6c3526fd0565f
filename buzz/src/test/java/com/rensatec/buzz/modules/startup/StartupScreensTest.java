/*
 * Follows the screens around start-up in the order the app reaches them. They are the first-use
 * welcome with its registration and forgotten-key choices, the initial message and rooted-device
 * warning, and the legal terms and release notes. Also covered are a deep link, a push
 * notification received while stopped, and the language choice. Each test starts with
 * BuzzTask.start, with or without credentials, then steps Screens with next, answer and settle. It
 * checks loaded web content, started intents, analytics hits or stored session values through
 * Robolectric shadows.
 */
package com.rensatec.buzz.modules.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.webkit.WebView;

import com.dinerorapido.bancamovil.R;
import com.rensatec.buzz.BuzzTask;
import com.rensatec.buzz.FreshBuzzApplication;
import com.rensatec.beeper.sdk.model.PushNotification;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment;
import com.rensatec.buzz.modules.security.ForgotPasswordHelpOptionsActivity;
import com.rensatec.buzz.modules.security.SecurityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.Locale;
import java.util.Map;

import bank.BankServer;
import launch.Screens;

/**
 * The screens around the start, each reached as the program reaches it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FreshBuzzApplication.class)
public class StartupScreensTest {

    @Test
    public void theFirstUseWelcomeLeadsToTheRegistrationPage() throws Exception {
        Screens screens = BuzzTask.start(null, null);
        FirstExperienceActivity welcome = BuzzTask.next(screens, FirstExperienceActivity.class);
        BuzzTask.click(welcome, R.id.registerButton, screens);
        // The welcome reports the registration button as result code 3.
        assertEquals(3, shadowOf(welcome).getResultCode());
        // home opens, and opens the page the user chose
        WebViewActivity page = BuzzTask.next(screens, WebViewActivity.class);
        String url = page.getCommonsConfig().getRegistrationUrl();
        // The registration URL is on localhost and must equal the URL the web view last loaded.
        assertTrue(url.startsWith("http://localhost:"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // The newest analytics hit carries the screen path under the &cd key.
        Map<String, String> hit = last(BuzzTask.app().getAnalyticsTracker().getHits());
        assertEquals("inicio:informacion registro:solicitud registro:datos:terminos", hit.get("&cd"));
    }

    @Test
    public void theHelpForAForgottenKeyCallsTheBank() throws Exception {
        Screens screens = BuzzTask.start(null, null);
        FirstExperienceActivity welcome = BuzzTask.next(screens, FirstExperienceActivity.class);
        BuzzTask.click(welcome, R.id.forgotPasswordButton, screens);
        // home opens, and opens the help the user chose
        ForgotPasswordHelpOptionsActivity help = BuzzTask.next(screens, ForgotPasswordHelpOptionsActivity.class);
        assertEquals(help.getString(R.string.forgot_password_help), BuzzTask.text(help, R.id.messageTextView));
        BuzzTask.click(help, R.id.acceptButton, screens);
        // The accept button starts a dial intent, not a call, with the bank phone from resources
        // as a tel: URI.
        Intent call = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:" + help.getString(R.string.bank_phone), call.getDataString());
    }

    @Test
    public void acceptedLegalTermsAreRecordedAndCanBeSentByMail() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        // With these credentials the first screen after login is the legal terms.
        LegalTermsActivity terms = BuzzTask.next(screens, LegalTermsActivity.class);
        AppSession session = terms.getCommonsConfig();
        WebView web = terms.findViewById(R.id.webView);
        assertEquals(session.getTermsUrl(), shadowOf(web).getLastLoadedUrl());
        // Accept stays disabled until the terms page reports that it has finished loading.
        assertFalse(terms.findViewById(R.id.acceptButton).isEnabled());

        // Makes a mailto: ACTION_SENDTO intent resolve to a mail activity before the send button
        // is pressed.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        ResolveInfo client = new ResolveInfo();
        client.activityInfo = new ActivityInfo();
        client.activityInfo.packageName = "mail.client";
        client.activityInfo.name = "Compose";
        shadowOf(terms.getPackageManager()).addResolveInfoForIntent(mail, client);
        BuzzTask.click(terms, R.id.sendMailButton, screens);
        // The started intent wraps the mail in EXTRA_INTENT, as a chooser does, so the body is
        // read from the wrapped intent.
        Intent sent = shadowOf(terms).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The body joins the disclaimer text, the user's e-mail and the document version,
        // separated by blank lines.
        assertEquals(terms.getString(R.string.disclaimer_email_body) + "\n\nana@example.com\n\n"
                + terms.getString(R.string.email_document_version) + " 2.0.1", sent.getStringExtra(Intent.EXTRA_TEXT));

        // Calls the web view client's onPageFinished directly, which is what enables the accept
        // button.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        BuzzTask.click(terms, R.id.acceptButton, screens);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        // Accepting stores a client terms date equal to the current terms date, and the release
        // notes come next.
        assertEquals(session.getTermsDate(), session.getClientTermsDate());
        BuzzTask.next(screens, ReleaseNotesWebActivity.class);
    }

    @Test
    public void aUsersInitialMessageAndTheRootedDeviceWarningShowBeforeTheLegalTerms() throws Exception {
        // For this user an initial message and a rooted-device warning both come before the legal
        // terms.
        Screens screens = BuzzTask.start("luis", "clave456");
        InitialMessageActivity message = BuzzTask.next(screens, InitialMessageActivity.class);
        assertEquals("Actualice sus datos de contacto en su agencia.", BuzzTask.text(message, R.id.messageTextView));
        // answer moves past the message so the warning can follow.
        screens.answer();

        InsecureDeviceMessageActivity warning = BuzzTask.next(screens, InsecureDeviceMessageActivity.class);
        assertEquals(0, warning.getInsecurityType());
        assertEquals("Su dispositivo está rooteado: sus datos pueden estar en riesgo.",
                BuzzTask.text(warning, R.id.messageTextView));
        screens.answer();
        BuzzTask.next(screens, LegalTermsActivity.class);
    }

    @Test
    public void theReleaseNotesShowTheProfilesNotesAndCloseToHome() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        BuzzTask.next(screens, LegalTermsActivity.class);
        screens.answer();
        ReleaseNotesWebActivity notes = BuzzTask.next(screens, ReleaseNotesWebActivity.class);
        WebView web = notes.findViewById(R.id.webView);
        // The notes are loaded as data with a base URL, not from a URL, and match the profile's
        // release notes.
        assertEquals(notes.getCommonsConfig().getUserProfile().getReleaseNotes(),
                shadowOf(web).getLastLoadDataWithBaseURL().data);

        notes.onActionBarEvent(new ActionBarEvent(781659));
        // Closing the notes leads to the public home, after which the session reports version
        // 2.0.1.
        BuzzTask.next(screens, PublicAreaActivity.class);
        assertEquals("2.0.1", notes.getCommonsConfig().getVersion());
    }

    @Test
    public void aLinkToTheManagerOpensItOverTheScreenOnShow() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        BuzzTask.click(BuzzTask.home(screens), R.id.logoutButton, screens);
        BuzzTask.next(screens, SecurityActivity.class);

        // The deep link arrives while the security screen is on top, and the target opens over it.
        BuzzTask.app().onDeepLink(Uri.parse("bancamovil://manager"));
        LaunchTargetActivity target = BuzzTask.next(screens, LaunchTargetActivity.class);
        assertEquals(target.getString(R.string.default_message), BuzzTask.text(target, R.id.messageTextView));
        // Once the link is handled, no redirect URI is left in the session.
        assertEquals(null, target.getCommonsConfig().getRedirectUri());
        target.onActionBarEvent(new ActionBarEvent(781659));
        assertTrue(target.isFinishing());
    }

    @Test
    public void thePushNotificationOfAMessageThatCameWhileAwayShowsItOnReturn() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        PublicAreaActivity home = BuzzTask.home(screens);
        // Pausing and stopping the activity puts the app in the background before the push
        // arrives.
        screens.controller().pause().stop();
        BuzzTask.app().onPushNotification(new PushNotification("Transferencia", "Recibió una transferencia"));
        NotificationManager notifications = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reads the notification by its id and unwraps its content intent to the Intent it would
        // start; the test starts that Intent by hand after the app resumes.
        Intent opened = shadowOf(shadowOf(notifications).getNotification(12321).contentIntent).getSavedIntent();
        screens.controller().restart().resume();

        home.startActivity(opened);
        // The notification's intent brings home back to the top rather than adding a screen, and
        // home shows the single-pending-notification alert.
        screens.next();
        assertTrue(screens.top() == home);
        assertEquals(home.getString(R.string.push_notification_pending_single), alert(home));
    }

    @Test
    public void theChosenLanguageBecomesTheAppsAndIsRemembered() throws Exception {
        // The default Locale is saved and restored in finally, so a language switch here cannot
        // leak into later tests.
        Locale before = Locale.getDefault();
        try {
            Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
            PublicAreaActivity home = BuzzTask.home(screens);
            LanguageSelectionActivity languages = BuzzTask.open(screens,
                    new Intent(home, LanguageSelectionActivity.class), LanguageSelectionActivity.class);
            BuzzTask.click(languages, R.id.englishButton, screens);
            assertTrue(languages.isFinishing());
            // The application's resources switch to English, and the choice is kept under language
            // in the preferences.
            assertEquals("en", home.getApplication().getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("en", home.getCommonsConfig().getPreferences().getString("language", null));
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void theLegalTermsVariantRecordsTheAcceptanceOnceTheTermsLoad() throws Exception {
        Screens screens = BuzzTask.start(BankServer.USER, BankServer.PASSWORD);
        PublicAreaActivity home = BuzzTask.home(screens);
        LegalTermsDRActivity terms = BuzzTask.open(screens, new Intent(home, LegalTermsDRActivity.class),
                LegalTermsDRActivity.class);
        WebView web = terms.findViewById(R.id.webView);
        assertEquals(terms.getCommonsConfig().getTermsUrl(), shadowOf(web).getLastLoadedUrl());
        assertFalse(terms.findViewById(R.id.acceptButton).isEnabled());

        // Taken before accepting, so the stored acceptance date can be checked to be no earlier
        // than it.
        Date before = new Date();
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        BuzzTask.click(terms, R.id.acceptButton, screens);
        assertEquals(Activity.RESULT_OK, shadowOf(terms).getResultCode());
        assertFalse(terms.getCommonsConfig().getAcceptedDate().before(before));
    }

    /**
     * Expects at least one hit; an empty list makes get throw IndexOutOfBoundsException.
     */
    private static Map<String, String> last(java.util.List<Map<String, String>> hits) {
        return hits.get(hits.size() - 1);
    }

    /**
     * Package-private; unlike the security test's version, it asserts that the alert exists before
     * reading its message argument.
     */
    static String alert(BaseActivity activity) {
        Fragment alert = activity.getSupportFragmentManager().findFragmentByTag(BuzzAlertDialogFragment.TAG);
        assertNotNull(alert);
        return alert.getArguments().getString("message");
    }
}
