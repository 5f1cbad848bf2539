package com.wellalia.secure.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.nav.AdBean;
import ad.nav.AdManager;
import app.settings.SettingsStore;

import com.google.android.gms.ads.AdRequest;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.ConfigPull;
import com.wellalia.secure.R;
import com.wellalia.secure.clean.ui.FirstCleanActivity;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.notice.CommonService;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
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
import org.robolectric.shadows.ShadowLooper;

/** The launcher: first-start branch and splash (ad preload, bar, where it moves on). */
@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    private Application context;
    private ShadowApplication shadowApp;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(context);
        prefs = SettingsStore.getInstance(context).prefs;
        // Animation frames run only as the looper's clock is advanced.
        ShadowChoreographer.setPaused(true);
        // The ad lists come from the config pull; ads cached by an earlier test are dropped.
        ConfigPull.await();
        AdManager.adCache.clear();
    }

    @After
    public void tearDown() {
        // Both are static, so they are put back or the next test would inherit failing loads and
        // cached ads.
        AdRequest.failLoads = false;
        AdManager.adCache.clear();
    }

    /** Runs the main looper frame by frame (16 ms), as the screen would draw the bar. */
    private static void idle(long millis) {
        // Whole frames only: 100 ms runs seven frames, 112 ms.
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    private List<String> startedActivities() {
        List<String> names = new ArrayList<>();
        Intent next;
        // Drains the queue, so a second call lists only what started since the first.
        while ((next = shadowApp.getNextStartedActivity()) != null) {
            // An implicit intent has no component and is listed by its action.
            names.add(next.getComponent() == null ? next.getAction() : next.getComponent().getClassName());
        }
        return names;
    }

    private List<String> startedServices() {
        List<String> names = new ArrayList<>();
        Intent next;
        while ((next = shadowApp.getNextStartedService()) != null) {
            names.add(next.getComponent().getClassName());
        }
        return names;
    }

    @Test
    public void firstStartFlagChoosesConsentOrSplash() {
        // A fresh install: the consent page opens, and nothing of the splash runs.
        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The consent branch finishes at once, with no service, no ad load and no splash layout.
        assertTrue(first.isFinishing());
        assertEquals(List.of(PrivacyActivity.class.getName()), startedActivities());
        assertTrue(startedServices().isEmpty());
        assertTrue(AdManager.adCache.isEmpty());
        assertNull(first.findViewById(R.id.ll_content));

        // Once agreed: the splash, with the service and the ad preload, and no consent page.
        prefs.edit().putBoolean("app_first_start_key", false).apply();
        StartActivity second = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertFalse(second.isFinishing());
        assertNotNull(second.findViewById(R.id.ll_content));
        assertEquals(List.of(CommonService.class.getName()), startedServices());
        assertFalse(startedActivities().contains(PrivacyActivity.class.getName()));
        // Registered so the ad-ready events posted later reach it.
        assertTrue(EventBus.getDefault().isRegistered(second));
    }

    @Test
    public void splashPreloadsAdsMovesOnOnceAndShowsTheStartAd() {
        prefs.edit().putBoolean("app_first_start_key", false).apply();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Loads are answered at once, so 100 ms is enough for all four slots.
        idle(100);
        // The stand-in answers every load at once: the four slots are cached.
        assertEquals(4, AdManager.adCache.size());
        AdBean startAd = AdManager.adCache.get("start");
        assertFalse(activity.isFinishing());

        // Another 1.5 s covers the short bar that runs once the ads are in.
        idle(1500);
        // A fresh install (first-clean flag unset) with the server's cleanGuidance goes to the
        // first clean, once; the shown interstitial leaves the cache and a new one is loaded.
        assertTrue(activity.isFinishing());
        assertEquals(List.of(FirstCleanActivity.class.getName()), startedActivities());
        assertNotSame(startAd, AdManager.adCache.get("start"));
    }

    @Test
    public void onEventMovesOnOnlyWhenBothAdPairsAreReady() {
        // Every load fails, so only the events posted below can tell the screen an ad is ready.
        AdRequest.failLoads = true;
        // First clean already done, so the way on is home.
        prefs.edit().putBoolean("app_first_start_key", false).putBoolean("first_clean_key", false).apply();
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        idle(100);

        // One pair ("start" or "finish") is not enough.
        EventBus.getDefault().post("start");
        EventBus.getDefault().post("finish");
        // An unknown slot name counts for neither pair.
        EventBus.getDefault().post("other");
        // Two seconds with one pair complete, and still no move.
        idle(2000);
        assertFalse(activity.isFinishing());
        assertTrue(startedActivities().isEmpty());

        // A slot of the other pair completes it: the short bar, then home, once, even when more
        // events follow.
        EventBus.getDefault().post("recommend");
        EventBus.getDefault().post("home");
        idle(1500);
        assertTrue(activity.isFinishing());
        assertEquals(List.of(HomeActivity.class.getName()), startedActivities());
    }

    @Test
    public void barEndsAfterItsTimeEvenWhenLeftAndResumedAndReturnsToPrevious() {
        AdRequest.failLoads = true;
        prefs.edit().putBoolean("app_first_start_key", false).putBoolean("first_clean_key", false).apply();
        // Marks a launch that should return to the previous screen instead of opening one.
        Intent intent = new Intent(context, StartActivity.class).putExtra("to_previous", true);
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class, intent).setup();
        // No ad loads: the bar runs its 12 s (launcher_anim_start_time from the config).
        idle(6000);
        controller.pause().stop();
        idle(3000);
        controller.start().resume();
        idle(5000);
        assertFalse(controller.get().isFinishing());
        // 12.5 s of running bar: past its 12 s.
        idle(1500);
        // Back to the screen the app was left on: it only finishes.
        assertTrue(controller.get().isFinishing());
        assertTrue(startedActivities().isEmpty());
    }
}
