// Stand-in for Google Analytics' Logger: the log level of the analytics stand-in.
package com.google.android.gms.analytics;

import android.util.Log;

public class Logger {
    // Analytics' levels: 0 verbose, 1 info, 2 warning, 3 error.
    private int logLevel = 1;

    public void setLogLevel(int level) {
        logLevel = level;
    }

    void info(String tag, String message) {
        if (logLevel <= 1) {
            Log.i(tag, message);
        }
    }
}
