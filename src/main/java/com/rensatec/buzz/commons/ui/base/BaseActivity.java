/*
 * Base screen that registers itself as the application's current activity on resume and tracks
 * resumed and destroyed flags. It runs remote steps through the network manager with a single
 * progress dialog, shown when a step starts and hidden on its result or on destruction. Messages
 * go out as alert fragments only while the screen can still show them. onPostCreate wires the
 * touch-intercepting layout to this screen and then calls onContentReady, so subclasses find their
 * views ready there.
 */
package com.rensatec.buzz.commons.ui.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.framework.mobile.services.operations.ServiceOperation;
import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.CommonsFeature;
import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.commons.ui.components.BuzzAlertDialogFragment;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.util.AnalyticsTracker;
import com.rensatec.buzz.modules.startup.StartActivity;
import com.dinerorapido.bancamovil.R;

/**
 * The base of the app's screens: their session, their remote steps, their progress and messages.
 */
public abstract class BaseActivity extends AppCompatActivity implements CommonsFeature,
        TouchInterceptListener {

    private boolean resumed;
    private boolean destroyed;
    /**
     * At most one dialog exists at a time; null means none is showing.
     */
    private ProgressDialog progress;

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Only an InterceptTouchRelativeLayout reports touches; any other view, or null, leaves
        // touches unwatched.
        View target = getTouchTargetView();
        if (target instanceof InterceptTouchRelativeLayout) {
            ((InterceptTouchRelativeLayout) target).setListener(this);
        }
        // Runs after super.onPostCreate, so the layout is in place by the time subclasses react.
        onContentReady();
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        BuzzApplication application = getBuzzApplication();
        if (application != null) {
            // Makes this the activity that application-wide dialogs and tasks look up. onPause
            // does not clear it here, so it stays until another screen resumes.
            application.setCurrentActivity(this);
        }
    }

    @Override
    protected void onPause() {
        resumed = false;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Set before hiding the progress dialog, so a late showProgress cannot open a dialog on a
        // screen that is being destroyed.
        destroyed = true;
        hideProgress();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        BuzzApplication application = getBuzzApplication();
        if (application != null) {
            // Lets the application write its own state into this screen's saved bundle.
            application.persistState(outState);
        }
    }

    public final boolean isResumedState() {
        return resumed;
    }

    public final boolean wasDestroyed() {
        return destroyed;
    }

    public final BuzzApplication getBuzzApplication() {
        return getApplication() instanceof BuzzApplication ? (BuzzApplication) getApplication() : null;
    }

    public final ServiceLocator getServiceLocator() {
        return BuzzApplication.getCoreComponent(this);
    }

    public final AppSession getCommonsConfig() {
        return BuzzApplication.getSession();
    }

    /**
     * The root that the screen's views are injected from.
     */
    public final CommonsFeature getCommonsFeature() {
        return this;
    }

    /**
     * @return whether the session is one the screen's session timers watch: a logged-in one
     */
    protected boolean isSessionValid(AppSession session) {
        return session != null && session.isValid();
    }

    /**
     * Runs a remote step; its result comes to onRemoteResult under the step's key.
     */
    public final void executeStep(ServiceOperation operation) {
        // The dialog is shown first, so it is up even if the manager answers at once.
        // onRemoteResult hides it, so an override of onRemoteResult must call super or the dialog
        // stays.
        showProgress();
        getServiceLocator().getNetworkManager().execute(operation, this);
    }

    /**
     * The result of a step run by executeStep.
     */
    public void onRemoteResult(String key, Object result) {
        hideProgress();
    }

    public final void showProgress() {
        // Prevents a second dialog from stacking and prevents one from opening after onDestroy;
        // the dialog is indeterminate and cannot be cancelled.
        if (progress == null && !destroyed) {
            progress = ProgressDialog.show(this, null, getString(R.string.loading), true, false);
        }
    }

    public final void hideProgress() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    public final void showMessage(String title, String message) {
        // Showing a fragment after its state is saved throws IllegalStateException, so in that
        // case the message is dropped instead of queued.
        if (!destroyed && !getSupportFragmentManager().isStateSaved()) {
            BuzzAlertDialogFragment.newInstance(title, message, getString(R.string.accept), null, null)
                    .show(getSupportFragmentManager(), BuzzAlertDialogFragment.TAG);
        }
    }

    public final void showErrorMessage(String title, String message) {
        // An empty or null title falls back to the warning string.
        showMessage(title != null && !title.isEmpty() ? title : getString(R.string.warning), message);
    }

    /**
     * The title of what the screen shows, for the requests sent from it.
     */
    public String getCurrentFragmentTitle() {
        // Looks at the fragment in the content root. A BaseFragment gives its own title; anything
        // else gives the activity title as text, which is the string "null" if there is no title.
        Fragment fragment = getSupportFragmentManager().findFragmentById(android.R.id.content);
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).getTitle(getResources())
                : String.valueOf(getTitle());
    }

    public final void hideKeyboard() {
        View focus = getCurrentFocus();
        // Without focus there is no window token to hide the keyboard from, so nothing happens.
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * Closes every screen and starts the app again.
     */
    public final void restartToStart() {
        // Finishes the tracked screens first; the clear-task flags then drop anything left in the
        // task, so StartActivity opens alone.
        ActivityTracker.finishAll();
        Intent intent = new Intent(this, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Reports the state the screen moved to.
     */
    protected void refreshState(String state) {
        AnalyticsTracker.track(state);
    }

    @Override
    public void onTouchStarted() {
        // Any touch on the watched view closes the soft keyboard.
        hideKeyboard();
    }

    @Override
    public boolean consumesTouch() {
        return false;
    }

    /**
     * The view whose touches are watched, or null.
     */
    protected abstract View getTouchTargetView();

    /**
     * Called once the screen's content is set up.
     */
    public abstract void onContentReady();
}
