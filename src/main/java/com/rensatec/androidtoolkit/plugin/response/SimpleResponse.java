/*
 * Static helpers that build the JSON objects commands reply with; the class cannot be
 * instantiated.
 */
package com.rensatec.androidtoolkit.plugin.response;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Builds the JSON objects that commands send back.
 */
public final class SimpleResponse {

    private SimpleResponse() {
    }

    /**
     * @return {"code": code, "message": message}; a null message leaves the key out.
     */
    public static JSONObject error(int code, String message) {
        JSONObject error = new JSONObject();
        try {
            error.put("code", code);
            error.put("message", message);
        } catch (JSONException e) {
            // Android's JSONObject.put can throw the checked JSONException; wrapping it in
            // IllegalStateException keeps error free of a throws clause.
            throw new IllegalStateException(e);
        }
        return error;
    }

    /**
     * @return the map as a JSON object (null values become JSON null).
     */
    public static JSONObject toJson(Map<String, ?> values) {
        return new JSONObject(values);
    }
}
