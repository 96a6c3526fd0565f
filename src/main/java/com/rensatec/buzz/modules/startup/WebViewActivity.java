/*
 * Shows one web page in a navigable screen. onCreate reads the page title and URL from the intent
 * extras, and createRootFragment passes them to WebPageFactory. Each resume reports an analytics
 * state when the page is the session's registration URL. The close item finishes the activity, and
 * finish reports to ActivityTracker after the base finish.
 */
package com.rensatec.buzz.modules.startup;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.util.AnalyticsTracker;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarEvent;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.dinerorapido.bancamovil.R;

import java.util.ArrayList;

/**
 * The Class WebViewActivity.
 *
 */
public class WebViewActivity extends BaseNavigableActivity {

    private String pageUrl;
    private String pageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The tracker is told about the activity before the base class runs its own creation
        // steps.
        ActivityTracker.onActivityCreated(WebViewActivity.this);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle b = intent.getExtras();
            if (b != null) {
                try {
                    // Both reads are inside the try block. Anything thrown is logged, and each
                    // field keeps what was read before the error, otherwise null, as it is when
                    // the intent has no extras.
                    pageTitle = b.getString("com.rensatec.buzz.modules.startup.WebViewActivity.PARAM_TITLE");
                    pageUrl = b.getString("com.rensatec.buzz.modules.startup.WebViewActivity.PARAM_URL");

                } catch (Throwable error) {
                    ActivityTracker.logError("WebViewActivity", error);
                }
            }
        }
        setContentView(R.layout.activity_webview);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSession session = getCommonsConfig();
        if (session != null) {
            // This is checked on every resume, so the registration state is reported again each
            // time the page comes back to the front.
            if(session.getRegistrationUrl().equals(pageUrl)) {
                // The state is reported as five channel labels in this order.
                ArrayList<String> nChannels = new ArrayList<>();
                nChannels.add("inicio");
                nChannels.add("informacion registro");
                nChannels.add("solicitud registro");
                nChannels.add("datos");
                nChannels.add("terminos");
                AnalyticsTracker.trackState(nChannels, session);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityTracker.onActivityFinished(WebViewActivity.this);
    }

    @Override
    protected final BBVAActionBarCustomView createActionBarView(Context context) {
        return new BBVAActionBarCustomView(context, R.layout.actionbar_main);
    }

    @Override
    public final BaseFragment createRootFragment() {
        // Either value may be null when the extras were missing or could not be read.
        return WebPageFactory.newWebViewFragment(pageTitle, pageUrl);
    }

    @Override
    protected final View getTouchTargetView() {
        return null;
    }

    @Override
    protected final int getMenuIconRes() {
        return 0;
    }

    @Override
    protected final String getBackLabel() {
        return null;
    }

    @Override
    public final boolean canNavigateBack() {
        return true;
    }

    @Override
    public final ActionBarConfig getActionBarItem() {
        ActionBarConfig menu = new ActionBarConfig();
        // One close item at the highest possible position; its id is the one handled in
        // onActionBarEvent.
        menu.setId(781659).setTitle(getString(R.string.close)).setPosition(Integer.MAX_VALUE).setIcon(R.drawable.icon_icn_t_iconlib_g14);
        return menu;
    }

    @Override
    public final void onActionBarEvent(ActionBarEvent item) {
        switch (item.getId()) {
            case 781659:
                // Closing only finishes the activity and sends no session notice; ids other than
                // the close item's are ignored.
                finish();
                break;
        }
    }

    @Override
    protected final int getContainerId() {
        // The root fragment is placed in the rootLayout container of the layout set in onCreate.
        return R.id.rootLayout;
    }

    @Override
    public final void onContentReady() {

    }
}
