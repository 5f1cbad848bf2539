/*
 * Drives the app lock's settings screen under Robolectric and checks what its switches, its
 * password row and the back key do. Each test opens LockSettingActivity through open, which sets
 * the from_lock_list extra, then clicks its views and checks shared preferences, the activities
 * started and the interstitial cached under "start". AppLockTesting supplies the context, the
 * preferences, the started-activity lookup and the lock monitor controls. stopMonitor runs around
 * every test, so no running monitor or cached start ad passes from one test to the next.
 */
package com.wellalia.secure.applock;

import static com.wellalia.secure.applock.AppLockTesting.context;
import static com.wellalia.secure.applock.AppLockTesting.prefs;
import static com.wellalia.secure.applock.AppLockTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.base.view.SwitchButton;
import com.wellalia.secure.main.HomeActivity;

import java.util.Collections;

import ad.nav.AdManager;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class LockSettingActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /**
     * The fromLockList value decides the back behaviour checked in the last test. setup() takes
     * the activity through create, start and resume before any view is read.
     */
    private LockSettingActivity open(boolean fromLockList) {
        return Robolectric.buildActivity(LockSettingActivity.class, new Intent(context(), LockSettingActivity.class)
                .putExtra("from_lock_list", fromLockList)).setup().get();
    }

    @Before
    @After
    public void stopMonitor() throws Exception {
        AppLockTesting.stopMonitor();
        AdManager.adCache.remove("start");
    }

    @Test
    public void theSwitchesShowAndStoreTheirValuesAndTheLockSwitchStartsTheMonitor() throws Exception {
        // The preferences are written before open, so the switches read these values when the
        // screen is created. The lock list holds one package, which gives the monitor an app to
        // lock.
        prefs().edit().putBoolean("hide_track_switch_key", true)
                .putStringSet("lock_list_key", Collections.singleton("com.example.mail")).commit();
        LockSettingActivity activity = open(false);
        SwitchButton lock = activity.findViewById(R.id.switchLock);
        SwitchButton track = activity.findViewById(R.id.switchTrack);
        // The lock switch is off because app_lock_switch_key was never written. The track switch
        // is on because the stored value is true.
        assertFalse(lock.isChecked());
        assertTrue(track.isChecked());
        track.performClick();
        assertFalse(prefs().getBoolean("hide_track_switch_key", true));
        // The package is put in the foreground before the lock switch is turned on. The monitor
        // that the click starts then finds a listed app and brings up the lock screen, with the
        // package in the "pkg" extra.
        AppLockTesting.foreground("com.example.mail");
        lock.performClick();
        assertTrue(prefs().getBoolean("app_lock_switch_key", false));
        assertEquals("com.example.mail", AppLockTesting.awaitLockScreen().getStringExtra("pkg"));
    }

    @Test
    public void changePasswordAsksForTheSecurityAnswer() {
        open(false).findViewById(R.id.rl_change_psw).performClick();
        assertNotNull(started(SecurityCheckingActivity.class));
    }

    @Test
    public void backGoesHomeWithTheStartAdUnlessOpenedFromTheList() {
        AppLockTesting.StartAd ad = new AppLockTesting.StartAd();
        LockSettingActivity fromList = open(true);
        fromList.onBackPressed();
        // This runs the work that onBackPressed posted to the main looper before the assertions
        // look at its effects.
        ShadowLooper.idleMainLooper();
        assertTrue(fromList.isFinishing());
        // When the screen was opened from the lock list, back only finishes it: HomeActivity is
        // not started and the ad's shownOn list stays empty.
        assertNull(started(HomeActivity.class));
        assertTrue(ad.shownOn.isEmpty());
        LockSettingActivity fromHome = open(false);
        fromHome.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(fromHome.isFinishing());
        assertNotNull(started(HomeActivity.class));
        // When the screen was opened from elsewhere, back finishes it, starts HomeActivity and
        // shows the start ad exactly once, on this activity.
        assertEquals(Collections.singletonList(fromHome), ad.shownOn);
    }
}
