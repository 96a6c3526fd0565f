package com.rensatec.buzz.modules.startup;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.base.BaseCustomActionBarActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.commons.ui.widget.CustomButton;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.model.ContactInfo;
import com.rensatec.buzz.model.UserProfile;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.InjectView;
import com.injection.views.annotation.binder.ViewInjector;

import java.util.Date;

/**
 * User Interface that allows show the legal disclaimer to our customers and apply all the process
 * for acceptance of the same.
 */
public class LegalTermsActivity extends BaseCustomActionBarActivity implements View.OnClickListener {

    /**
     * Reference to the user interface component of the Accept button.
     */
    @InjectView(id = R.id.acceptButton)
    CustomButton acceptButton;

    /**
     * Reference to the user interface component of the WebView that will show the Legal Terms.
     */
    @InjectView(id = R.id.webView)
    private WebView webView;

    /**
     * Reference to the user interface component of the Send Mail button.
     */
    @InjectView(id = R.id.sendMailButton)
    private CustomButton sendMailButton;

    /**
     * Whether the terms URL has been requested and no loading error has occurred since.
     */
    boolean urlLoaded;

    /**
     * Creates the custom view of the action bar.
     */
    @Override
    protected final BBVAActionBarCustomView createActionBarView(final Context context) {
        return new BBVAActionBarCustomView(context, R.layout.actionbar_main);
    }

    /**
     * Performs required initializations when the user interface has been created.
     *
     * @param savedInstanceState Pack of data that has been saved during a previous execution.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_terms);
        ViewInjector.inject(this, getCommonsFeature());
        actionBarView.setTitle(getString(R.string.legal_disclaimer));
        // The Accept button stays disabled until the terms page finishes loading without an error.
        acceptButton.setEnabled(false);
        final WebSettings settings = webView.getSettings();
        // No database storage is given to the web view for the terms page; zoom controls allow
        // reading small text.
        settings.setDatabaseEnabled(false);
        settings.setBuiltInZoomControls(true);
        // The terms are loaded before the click listeners are attached; Accept stays disabled in
        // the meantime anyway.
        loadTerms();
        acceptButton.setOnClickListener(this);
        sendMailButton.setOnClickListener(this);
    }

    /**
     * Executes required operations related to the resume state of the user interface elements.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Executes required operations related to the pause state of the user interface elements.
     */
    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Loads the legal terms URL of the session in the web view.
     */
    final void loadTerms() {
        final AppSession appSession = getCommonsConfig();
        // With no session, nothing loads and Accept stays disabled.
        if (appSession != null) {
            final String termsUrl = appSession.getTermsUrl();
            // The client is set before loadUrl so the finish and error callbacks of this load
            // reach it.
            webView.setWebViewClient(new TermsWebViewClient());
            webView.loadUrl(termsUrl);
            // The flag is set after the loadUrl call; the WebView callbacks arrive later on the UI
            // thread, so they see true unless an error resets it.
            urlLoaded = true;
        }
    }

    /**
     * Shows the legal terms dialog.
     */
    private void showTermsDialog() {
        LegalTermsDialogFragment.newInstance().show(getSupportFragmentManager(), LegalTermsDialogFragment.TAG);
    }

    /**
     * Executes required operations related to the creation of the user interface elements.
     */
    @Override
    public final void onContentReady() {
    }

    /**
     * Retrieves the target view that will receive the touch event and will be in charge of
     * dismissing the event provider in the case that the event provider is showing.
     *
     * @return The target touch event view.
     */
    @Override
    protected final View getTouchTargetView() {
        return null;
    }

    @Override
    public final boolean canNavigateBack() {
        return false;
    }

    @Override
    public final boolean isActionBarVisible() {
        return false;
    }

    @Override
    public final ActionBarConfig getActionBarItem() {
        return null;
    }

    @Override
    public final ActionBarConfig getSecondaryActionItem() {
        return null;
    }

    @Override
    public final void onActionBarEvent(final ActionBarEvent itemData) {
    }

    /**
     * Handles clicks on the Send Mail and Accept buttons.
     *
     * @param view The View that was clicked.
     */
    @Override
    public void onClick(final View view) {
        if (view == sendMailButton) {
            final AppSession appSession = getCommonsConfig();
            String email = null;
            if (appSession != null) {
                final UserProfile profile = appSession.getUserProfile();
                if (profile != null) {
                    final ContactInfo contactInfo = profile.getContact();
                    if (contactInfo != null) {
                        email = contactInfo.getEmail();
                    }
                }
            }
            // When the profile has no e-mail, the click does nothing and gives no feedback.
            if (!(TextUtils.isEmpty(email))) {
                final String initialBody = getString(R.string.disclaimer_email_body);
                final String versionText = getString(R.string.email_document_version);
                final String appVersion = ActivityTracker.getAppVersion();
                final String formattedVersion = ActivityTracker.formatVersion(appVersion);
                final String subject = getString(R.string.disclaimer_email_subject);
                // The body reads as the template, a blank line, the e-mail address, a blank line,
                // then the version label and the formatted version.
                final String body = initialBody + "\n\n" + email + "\n\n" + versionText + " " + formattedVersion;
                // A false result means no mail client handled the intent, so the user gets an
                // error message instead.
                if (!(ActivityTracker.sendEmail(this, getString(R.string.send_information_by_email), null, subject, body))) {
                    showErrorMessage(null, getString(R.string.no_installed_mail_clients));
                }
            }
        } else if (view == acceptButton) {
            final AppSession appSession = getCommonsConfig();
            if (appSession != null) {
                final Date acceptedDate = new Date();
                // The terms are accepted now; the activity returns RESULT_OK and finishes.
                if (acceptedDate != null) {
                    appSession.setAcceptedDate(acceptedDate);
                    setResult(RESULT_OK);
                    finish();
                }
            }
        }
    }

    /**
     * The back key is ignored, so the user must accept the terms to leave.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * {@link android.webkit.WebViewClient} sub-class that follows the loading of the legal terms.
     */
    private class TermsWebViewClient extends WebViewClient {

        /**
         * Enables the Accept button once the terms have been loaded without errors.
         *
         * @param view The WebView that is initiating the callback.
         * @param url  The url of the resource the application is loading.
         */
        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // onPageFinished also fires after a failed load; the flag keeps Accept disabled in
            // that case.
            if (urlLoaded) {
                acceptButton.setEnabled(true);
            }
        }

        /**
         * Marks the terms as not loaded and shows the terms dialog.
         */
        @Override
        public void onReceivedError(final WebView view, final int errorCode, final String description, final String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The flag is cleared before the dialog is shown, so the onPageFinished that follows
            // does not enable Accept.
            urlLoaded = false;
            showTermsDialog();
        }
    }
}
