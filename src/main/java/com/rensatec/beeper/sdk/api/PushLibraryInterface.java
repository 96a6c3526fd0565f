/*
 * Implemented by the app to receive what the push library delivers: each incoming notification and
 * each deep link URI.
 */
package com.rensatec.beeper.sdk.api;

import android.net.Uri;

import com.rensatec.beeper.sdk.model.PushNotification;

/**
 * What the push library tells the app: a notification, or a link it was opened with.
 */
public interface PushLibraryInterface {

    void onPushNotification(PushNotification pushNotification);

    void onDeepLink(Uri uri);
}
