/*
 * Immutable value holding a notification's title and message; both are set once in the constructor
 * and may be null.
 */
package com.rensatec.beeper.sdk.model;

/**
 * A push notification: its title and its message.
 */
public class PushNotification {

    private final String title;
    private final String message;

    public PushNotification(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
