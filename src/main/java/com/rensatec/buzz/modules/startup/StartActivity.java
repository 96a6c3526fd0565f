/*
 * Runs the splash screen and the start-up sequence. onCreate plays a video, shows a version label,
 * schedules a StartDelayRunnable after 3000 ms and marks the session as starting. The first
 * onResume looks at the pending operation and either shows its dialog or calls showLogin. Remote
 * results arrive in onRemoteResult, which chains LoginStep, ProfileStep and VersionCheckStep, then
 * checkInsecureDevice, checkDeviceTrust, checkLegalTerms and finally registerListener. Each screen
 * opened along the way is started for a result, and onActivityResult uses the request code to
 * continue the chain at the following check.
 */
package com.rensatec.buzz.modules.startup;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.StartListener;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.util.AnalyticsTracker;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment;
import com.rensatec.buzz.model.Credentials;
import com.rensatec.buzz.model.PendingOperation;
import com.rensatec.buzz.model.UserProfile;
import com.rensatec.buzz.modules.startup.operations.LoginStep;
import com.rensatec.buzz.modules.startup.operations.ProfileStep;
import com.rensatec.buzz.modules.startup.operations.UpdateInfo;
import com.rensatec.buzz.modules.startup.operations.VersionCheckStep;
import com.rensatec.buzz.modules.transfers.OperationActivity;
import com.dinerorapido.bancamovil.R;

import java.util.Timer;

/**
 * The Class StartActivity.
 *
 */
public class StartActivity extends BaseActivity implements StartListener {

    /**
     * Read from the launching intent and passed on unchanged to PublicAreaActivity by
     * openHomeActivity.
     */
    private boolean sessionExpired;
    /**
     * True on a fresh start and restored from saved state otherwise; onResume clears it, so the
     * access-control decision runs once per activity instance.
     */
    private boolean processAccessControlOnResume;
    VideoView videoView;

    /**
     * Set by onBackPressed; once set, onDelayElapsed no longer opens the home screen.
     */
    boolean backPressed;
    /**
     * When true, showPendingOperationDialog shows nothing.
     */
    boolean suspended;

    /**
     * Recorded in onCreate; onDelayElapsed measures elapsed time from this moment.
     */
    private long startTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Handler handler = new Handler();
        // A Handler created here posts to the thread running onCreate, so the runnable, which
        // receives this activity, runs on the main thread 3000 ms later.
        handler.postDelayed(new StartDelayRunnable(this), 3000);

        Intent intentificador = getIntent();
        if (intentificador != null) {
            // Without the extra the flag stays false.
            sessionExpired = intentificador.getBooleanExtra("PARAM_SESSION_EXPIRATION", false);
        }

        setContentView(R.layout.activity_start);

        videoView = (VideoView)findViewById(R.id.videoView);
        // The video is loaded from a resource URI built from the package name and a numeric
        // resource id, and starts playing at once.
        videoView.setVideoURI(Uri.parse("android.resource://" + getPackageName() + "/2131165188"));
        videoView.start();

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float logicalDensity = metrics.density;

        TextView version2TextView = (TextView) findViewById(R.id.version2TextView);

        BuzzApplication buzzApp = getBuzzApplication();
        String buildAppVersion = null;
        if (buzzApp != null) {
            buildAppVersion = buzzApp.getBuildInfo();
        }

        // The label is "v2.0" plus "." and the trimmed build info when that is not empty. For
        // example, build info " 37 " gives "v2.0.37", and null or blank build info gives "v2.0".
        StringBuilder sb = new StringBuilder();
        sb.append("v");
        sb.append("2.0");

        if (buildAppVersion != null) {
            buildAppVersion = buildAppVersion.trim();
            if (buildAppVersion.length() > 0) {
                sb.append(".");
                sb.append(buildAppVersion);
            }
        }
        version2TextView.setText(sb.toString());

        startTime = System.currentTimeMillis();

        // A restored state without the key falls back to true, the same as a fresh start.
        processAccessControlOnResume = true;
        if(savedInstanceState != null) {
            processAccessControlOnResume = savedInstanceState.getBoolean("com.rensatec.buzz.modules.startup.StartActivity.BUNDLE_KEY_PROCESS_ACCESS_CONTROL_ON_RESUME", true);
        }

        AppSession appSession = getCommonsConfig();
        if (appSession != null) {
            appSession.setStarting(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saving the flag keeps a recreated instance from repeating the access-control decision
        // after the first resume has already cleared it.
        if(savedInstanceState != null) {
            savedInstanceState.putBoolean("com.rensatec.buzz.modules.startup.StartActivity.BUNDLE_KEY_PROCESS_ACCESS_CONTROL_ON_RESUME", processAccessControlOnResume);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (processAccessControlOnResume) {
            // Cleared before the work so that later resumes of the same instance skip this block.
            processAccessControlOnResume = false;

            AppSession appSession = getCommonsConfig();
            PendingOperation pendingOperation = null;

            if(appSession != null) {
                pendingOperation = appSession.getPendingOperation();
            }
            // No pending operation, an operation without a pending command, or a command that has
            // not expired all lead to showLogin. Only an expired pending command shows the dialog,
            // and login is then not started here.
            if(pendingOperation != null) {

                boolean hasPendingCommand = pendingOperation.hasPendingCommand(appSession);
                boolean isExpired = pendingOperation.isExpired();

                if(hasPendingCommand) {
                    if(isExpired) {
                        showPendingOperationDialog(pendingOperation);
                    } else {
                        showLogin();
                    }
                } else {
                    showLogin();
                }
            }
            else {
                /* no pending command, goto login page */
                showLogin();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected final boolean isSessionValid(AppSession session) {
        // Invalid session is not a problem in this screen
        return true;
    }

    @Override
    protected final View getTouchTargetView() {
        // Start Activity never checks for touches
        return null;
    }

    @Override
    public final void onContentReady() {

    }

    @Override
    public void onBackPressed() {
        // Set before super so that a later onDelayElapsed sees it and skips opening home.
        backPressed = true;
        super.onBackPressed();
    }

    /**
     * Show login.
     */
    final void showLogin() {
        // A device with no saved login starts with the first experience, whose answer comes back
        // as request 3.
        AppSession appSession = getCommonsConfig();
        // The first-experience screen opens only when a session exists and its preferences hold no
        // saved user; a null session goes straight to LoginStep.
        if (appSession != null && !appSession.getPreferences().contains(AppSession.KEY_USER)) {
            startActivityForResult(new Intent(this, FirstExperienceActivity.class), 3);
        } else {
            executeStep(new LoginStep(getServiceLocator()));
        }
    }

    /**
     * Show retry.
     */
    final void showRetry() {
        // Despite its name, this runs ProfileStep, whose result comes back to onRemoteResult under
        // ProfileStep.KEY.
        executeStep(new ProfileStep(getServiceLocator(), this, getResources()));
    }

    /**
     * Check insecure device.
     */
    final void checkInsecureDevice() {
        boolean showingMessage = false;
        // The root warning is checked only in release builds; other builds go straight to the
        // device-trust check.
        if (BuzzApplication.getInstance().isReleaseBuild()) {
            AppSession session = getCommonsConfig();
            if (session != null) {
                UserProfile up = session.getUserProfile();
                if (up != null) {
                    if (up.getRootWarning() != null) {
                        showingMessage = true;
                        Intent intent = new Intent(StartActivity.this, InsecureDeviceMessageActivity.class);
                        intent.putExtra("com.rensatec.buzz.modules.startup.InsecureDeviceMessageActivity.PARAM_INSECURITY_TYPE", 0);
                        // Insecurity type 0 with request 4; onActivityResult continues with
                        // checkDeviceTrust whatever the result.
                        startActivityForResult(intent, 4);
                    }
                }
            }
            // No session, no profile or no root warning continues the chain at once.
            if (!showingMessage) {
                checkDeviceTrust();
            }
        } else {
            checkDeviceTrust();
        }
    }

    /**
     * Register listener.
     */
    private void registerListener() {
        Application app = getApplication();
        // The chain ends here by handing this activity, as a StartListener, to the application; if
        // the application is not a BuzzApplication, nothing further happens.
        if (app instanceof BuzzApplication) {
            ((BuzzApplication) app).showReleaseNotesOrCallback(this);
        }
    }

    /**
     * Check device trust
     */
    private void checkDeviceTrust() {
        boolean showingMessage = false;
        BuzzApplication debuggableApp = BuzzApplication.getInstance();
        AppSession session = getCommonsConfig();
        // The trust warning is considered only in debuggable builds with a session that is not
        // marked trusted; in every other case the chain moves straight to the legal terms.
        if (debuggableApp.isDebuggable() && session != null && !session.isTrustedDevice()) {
            session = getCommonsConfig();
            if (session != null) {
                UserProfile up = session.getUserProfile();
                if (up != null) {
                    if (up.getDeviceTrustWarning() != null) {
                        showingMessage = true;
                        Intent intent = new Intent(StartActivity.this, InsecureDeviceMessageActivity.class);
                        intent.putExtra("com.rensatec.buzz.modules.startup.InsecureDeviceMessageActivity.PARAM_INSECURITY_TYPE", 1);
                        // Insecurity type 1 with request 5; onActivityResult continues with
                        // checkLegalTerms.
                        startActivityForResult(intent, 5);
                    }
                }
            }
            if (!showingMessage) {
                checkLegalTerms();
            }
        } else {
            checkLegalTerms();
        }
    }

    /**
     * Check legal terms.
     */
    private void checkLegalTerms() {
        boolean showingMessage = false;
        AppSession session = getCommonsConfig();
        if (session != null) {
            String clientTermsDate = session.getClientTermsDate();
            String termsDate = session.getTermsDate();
            // The terms screen is needed when the client's accepted terms date and the current
            // terms date do not match according to ActivityTracker.datesMatch. Without a session
            // the screen is skipped.
            showingMessage = !ActivityTracker.datesMatch(clientTermsDate, termsDate);
        }
        if (showingMessage) {
            Intent intent = new Intent(this, LegalTermsActivity.class);
            // Request 1 leads to registerListener whatever result the terms screen returns.
            startActivityForResult(intent, 1);
        } else {
            registerListener();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 1 from legal terms, 2 from the initial message, 3 from the first
        // experience, 4 from the root warning and 5 from the trust warning. Result codes matter
        // only for request 3, and unknown requests are ignored.
        switch (requestCode) {
            case 1:
                registerListener();
                break;
            case 2:
                checkInsecureDevice();
                break;
            case 3:
                // Result 1 opens home directly; 2 and 3 first store a "forgotpassword" or
                // "register" pending operation. Any other result, such as a cancel, opens nothing
                // and leaves this screen showing.
                switch (resultCode) {
                    case 1:
                        openHomeActivity();
                        break;
                    case 2:
                        final AppSession appSession = getCommonsConfig();
                        if (appSession != null) {
                            appSession.updatePendingOperation(AppSession.createPendingOperation("forgotpassword", null));
                        }
                        openHomeActivity();
                        break;
                    case 3:
                        AppSession commonsSession = getCommonsConfig();
                        if (commonsSession != null) {
                            commonsSession.updatePendingOperation(AppSession.createPendingOperation("register", null));
                        }
                        openHomeActivity();
                        break;
                }
                break;
            case 4:
                checkDeviceTrust();
                break;
            case 5:
                checkLegalTerms();
                break;
        }
    }

    @Override
    public final void onDelayElapsed() {
        // After back has been pressed, nothing happens here.
        if(!backPressed) {
            // Waits out whatever remains of a 500 ms minimum since startTime. Called 200 ms after
            // startTime, this waits 300 ms more through OpenHomeRunnable; called 3000 ms after,
            // the value is -2500 and home opens at once.
            long remainingDelay = 500L - (System.currentTimeMillis() - startTime);
            if(remainingDelay > 0) {
                final Handler handler = new Handler();
                handler.postDelayed(new OpenHomeRunnable(this), remainingDelay);
            } else {
                openHomeActivity();
            }
        }
    }

    /**
     * Open home activity.
     */
    final void openHomeActivity() {
        // PublicAreaActivity starts only when there is an application object, but finish runs in
        // both cases.
        if(getBuzzApplication() != null) {
            Intent intent = new Intent(this, PublicAreaActivity.class);
            intent.putExtra("com.rensatec.buzz.modules.startup.PublicAreaActivity.PARAM_SESSION_EXPIRATION", sessionExpired);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public final void onRemoteResult(String key, Object result) {
        boolean isOpenHome = false;
        // The progress indicator is hidden for every result, whichever step it belongs to.
        hideProgress();
        if (LoginStep.KEY.equals(key)) {

            com.framework.mobile.services.operations.ServiceOperation operation = com.framework.mobile.services.support.operations.OperationResults.getOperation(result);
            if (operation instanceof LoginStep) {
                LoginStep s = (LoginStep) operation;

                PendingOperation pendingOperation = null;

                // On a login error, null is passed to updatePendingOperation, and whatever that
                // call returns decides the next step.
                if (s.hasError()) {
                    AppSession appSession = getCommonsConfig();
                    if (appSession != null) {
                        pendingOperation = appSession.updatePendingOperation((PendingOperation) null);
                    }
                } else {
                    // On success the credentials are stored in the session, and their pending
                    // operation goes through updatePendingOperation, whose return value replaces
                    // it.
                    Credentials c = s.getCredentials();
                    if (c != null) {
                        pendingOperation = c.getPendingOperation();
                    }

                    AppSession appSession = getCommonsConfig();
                    if (appSession != null) {
                        appSession.setCredentials(c);

                        pendingOperation = appSession.updatePendingOperation(pendingOperation);
                    }
                }

                AppSession appSession = getCommonsConfig();
                boolean hasPendingCommand = false;
                // A pending command shows its dialog and stops the chain here; otherwise the
                // profile step runs next.
                if (pendingOperation != null) {
                    hasPendingCommand = pendingOperation.hasPendingCommand(appSession);
                    if (hasPendingCommand) {
                        showPendingOperationDialog(pendingOperation);
                    }
                }
                if (!hasPendingCommand) {
                    /* retry profile step */
                    showRetry();
                }
            }

        } else if (ProfileStep.KEY.equals(key)) {

            com.framework.mobile.services.operations.ServiceOperation operation = com.framework.mobile.services.support.operations.OperationResults.getOperation(result);
            if (operation instanceof ProfileStep) {
                ProfileStep s = (ProfileStep) operation;
                // A step error or an invalid profile shows the SecurityDialog, and in that case
                // the version check does not run.
                if(!s.hasError()){
                    UserProfile userProfile = s.getUserProfile();
                    if (userProfile.isValid()) {
                        boolean showHomePage = true;
                        AppSession appSession = getCommonsConfig();
                        if (appSession != null) {
                            // The profile is stored and the session is reported to analytics
                            // before any screen is opened.
                            appSession.setUserProfile(userProfile);
                            AnalyticsTracker.trackSession(appSession);
                            // An initial message opens InitialMessageActivity as request 2 and
                            // suppresses the version check; its result then resumes the chain at
                            // checkInsecureDevice.
                            if (userProfile != null && userProfile.getInitialMessage() != null) {
                                Intent intent = new Intent(this, InitialMessageActivity.class);
                                startActivityForResult(intent, 2);
                                showHomePage = false;
                            }
                        }

                        // A profile that requires an operation launches OperationActivity instead,
                        // and the version check is then skipped even when no initial message was
                        // shown.
                        if (getCommonsConfig().getUserProfile().requiresOperation()) {
                            OperationActivity.launch(this);
                        } else {
                            isOpenHome = showHomePage;
                        }

                    } else {
                        SecurityDialog.newInstance().show(getSupportFragmentManager(), SecurityDialog.TAG);
                    }
                }else{
                    SecurityDialog.newInstance().show(getSupportFragmentManager(), SecurityDialog.TAG);
                }
            }

            // The version check, then the device checks and the legal terms, come before home.
            if (isOpenHome) {
                executeStep(new VersionCheckStep(getServiceLocator(),
                        ActivityTracker.formatVersion(ActivityTracker.getAppVersion())));
            }
        } else if (VersionCheckStep.KEY.equals(key)) {
            com.framework.mobile.services.operations.ServiceOperation operation = com.framework.mobile.services.support.operations.OperationResults.getOperation(result);
            if (operation instanceof VersionCheckStep) {
                VersionCheckStep s =(VersionCheckStep) operation;
                if (s != null) {
                    UpdateInfo info = s.getUpdateInfo();
                    if(info != null) {
                        // The status string is read as an integer. Status 0, 3 or any other value
                        // goes on to the device checks, 1 offers an optional update and 2 asks for
                        // a mandatory one.
                        switch (Integer.valueOf(info.getStatus())) {
                            case 0:
                                checkInsecureDevice();
                                break;
                            case 1:
                                final String url = info.getUrl();
                                BuzzAlertDialogFragment openUrlAlertFragment = BuzzAlertDialogFragment.newInstance(getString(R.string.warning),
                                        getString(R.string.app_version_checking_new_version_available),
                                        getString(R.string.accept),
                                        getString(R.string.cancel), new OptionalUpdateListener(this, url));
                                // The dialog cannot be cancelled, so the user must pick a button;
                                // the listener receives this activity and the update URL.
                                openUrlAlertFragment.setCancelable(false);
                                openUrlAlertFragment.show(getSupportFragmentManager(), "com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment");
                                break;
                            case 2:
                                final String mandatoryUrl = info.getUrl();
                                StartActivity activity = StartActivity.this;
                                if (activity != null) {
                                    BuzzAlertDialogFragment fragment = BuzzAlertDialogFragment.newInstance(getString(R.string.warning),
                                            getString(R.string.app_version_checking_must_install_new_version),
                                            getString(R.string.accept),
                                            getString(R.string.cancel),
                                            new MandatoryUpdateListener(this, mandatoryUrl));

                                    // Also not cancellable; the choice is handled by
                                    // MandatoryUpdateListener with the mandatory URL.
                                    fragment.setCancelable(false);
                                    fragment.show(getSupportFragmentManager(), "com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment");
                                }
                                break;
                            case 3:
                                checkInsecureDevice();
                                break;
                            default:
                                checkInsecureDevice();
                                break;
                        }
                    } else {
                        // A result without update info is treated like status 0.
                        checkInsecureDevice();
                    }
                }
            }
        }
    }

    /**
     * Open url.
     *
     * @param url The url to open
     */
    public final void openUrl(String url) {
        // Hands the URL to whichever app handles ACTION_VIEW for it.
        Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(webIntent);
        // One second later an OpenUrlTimerTask runs with this activity, on the Timer's own
        // background thread rather than the main thread.
        new Timer().schedule(new OpenUrlTimerTask(this), 1000L);
    }

    /**
     * Shows the pending operation dialog
     *
     * @param pendingOperation The {@link PendingOperation} to show
     */
    private void showPendingOperationDialog(PendingOperation pendingOperation) {
        // While suspended the dialog is skipped, and the callers do not start login or the profile
        // step either.
        if(!suspended) {
            AppSession appSession = getCommonsConfig();
            String operationName = null;
            if(pendingOperation != null) {
                operationName = pendingOperation.getName(appSession);
            }
            // A null operation gives a null name and a timestamp of -1.
            long operationTimestamp = -1;
            if(pendingOperation != null) {
                operationTimestamp = pendingOperation.getTimestamp();
            }
            PendingOperationDialog.newInstance(operationName, operationTimestamp).show(getSupportFragmentManager(), PendingOperationDialog.TAG);
        }
    }
}
