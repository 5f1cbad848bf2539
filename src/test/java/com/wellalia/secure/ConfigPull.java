package com.wellalia.secure;

import android.content.SharedPreferences;

import app.settings.SettingsStore;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Waits until the start-up schedule's config pull (App.onCreate) has come back from the loopback
 * server and AdConfigLoader has applied it on the main looper (it stores the launch-bar time in the
 * fresh preferences of the test, in the same pass as the switches and the ad lists). The wait is on
 * the server's real time, which no looper advances.
 */
public final class ConfigPull {

    private ConfigPull() {
    }

    public static void await() throws InterruptedException {
        SharedPreferences prefs = SettingsStore.getInstance(RuntimeEnvironment.getApplication()).prefs;
        // A 15 s wall-clock deadline, since the server answers in real time.
        long end = System.currentTimeMillis() + 15000;
        // The launch-bar time is stored in the same pass as the switches and ad lists, so once it
        // exists they are in place too.
        while (!prefs.contains("launcher_anim_start_time")) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the config pull was not applied");
            }
            // The config is applied in a main-looper post, which only idling runs; the sleep lets
            // the server's real time pass.
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }
}
