/*
 * Hands the map from Utils.getUrlValues to JSONObject and returns its serialized text; the
 * IOException can only come from the Utils call.
 */
package org.belrivel.sdk.qrcode.functions.code;

import java.io.IOException;

import org.json.JSONObject;

/**
 * Turns the text of a scanned code into the JSON object that the web page receives.
 */
public class ParseQR {

    /**
     * A code of the form {@code base?key=value&...} gives {@code {"qrData": base, "key": value, ...}},
     * with the values URL-decoded; a code without a query gives an empty object.
     */
    public String getParseQrCode(String qrCode) throws IOException {
        return new JSONObject(Utils.getUrlValues(qrCode)).toString();
    }
}
