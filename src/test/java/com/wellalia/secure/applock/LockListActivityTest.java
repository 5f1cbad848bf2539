/*
 * Tests the app-lock list screen. open builds LockListActivity and idles its main looper. The
 * tests then act on the screen's permission dialogs, list rows, protect button, toolbar menu and
 * back press, and check the intents started, the saved preferences and the cached start ad. permit
 * taps the positive button of the open dialog and returns the settings screen it starts.
 * listReopensWithinOneSecond moves looper time forward to see whether the list is started again.
 * dropObservers clears the static state a test leaves behind.
 */
package com.wellalia.secure.applock;

import static com.wellalia.secure.applock.AppLockTesting.context;
import static com.wellalia.secure.applock.AppLockTesting.prefs;
import static com.wellalia.secure.applock.AppLockTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.wellalia.secure.App;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.TestApps;
import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.recommend.RecommendActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import ad.nav.AdManager;
import app.lock.util.AppLockManager;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class LockListActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /**
     * Holds the last opened screen, so dropObservers can detach it from the static app list.
     */
    private LockListActivity activity;

    private LockListActivity open() {
        activity = Robolectric.buildActivity(LockListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @After
    public void dropObservers() {
        if (activity != null) {
            AppLockManager.appList.removeObservers(activity);
        }
        AdManager.adCache.remove("start");
        App.started = false;
    }

    /** Clicks "permit" in the dialog that asks for {@code message}, and returns the settings screen started. */
    private Intent permit(int message, String settings) {
        DialogFragment dialog = null;
        // The last DialogFragment among the fragments is taken; if none is showing, dialog stays
        // null and the next line fails the test with a NullPointerException.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) dialog = (DialogFragment) fragment;
        }
        assertEquals(context().getString(message),
                ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString());
        dialog.getView().findViewById(R.id.positive).performClick();
        ShadowLooper.idleMainLooper();
        // Other started intents are passed over; null means no settings screen with that action
        // was started.
        return AppLockTesting.startedAction(settings);
    }

    /** Whether the list was started again in the next second of polling. */
    private boolean listReopensWithinOneSecond() {
        // Moves the main looper clock 1000 ms forward, so any polling the screen scheduled within
        // that second runs; started then consumes the queued starts.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        return started(LockListActivity.class) != null;
    }

    @Test
    public void usageAccessDialogOpensItsSettingsAndTheListReturnsOnceGranted() {
        open();
        assertNotNull(permit(R.string.usage_permission_request, Settings.ACTION_USAGE_ACCESS_SETTINGS));
        // Before access is granted, a second of polling must not reopen the list; after the grant,
        // it must.
        assertFalse(listReopensWithinOneSecond());
        AppLockTesting.grantUsageAccess();
        assertTrue(listReopensWithinOneSecond());
    }

    @Test
    public void overlayDialogOpensItsSettingsAndTheListReturnsOnceGranted() {
        AppLockTesting.grantUsageAccess();
        ShadowSettings.setCanDrawOverlays(false);
        open();
        Intent settings = permit(R.string.window_permission_request, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        // The overlay settings screen is opened for this app, with data "package:" followed by its
        // package name.
        assertEquals("package:" + context().getPackageName(), settings.getDataString());
        assertFalse(listReopensWithinOneSecond());
        ShadowSettings.setCanDrawOverlays(true);
        assertTrue(listReopensWithinOneSecond());
    }

    @Test
    public void aTapSelectsAnAppCountsItAndSavesTheSelection() throws Exception {
        TestApps.install("com.example.mail", "Mail", 0);
        TestApps.install("com.example.chat", "Chat", 0);
        // Waits for the loaded list of 2 apps before the screen is built, so the adapter shows
        // both rows.
        AppLockTesting.loadInstalledApps(2);
        open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        // The test does not fix whether Mail or Chat comes first, so the package to expect is
        // chosen from the name read from this row.
        View row = list.getChildAt(0);
        String name = ((TextView) row.findViewById(R.id.item_app_name)).getText().toString();
        row.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(list.getChildAt(0).findViewById(R.id.item_app_selector).isSelected());
        // protect_num formatted with 1, the single app just selected.
        assertEquals(context().getString(R.string.protect_num, 1),
                ((TextView) activity.findViewById(R.id.tv_protect)).getText().toString());
        String pkg = name.equals("Mail") ? "com.example.mail" : "com.example.chat";
        // The selection is saved as a string set under lock_list_key holding only the tapped
        // package.
        assertEquals(Collections.singleton(pkg), prefs().getStringSet("lock_list_key", null));
    }

    @Test
    public void protectWithTheLockOffGoesOnToCreateAPattern() {
        open();
        // With app_lock_switch_key unset, the protect button must start pattern creation with
        // set_pattern and finish the list.
        activity.findViewById(R.id.tv_protect).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(started(PatternActivity.class).getBooleanExtra("set_pattern", false));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void protectWithTheLockOnOpensTheResultPageAndTheStartAd() {
        prefs().edit().putBoolean("app_lock_switch_key", true).commit();
        open();
        // The ad is cached after open and before the click, so the click finds it; shownOn must
        // then hold exactly this activity.
        AppLockTesting.StartAd ad = new AppLockTesting.StartAd();
        activity.findViewById(R.id.tv_protect).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(context().getString(R.string.applock), started(RecommendActivity.class).getStringExtra("function_type"));
        assertEquals(Collections.singletonList(activity), ad.shownOn);
    }

    @Test
    public void theMenuOpensTheLockSettings() {
        // The menu item is expected to be visible once a pattern has been stored, and it opens the
        // lock settings with from_lock_list set.
        AppLockTesting.storePattern(Arrays.asList(0, 1, 2, 5));
        open();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_id_applock).isVisible());
        toolbar.getMenu().performIdentifierAction(R.id.menu_id_applock, 0);
        assertTrue(started(LockSettingActivity.class).getBooleanExtra("from_lock_list", false));
    }

    @Test
    public void backGoesHomeWithTheStartAd() {
        open();
        AppLockTesting.StartAd ad = new AppLockTesting.StartAd();
        // Back must start HomeActivity, finish the list and show the cached start ad once on this
        // screen.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNotNull(started(HomeActivity.class));
        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList(activity), ad.shownOn);
    }
}
