/*
 * Runs a proof-of-work challenge as one shared instance and reports the outcome through a
 * CCADialogCallback. computeChallengeAction stores the callback and input, then calls
 * getParamsDelayed. The overridden hooks (powMiniSolved, powRestart, powCancel, onError,
 * powFinished) forward progress, cancellation, errors and completion to the callback. powFinished
 * sends the solution from a new thread in submitSolution, which keeps a server token with an
 * expiry that getToken checks. A numeric state from the base class gates these steps: state 3
 * marks a submission in flight, and moving away from 3 makes submitSolution drop its result
 * callbacks.
 */
package app.deviceinfo;

import android.app.Application;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class CryptoChallenge extends ChallengeBase {

    interface CCADialogCallback {
        void onCCAProgress(float progress);

        void onCCASuccess();

        void onCCAFailure(String message);

        void onCCACancel();

        void onFinish();
    }

    private static final String logTag = "";
    private static final int RETRY_LIMIT = 10;
    /**
     * Text passed to onCCAFailure. It is set from the HTTP status message or in the catch blocks;
     * on a 200 reply reporting failure it keeps its previous value.
     */
    private String lastMessage;
    private static final int MAX_ATTEMPTS = 3;
    public static int integer = 7554;
    private String token;
    /**
     * Value taken from a failed server reply. The next buildURL sends it once and then clears it.
     */
    private String extraParam = "";
    private String challengeInput;
    /**
     * Starts at construction time, and token starts null, so getToken returns an empty string
     * until a submission succeeds.
     */
    private long tokenExpiry = System.currentTimeMillis();
    private CCADialogCallback callback;
    public static int checkValue = 9285;
    /**
     * The constructor is private, so every caller shares this instance's state, token and
     * callback.
     */
    private static final CryptoChallenge instance = new CryptoChallenge();

    private CryptoChallenge() {
    }

    /**
     * Runs on the thread started by powFinished and blocks on network I/O. It returns true only
     * for a 200 reply whose boolean field is true while state is still 3. The result callbacks
     * fire only if state is still 3 at the end, but onFinish fires on every path except the
     * restart branch.
     */
    private boolean submitSolution(String powData) {
        // state 3: the solution is being sent to the server
        setState(3);

        String url = getBaseUrl() + StringResources.decrypt("");
        HttpURLConnection urlConnection = null;
        boolean success = false;
        try {
            URL mURL = new URL(url);
            urlConnection = (HttpURLConnection) mURL.openConnection();
            urlConnection.setReadTimeout(10000);
            urlConnection.setConnectTimeout(15000);
            urlConnection.setRequestMethod(StringResources.decrypt(""));
            urlConnection.setUseCaches(false);
            urlConnection.setRequestProperty(StringResources.decrypt(""), StringResources.decrypt(""));
            urlConnection.setRequestProperty(StringResources.decrypt(""), UserAgentProvider.getUserAgent());
            JSONObject postData = new JSONObject();
            postData.put(StringResources.decrypt(""), powData);
            postData.put(StringResources.decrypt(""), challengeInput);
            // The body is a JSON object holding the solution and the stored challenge input,
            // written as bytes in the named encoding.
            DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
            wr.write(postData.toString().getBytes(StringResources.decrypt("")));
            wr.flush();
            wr.close();

            int responseCode = urlConnection.getResponseCode();

            // A non-200 status skips parsing and ends with success false, so the final block
            // reports the server's status message as the failure.
            if (responseCode != HttpURLConnection.HTTP_OK) {
                lastMessage = urlConnection.getResponseMessage();
                success = false;
            } else {
                BufferedReader in = new BufferedReader(new InputStreamReader(
                        urlConnection.getInputStream()));
                String inputLine;
                StringBuffer response = new StringBuffer();

                while ((inputLine = in.readLine()) != null) {
                    response.append(inputLine);
                }
                in.close();


                JSONObject responseObject = new JSONObject(response.toString());
                success = responseObject.getBoolean(StringResources.decrypt(""));
                // stopCryptoChallenge may have moved state away from 3 while the request was open.
                // In that case the reply is ignored, and only onFinish is called.
                if (getState() != 3) {
                    AppLog.w(logTag, StringResources.decrypt(""));
                    callback.onFinish();
                    return false;
                }
                if (success) {
                    token = responseObject.getString(StringResources.decrypt(""));
                    // The TTL is scaled by 1000 to milliseconds. For example, a TTL of 300 gives
                    // an expiry 300000 ms after the reply arrives.
                    tokenExpiry = System.currentTimeMillis() + getTtl() * 1000L;
                } else {
                    // When a failed reply carries this extra field, the challenge restarts instead
                    // of failing. Progress resets to 0, state returns to 0 and parameters are
                    // requested again. Neither onFinish nor a failure callback is called.
                    if (responseObject.has(StringResources.decrypt(""))) {
                        extraParam = responseObject.getString(StringResources.decrypt(""));
                        callback.onCCAProgress(0);
                        setState(0);
                        getParamsDelayed(100L, 1);
                        return false;
                    }
                }
                // The token itself is never logged, only whether one is held.
                AppLog.d(logTag, StringResources.decrypt("") + success + StringResources.decrypt("")
                        + (token == null ? null : "<hidden>")
                        + StringResources.decrypt("") + lastMessage
                        + StringResources.decrypt("") + extraParam);
            }
        } catch (MalformedURLException e) {
            // Each caught exception leaves success false, so the final block reports a failure
            // with the message set here.
            AppLog.e(logTag, e.toString());
            lastMessage = StringResources.decrypt("");
            e.printStackTrace();
        } catch (ProtocolException e) {
            AppLog.e(logTag, e.toString());
            lastMessage = StringResources.decrypt("");
            e.printStackTrace();
        } catch (IOException e) {
            AppLog.e(logTag, e.toString());
            lastMessage = StringResources.decrypt("");
            e.printStackTrace();
        } catch (JSONException e) {
            AppLog.e(logTag, e.toString());
            lastMessage = StringResources.decrypt("");
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Results are reported only if no stop happened meanwhile. State returns to 0, so a later
        // computeChallengeAction is accepted.
        if (getState() == 3) {
            if (success) {
                this.callback.onCCASuccess();
            } else {
                this.callback.onCCAFailure(lastMessage);
            }
            setState(0);
        }
        this.callback.onFinish();
        return success;
    }

    public static CryptoChallenge getInstance() {
        return instance;
    }

    @Override
    String buildURL() {
        // Appends the URL-encoded challenge input and extra value only when they are non-empty. If
        // encoding fails, the URL is returned with whatever was appended before the failure.
        StringBuilder sb = new StringBuilder(getBaseUrl() + StringResources.decrypt(""));
        try {
            if (challengeInput != null && !challengeInput.equals("")) {
                sb.append(StringResources.decrypt(""));
                sb.append(URLEncoder.encode(challengeInput, StringResources.decrypt("")));
            }
            if (extraParam != null && !extraParam.equals("")) {
                sb.append(StringResources.decrypt(""));
                sb.append(URLEncoder.encode(extraParam, StringResources.decrypt("")));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Cleared on every call, so an extra value from a failed reply reaches at most one
        // parameter request.
        extraParam = "";
        return sb.toString();
    }

    void computeChallengeAction(CCADialogCallback CCADialogCallback, String input) {
        // The callback is replaced before the state checks, so even an ignored call changes who
        // receives later events from a run already in progress.
        this.callback = CCADialogCallback;
        // A call made while state is 1 or 3 is ignored, so at most one run is started at a time.
        if (getState() == 1) {
            return;
        }
        if (getState() == 3) {
            return;
        }
        this.challengeInput = input;
        getParamsDelayed(100L, 1);
    }

    /**
     * Returns an empty string when no token is held or the current time is past the expiry.
     */
    public synchronized String getToken() {
        if (token == null || System.currentTimeMillis() > tokenExpiry) {
            return "";
        }
        return token;
    }

    @Override
    public void initialize(Application application, String appid, JSONObject extraParams) {
        configurePoW(application, appid);
    }

    @Override
    protected void onError(String errorMessage) {
        AppLog.e(logTag, StringResources.decrypt("") + errorMessage);
        // onFinish is called before onCCAFailure here, the reverse of the order used in
        // submitSolution.
        this.callback.onFinish();
        this.callback.onCCAFailure(errorMessage);
    }

    @Override
    protected void powCancel() {
        // The base class runs its cancel handling first; the callbacks and the reset to state 0
        // follow.
        super.powCancel();
        this.callback.onFinish();
        this.callback.onCCACancel();
        setState(0);
    }

    @Override
    protected void powFinished() {
        // A separate thread keeps the blocking HTTP exchange of submitSolution off the thread that
        // calls this hook.
        Thread ccaThread = new Thread(new Runnable() {
            @Override
            public void run() {
                submitSolution(getPowData());
            }
        });
        ccaThread.start();
    }

    @Override
    protected void powMiniSolved(int progress) {
        // Progress is divided by 10, so a value of 5 is reported as 0.5f.
        this.callback.onCCAProgress(progress / 10.0f);
    }

    @Override
    protected void powRestart(int progress) {
        this.callback.onCCAProgress(progress / 10.0f);
    }

    void stopCryptoChallenge() {
        // State 1 moves to 2, and state 3 returns to 0, which makes a pending submitSolution
        // discard its reply. Any other state is left unchanged.
        if (getState() == 1) {
            setState(2);
        } else if (getState() == 3) {
            setState(0);
        }
    }
}
