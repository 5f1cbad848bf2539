// Stand-in for Firebase Analytics' com.google.firebase.analytics.FirebaseAnalytics: the Koin
// definition (app.modules.FirebaseAnalyticsDefinition) and the config handlers in app.vps.manager
// call getInstance(Context), and app.analytics.events.EventTracker and those handlers call
// logEvent(String, Bundle). Nothing is kept or sent: each event's name and bundle are written to
// the log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
    private static final String TAG = "FirebaseAnalytics";

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        Log.i(TAG, name + " " + params);
    }
}
