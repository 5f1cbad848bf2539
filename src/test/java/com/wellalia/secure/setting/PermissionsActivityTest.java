/*
 * Drives PermissionsActivity under Robolectric through its three permission rows: overlay, usage
 * access and storage. Each row is a pair of views, and only one of the pair is visible at a time.
 * Tapping a row's "off" view sends one system request, and the request codes are 102, 101 and 100.
 * The test then grants all three through the shadows and delivers a single result. It expects
 * every row to turn on. The static App.started flag is shared with the app and is reset after each
 * test.
 */
package com.wellalia.secure.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.concurrent.TimeUnit;

import com.wellalia.secure.App;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The permissions screen: overlay, usage access and storage rows. */
@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    @After
    public void tearDown() {
        // The overlay click sets this static flag, so clearing it stops a later test in the same
        // JVM from starting with it already true.
        App.started = false;
    }

    /**
     * True only when `on` is VISIBLE and `off` is GONE, so INVISIBLE fails either way. Callers
     * swap the arguments to test the opposite state: granted(activity, notice_switch_off,
     * notice_switch_on) means the overlay row shows as not granted.
     */
    private static boolean granted(PermissionsActivity activity, int on, int off) {
        return activity.findViewById(on).getVisibility() == View.VISIBLE
                && activity.findViewById(off).getVisibility() == View.GONE;
    }

    @Test
    public void rowsShowEachGrantStartItsRequestAndRefreshOnReturn() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(context);
        // setup() runs create, start, resume and visible, so the rows already show their launch
        // state, and nothing has been granted at that point.
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        assertTrue(granted(activity, R.id.notice_switch_off, R.id.notice_switch_on));
        assertTrue(granted(activity, R.id.usage_switch_off, R.id.usage_switch_on));
        assertTrue(granted(activity, R.id.storage_switch_off, R.id.storage_switch_on));

        // Each "off" label asks the system; the app's own return does not bring the splash.
        activity.findViewById(R.id.notice_switch_off).performClick();
        // Started intents are queued in order, so reading the next one right after each click
        // pairs every click with its own request.
        ShadowActivity.IntentForResult overlay = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.action.MANAGE_OVERLAY_PERMISSION", overlay.intent.getAction());
        assertEquals("package:" + context.getPackageName(), overlay.intent.getDataString());
        // The three request codes keep the overlay, usage and storage results apart when they come
        // back.
        assertEquals(102, overlay.requestCode);
        assertTrue(App.started);
        activity.findViewById(R.id.usage_switch_off).performClick();
        ShadowActivity.IntentForResult usage = shadow.getNextStartedActivityForResult();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", usage.intent.getAction());
        assertEquals(101, usage.requestCode);
        activity.findViewById(R.id.storage_switch_off).performClick();
        // Storage goes through a runtime permission request rather than a settings screen, so it
        // is read from the permission queue.
        ShadowActivity.PermissionsRequest storage = shadow.getLastRequestedPermission();
        assertEquals(100, storage.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, storage.requestedPermissions[0]);

        // Granted meanwhile: the rows turn on a second after the settings screen's result.
        ShadowSettings.setCanDrawOverlays(true);
        // Usage access counts as granted once the usage stats manager has data, so one entry for
        // any package is enough to flip that row.
        shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName("com.example.used").setFirstTimeStamp(1000L).setLastTimeStamp(2000L).build());
        shadowApp.grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Only the overlay result is delivered, yet all three rows are checked afterwards, so one
        // returning result must refresh every row.
        shadow.receiveResult(overlay.intent, Activity.RESULT_OK, null);
        // Advancing the main looper's clock by one second runs the refresh that is delayed after
        // the result; without it the rows would still be off.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(granted(activity, R.id.notice_switch_on, R.id.notice_switch_off));
        assertTrue(granted(activity, R.id.usage_switch_on, R.id.usage_switch_off));
        assertTrue(granted(activity, R.id.storage_switch_on, R.id.storage_switch_off));
    }
}
