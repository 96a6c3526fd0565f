package com.rensatec.buzz;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.rensatec.beeper.sdk.api.PushLibraryInterface;
import com.rensatec.beeper.sdk.model.PushNotification;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.NavigationListener;
import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.commons.ui.FontProvider;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.util.AnalyticsTracker;
import com.rensatec.buzz.commons.util.BuildFlags;
import com.rensatec.buzz.commons.util.StatePersister;
import com.rensatec.buzz.commons.util.WindowUtils;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment;
import com.rensatec.buzz.io.NetworkManager;
import com.rensatec.buzz.io.ServiceRequest;
import com.rensatec.buzz.io.receivers.MessageReceiver;
import com.rensatec.buzz.model.ResponseStatus;
import com.rensatec.buzz.model.SessionConfig;
import com.rensatec.buzz.model.UserProfile;
import com.rensatec.buzz.model.Version;
import com.rensatec.buzz.modules.location.data.LocationInfo;
import com.rensatec.buzz.modules.security.ExitReason;
import com.rensatec.buzz.modules.security.SecurityActivity;
import com.rensatec.buzz.modules.security.SecurityRequestType;
import com.rensatec.buzz.modules.security.events.SecurityEvent;
import com.rensatec.buzz.modules.security.events.SessionCheckEvent;
import com.rensatec.buzz.modules.startup.LaunchTargetActivity;
import com.rensatec.buzz.modules.startup.PublicAreaActivity;
import com.rensatec.buzz.modules.startup.PushMessageActivity;
import com.rensatec.buzz.modules.startup.ReleaseNotesWebActivity;
import com.rensatec.buzz.modules.startup.StartActivity;
import com.dinerorapido.bancamovil.R;
import com.framework.app.core.data.decoders.EventDecoder;
import com.framework.app.core.events.Event;
import com.framework.app.core.listeners.LifecycleListener;
import com.google.android.gms.analytics.Tracker;

import java.io.InputStream;
import java.io.StringWriter;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The Application entry point.
 */
public class BuzzApplication extends Application implements PushLibraryInterface,
        NavigationListener, MessageReceiver, LifecycleListener {

    /**
     * Dependency Injection container.
     */
    static ServiceLocator coreComponent;

    /**
     * The instance of the Application.
     */
    private static WeakReference instance = null;

    /**
     * Gets an instance of our BuzzApplication object.
     *
     * @return the instance of our Application
     */
    public static BuzzApplication getInstance() {
        // Null until onCreate stores the weak reference; a caller that runs before then gets null.
        return instance != null ? (BuzzApplication) instance.get() : null;
    }

    /**
     * Builds and loads the core application component through the application of the given
     * activity.
     *
     * @param activity the activity whose application holds the component
     * @return the core ServiceLocator
     */
    public static ServiceLocator getCoreComponent(Activity activity) {
        // Every call runs initCoreComponent when the activity's application is a BuzzApplication.
        // Once the locator exists, that call takes the else branch, which leaves the session's
        // window config registered once.
        ActivityTracker.log("BuzzApplication");
        if (activity != null) {
            ActivityTracker.log("BuzzApplication");
            Application app = activity.getApplication();
            if (app instanceof BuzzApplication) {
                ActivityTracker.log("BuzzApplication");
                coreComponent = ((BuzzApplication) app).initCoreComponent();
            }
        }
        // If the activity is null or its application is another class, this returns the static
        // locator as it stands, which may still be null.
        return coreComponent;
    }

    /**
     * The analytics tracker, created lazily.
     */
    private Tracker tracker;

    /**
     * Tells if we are in a Debug or Release environment.
     */
    private boolean debuggable = false;
    /**
     * Filled from BuildFlags in onCreate; false until then.
     */
    private boolean releaseBuild = false;

    /**
     * The contents of the build file.
     */
    private String buildInfo;

    /**
     * Whether the session timed out.
     */
    AtomicBoolean sessionTimedOut = new AtomicBoolean(false);
    /**
     * Only ever set to true here; nothing shown clears it.
     */
    private boolean sessionFlagged;

    /**
     * Login-in-progress flag.
     */
    AtomicBoolean loginInProgress = new AtomicBoolean(false);

    /**
     * Keeps track of the last activity time for sessions.
     */
    long lastActivityTime;

    boolean logoutPending;

    /**
     * Keeps track of the current activity in front.
     */
    WeakReference currentActivity = null;

    /**
     * Records the activity in front; each screen does as it resumes.
     */
    public final void setCurrentActivity(BaseActivity activity) {
        currentActivity = new WeakReference<BaseActivity>(activity);
    }

    public final BaseActivity getCurrentActivity() {
        return currentActivity != null ? (BaseActivity) currentActivity.get() : null;
    }

    /**
     * The second argument is a byte zero passed as the code requires.
     */
    private SecurityListener securityListener = new SecurityListener(this, (byte) 0);

    /**
     * Dialog asking the user whether to continue the session or exit.
     */
    BuzzAlertDialogFragment logoutDialog;

    /**
     * Push notifications received while no activity was visible.
     */
    private ArrayList pendingPushMessages;
    private FontProvider assetLoader;
    private LocationHelper locationHelper;

    /**
     * SessionTimer related members.
     */
    private CloseSessionTask closeSessionTask;
    private ShowDialogTask showDialogTask;

    /**
     * Handler used for posting the session timers.
     */
    Handler handler;

    /**
     * Receiver for the session expiration alarms.
     */
    private BuzzApplication$SessionAlarmReceiver sessionAlarm;

    /**
     * Gets an existing instance of the analytics tracker for this application.
     * If needed, creates a new instance.
     *
     * @return a newly created or existing tracker object
     */
    public final synchronized Tracker getAnalyticsTracker() {
        if (tracker == null) {
            // Created on first use and cached. The method is synchronized, so concurrent callers
            // share one tracker.
            tracker = com.google.android.gms.analytics.GoogleAnalytics.getInstance(this).newTracker();
        }
        return tracker;
    }

    /**
     * Initializes the core application components.
     *
     * @return The core ServiceLocator
     */
    private synchronized ServiceLocator initCoreComponent() {
        // The locator is built only once per process. Later calls reach the else branch and only
        // register the window config anew, so it stays registered once.
        if (coreComponent == null) {
            ActivityTracker.log("BuzzApplication");
            coreComponent = new ServiceLocator(this);
            ConnectivityManager connectivityManager = (ConnectivityManager)
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            // The session is built against the locator before it is registered. The window config
            // is registered at once.
            final AppSession appSession = new AppSession(this, coreComponent);
            WindowUtils.register(this, appSession.getWindowConfig());
            final NetworkManager networkManager = new NetworkManager(this, coreComponent,
                    connectivityManager);
            String host = NetworkConfig.HOST;
            int[] mockPathCodes = NetworkConfig.MOCK_CODES;
            int[] expectedFailureCodes = NetworkConfig.EXPECTED_FAILURE_CODES;
            // Both code lists are turned into keys before configure. A null list gives an empty
            // array, never null.
            String[] mockPathCodeKeys = buildErrorCodeArray(mockPathCodes);
            String[] expectedFailureCodeKeys = buildErrorCodeArray(expectedFailureCodes);
            networkManager.configure(host, mockPathCodeKeys, expectedFailureCodeKeys);
            AnalyticsTracker.init(appSession);
            // The locator holds the session and network manager only after configuration, so
            // getSession and getNetworkManager return null until this line runs.
            coreComponent.register(appSession, networkManager);

            appSession.attach(this);

            // The font and location helpers exist only after the first build. Methods that read
            // them check for null.
            assetLoader = new FontProvider(getAssets());
            locationHelper = new LocationHelper(this);
        } else {
            final AppSession appSession = getSession();
            if (appSession != null) {
                WindowUtils.unregister(this, appSession.getWindowConfig());
                WindowUtils.register(this, appSession.getWindowConfig());
            }
        }
        return coreComponent;
    }

    /**
     * Translates numeric error codes into their keys through the {@link NetworkManager}.
     *
     * @param codes the numeric codes array
     * @return an array of translated keys for each code
     */
    private String[] buildErrorCodeArray(int[] codes) {
        // A null input gives a zero-length array, so configure always gets an array.
        String[] array = new String[codes != null ? codes.length : 0];
        if (codes != null) {
            for (int i = 0; i < array.length; i++) {
                array[i] = NetworkManager.resolveCode(codes[i]);
            }
        }
        return array;
    }

    /**
     * Reads the trimmed contents of the build file from the assets.
     */
    private String readBuildFile() {
        String build = null;
        InputStream inputStream = null;
        try {
            // ACCESS_BUFFER reads the whole small asset into memory. The text is decoded as
            // ISO-8859-1.
            inputStream = getAssets().open("build.txt", AssetManager.ACCESS_BUFFER);
            StringWriter writer = new StringWriter();
            ActivityTracker.readStream(inputStream, writer, "iso-8859-1");
            build = writer.toString();
            if (build != null) build = build.trim();
        } catch (Throwable ex) {
            ActivityTracker.logError("BuzzApplication", ex);
        } finally {
            // The stream is closed on every path. A failing close is only logged.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable ex) {
                    ActivityTracker.logError("BuzzApplication", ex);
                }
            }
        }
        return build;
    }

    /**
     * Retrieves the build data info generated during building process.
     *
     * @return the build info.
     */
    public final String getBuildInfo() {
        return buildInfo;
    }

    /**
     * Tells if we are in a release or debug environment.
     *
     * @return True if this build is debuggable
     */
    public final boolean isDebuggable() {
        return debuggable;
    }

    /**
     * Returns true if this is a Release build (production).
     */
    public final boolean isReleaseBuild() {
        return releaseBuild;
    }

    /**
     * Builds a version name that includes the app version and the build info.
     *
     * @return the version name that can be tracked in the application
     */
    private String buildVersionName() {
        StringBuilder builder = new StringBuilder();
        // With build info "123" this gives "2.0.123". With none it gives "2.0." with a trailing
        // dot. Version.parse receives this string.
        builder.append("2.0");
        builder.append('.');
        if (buildInfo != null) builder.append(buildInfo);
        return builder.toString();
    }

    /**
     * Public accessor for other classes, so we can point to the Session.
     *
     * @return the core component's Session wrapped in AppSession.
     */
    public static AppSession getSession() {
        return coreComponent != null ? coreComponent.getAppSession() : null;
    }

    /**
     * Public accessor for other classes, so we can point to the Network manager.
     *
     * @return the core component's {@link NetworkManager} reference.
     */
    public static NetworkManager getNetworkManager() {
        return coreComponent != null ? coreComponent.getNetworkManager() : null;
    }

    /**
     * Retrieves an instance of the asset loader when invoked.
     *
     * @return the loader helper to be used by the App to load fonts
     */
    public final FontProvider getAssetLoader() {
        return assetLoader;
    }

    /**
     * Shows the release notes when the current version differs from the stored one or the last
     * login did not happen on the same day as the last session; otherwise runs the callback.
     *
     * @param listener the callback to run
     */
    public final void showReleaseNotesOrCallback(StartListener listener) {
        // The listener is stored first. It then runs either now or later through onSessionResumed,
        // which calls runPendingCallback.
        pendingCallback = listener;
        boolean invokeCallback = true;
        AppSession session = getSession();
        if (session != null) {
            UserProfile userProfile = session.getUserProfile();
            boolean hasProfileInfo = userProfile != null;
            if (hasProfileInfo) {
                // initCoreComponent takes its else branch here because the session exists.
                ServiceLocator component = initCoreComponent();
                AppSession appSession = component != null ? component.getAppSession() : null;
                boolean showCurrentVersionNotes = false;
                if (appSession != null && userProfile.getSessionToken() != null) {
                    BuzzApplication application = component.getApplication();
                    Version currentVersion = Version.parse(application != null
                            ? application.buildVersionName() : null);
                    if (currentVersion != null) {
                        // Notes show when the built version differs from the stored one. When they
                        // are equal, notes show if the last login fell on a different day from the
                        // last stored session.
                        if (currentVersion.compareTo(Version.parse(appSession.getVersion())) != 0) {
                            showCurrentVersionNotes = true;
                        } else {
                            Date lastLoginDate = userProfile.getLastLoginDate();
                            showCurrentVersionNotes = lastLoginDate != null
                                    && !ActivityTracker.isSameDay(appSession.getLastSessionDate(),
                                    lastLoginDate);
                        }
                    }
                }
                // The callback is held back even when no activity is available to start the notes
                // screen. It then waits for onSessionResumed.
                if (showCurrentVersionNotes) {
                    invokeCallback = false;
                    if (currentActivity != null) {
                        Activity activity = (Activity) currentActivity.get();
                        if (activity != null) {
                            Intent i = new Intent(activity, ReleaseNotesWebActivity.class);
                            // CLEAR_TOP reuses an existing notes screen in the back stack instead
                            // of stacking a second one.
                            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            activity.startActivity(i);
                        }
                    }
                }
            }
        }
        if (invokeCallback) {
            runPendingCallback();
        }
    }

    /**
     * Represents an action to be run sometime later by the application.
     */
    private StartListener pendingCallback;

    /**
     * Runs a delayed action that was pending execution.
     */
    private void runPendingCallback() {
        if (pendingCallback != null) {
            // The callback runs before the field is cleared. A callback that stores a new listener
            // through showReleaseNotesOrCallback therefore loses it.
            pendingCallback.onDelayElapsed();
            pendingCallback = null;
        }
    }

    /**
     * Tells if the session has timed out.
     *
     * @return True if the session timed out, false otherwise
     */
    public final boolean isSessionTimedOut() {
        return sessionTimedOut.get();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ActivityTracker.log("BuzzApplication");
        // Held weakly. getInstance returns null if this reference is cleared.
        instance = new WeakReference<BuzzApplication>(this);
        // The locator must exist before any later step that calls getSession.
        initCoreComponent();
        buildInfo = readBuildFile();
        debuggable = BuildFlags.isDebugBuild();
        releaseBuild = BuildFlags.isReleaseBuild();
        ActivityTracker.log("Java VM version: %1$s", System.getProperty("java.vm.version"));
        ActivityTracker.log("Runtime library: %1$s",
                ActivityTracker.getSystemProperty("persist.sys.dalvik.vm.lib",
                        "(missing value: assuming Dalvik runtime library)"));
        pendingPushMessages = new ArrayList();
        // Created in onCreate, so the handler and its session tasks run on the main looper.
        handler = new Handler();
        closeSessionTask = new CloseSessionTask(this);
        showDialogTask = new ShowDialogTask(this);
    }


    /**
     * Raises the session flag.
     */
    public final void setSessionFlag() {
        sessionFlagged = true;
    }

    /**
     * Returns the login-in-progress flag.
     */
    public final boolean isLoginInProgress() {
        return loginInProgress.get();
    }

    /**
     * Public setter to the loginInProgress flag.
     *
     * @param value true or false
     */
    public final void setLoginInProgress(boolean value) {
        loginInProgress.set(value);
    }

    /**
     * Shows a Toast message on the current activity.
     *
     * @param value the message
     */
    public final void showToast(String value) {
        // Throws if currentActivity was never set, because there is no null check on the reference
        // itself.
        BaseActivity currentActivity = (BaseActivity) this.currentActivity.get();
        if (currentActivity != null) {
            Toast.makeText(currentActivity, value, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * Determines if the GPS or the network location provider is enabled on the device.
     */
    public final boolean isLocationEnabled() {
        boolean enabled = false;
        if (locationHelper != null) {
            // Assumes the location service is present; lm is used without a null check.
            LocationManager lm = (LocationManager) locationHelper.context
                    .getSystemService(Context.LOCATION_SERVICE);
            boolean isGPSEnabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean isNetworkEnabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            enabled = (isGPSEnabled || isNetworkEnabled);
        }
        return enabled;
    }

    /**
     * Checks if a certain feature is enabled.
     *
     * @param feature any of the features to check
     * @return the helper's answer, or false if the helper isn't instantiated.
     */
    public final boolean isFeatureEnabled(Feature feature) {
        return locationHelper != null && locationHelper.isFeatureEnabled(feature);
    }

    /**
     * Retrieves the location of the user.
     *
     * @return the User's location object, or null if the helper isn't instantiated.
     */
    public final LocationInfo getLocation() {
        return locationHelper != null ? locationHelper.getLocationInfo() : null;
    }

    /**
     * Enables a certain feature through the location helper.
     */
    public final void enableFeature(Feature feature) {
        if (locationHelper != null) {
            locationHelper.enableFeature(feature);
        }
    }

    /**
     * Simply checks if whether an activity is resumed or not.
     *
     * @return true if the current activity is active and visible, false if not
     */
    public static boolean isActivityVisible() {
        AppSession appSession = getSession();
        // Throws if the session is null, for example before the locator is built.
        BaseActivity activity = appSession.getCurrentActivity() != null ? appSession
                .getCurrentActivity() : null;
        // True only when an activity exists and reports a resumed state.
        return activity != null && activity.isResumedState();
    }


    /**
     * Callback method, to handle the session check and security events globally.
     *
     * @param eventName the event name
     * @param params    the event data, passed to the {@link EventDecoder}
     */
    @Override
    public final void onSessionEvent(String eventName, Object params) {
        // The event name is checked first; the decoded object is then checked again with
        // instanceof.
        if (SessionCheckEvent.EVENT_NAME.equals(eventName)) {
            Event event = EventDecoder.decode(params);
            if (event instanceof SessionCheckEvent) {
                SessionCheckEvent sessionCheckEvent = (SessionCheckEvent) event;
                if (sessionCheckEvent != null) {
                    ResponseStatus responseStatus = sessionCheckEvent.getResponseStatus();
                    if (responseStatus != null) {
                        switch (responseStatus.getStatusCode()) {
                            case OK:
                            case ADVISE:
                            case INFO:
                            case NON_EXISTENT:
                                // These statuses keep the session. A retry message is shown only
                                // if the event asks for it.
                                if (sessionCheckEvent.shouldShowRetry() && currentActivity != null) {
                                    BaseActivity activity = (BaseActivity) currentActivity.get();
                                    if (activity != null) {
                                        activity.showErrorMessage("", getString(R.string.session_retry));
                                    }
                                }
                                break;
                            case LOGIN_CREDENTIALS:
                                AppSession appSession = getSession();
                                if (appSession != null) {
                                    // An expired session gets nothing here, since the listener
                                    // branch is empty. A live session asks for credentials again.
                                    if (appSession.isSessionExpired()) {
                                        if (securityListener != null) {
                                        }
                                    } else {
                                        showSecurityScreen(ExitReason.SESSION_EXPIRATION);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } else if (SecurityEvent.EVENT_NAME.equals(eventName)) {
            Event event = EventDecoder.decode(params);
            if (event instanceof SecurityEvent) {
                SecurityEvent securityEvent = (SecurityEvent) event;
                // Throws if the session is null. The progress is hidden before any branch is
                // taken.
                BaseActivity currentActivity = getSession().getCurrentActivity();
                if (currentActivity != null) {
                    currentActivity.hideProgress();
                }
                // Timers and alarms are cancelled first so none fires during or after the logout
                // result.
                cancelSessionTimers();
                if (securityEvent.isSuccessful()) {
                    AppSession appSession = getSession();
                    if (appSession != null) {
                        appSession.resetSession();
                    }
                    // Read again because resetSession may change the current activity.
                    currentActivity = getSession().getCurrentActivity();
                    if (currentActivity != null) {
                        Intent intent = new Intent(currentActivity, PublicAreaActivity.class);
                        // NEW_TASK is required because the activity is started from the
                        // application context.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }
                } else {
                    showSecurityScreen(ExitReason.SESSION_EXPIRATION);
                }
            }
        }
    }

    /**
     * Removes any active Session timers used to close.
     */
    public final void cancelSessionTimers() {
        if (handler != null) {
            ActivityTracker.log("BuzzApplication");
            // This removes only the ShowDialogTask field instance. Tasks queued by postShowDialog
            // are separate objects and stay queued.
            handler.removeCallbacks(showDialogTask);
        }
        cancelSessionAlarm();
        cancelSessionTimeout();
    }

    /**
     * Shows the security screen unless the session has expired.
     */
    public final void checkSessionAfterLogin() {
        AppSession appSession = getSession();
        if (appSession != null) {
            if (appSession.isSessionExpired()) {
                if (securityListener != null) {
                }
            } else {
                showSecurityScreen(null);
            }
        }
    }

    /**
     * A screen found the session no longer valid: the security screen asks for the login again.
     */
    public final void handleInvalidSession() {
        showSecurityScreen(ExitReason.SESSION_EXPIRATION);
    }

    /**
     * Starts the Security activity to obtain a re-login operation from the current activity,
     * unless it is finishing or is a security screen that is already showing.
     *
     * @param securityOption optional value, which represents the type of expiration/termination of
     *                       the current session, if any
     */
    public static void showSecurityScreen(ExitReason securityOption) {
        // Throws if the session is null.
        BaseActivity activity = getSession().getCurrentActivity();
        boolean visible = true;
        if (activity != null) {
            if (activity.isFinishing()) {
                visible = false;
            } else if (activity instanceof SecurityActivity) {
                // A visible security screen is not shown again when isLoginCredentialsRequest returns true.
                visible = !((SecurityActivity) activity).isLoginCredentialsRequest();
            }
        }
        if (activity != null && visible) {
            Intent intent = new Intent(activity, SecurityActivity.class);
            intent.putExtra(SecurityActivity.REQUEST_TYPE_EXTRA, SecurityRequestType.LOGIN_CREDENTIALS);
            if (securityOption != null)
                intent.putExtra(SecurityActivity.SECURITY_OPTION_EXTRA, securityOption);
            intent.putExtra(SecurityActivity.IGNORE_CURRENT_OPERATION_EXTRA, true);
            // The result arrives in the current activity under request code 55550.
            activity.startActivityForResult(intent, 55550);
        }
    }

    /**
     * Stores the current build version and the last login date, then runs the pending callback.
     */
    public final void onSessionResumed() {
        AppSession session = getSession();
        if (session != null) {
            // The stored version and date are what showReleaseNotesOrCallback compares the next
            // time.
            session.setBuildVersion(buildVersionName());
            UserProfile userProfile = session.getUserProfile();
            if (userProfile != null) {
                session.setLastSessionDate(userProfile.getLastLoginDate());
            }
        }
        runPendingCallback();
    }

    /**
     * Raises the login-in-progress flag and schedules the session timeout and alarms.
     */
    @Override
    public final void onAppBackground() {
        // The login flag is raised while in background, and both the handler timeout and the
        // alarms are armed.
        loginInProgress.set(true);
        scheduleSessionTimeout();
        scheduleSessionAlarm();
    }

    @Override
    public final void onSessionCheckCancelled() {
        cancelSessionTimeout();
    }

    /**
     * Re-schedules the timer for the Session.
     */
    public final void restartSessionTimer() {
        ActivityTracker.log("BuzzApplication");
        sessionTimedOut.set(false);
        AppSession appSession = getSession();
        if (appSession != null && appSession.isActive()) {
            // The timeout is cancelled before being posted again, so only one close task stays
            // queued.
            cancelSessionTimeout();
            scheduleSessionTimeout();
        }
    }

    /**
     * Triggers a Session check start event.
     *
     * @param haActivity passed on to {@link #requestSessionCheck(boolean)}
     */
    public final void onSessionStart(boolean haActivity) {
        ActivityTracker.log("BuzzApplication");
        sessionTimedOut.set(false);
        AppSession appSession = getSession();
        if (appSession != null && appSession.isActive()) {
            requestSessionCheck(haActivity);
        }
    }

    /**
     * Posts the close session task after the session configuration's timeout, or after 170
     * seconds if none is configured.
     */
    final void scheduleSessionTimeout() {
        if (handler != null) {
            final AppSession appSession = getSession();
            if (appSession != null) {
                // Default of 170 seconds. The profile's timeout replaces it when present.
                int sessionDuration = 170;
                UserProfile userProfile = appSession.getUserProfile();
                if (userProfile != null) {
                    SessionConfig sessionConfig = userProfile.getSessionConfig();
                    if (sessionConfig != null) {
                        Integer timeoutSeconds = sessionConfig.getTimeoutSeconds();
                        if (timeoutSeconds != null) {
                            sessionDuration = timeoutSeconds;
                        }
                    }
                }
                // Integer multiplication happens before widening to long. For example, 170 gives
                // 170000 ms.
                long sessionDurationInMillis = sessionDuration * 1000;
                ActivityTracker.log("BuzzApplication");
                handler.postDelayed(closeSessionTask, sessionDurationInMillis);
            }

        }
    }

    /**
     * Cancels the posted close session task.
     */
    private void cancelSessionTimeout() {
        if (handler != null) {
            ActivityTracker.log("BuzzApplication");
            handler.removeCallbacks(closeSessionTask);
        }
    }

    /**
     * Resets the activity and session timers.
     */
    public final void resetActivityTime() {
        // Wall-clock time read by isInactivityTimeoutExceeded.
        lastActivityTime = System.currentTimeMillis();
        sessionTimedOut.set(false);

        AppSession appSession = getSession();
        if (appSession != null && appSession.isActive()) {
            cancelSessionAlarm();
            scheduleSessionAlarm();
        }
    }

    /**
     * Schedules the alarms that warn about and close the expired session.
     */
    private void scheduleSessionAlarm() {
        // A new receiver replaces the field. Any alarms from the old one must already be
        // cancelled, or cancelAlarms can no longer reach them.
        sessionAlarm = new BuzzApplication$SessionAlarmReceiver();
        AppSession appSession = getSession();
        if (appSession != null) {
            // The session timeout is treated as seconds here and converted to milliseconds. For
            // example, 120 becomes 120000, then is cast to int.
            long sessionDuration = appSession.getSessionTimeout() * 1000;
            sessionAlarm.scheduleAlarms(this, (int) sessionDuration);
        }
    }

    /**
     * Cancels the current scheduled session alarm.
     */
    private void cancelSessionAlarm() {
        if (sessionAlarm != null) {
            sessionAlarm.cancelAlarms();
        }
    }

    /**
     * Tells whether more time than the session timeout has passed since the last recorded
     * activity of an active session.
     */
    static boolean isInactivityTimeoutExceeded(BuzzApplication application) {
        boolean exceeded = false;
        AppSession appSession = getSession();
        if (appSession != null && appSession.isActive()) {
            long now = System.currentTimeMillis();
            long timeout = appSession.getSessionTimeout();
            // The timeout is in seconds, as in scheduleSessionAlarm.
            if (now - application.lastActivityTime > timeout * 1000) {
                exceeded = true;
            }
        }
        return exceeded;
    }

    /**
     * Shows the progress on the current activity and sends the security request.
     */
    static void sendLogoutRequest(BuzzApplication application, boolean loading) {
        // Throws if the session is null.
        BaseActivity activity = getSession().getCurrentActivity();
        if (activity != null && coreComponent != null) {
            activity.showProgress();
            application.sendRequest(new SecurityEvent(coreComponent, loading));
        }
    }

    /**
     * Shows the continue-or-exit dialog on the current activity, outside the public area.
     */
    static void showLogoutDialog(BuzzApplication application) {
        BaseActivity activity = getSession().getCurrentActivity();
        if (activity != null && !(activity instanceof PublicAreaActivity)) {
            // The dialog is built once and reused for later shows.
            if (application.logoutDialog == null) {
                application.logoutDialog = BuzzAlertDialogFragment.newInstance(
                        application.getString(R.string.exit),
                        application.getString(R.string.session_confirmation),
                        application.getString(R.string.to_continue),
                        application.getString(R.string.exit), application.securityListener);
            }
            // The tag string identifies the fragment in the manager.
            application.logoutDialog.show(activity.getSupportFragmentManager(),
                    "com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment");
        }
    }

    /**
     * Dismisses the continue-or-exit dialog if the current activity is resumed.
     */
    static void dismissLogoutDialog(BuzzApplication application) {
        BaseActivity activity = getSession().getCurrentActivity();
        // It is dismissed only while the activity is resumed, so a paused activity keeps the
        // dialog.
        if (activity != null && !(activity instanceof PublicAreaActivity) && activity.isResumedState()
                && application.logoutDialog != null) {
            application.logoutDialog.dismiss();
        }
    }

    static void postCloseSession(BuzzApplication application) {
        // Alarm callbacks are moved onto the handler's looper thread.
        application.handler.post(new CloseSessionAlarmTask(application));
    }

    static void postShowDialog(BuzzApplication application) {
        application.handler.post(new ShowDialogTask(application));
    }

    /**
     * Requests a session check when the session is active.
     *
     * @param loading passed on to the {@link SessionCheckEvent}
     */
    public final void requestSessionCheck(boolean loading) {
        ActivityTracker.log("BuzzApplication");
        AppSession appSession = getSession();
        if (appSession != null) {
            ActivityTracker.log("BuzzApplication");
            if (appSession.isActive()) {
                ActivityTracker.log("BuzzApplication");
                // The request is sent only for an active session. The flag is passed through to
                // the event.
                sendRequest(new SessionCheckEvent(coreComponent, loading));
            }
        }
    }

    /**
     * Sends a request through the available network manager, along with the current activity's
     * data when an activity is available.
     *
     * @param event the request event.
     */
    private void sendRequest(ServiceRequest event) {
        NetworkManager networkManager = getNetworkManager();
        if (networkManager != null) {
            BaseActivity baseActivity = currentActivity != null ? (BaseActivity)
                    currentActivity.get() : null;
            // The fragment title goes with the request when an activity is available; otherwise it
            // is null.
            networkManager.execute(event, this, baseActivity != null ?
                    baseActivity.getCurrentFragmentTitle() : null);
        }
    }

    /**
     * Checks whether the unknown sources setting is enabled or not, reading the
     * INSTALL_NON_MARKET_APPS flag from the Secure or Global settings.
     *
     * @return true if the setting is 1, false otherwise or on error
     */
    public final boolean isUnknownSourcesEnabled() {
        int flagValue = 0;
        try {
            // Below API 17 the flag is read from Secure; from API 17 on it is read from Global.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //noinspection deprecation
                flagValue = Settings.Secure.getInt(getContentResolver(),
                        Settings.Global.INSTALL_NON_MARKET_APPS, 0);
            } else
                flagValue = Settings.Global.getInt(getContentResolver(),
                        Settings.Global.INSTALL_NON_MARKET_APPS, 0);
        } catch (Throwable ex) {
            ActivityTracker.logError("BuzzApplication", ex);
        }
        // Only 1 counts as enabled. A failed read leaves 0, which means false.
        return flagValue == 1;
    }

    /**
     * Clears the session caches when memory is low.
     */
    @Override
    public void onLowMemory() {
        AppSession appSession = getSession();
        if (appSession != null) {
            // Caches are cleared before the platform callback.
            appSession.clearCaches();
        }
        super.onLowMemory();
    }

    /**
     * Triggers the persist state mechanism.
     *
     * @param outBundle the bundle to persist used for saving state
     */
    @Override
    public final void persistState(Bundle outBundle) {
        if (coreComponent != null) {
            StatePersister statePersister = coreComponent.getStatePersister();
            if (statePersister != null) {
                statePersister.save(outBundle);
            }
        }
    }

    /**
     * Callback method, for push notifications received by the Library.
     *
     * @param pushNotification The push notification object
     */
    public final void onPushNotification(final PushNotification pushNotification) {
        if (pushNotification != null) {
            BaseActivity baseActivity;
            // When an activity is visible, the message is shown in the app and not queued.
            if (currentActivity != null && isActivityVisible()) {
                String title = getResources().getString(R.string.push_notification_arrived_title);
                String message = pushNotification.getMessage();
                baseActivity = (BaseActivity) currentActivity.get();
                if (baseActivity != null) {
                    baseActivity.showMessage(title, message);
                }
            } else if (pendingPushMessages != null) {
                // The newest message goes first, so the single title and the text come from the
                // latest push.
                pendingPushMessages.add(0, pushNotification);
                ArrayList<PushNotification> messages = pendingPushMessages;
                if (messages != null && messages.size() > 0) {
                    Object lastActivity = currentActivity != null ? currentActivity.get() : null;
                    ContextWrapper context = lastActivity != null ? (ContextWrapper) lastActivity : this;
                    int numMessages = messages.size();
                    String title;
                    String message;
                    NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
                    boolean multi;
                    if (numMessages == 1) {
                        multi = false;
                        PushNotification pushMsg = messages.get(0);
                        if (pushMsg != null) {
                            title = pushMsg.getTitle();
                            message = pushMsg.getMessage();
                        } else {
                            title = null;
                            message = null;
                        }
                    } else {
                        multi = true;
                        // Two or more queued messages give a counted title and one inbox line per
                        // message.
                        title = getResources().getString(R.string.push_notification_pending,
                                numMessages);
                        PushNotification pushMsg = messages.get(0);
                        message = pushMsg != null ? pushMsg.getMessage() : null;
                        numMessages = messages.size();
                        for (int i = 0; i < numMessages; i++) {
                            pushMsg = messages.get(i);
                            if (pushMsg != null) {
                                inboxStyle.addLine(pushMsg.getMessage());
                            }
                        }
                    }
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                            .setSmallIcon(R.drawable.push_notification)
                            .setContentTitle(title)
                            .setContentText(message)
                            .setAutoCancel(true);
                    if (multi) {
                        builder.setStyle(inboxStyle);
                    }
                    // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
                    // replaces its extras.
                    PendingIntent resultIntent = PendingIntent.getActivity(this, 0,
                            new Intent(context, PushMessageActivity.class),
                            PendingIntent.FLAG_UPDATE_CURRENT);
                    builder.setContentIntent(resultIntent);
                    NotificationManager notificationManager = (NotificationManager)
                            getSystemService(Context.NOTIFICATION_SERVICE);
                    if (notificationManager != null) {
                        // The fixed ID 12321 makes each new push replace the previous notification
                        // instead of adding another.
                        notificationManager.notify(12321, builder.build());
                    }
                }
            }
        }

    }

    /**
     * Shows the pending push notifications on the current activity, or starts the app when no
     * activity is available.
     */
    public final void showPendingNotifications() {
        ArrayList<PushNotification> messages = null;
        if (pendingPushMessages != null) {
            // The queue is copied and then cleared, so pushes that arrive later start a new batch.
            messages = (ArrayList<PushNotification>) pendingPushMessages.clone();
            pendingPushMessages.clear();
        }
        BaseActivity currentActivity = null;
        if (this.currentActivity != null) {
            BaseActivity baseActivity = (BaseActivity) this.currentActivity.get();
            // A destroyed activity counts as absent, so the app is started instead.
            if (baseActivity != null && !baseActivity.wasDestroyed()) {
                currentActivity = baseActivity;
            }
        }
        if (currentActivity != null) {
            int count = messages != null ? messages.size() : 0;
            String title = getString(R.string.push_notifications_title);
            // With 0 or 2 or more messages the counted form is used; exactly 1 uses the single
            // text.
            String message = count == 1 ? getString(R.string.push_notification_pending_single) :
                    getString(R.string.push_notification_pending, count);
            // The task is posted rather than run at once, so it runs after the current frame.
            new Handler().post(new PendingNotificationsTask(this, currentActivity, title, message));
        } else {
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    /**
     * Callback method, for push parsed IO messages.
     *
     * @param pattern a certain filter or anchor, so either the activity can do pattern matching or
     *                it can match a fixed filter
     * @param json    the contents of the JSON message
     */
    @Override
    public final void onPushMessage(String pattern, String json) {
        AppSession appSession = getSession();
        if (appSession != null && appSession.isMessageReceivingEnabled()) {
            if (currentActivity != null) {
                BaseActivity activity = (BaseActivity) currentActivity.get();
                // Only activities that implement MessageReceiver get the message; all others drop
                // it.
                if (activity instanceof MessageReceiver) {
                    ((MessageReceiver) activity).onPushMessage(pattern, json);
                }
            }
        }
    }

    /**
     * Hands a deep link to the session and starts the suitable activity.
     *
     * @param uri the deep link URI.
     */
    public final void onDeepLink(Uri uri) {
        BaseActivity activity = null;
        String deepLink = uri != null ? uri.toString() : null;
        ActivityTracker.log("BuzzApplication");
        if (currentActivity != null) {
            BaseActivity baseActivity = (BaseActivity) currentActivity.get();
            if (baseActivity != null && !baseActivity.wasDestroyed()) {
                activity = baseActivity;
            }
        }
        AppSession appSession = getSession();
        if (appSession != null) {
            // The session stores the link before any screen starts, so the launched activity can
            // read it.
            appSession.handleDeepLink(uri);
        }
        if (activity != null) {
            // The public area is restarted for public screens. Any other live screen goes to the
            // launch target, and with no live activity the app starts from StartActivity.
            if (activity instanceof PublicAreaActivity) {
                Intent intent = new Intent(this, PublicAreaActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, LaunchTargetActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        } else {
            Intent intent = new Intent(this, StartActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityTracker.log("BuzzApplication");
        AppSession appSession = getSession();
        if (appSession != null && newConfig != null) {
            // Only the language code is stored, for example "es".
            Locale locale = newConfig.locale;
            if (locale != null) {
                String language = locale.getLanguage();
                ActivityTracker.log("BuzzApplication");
                appSession.setLanguage(language);
            }
        }
    }
}
