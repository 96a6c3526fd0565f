/*
 * Keeps the in-memory state of one user session (credentials, profile, pending operation, redirect
 * and a key-value map of screen data) beside a private SharedPreferences file that outlives it.
 * Whether a session exists depends only on the credentials carrying a token, and being logged in
 * also needs a profile. Most profile readers return null, false or an empty list when no profile
 * is set. Product lists are rebuilt on each call by walking the profile's product families.
 * resetSession or low memory clears the screen-data map, which also holds the flow flags and the
 * processes.
 */
package com.rensatec.buzz.commons;

import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.rensatec.buzz.commons.util.MenuIconSource;
import com.rensatec.buzz.model.Account;
import com.rensatec.buzz.model.AccountList;
import com.rensatec.buzz.io.NetworkManager;
import com.rensatec.buzz.model.ActionType;
import com.rensatec.buzz.model.Card;
import com.rensatec.buzz.model.CardList;
import com.rensatec.buzz.model.CheckBook;
import com.rensatec.buzz.model.CheckBookList;
import com.rensatec.buzz.model.ClientInfo;
import com.rensatec.buzz.model.Credentials;
import com.rensatec.buzz.model.Fund;
import com.rensatec.buzz.model.FundPositionList;
import com.rensatec.buzz.model.LoanAdvanceList;
import com.rensatec.buzz.model.MenuEntry;
import com.rensatec.buzz.model.PendingOperation;
import com.rensatec.buzz.model.PensionPlan;
import com.rensatec.buzz.model.PensionPlanList;
import com.rensatec.buzz.model.Product;
import com.rensatec.buzz.model.ProductFamily;
import com.rensatec.buzz.model.ProductFamilyList;
import com.rensatec.buzz.model.SessionConfig;
import com.rensatec.buzz.model.SessionProcess;
import com.rensatec.buzz.model.TrustFund;
import com.rensatec.buzz.model.TrustFundList;
import com.rensatec.buzz.model.TrustFundStatus;
import com.rensatec.buzz.model.UserProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user's session with the bank: the login, the profile and what the screens keep while it
 * lasts, plus what the app remembers between runs (in its preferences).
 */
public class AppSession {

    /**
     * The preferences the app remembers between runs, the saved login among them.
     */
    public static final String PREFERENCES = "session";
    public static final String KEY_USER = "user";
    public static final String KEY_PASSWORD = "password";
    private static final String KEY_VERSION = "version";
    private static final String KEY_LAST_SESSION = "lastSessionDate";
    private static final String KEY_ACCEPTED = "acceptedDate";
    private static final String KEY_CLIENT_TERMS = "clientTermsDate";
    private static final String KEY_LANGUAGE = "language";
    private static final String KEY_HELP_SEEN = "helpSeen";

    private BuzzApplication application;
    private final SharedPreferences preferences;
    /**
     * One map holds screen data, flow flags and processes alike. Keys from storeValue, setProcess
     * and the flow setters therefore share one namespace and overwrite each other.
     */
    private final Map<String, Object> values = new HashMap<>();
    private Credentials credentials;
    private UserProfile userProfile;
    private PendingOperation pendingOperation;
    private Uri redirectUri;
    private boolean starting;

    /**
     * Lets go of what the screens keep when memory runs low.
     */
    private final ComponentCallbacks windowConfig = new ComponentCallbacks() {
        @Override
        public void onConfigurationChanged(Configuration newConfig) {
        }

        @Override
        public void onLowMemory() {
            clearCaches();
        }
    };

    public AppSession(BuzzApplication application, ServiceLocator serviceLocator) {
        this.application = application;
        // MODE_PRIVATE limits the file to this app's user id.
        preferences = application.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public ComponentCallbacks getWindowConfig() {
        return windowConfig;
    }

    /**
     * Replaces the application that getCurrentActivity asks; the preferences stay the ones opened
     * in the constructor.
     */
    public void attach(BuzzApplication application) {
        this.application = application;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public BaseActivity getCurrentActivity() {
        return application != null ? application.getCurrentActivity() : null;
    }

    // ----- the login and the profile

    public Credentials getCredentials() {
        return credentials;
    }

    public void setCredentials(Credentials credentials) {
        this.credentials = credentials;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public void setStarting(boolean starting) {
        this.starting = starting;
    }

    /**
     * A session with the server is open, logged in or not.
     */
    public boolean hasPublicSession() {
        // Only the token counts; credentials without one mean there is no session.
        return credentials != null && credentials.getToken() != null;
    }

    /**
     * The session has been closed here, so there is none left to renew.
     */
    public boolean isSessionExpired() {
        return !hasPublicSession();
    }

    public boolean isActive() {
        return hasPublicSession();
    }

    public boolean isLoggedIn() {
        // Needs the profile too, so between receiving a token and loading the profile the session
        // reads as active but not logged in.
        return hasPublicSession() && userProfile != null;
    }

    public boolean isValid() {
        return isLoggedIn();
    }

    public boolean isMessageReceivingEnabled() {
        return isActive();
    }

    /**
     * Closes the session: the login, the profile and what the screens kept are gone.
     */
    public void resetSession() {
        // Leaves the preferences, the redirect URI and the starting flag untouched; only the
        // in-memory session data goes.
        credentials = null;
        userProfile = null;
        pendingOperation = null;
        values.clear();
    }

    /**
     * The session's timeout in seconds: the profile's, or 170.
     */
    public int getSessionTimeout() {
        // A missing profile, config or timeout each falls through to the default, while a
        // configured 0 is kept as 0.
        SessionConfig config = userProfile != null ? userProfile.getSessionConfig() : null;
        Integer seconds = config != null ? config.getTimeoutSeconds() : null;
        return seconds != null ? seconds : 170;
    }

    public PendingOperation getPendingOperation() {
        return pendingOperation;
    }

    /**
     * Keeps the operation as the pending one (null for none) and gives it back.
     */
    public PendingOperation updatePendingOperation(PendingOperation operation) {
        // Replaces any earlier operation without checking it; passing null clears it.
        pendingOperation = operation;
        return pendingOperation;
    }

    /**
     * A pending operation that the app itself asks for, begun now.
     */
    public static PendingOperation createPendingOperation(String command, Date expiration) {
        // Starts at the current clock; a null expiration is stored as 0.
        return new PendingOperation(command, System.currentTimeMillis(),
                expiration != null ? expiration.getTime() : 0);
    }

    public ProductFamilyList getProductFamilies() {
        // Gives an empty list when there is no profile, so the loops over families below run zero
        // times.
        return userProfile != null ? userProfile.getProductFamilies() : new ProductFamilyList();
    }

    public ClientInfo getClientInfo() {
        return userProfile != null ? userProfile.getClientInfo() : null;
    }

    public boolean isTrustedDevice() {
        // Reports true while no profile is loaded, and the profile's own flag after that.
        return userProfile == null || userProfile.isTrustedDevice();
    }

    // ----- the menu

    /**
     * The menu: one entry for each of the user's product families.
     */
    public List<MenuEntry> getMenuEntries() {
        List<MenuEntry> entries = new ArrayList<>();
        for (ProductFamily family : getProductFamilies()) {
            // Each family becomes one entry, in the families' order, with no filtering by menu
            // options here.
            entries.add(new MenuEntry(family.getCode(), family.getLabel(), family.getIcon(),
                    ActionType.PRODUCT_FAMILY));
        }
        return entries;
    }

    /**
     * The menu is filtered when the profile lists the options the user may see.
     */
    public boolean isMenuFiltered() {
        return userProfile != null && userProfile.getMenuOptions() != null;
    }

    public boolean isMenuOptionEnabled(String option) {
        List<String> options = userProfile != null ? userProfile.getMenuOptions() : null;
        // Returns false both for a missing option and for no list at all; isMenuFiltered tells the
        // two apart.
        return options != null && options.contains(option);
    }

    /**
     * The image of a menu icon, named as its drawable is.
     */
    public MenuIconSource getMenuIcon(Context context, String icon) {
        // getIdentifier returns 0 for an unknown name, so an icon with no matching drawable gives
        // null rather than an exception.
        int id = context.getResources().getIdentifier(icon, "drawable", context.getPackageName());
        return id != 0 ? new MenuIconSource(BitmapFactory.decodeResource(context.getResources(), id)) : null;
    }

    // ----- what the screens keep while the session lasts

    public void storeValue(String key, Object value) {
        values.put(key, value);
    }

    public Object getValue(String key) {
        return values.get(key);
    }

    public void clearCaches() {
        // Also drops the flow flags and the processes, since they live in the same map.
        values.clear();
    }

    /**
     * What a flow keeps in the session under an id for the screens after it, such as an image
     * attached to a transaction.
     */
    public Object getProcess(String id) {
        // Reads the same map as getValue: a process is found under the name setProcess used, and
        // the result is null if it is absent or was cleared.
        return values.get(id);
    }

    public Uri getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(Uri redirectUri) {
        this.redirectUri = redirectUri;
    }

    /**
     * Keeps a deep link for the screen it leads to.
     */
    public void handleDeepLink(Uri uri) {
        // Only stores the URI; acting on it is left to whoever reads getRedirectUri.
        setRedirectUri(uri);
    }

    // ----- what the app remembers between runs

    public String getVersion() {
        return preferences.getString(KEY_VERSION, null);
    }

    public void setBuildVersion(String version) {
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.edit().putString(KEY_VERSION, version).apply();
    }

    public Date getLastSessionDate() {
        // -1 means never set; a stored date before 1970 is negative too, so it also reads back as
        // null.
        long time = preferences.getLong(KEY_LAST_SESSION, -1);
        return time >= 0 ? new Date(time) : null;
    }

    public void setLastSessionDate(Date date) {
        // A null date writes the -1 marker, so reading it back gives null.
        preferences.edit().putLong(KEY_LAST_SESSION, date != null ? date.getTime() : -1).apply();
    }

    public void setLanguage(String language) {
        preferences.edit().putString(KEY_LANGUAGE, language).apply();
    }

    /**
     * Records that the user saw the help and closed it.
     */
    public void onHelpClosed() {
        preferences.edit().putBoolean(KEY_HELP_SEEN, true).apply();
    }

    /**
     * The bank's registration page, on its server.
     */
    public String getRegistrationUrl() {
        NetworkManager networkManager = BuzzApplication.getNetworkManager();
        // No separator is added, so the host string is used as given with register appended to it.
        // Without a network manager the result is an empty string.
        return networkManager != null ? networkManager.getHost() + "register" : "";
    }

    public String getTermsUrl() {
        return userProfile != null ? userProfile.getTermsUrl() : null;
    }

    /**
     * The date of the legal terms in force, as the server gives it.
     */
    public String getTermsDate() {
        return userProfile != null ? userProfile.getTermsDate() : null;
    }

    /**
     * The date of the legal terms that the user accepted last.
     */
    public String getClientTermsDate() {
        return preferences.getString(KEY_CLIENT_TERMS, null);
    }

    public Date getAcceptedDate() {
        long time = preferences.getLong(KEY_ACCEPTED, -1);
        return time >= 0 ? new Date(time) : null;
    }

    /**
     * Records that the user accepted the terms in force on that date.
     */
    public void setAcceptedDate(Date date) {
        // date must be non-null. The terms date comes from the current profile; with no profile
        // loaded, putString with null removes the stored terms date.
        preferences.edit().putLong(KEY_ACCEPTED, date.getTime())
                .putString(KEY_CLIENT_TERMS, getTermsDate()).apply();
    }

    // ----- the user's products, from the profile's families

    public AccountList getAccountList() {
        // Each call builds a fresh list from the profile, so changes made to it are not kept.
        return collect(new AccountList(), Account.class);
    }

    public CardList getCardList() {
        return collect(new CardList(), Card.class);
    }

    public TrustFundList getTrustFundList() {
        return collect(new TrustFundList(), TrustFund.class);
    }

    public FundPositionList getFundPositionList() {
        return collect(new FundPositionList(), Fund.class);
    }

    public PensionPlanList getPensionPlanList() {
        return collect(new PensionPlanList(), PensionPlan.class);
    }

    public CheckBookList getCheckBooks() {
        return collect(new CheckBookList(), CheckBook.class);
    }

    /**
     * The trust funds that a loan or an advance can be applied for on.
     */
    public LoanAdvanceList getLoanAdvanceList() {
        LoanAdvanceList list = new LoanAdvanceList();
        // Goes through getTrustFundList, so only exact TrustFund instances are checked; a fund
        // with no status is left out.
        for (TrustFund fund : getTrustFundList()) {
            TrustFundStatus status = fund.getStatus();
            if (status != null && (status.isLoanEnabled() || status.isAdvanceEnabled())) {
                list.add(fund);
            }
        }
        return list;
    }

    /**
     * The products of exactly that type (a check is no checkbook here), in the families' order.
     */
    private <T extends Product, L extends List<T>> L collect(L list, Class<T> type) {
        for (ProductFamily family : getProductFamilies()) {
            for (Product product : family.getProducts()) {
                // This tests exact class equality, not instanceof, so a product whose class
                // extends the type is skipped. For example, families [Account, Card] and [Account]
                // give two accounts, with the first family's account first.
                if (product.getClass() == type) {
                    list.add(type.cast(product));
                }
            }
        }
        return list;
    }

    // ----- what an operation leaves for the screen that started it

    public void setFlowActive(boolean active) {
        // Kept in the session map, so after resetSession or low memory getValue returns null
        // rather than false.
        storeValue("flowActive", active);
    }

    public void setFlowPending(boolean pending) {
        storeValue("flowPending", pending);
    }

    /**
     * Keeps the process under its name.
     */
    public void setProcess(SessionProcess process) {
        // The process's name is the key, so a second process with the same name replaces the
        // first.
        storeValue(process.getProcessName(), process);
    }
}
