package com.wellalia.secure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import app.settings.SettingsStore;

import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.setting.PrivacyActivity;
import com.wellalia.secure.setting.StartActivity;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;

/** The background of the start that App.onCreate sets up: the splash on return. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    @After
    public void tearDown() {
        // App.started is static. Resetting it keeps a test that failed midway from affecting the
        // next one.
        App.started = false;
    }

    @Test
    public void returnToForegroundShowsTheSplashButAColdStartDoesNot() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(context);
        // False means the first start is over, so the consent page is not the starting point.
        SettingsStore.getInstance(context).prefs.edit().putBoolean("app_first_start_key", false).apply();
        // The splash bar does not run out meanwhile: its frames need the looper's clock.
        ShadowChoreographer.setPaused(true);

        // Cold start through the launcher: no second StartActivity on top.
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        assertNull(shadowApp.getNextStartedActivity());
        start.pause().stop().destroy();

        // The app comes back to the foreground on the home screen: the splash opens over it.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        // Drops what HomeActivity started during its own setup, so the next read is the splash or
        // nothing.
        shadowApp.clearNextStartedActivities();
        // Stopping and then starting again is how a return to the foreground is simulated.
        home.pause().stop();
        home.start();
        Intent splash = shadowApp.getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), splash.getComponent().getClassName());
        assertTrue(splash.getBooleanExtra("to_previous", false));
        assertTrue((splash.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // Not after a system screen the app opened itself (App.started), nor on the consent page.
        home.pause().stop();
        App.started = true;
        home.start();
        assertNull(shadowApp.getNextStartedActivity());
        // The flag is consumed by that one return, so only a single return is spared the splash.
        assertFalse(App.started);
        home.pause().stop().destroy();
        // This is the consent page; returning to it must not open the splash.
        ActivityController<PrivacyActivity> privacy = Robolectric.buildActivity(PrivacyActivity.class).setup();
        privacy.pause().stop();
        privacy.start();
        assertNull(shadowApp.getNextStartedActivity());
    }
}
