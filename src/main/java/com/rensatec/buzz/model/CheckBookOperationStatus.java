/*
 * Reads four permission flags once at construction; each missing or non-boolean entry becomes
 * false.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * What may be done with a checkbook and its checks.
 */
public class CheckBookOperationStatus {

    public final boolean canActivate;
    public final boolean canSuspend;
    public final boolean canShapeCheck;
    public final boolean canSuspendCheck;

    CheckBookOperationStatus(JSONObject json) {
        canActivate = json.optBoolean("activate");
        canSuspend = json.optBoolean("suspend");
        canShapeCheck = json.optBoolean("shapeCheck");
        canSuspendCheck = json.optBoolean("suspendCheck");
    }
}
