/*
 * One check, parsed with the same fields as a checkbook.
 */
package com.rensatec.buzz.model;

import org.json.JSONObject;

/**
 * One check of a checkbook.
 */
public class Check extends CheckBook {

    Check(JSONObject json) {
        super(json);
    }
}
