/*
 * Drives CommonReceiver with real system broadcasts (app added or removed, battery changed, screen
 * on) after the service has registered it. Each test then checks which notice dialog
 * NoticeTestRule records, what the receiver writes to the SettingsStore preferences, and the
 * warning dots and torch icon on the notification bar. Every broadcast goes through send, which
 * idles the main looper so the receiver's work is done before the assertions run. Tests change one
 * gate at a time (a preference switch, a stored timestamp, a counter or an AutoConnectConfig flag)
 * to show that each gate can block a dialog on its own.
 */
package com.wellalia.secure.notice;

import static app.notice.action.NoticeTestRule.assertNoticeOpened;
import static app.notice.action.NoticeTestRule.assertNothingOpened;
import static app.notice.action.NoticeTestRule.barView;
import static app.notice.action.NoticeTestRule.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.net.Uri;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;

import app.config.AutoConnectConfig;
import app.notice.action.NoticeBarNotifier;
import app.notice.action.NoticeTestRule;
import app.settings.SettingsStore;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

@RunWith(RobolectricTestRunner.class)
public class CommonReceiverTest {
    /**
     * JUnit keeps SERVER for the whole class and makes a new app rule for each test; the two are
     * separate AppTestRule instances.
     */
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();
    /**
     * Its class supplies the static assertNoticeOpened, assertNothingOpened, barView and
     * visibility helpers used below.
     */
    @Rule
    public final NoticeTestRule notice = new NoticeTestRule();

    private Application context;
    private SettingsStore settings;

    @Before
    public void startService() throws Exception {
        context = RuntimeEnvironment.getApplication();
        settings = SettingsStore.getInstance(context);
        // The service registers the receiver that the broadcasts below reach.
        NoticeTestRule.startServiceWithoutItsSchedule();
    }

    @Test
    public void anInstalledAppOpensTheInstallDialog() {
        send(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        assertNoticeOpened("install");
    }

    @Test
    public void aRemovedAppSetsTheCleanDotAndOpensTheUninstallDialogWhenTheConfigAllows() {
        // Grants the overlay permission that the tests expecting a dialog set before they send.
        ShadowSettings.setCanDrawOverlays(true);
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        assertNoticeOpened("uninstall");
        // The removal also shows the clean dot on the bar, alongside the dialog.
        assertEquals(View.VISIBLE, visibility(R.id.iv_clean_warning));
        // With this config flag off, an identical removal opens no dialog.
        AutoConnectConfig.garbageTrigger1 = false;
        send(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        assertNothingOpened();
    }

    @Test
    public void aLowBatteryStoresTheLevelAndOpensTheLowPowerDialog() {
        ShadowSettings.setCanDrawOverlays(true);
        sendBattery(20);
        assertEquals(20, CommonReceiver.batteryLevel);
        assertNoticeOpened("low_power");
        // Showing the dialog stamps battery_dialog_interval_key with a time, which the next test
        // uses to space dialogs an hour apart.
        assertTrue(settings.prefs.getLong("battery_dialog_interval_key", 0L) > 0L);
    }

    @Test
    public void theLowPowerDialogNeedsThirtyPercentAnHourSinceTheLastTheSwitchAndTheConfig() {
        ShadowSettings.setCanDrawOverlays(true);
        // 31 is one above the cut-off, so the level is stored but no dialog opens, while 30 right
        // after does open one.
        sendBattery(31);
        assertEquals(31, CommonReceiver.batteryLevel);
        assertNothingOpened();
        sendBattery(30);
        assertNoticeOpened("low_power");
        // This is sent right after a dialog, so the fresh interval stamp blocks it.
        sendBattery(25);
        assertNothingOpened();
        // 3,700,000 ms is an hour and 100 seconds back, so the interval is met and only the
        // switched-off electricity_remind_key blocks the next send.
        settings.prefs.edit().putLong("battery_dialog_interval_key", System.currentTimeMillis() - 3700000L)
                .putBoolean("electricity_remind_key", false).commit();
        sendBattery(25);
        assertNothingOpened();
        settings.prefs.edit().putBoolean("electricity_remind_key", true).commit();
        // The switch is back on but the config flag is off, so the flag alone now blocks.
        AutoConnectConfig.powerSaveTrigger = false;
        sendBattery(25);
        assertNothingOpened();
    }

    @Test
    public void aLowBatteryAboveFortyDegreesWithoutABoostForFourHoursSetsTheBoostDot() {
        NoticeBarNotifier notifier = NoticeBarNotifier.getInstance(context);
        // Exactly 40 degrees is not above forty, so no dot appears even at level 20.
        notifier.temperature = 40f;
        sendBattery(20);
        assertFalse(notifier.boostWarning);
        notifier.temperature = 40.5f;
        // A last boost three hours ago is too recent for the four-hour rule.
        settings.prefs.edit().putLong("boost_finished_key", System.currentTimeMillis() - 3 * 3600000L).commit();
        sendBattery(20);
        assertFalse(notifier.boostWarning);
        sendBattery(31);
        assertFalse(notifier.boostWarning);
        // Five hours since the last boost, 40.5 degrees and level 20 meet every condition, so the
        // dot appears.
        settings.prefs.edit().putLong("boost_finished_key", System.currentTimeMillis() - 5 * 3600000L).commit();
        sendBattery(20);
        assertEquals(View.VISIBLE, visibility(R.id.iv_boost_warning));
    }

    @Test
    public void everyFifteenthScreenOnOpensTheSelfStartingDialog() {
        ShadowSettings.setCanDrawOverlays(true);
        // Fourteen screen-ons (i runs from 1 to 14) each raise the counter without a dialog.
        for (int i = 1; i < 15; i++) {
            send(new Intent(Intent.ACTION_SCREEN_ON));
            assertNothingOpened();
        }
        assertEquals(14, settings.prefs.getInt("screen_off_times_dialog_key", 0));
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertNoticeOpened("self_starting");
        // The default of -1 makes this check prove that the counter was written back as 0, not
        // removed.
        assertEquals(0, settings.prefs.getInt("screen_off_times_dialog_key", -1));
    }

    @Test
    public void theFifteenthScreenOnFollowsTheSwitchAndTheConfig() {
        ShadowSettings.setCanDrawOverlays(true);
        // Seeding the counter at 14 makes the next screen-on the fifteenth, here with
        // speed_remind_key off.
        settings.prefs.edit().putInt("screen_off_times_dialog_key", 14).putBoolean("speed_remind_key", false).commit();
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertNothingOpened();
        // The counter is reseeded to 14 so this send is again the fifteenth, now with the switch
        // on and only the config flag off.
        settings.prefs.edit().putInt("screen_off_times_dialog_key", 14).putBoolean("speed_remind_key", true).commit();
        AutoConnectConfig.speedUpTrigger = false;
        send(new Intent(Intent.ACTION_SCREEN_ON));
        assertNothingOpened();
    }

    @Test
    public void theBarsTorchTurnsTheBackFlashOnAndOff() {
        // A back-facing camera with a flash, registered as id 0, gives the torch a camera to
        // switch.
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK);
        CameraManager cameras = context.getSystemService(CameraManager.class);
        shadowOf(cameras).addCamera("0", back);

        barView().findViewById(R.id.ll_notice_flash).performClick();
        // Idling lets any work the click queued finish before the torch mode is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        // The icon is compared by the drawable resource it was made from: torch1 while lit, torch0
        // once off.
        assertEquals(R.drawable.ic_notice_torch1,
                shadowOf(((ImageView) barView().findViewById(R.id.iv_flash)).getDrawable()).getCreatedFromResId());

        barView().findViewById(R.id.ll_notice_flash).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        assertEquals(R.drawable.ic_notice_torch0,
                shadowOf(((ImageView) barView().findViewById(R.id.iv_flash)).getDrawable()).getCreatedFromResId());
    }

    private void sendBattery(int level) {
        // Only EXTRA_LEVEL is put, so the number passed here is the one
        // CommonReceiver.batteryLevel is checked against.
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level));
    }

    private void send(Intent intent) {
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }
}
