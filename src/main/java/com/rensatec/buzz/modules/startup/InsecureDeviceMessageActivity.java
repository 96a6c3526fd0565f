package com.rensatec.buzz.modules.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.binder.ViewInjector;

/**
 * Activity that warns the user that the device is considered insecure.
 */
public class InsecureDeviceMessageActivity extends BaseNavigableActivity {

    /**
     * Type of insecurity detected on the device, received as an extra of the launching intent.
     */
    private int insecurityType = 0;

    /**
     * Allows the execution of the initial operations for the current instance.
     *
     * @param savedInstanceState - If the activity is being re-initialized after previously being
     *                           shut down then this Bundle contains the data it most recently
     *                           supplied in onSaveInstanceState(Bundle). Note: Otherwise it is
     *                           null.
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insecure_device_message);
        ViewInjector.inject(this, getCommonsFeature());
        actionBarView.setTitle(getString(R.string.attention));
        // The extras are read after the views are injected, so insecurityType is only valid once
        // onCreate has returned.
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras = intent.getExtras();
            if (extras != null) {
                // The type stays 0 when there is no intent, no extras, or no value under this key,
                // because getInt returns 0 for a missing key.
                insecurityType = extras.getInt("com.rensatec.buzz.modules.startup.InsecureDeviceMessageActivity.PARAM_INSECURITY_TYPE");
            }
        }

    }

    /**
     * Resume the activity action.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Pause the activity action.
     */
    @Override
    protected void onPause() {
        super.onPause();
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
    protected final BBVAActionBarCustomView createActionBarView(final Context context) {
        return new BBVAActionBarCustomView(context, R.layout.actionbar_main);
    }

    @Override
    protected final int getMenuIconRes() {
        return R.drawable.icon_nav01_icn1;
    }

    /**
     * A null label means no back text is shown.
     */
    @Override
    protected final String getBackLabel() {
        return null;
    }

    @Override
    public final boolean isActionBarVisible() {
        return false;
    }

    @Override
    public final ActionBarConfig getSecondaryActionItem() {
        return null;
    }

    /**
     * Returns the type of insecurity detected on the device.
     *
     * @return The insecurity type, or 0 when none was received.
     */
    public final int getInsecurityType() {
        return insecurityType;
    }

    @Override
    public final BaseFragment createRootFragment() {
        // The fragment is expected to call getInsecurityType() on this activity to learn what to
        // show.
        return new InsecureDeviceFragment();
    }

    @Override
    protected final int getContainerId() {
        return R.id.rootLayout;
    }

    /**
     * The back key is ignored, so the warning cannot be closed with it.
     */
    @Override
    public void onBackPressed() {
    }
}
