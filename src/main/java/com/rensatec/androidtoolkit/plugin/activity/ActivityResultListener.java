/*
 * Receives how an ActivityResultRequest ended: onSuccess with the result intent, or onCancel when
 * no result came.
 */
package com.rensatec.androidtoolkit.plugin.activity;

import android.content.Intent;

public interface ActivityResultListener {
    void onSuccess(Intent data);

    void onCancel();
}
