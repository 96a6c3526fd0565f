/*
 * Runs a command's work only after its permissions are granted. execute stores params and callback
 * in fields and checks each permission against the application. If any is missing, it asks through
 * a PluginProxyActivity started over the current activity. executeWithPermissionsGranted reads
 * mParams and mCommandCallback, which execute sets before either path calls it.
 */
package com.rensatec.androidtoolkit.plugin.command;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.rensatec.androidtoolkit.optional.Optional;
import com.rensatec.androidtoolkit.plugin.activity.PluginProxyActivity;
import com.rensatec.androidtoolkit.plugin.command.callback.CommandCallback;
import com.rensatec.androidtoolkit.plugin.response.Errors;

/**
 * A command that needs runtime permissions: it asks for those not granted yet (through the
 * current activity) and runs {@link #executeWithPermissionsGranted} once all are granted. A
 * refusal answers ErrorPermissionDenied, or ErrorPermissionPermanentlyDenied when the system will
 * not ask again; with no activity to ask from, ErrorPermissionDenied.
 */
public abstract class PermissionCommand<T> extends AbstractCommand<T> {

    protected T mParams;
    protected CommandCallback mCommandCallback;
    private final String[] mPermissions;

    public PermissionCommand(Class<T> paramsClass, int threadExecution, String[] permissions) {
        super(paramsClass, threadExecution);
        mPermissions = permissions;
    }

    @Override
    public void execute(T params, CommandCallback callback) {
        mParams = params;
        mCommandCallback = callback;
        // When everything is already granted, the work runs on the command's own thread; after a
        // prompt it runs on the UI thread, where the proxy's permission callback arrives.
        if (allGranted()) {
            executeWithPermissionsGranted();
            return;
        }
        Optional<Activity> activity = mActivityContainer.get();
        if (!activity.isPresent()) {
            callback.sendError(Errors.ErrorPermissionDenied);
            return;
        }
        PluginProxyActivity.start(activity.get(), new PluginProxyActivity.Request() {
            @Override
            public void launch(PluginProxyActivity proxy) {
                proxy.requestPermissions(mPermissions, 0);
            }

            @Override
            public void onPermissionsResult(PluginProxyActivity proxy, String[] permissions, int[] results) {
                // The first refused permission decides: with one permission granted and another
                // refused, the refusal is reported and nothing runs.
                for (int i = 0; i < permissions.length; i++) {
                    if (results[i] != PackageManager.PERMISSION_GRANTED) {
                        // shouldShowRequestPermissionRationale returns false once the user chose
                        // not to be asked again, which maps to the permanent error.
                        mCommandCallback.sendError(proxy.shouldShowRequestPermissionRationale(permissions[i])
                                ? Errors.ErrorPermissionDenied : Errors.ErrorPermissionPermanentlyDenied);
                        return;
                    }
                }
                // An empty answer, which Android gives when the request was interrupted, counts as
                // a denial.
                if (permissions.length == 0)
                    mCommandCallback.sendError(Errors.ErrorPermissionDenied);
                else
                    executeWithPermissionsGranted();
            }
        });
    }

    private boolean allGranted() {
        for (String permission : mPermissions)
            if (ContextCompat.checkSelfPermission(mApplication, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }

    protected abstract void executeWithPermissionsGranted();
}
