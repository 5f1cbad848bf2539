// Stand-in for the Adjust SDK's com.adjust.sdk.Adjust: com.wellalia.secure.App calls
// onCreate(AdjustConfig) and app.lifecycle.AppLifecycleTracker calls onResume and onPause. Nothing
// is recorded or sent; each call does nothing.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    public static void onCreate(AdjustConfig adjustConfig) {
    }

    public static void onResume() {
    }

    public static void onPause() {
    }
}
