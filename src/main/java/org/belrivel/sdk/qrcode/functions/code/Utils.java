/*
 * Static helpers for a QR-code flow. They split a URL into its base and query parameters, and
 * check strings, amounts and JSON fields against length limits and regular expressions. They also
 * format the current time.
 */
package org.belrivel.sdk.qrcode.functions.code;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /**
     * Splits at the first '?'. The part before it is stored under "qrData", and each '&'-separated
     * pair is split at its first '=', so values may themselves contain '='. Only values are
     * URL-decoded as UTF-8; a pair without '=' maps to an empty string, and a repeated key keeps
     * its last value. For example, "abc?x=1&y" gives qrData=abc, x=1, y="". A URL without '?'
     * gives an empty map.
     */
    public static Map<String, String> getUrlValues (String url) throws UnsupportedEncodingException {
        int idx = url.indexOf("?");
        Map<String, String> output =  new HashMap<String, String>();
        if (idx > -1) {
            String[] params = url.substring(url.indexOf("?") + 1).split("&");
            output.put("qrData", url.substring(0, url.indexOf("?")));
            for (String param : params) {
                String[] datas = param.split("=", 2);
                output.put(datas[0], datas.length > 1 ? URLDecoder.decode(datas[1],"UTF-8") : "");
            }
        }
        return output;
    }

    /**
     * The input must meet both length bounds and match the whole pattern, because matches() tests
     * the full string. The flag selects which pattern is used.
     */
    public static boolean isValidString(String input, int minLength, int maxLength, boolean filterSpecialChars) {
        String pattern = (filterSpecialChars) ? "" : "";
        Pattern compiledPattern = Pattern.compile(pattern);
        return input.length() >= minLength && input.length() <= maxLength && compiledPattern.matcher(input).matches();
    }

    public static boolean isValidAmount(String input) {
        String pattern = "";
        Pattern compiledPattern = Pattern.compile(pattern);
        // A comma in the input is read as a decimal point, so "1,5" parses as 1.5. Zero and
        // negative amounts are rejected.
        if (compiledPattern.matcher(input).matches()) {
            double amount = Double.parseDouble(input.replace(",", "."));
            return amount > 0;
        }
        return false;
    }

    /**
     * A missing or empty field always fails, even when minLength is 0. The pattern check runs only
     * when filterSpecialChars is true; otherwise the length bounds alone decide.
     */
    public static boolean validateStringField(JSONObject jsonObject, String fieldName, int minLength, int maxLength, boolean filterSpecialChars) throws JSONException {
        if (jsonObject.has(fieldName)) {
            String fieldValue = jsonObject.getString(fieldName);
            if (!fieldValue.isEmpty()) {
                if (fieldValue.length() >= minLength && fieldValue.length() <= maxLength) {
                    if (filterSpecialChars) {
                        return isValidString(fieldValue, minLength, maxLength, true);
                    }
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean validateNumericField(JSONObject jsonObject, String fieldName, int length) throws JSONException {
        if (jsonObject.has(fieldName)) {
            String fieldValue = jsonObject.getString(fieldName);
            // The length must equal the given value exactly. The content check then uses the same
            // filtered pattern as isValidString with the flag set.
            if (!fieldValue.isEmpty() && fieldValue.length() == length) {
                return isValidString(fieldValue, length, length, true);
            }
        }
        return false;
    }

    public static String getCurrentTimestamp() {
        // A new formatter is built on each call and uses the default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("");
        Date now = new Date();
        return sdf.format(now);
    }

    public static String getCurrentUnixTimestampAsString() {
        // Integer division truncates to whole seconds; for example, 1500 ms gives "1".
        long unixTimestamp = System.currentTimeMillis() / 1000;
        return String.valueOf(unixTimestamp);
    }

}
