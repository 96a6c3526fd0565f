package com.rensatec.buzz.modules.startup;

import android.content.Context;
import android.os.Bundle;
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
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.InjectView;
import com.injection.views.annotation.binder.ViewInjector;

import java.util.Date;

/**
 * User Interface that allows show the legal disclaimer to our customers and
 * apply all the process for acceptance of the same.
 */
public class LegalTermsDRActivity extends BaseCustomActionBarActivity implements View.OnClickListener {

    /**
     * Reference to the user interface component of the WebView that will show
     * the Legal Terms.
     */
    @InjectView(id = R.id.webView)
    private WebView webView;

    /**
     * Reference to the user interface component of the Accept button.
     */
    @InjectView(id = R.id.acceptButton)
    CustomButton acceptButton;

    /**
     * Whether the terms URL has been requested and no loading error has
     * occurred since.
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
     * Performs required initializations when the user interface has been
     * created.
     *
     * @param savedInstanceState Pack of data that has been saved during a previous execution.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_legal_terms_dr);
        ViewInjector.inject(this, getCommonsFeature());
        actionBarView.setTitle(getString(R.string.legal_disclaimer));
        // The Accept button is enabled only by onPageFinished after a load without errors.
        acceptButton.setEnabled(false);
        final WebSettings settings = webView.getSettings();
        // No database storage is given to the web view; zoom controls allow reading small text.
        settings.setDatabaseEnabled(false);
        settings.setBuiltInZoomControls(true);
        loadTerms();
        acceptButton.setOnClickListener(this);
    }

    /**
     * Executes required operations related to the resume state of the user
     * interface elements.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Executes required operations related to the pause state of the user
     * interface elements.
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
            // The full terms URL is written to the log under this activity's name.
            ActivityTracker.log("LegalTermsDRActivity", "url." + termsUrl);
            // The client is set before loadUrl so the callbacks of this load reach it.
            webView.setWebViewClient(new TermsDRWebViewClient());
            webView.loadUrl(termsUrl);
            // The flag is set after the load is requested; an error callback later resets it to
            // false.
            urlLoaded = true;
        }
    }

    /**
     * Shows the legal terms dialog.
     */
    private void showTermsDialog() {
        LegalTermsDRDialogFragment.newInstance().show(getSupportFragmentManager(), LegalTermsDRDialogFragment.TAG);
    }

    /**
     * Executes required operations related to the creation of the user
     * interface elements.
     */
    @Override
    public final void onContentReady() {
    }

    /**
     * Retrieves the target view that will receive the touch event and will be
     * in charge of dismissing the event provider in the case that the event
     * provider is showing.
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
     * Handles clicks on the Accept button.
     *
     * @param view The View that was clicked.
     */
    @Override
    public void onClick(final View view) {
        if (view == acceptButton) {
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
     * The back key is ignored, so the terms must be accepted to leave.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * {@code WebViewClient} sub-class that follows the loading of the legal
     * terms.
     */
    private class TermsDRWebViewClient extends WebViewClient {

        /**
         * Enables the Accept button once the terms have been loaded without
         * errors.
         *
         * @param view The WebView that is initiating the callback.
         * @param url  The url of the resource the application is loading.
         */
        @Override
        public void onPageFinished(final WebView view, final String url) {
            super.onPageFinished(view, url);
            // This guard keeps Accept disabled when an error came before the page finished.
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
            // The flag is cleared before the dialog is shown so the later onPageFinished leaves
            // Accept disabled.
            urlLoaded = false;
            showTermsDialog();
        }
    }
}
