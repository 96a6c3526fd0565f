/*
 * Records a command with its start time and absolute expiry time, both in epoch milliseconds. It
 * answers whether a command is set and whether it has expired by the device clock.
 */
package com.rensatec.buzz.model;

import com.rensatec.buzz.commons.AppSession;

/**
 * An operation the user began and left to finish later, such as a password reset.
 */
public class PendingOperation {

    private final String command;
    private final long timestamp;
    private final long expiration;

    /**
     * @param timestamp  when it began, in ms
     * @param expiration when it expires, in ms; 0 for never
     */
    public PendingOperation(String command, long timestamp, long expiration) {
        this.command = command;
        this.timestamp = timestamp;
        this.expiration = expiration;
    }

    public boolean hasPendingCommand(AppSession session) {
        return command != null && !command.isEmpty();
    }

    public boolean isExpired() {
        // With expiration 5000, a clock reading of 5000 is still live and 5001 is expired; zero or
        // any negative value never expires.
        return expiration > 0 && System.currentTimeMillis() > expiration;
    }

    public String getName(AppSession session) {
        return command;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
