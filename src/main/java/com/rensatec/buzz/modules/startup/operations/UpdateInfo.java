/*
 * Immutable answer of the version check: the status as text plus the download address.
 */
package com.rensatec.buzz.modules.startup.operations;

/**
 * Whether the app must be updated: status 1 offers an update, 2 requires one; url is where to get it.
 */
public class UpdateInfo {

    /**
     * Text, not a number; VersionCheckStep fills in "0" when the server sends no status.
     */
    private final String status;
    private final String url;

    public UpdateInfo(String status, String url) {
        this.status = status;
        this.url = url;
    }

    public String getStatus() {
        return status;
    }

    public String getUrl() {
        return url;
    }
}
