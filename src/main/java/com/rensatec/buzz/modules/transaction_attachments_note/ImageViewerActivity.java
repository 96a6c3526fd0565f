/*
 * Shows one attachment image in a screen with no action bar. onCreate reads an attachment id from
 * the start intent, looks the Attachment up in the AppSession process store, then inflates the
 * layout and wires the close button to finish. createRootFragment passes the attachment's file
 * path, or null, to ImageViewerFragment, which goes into the containerLayout view.
 */
package com.rensatec.buzz.modules.transaction_attachments_note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.rensatec.buzz.commons.AppSession;
import com.rensatec.buzz.commons.util.ActivityTracker;
import com.rensatec.buzz.commons.ui.actionbar.ActionBarConfig;
import com.rensatec.buzz.commons.ui.base.BaseFragment;
import com.rensatec.buzz.commons.ui.base.BaseNavigableActivity;
import com.rensatec.buzz.commons.ui.components.BBVAActionBarCustomView;
import com.rensatec.buzz.modules.transaction_attachments_note.model.Attachment;
import com.dinerorapido.bancamovil.R;
import com.injection.views.annotation.InjectView;
import com.injection.views.annotation.binder.ViewInjector;

/**
 * This activity is created to preview image attachments
 *
 */
public class ImageViewerActivity extends BaseNavigableActivity {

    @InjectView(id = R.id.closeButton)
    private ImageButton closeButton;

    /**
     * Stays null when the intent, its extras, the session or the lookup is missing or fails;
     * createRootFragment then hands the fragment a null path.
     */
    private Attachment attachment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent startIntent = getIntent();
        if (startIntent != null) {
            Bundle extras = startIntent.getExtras();
            if (extras != null) {
                AppSession appSession = getCommonsConfig();
                if (appSession != null) {
                    try {
                        String attachmentId = extras.getString("com.rensatec.buzz.modules.transaction_attachments_note.ImageViewerActivity.PARAM_PROCESS_ID");
                        // The cast assumes the stored process is an Attachment; a
                        // ClassCastException, like any other Throwable from the lookup, is caught
                        // below and leaves attachment null.
                        attachment = (Attachment) appSession.getProcess(attachmentId);
                    } catch (Throwable t) {
                        ActivityTracker.logError("FileViewerActivity", t);
                    }
                }
            }
        }
        // closeButton is used right after injection, so the layout that holds R.id.closeButton
        // must be set before ViewInjector.inject runs.
        setContentView(R.layout.activity_image_viewer);
        ViewInjector.inject(this, getCommonsFeature());

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * These final overrides switch the action bar off completely: no custom view, no menu icon, no
     * back label, the bar hidden and no action item.
     */
    @Override
    protected final BBVAActionBarCustomView createActionBarView(Context context) {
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
    public final boolean isActionBarVisible() {return false;}

    @Override
    public final ActionBarConfig getActionBarItem() {
        return null;
    }

    @Override
    public final BaseFragment createRootFragment() {
        // The null check keeps an unresolved attachment from throwing here, so ImageViewerFragment
        // must accept a null file path.
        return ImageViewerFragment.newInstance(attachment == null ? null : attachment.getFilePath());
    }

    @Override
    protected final int getContainerId() {
        return R.id.containerLayout;
    }

    @Override
    protected final View getTouchTargetView() {
        return null;
    }

    @Override
    public final void onContentReady() {
    }
}
