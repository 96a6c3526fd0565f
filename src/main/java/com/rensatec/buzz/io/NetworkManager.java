/*
 * Runs network work on one background thread and delivers every result on the main thread.
 * ServiceRequests call back into call from their send and are then handed to a NavigationListener
 * as the event of their name. ServiceOperations go to a BaseActivity's onRemoteResult unless the
 * activity was destroyed meanwhile. configure must run before call, because call prefixes every
 * path with host.
 */
package com.rensatec.buzz.io;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import com.framework.mobile.services.operations.ServiceOperation;
import com.rensatec.buzz.BuzzApplication;
import com.rensatec.buzz.commons.NavigationListener;
import com.rensatec.buzz.commons.ServiceLocator;
import com.rensatec.buzz.commons.ui.base.BaseActivity;
import com.rensatec.buzz.commons.util.ActivityTracker;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks to the bank's server: runs the requests and the operations one at a time off the main
 * thread and hands their results back on it.
 */
public class NetworkManager {

    private final ConnectivityManager connectivityManager;
    /**
     * With a single thread, requests and operations never overlap and finish in submission order,
     * so a slow call delays every later one.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results are posted here so that listeners and activities are always called on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is null until configure runs, and call needs it set.
     */
    private String host;
    /**
     * Holds keys in resolveCode's form, such as "HTTP_401"; while the array is empty, every code
     * of 400 or more is logged.
     */
    private String[] expectedFailureKeys = new String[0];

    public NetworkManager(BuzzApplication application, ServiceLocator serviceLocator,
                          ConnectivityManager connectivityManager) {
        this.connectivityManager = connectivityManager;
    }

    /**
     * @param host                the server's base address
     * @param mockKeys            the response codes that a mock would answer; this build has none
     * @param expectedFailureKeys the response codes that are a refusal, not a fault
     */
    public void configure(String host, String[] mockKeys, String[] expectedFailureKeys) {
        // A host "srv" becomes "srv/" while "srv/" stays as it is, so paths must be given without
        // a leading slash; a null host throws NullPointerException here.
        this.host = host.endsWith("/") ? host : host + "/";
        this.expectedFailureKeys = expectedFailureKeys;
    }

    /**
     * The server's base address, ending in "/".
     */
    public String getHost() {
        return host;
    }

    /**
     * The key of a response code, as configure takes it.
     */
    public static String resolveCode(int code) {
        // Example: 404 gives "HTTP_404", the form in which expectedFailureKeys are compared.
        return "HTTP_" + code;
    }

    /**
     * Sends a request and hands it, answered, to the listener's onSessionEvent.
     *
     * @param title the screen the request comes from, for the log
     */
    public void execute(final ServiceRequest request, final NavigationListener listener, String title) {
        // This is logged on the caller's thread, before the work is queued.
        ActivityTracker.log("NetworkManager", request.getEventName() + " from " + title);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A failure in send is only logged, and the listener is still called, so it must
                // judge success from the request's own state.
                try {
                    request.send(NetworkManager.this);
                } catch (Exception e) {
                    ActivityTracker.logError("NetworkManager", e);
                }
                // The request is posted whether or not send threw.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onSessionEvent(request.getEventName(), request);
                    }
                });
            }
        });
    }

    /**
     * Runs an operation and hands it to the activity's onRemoteResult, while the activity lives.
     */
    public void execute(final ServiceOperation operation, final BaseActivity activity) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Errors are stored on the operation instead of being thrown, so the post below
                // always happens.
                runQuietly(operation);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // When the activity was destroyed while the operation ran, the result is
                        // dropped.
                        if (!activity.wasDestroyed()) {
                            activity.onRemoteResult(operation.getKey(), operation);
                        }
                    }
                });
            }
        });
    }

    private static void runQuietly(ServiceOperation operation) {
        try {
            operation.run();
        } catch (Exception e) {
            operation.setError(e);
        }
    }

    /**
     * Calls the server.
     *
     * @param path  the service, relative to the host
     * @param body  the JSON to post, or null for a GET
     * @param token the session token, or null
     * @return the server's answer, whatever its code
     * @throws IOException when the server can't be reached or answers no JSON
     */
    public Response call(String path, JSONObject body, String token) throws IOException {
        // Connectivity is checked first, so an offline device fails at once with IOException
        // instead of waiting out the connect timeout.
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            throw new IOException("No network connection available");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(host + path).openConnection();
        try {
            // Timeouts in ms: 15 s to connect and 30 s for each read.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", "application/json");
            if (token != null) {
                connection.setRequestProperty("Authorization", "Bearer " + token);
            }
            // A body turns the request into a POST; without one, HttpURLConnection keeps its
            // default GET.
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            // getResponseCode sends the request and blocks until the status arrives.
            int code = connection.getResponseCode();
            // For codes of 400 and up, getInputStream throws, so the body comes from the error
            // stream, which is null when the server sent none.
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            String text = in != null ? read(in) : "";
            // Example: a 401 with "HTTP_401" configured is not logged, and an unconfigured 500 is;
            // in both cases the Response is still returned, not thrown.
            if (code >= 400 && !Arrays.asList(expectedFailureKeys).contains(resolveCode(code))) {
                ActivityTracker.log("NetworkManager", path + " failed with " + code);
            }
            try {
                // An empty body becomes an empty JSONObject, so Response.body is never null.
                return new Response(code, text.isEmpty() ? new JSONObject() : new JSONObject(text));
            } catch (JSONException e) {
                // An answer that is not JSON, such as an HTML error page, becomes an IOException
                // with the parse error as its cause.
                throw new IOException("Not a JSON answer from " + path, e);
            }
        } finally {
            // This runs on every path, including those that throw.
            connection.disconnect();
        }
    }

    /**
     * Reads to the end of the stream in 4 KB chunks and decodes as UTF-8 only once at the end, so
     * a multibyte character split across chunks still decodes; it closes the stream it is given.
     */
    private static String read(InputStream in) throws IOException {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    /**
     * A server's answer: its HTTP code and its JSON body.
     */
    public static final class Response {
        public final int code;
        public final JSONObject body;

        Response(int code, JSONObject body) {
            this.code = code;
            this.body = body;
        }

        /**
         * Only 2xx counts as success, while call also returns responses with 3xx, 4xx and 5xx
         * codes.
         */
        public boolean isSuccessful() {
            return code >= 200 && code < 300;
        }
    }
}
