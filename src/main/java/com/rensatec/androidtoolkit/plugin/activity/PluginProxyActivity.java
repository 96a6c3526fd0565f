/*
 * Lets code outside an activity get activity and permission answers. start files the Request in a
 * static map under a new id and starts the proxy with only that id in its intent. onCreate fetches
 * the Request and calls launch, and the first answer removes the entry, finishes the proxy and
 * hands the answer on.
 */
package com.rensatec.androidtoolkit.plugin.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An invisible activity that a plugin command starts over the current one to get an activity
 * result or a permission answer back, then finishes.
 */
public class PluginProxyActivity extends Activity {

    /**
     * What the proxy does once it runs, and where the answer goes.
     */
    public interface Request {
        void launch(PluginProxyActivity proxy);

        default void onActivityResult(int resultCode, Intent data) {
        }

        default void onPermissionsResult(PluginProxyActivity proxy, String[] permissions, int[] results) {
        }
    }

    private static final String EXTRA_REQUEST = "com.rensatec.androidtoolkit.plugin.REQUEST";
    /**
     * Static because an intent can carry the id but not the Request object; concurrent because
     * start and the proxy's callbacks may run on different threads.
     */
    private static final Map<Integer, Request> REQUESTS = new ConcurrentHashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger();

    public static void start(Activity from, Request request) {
        int id = IDS.incrementAndGet();
        REQUESTS.put(id, request);
        from.startActivity(new Intent(from, PluginProxyActivity.class).putExtra(EXTRA_REQUEST, id));
    }

    private Request mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // IDS counts up from 1, so the default 0 of a missing extra finds nothing, and so does an
        // id whose entry a new process no longer holds.
        mRequest = REQUESTS.get(getIntent().getIntExtra(EXTRA_REQUEST, 0));
        // launch runs only on first creation; a proxy recreated after a configuration change keeps
        // waiting for the answer to the launch it already made.
        if (mRequest == null)
            finish();
        else if (savedInstanceState == null)
            mRequest.launch(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        done().onActivityResult(resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        done().onPermissionsResult(this, permissions, grantResults);
    }

    private Request done() {
        REQUESTS.remove(getIntent().getIntExtra(EXTRA_REQUEST, 0));
        finish();
        return mRequest;
    }
}
