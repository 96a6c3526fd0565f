package com.rensatec.buzz.commons.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;

import com.rensatec.buzz.BuzzApplication;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.Writer;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The app's log, its register of open activities, and the formatting helpers its screens share.
 */
public final class ActivityTracker {

    private static final String TAG = "Buzz";

    /**
     * The activities created and not yet finished, oldest first.
     */
    private static final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityTracker() {
    }

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void log(String format, Object... args) {
        Log.i(TAG, String.format(Locale.US, format, args));
    }

    public static void log(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void logDebug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    /**
     * A trace of what a widget does.
     */
    public static void track(String message) {
        Log.v(TAG, String.valueOf(message));
    }

    public static void logError(String tag, Throwable error) {
        Log.e(tag, String.valueOf(error), error);
    }

    /**
     * Registers an activity as open.
     */
    public static synchronized void onActivityCreated(Activity activity) {
        activities.add(new WeakReference<>(activity));
    }

    /**
     * Removes a finished activity from the open ones.
     */
    public static synchronized void onActivityFinished(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    /**
     * Finishes every open activity that registered itself.
     */
    public static void finishAll() {
        List<WeakReference<Activity>> open;
        synchronized (ActivityTracker.class) {
            open = new ArrayList<>(activities);
        }
        for (WeakReference<Activity> ref : open) {
            Activity activity = ref.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * Copies the stream, decoded with the given charset, into the writer.
     */
    public static void readStream(InputStream in, Writer out, String charset) throws IOException {
        Reader reader = new InputStreamReader(in, charset);
        char[] buffer = new char[1024];
        int n;
        while ((n = reader.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }

    /**
     * Reads an Android system property, or gives the default when it is not set.
     */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.isEmpty() ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean isSameDay(Date first, Date second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar a = Calendar.getInstance();
        a.setTime(first);
        Calendar b = Calendar.getInstance();
        b.setTime(second);
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Two dates given as text match when both are set and equal.
     */
    public static boolean datesMatch(String first, String second) {
        return first != null && first.equals(second);
    }

    /**
     * Scales a bitmap to a square of the given size.
     */
    public static Bitmap scaleBitmap(Bitmap image, int size) {
        return image != null ? Bitmap.createScaledBitmap(image, size, size, true) : null;
    }

    public static int dpToPixels(Resources resources, int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics()));
    }

    public static String getAppVersion() {
        BuzzApplication app = BuzzApplication.getInstance();
        return app != null ? app.getBuildInfo() : null;
    }

    /**
     * The version as the app shows it, "2.0.<build>".
     */
    public static String formatVersion(String build) {
        return build != null && build.trim().length() > 0 ? "2.0." + build.trim() : "2.0";
    }

    /**
     * Opens a mail client with the message; false when the device has none.
     */
    public static boolean sendEmail(Activity activity, String chooserTitle, String to,
                                    String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (to != null ? to : "")));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            return false;
        }
        try {
            activity.startActivity(Intent.createChooser(intent, chooserTitle));
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public static String getDefaultCurrency() {
        return "Bs";
    }

    public static String formatAmount(Double amount, String currency) {
        return formatAmount(amount, currency, 2);
    }

    /**
     * "1.234,56 Bs": grouped, with the given decimals, and the currency after a space if any.
     */
    public static String formatAmount(Double amount, String currency, int decimals) {
        if (amount == null) {
            return null;
        }
        DecimalFormat format = new DecimalFormat("#,##0", new DecimalFormatSymbols(new Locale("es", "VE")));
        format.setMinimumFractionDigits(decimals);
        format.setMaximumFractionDigits(decimals);
        String text = format.format(amount);
        return currency != null ? text + " " + currency : text;
    }

    /**
     * Like formatAmount, with a "+" before amounts above zero.
     */
    public static String formatSignedAmount(Double amount, String currency) {
        String text = formatAmount(amount, currency);
        return text != null && amount > 0 ? "+" + text : text;
    }

    public static String formatUnsignedAmount(Double amount, String currency) {
        return formatAmount(amount != null ? Math.abs(amount) : null, currency);
    }

    public static String formatPercentage(Double value) {
        if (value == null) {
            return null;
        }
        NumberFormat format = NumberFormat.getNumberInstance(new Locale("es", "VE"));
        format.setMaximumFractionDigits(2);
        return format.format(value) + " %";
    }
}
