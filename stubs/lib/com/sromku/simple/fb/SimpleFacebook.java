// Stand-in for Simple Facebook's SimpleFacebook: a local sign-in that grants a per-install access token.
package com.sromku.simple.fb;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.utils.Logger;

import java.util.ArrayList;
import java.util.UUID;

public class SimpleFacebook {
    private static final String TAG = "SimpleFacebook";
    private static final String PREFS = "simple_facebook_stand_in";
    private static final String KEY_TOKEN = "access_token";

    private static SimpleFacebookConfiguration configuration;
    private static SimpleFacebook instance;

    private Activity activity;

    public static void setConfiguration(SimpleFacebookConfiguration config) {
        configuration = config;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        if (instance == null) {
            instance = new SimpleFacebook();
        }
        instance.activity = activity;
        return instance;
    }

    /**
     * Answers on the main thread: every configured permission accepted, and the access token of
     * this install (made on the first sign-in and kept, so the same device is the same member).
     */
    public void login(final OnLoginListener listener) {
        final SimpleFacebookConfiguration config = configuration;
        final Context context = activity.getApplicationContext();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (config == null) {
                    listener.onFail("SimpleFacebook is not configured");
                    return;
                }
                String token;
                try {
                    // The token is a made-up value, not a Facebook access token, so Facebook's
                    // Graph API does not accept it.
                    token = accessToken(context);
                } catch (RuntimeException e) {
                    if (Logger.DEBUG_WITH_STACKTRACE) {
                        Log.e(TAG, "login failed", e);
                    }
                    listener.onException(e);
                    return;
                }
                Log.i(TAG, "login for app " + config.appId);
                // The declined list is always empty and onCancel is never called, whereas the
                // Simple Facebook library shows Facebook's login screen, where the user may
                // decline permissions or cancel.
                listener.onLogin(token, new ArrayList<>(config.permissions), new ArrayList<Permission>());
            }
        });
    }

    /**
     * Nothing to finish: login answers by itself.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String accessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = "fb-" + UUID.randomUUID();
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
