/*
 * Runs the notice checks of CommonService one at a time against a service started with its
 * schedule stopped: the CPU check and the temperature observer feeding the bar, and the garbage,
 * net-unsafe and boost checks. Results are read from the bar notification's views,
 * NoticeBarNotifier fields and the next started activity. Time of day is set through the default
 * time zone, usage through Robolectric's app-op and usage-stats shadows, and switches through
 * prefs and AutoConnectConfig, whose fields NoticeTestRule puts back after each test.
 */
package app.notice.action;

import static app.notice.action.NoticeTestRule.assertNoticeOpened;
import static app.notice.action.NoticeTestRule.assertNothingOpened;
import static app.notice.action.NoticeTestRule.setLocalTime;
import static app.notice.action.NoticeTestRule.visibility;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;
import android.view.View;
import android.widget.TextView;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.notice.CommonService;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import app.config.AutoConnectConfig;
import app.core.settings.TemperatureSource;
import app.settings.SettingsStore;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowUsageStatsManager;

@RunWith(RobolectricTestRunner.class)
public class NoticeChecksTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();
    @Rule
    public final NoticeTestRule notice = new NoticeTestRule();
    @Rule
    public final TemporaryFolder temporary = new TemporaryFolder();

    private static final long HOUR = 3600000L;

    private Application context;
    private SettingsStore settings;
    private CommonService service;

    @Before
    public void startService() throws Exception {
        context = RuntimeEnvironment.getApplication();
        settings = SettingsStore.getInstance(context);
        // With the schedule stopped, only the task a test runs itself can open a notice or change
        // the bar.
        service = NoticeTestRule.startServiceWithoutItsSchedule();
    }

    @Test
    public void cpuCheckShowsTheTemperatureItReadsOnTheBar() throws Exception {
        NoticeBarNotifier notifier = NoticeBarNotifier.getInstance(context);
        // Forces the first-reading offset for the reading below.
        notifier.firstReading = true;
        // A thermal file in thousandths of a degree, below the random fallback's 36 to 46.
        File thermal = temporary.newFile("temp");
        // 30400 thousandths is 30.4 degrees; the expected 38.5 is 30 plus 8.5, so the fraction is
        // dropped.
        Files.write(thermal.toPath(), "30400\n".getBytes());
        List<String> samples = TemperatureSource.samples;
        // Points the source at the temp file alone; the finally block puts the list back even if
        // run throws.
        TemperatureSource.samples = List.of(thermal.getPath());
        try {
            new CpuCheckTask(service).run();
        } finally {
            TemperatureSource.samples = samples;
        }
        // Delivers the bar update posted to the main looper before the views are read.
        ShadowLooper.idleMainLooper();
        // The file's whole degrees, plus 8.5 on the first reading.
        assertFalse(notifier.firstReading);
        assertEquals(38.5f, notifier.temperature, 0f);
        assertEquals("38.5℃", ((TextView) NoticeTestRule.barView().findViewById(R.id.tv_temp)).getText().toString());
    }

    @Test
    public void laterReadingsArePulledIntoTheirRangesAndTheBarTurnsRedFromFortyDegrees() {
        NoticeBarNotifier notifier = NoticeBarNotifier.getInstance(context);
        TemperatureObserver observer = new TemperatureObserver(notifier);
        notifier.firstReading = true;
        // A first reading of 30 gives 38.5 and the dark text colour, below forty.
        observer.accept(new TemperatureSource.Reading("path", 30));
        assertEquals(38.5f, notifier.temperature, 0f);
        assertEquals(0xFF1A1A1A, barTemperature().getCurrentTextColor());
        // Later values are only pinned to a range, so each case runs 20 times.
        for (int i = 0; i < 20; i++) {
            // The previous temperature picks the range: a reading of 30 after 38.5 lands in 30 to
            // 32, after 41 in 35 to 45, and after 45 in 38 to 43.
            notifier.temperature = 38.5f;
            observer.accept(new TemperatureSource.Reading("path", 30));
            assertInRange(30f, 32f, notifier.temperature);
            notifier.temperature = 41f;
            observer.accept(new TemperatureSource.Reading("path", 30));
            assertInRange(35f, 45f, notifier.temperature);
            notifier.temperature = 45f;
            observer.accept(new TemperatureSource.Reading("path", 30));
            assertInRange(38f, 43f, notifier.temperature);
        }
        // Exactly 40 already gives the red colour, so the bound is inclusive.
        notifier.temperature = 40f;
        notifier.updateNotification();
        assertEquals(0xFFFF493C, barTemperature().getCurrentTextColor());
    }

    @Test
    public void garbageCheckSetsTheCleanDotAndOpensTheCleanPopup() {
        // Overlay permission is granted, so a missing popup can't be put down to it.
        ShadowSettings.setCanDrawOverlays(true);
        new GarbageCheckTask(service).run();
        assertNoticeOpened("more_garbage");
        assertEquals(View.VISIBLE, visibility(R.id.iv_clean_warning));
    }

    @Test
    public void garbageCheckWaitsForANewDayAndSixteenHoursAndFollowsItsSwitchAndTheConfig() {
        ShadowSettings.setCanDrawOverlays(true);
        long now = System.currentTimeMillis();
        setLocalTime(10, 0);
        // At 10:00, 17 hours back is 17:00 the previous day and over 16 hours, so the popup opens;
        // one hour back is neither.
        assertGarbageNotice(now - 17 * HOUR, true);
        assertGarbageNotice(now - HOUR, false);
        setLocalTime(23, 30);
        // 17 hours before 23:30 is the same day.
        assertGarbageNotice(now - 17 * HOUR, false);
        setLocalTime(10, 0);
        // Each switch is turned off with the time and last-shown value that opened the popup
        // above.
        AutoConnectConfig.garbageTrigger2 = false;
        assertGarbageNotice(now - 17 * HOUR, false);
        // The config switch is put back on, so only the remind pref is being tested.
        AutoConnectConfig.garbageTrigger2 = true;
        settings.prefs.edit().putBoolean("garbage_remind_key", false).commit();
        assertGarbageNotice(now - 17 * HOUR, false);
    }

    @Test
    public void netUnsafeCheckOpensTheVpnPopupInTheEvening() {
        ShadowSettings.setCanDrawOverlays(true);
        setLocalTime(22, 30);
        // the service's own check may have run already, in the evening of the real clock
        settings.prefs.edit().remove("net_unsafe_dialog_key").commit();
        new NetUnsafeCheckTask(service).run();
        assertNoticeOpened("net_unsafe");
    }

    @Test
    public void netUnsafeCheckStaysQuietBeforeNineOnceShownAndWhileTheVpnIsOn() {
        ShadowSettings.setCanDrawOverlays(true);
        // 20:30 is before nine in the evening, 22:30 after it.
        setLocalTime(20, 30);
        new NetUnsafeCheckTask(service).run();
        assertNothingOpened();
        setLocalTime(22, 30);
        // At 22:30 the connected VPN alone keeps the check quiet.
        AutoConnectConfig.vpnConnected = true;
        new NetUnsafeCheckTask(service).run();
        assertNothingOpened();
        AutoConnectConfig.vpnConnected = false;
        // With the VPN off again, the stored shown flag alone keeps it quiet.
        settings.prefs.edit().putBoolean("net_unsafe_dialog_key", true).commit();
        new NetUnsafeCheckTask(service).run();
        assertNothingOpened();
    }

    @Test
    public void boostCheckSetsTheBoostDotWhenManyAppsRanSinceABoostFourHoursAgo() {
        grantUsageAccess(true);
        // 21 apps with usage in the last hour and a boost five hours ago meet both limits.
        addUsageStats("com.example.app", 21);
        settings.prefs.edit().putLong("boost_finished_key", System.currentTimeMillis() - 5 * HOUR).commit();
        new BoostCheckTask(service).run();
        assertEquals(View.VISIBLE, visibility(R.id.iv_boost_warning));
    }

    @Test
    public void boostCheckNeedsUsageAccessMoreThanTwentyAppsAndFourHours() {
        NoticeBarNotifier notifier = NoticeBarNotifier.getInstance(context);
        grantUsageAccess(true);
        // Twenty apps are not enough: more than twenty are needed.
        addUsageStats("com.example.app", 20);
        settings.prefs.edit().putLong("boost_finished_key", System.currentTimeMillis() - 5 * HOUR).commit();
        new BoostCheckTask(service).run();
        assertFalse(notifier.boostWarning);
        // One more package makes 21, but a boost three hours ago is too recent.
        addUsageStats("com.example.game", 1);
        settings.prefs.edit().putLong("boost_finished_key", System.currentTimeMillis() - 3 * HOUR).commit();
        new BoostCheckTask(service).run();
        assertFalse(notifier.boostWarning);
        settings.prefs.edit().putLong("boost_finished_key", System.currentTimeMillis() - 5 * HOUR).commit();
        // Apps and time both qualify again; only the denied usage access keeps the dot off.
        grantUsageAccess(false);
        new BoostCheckTask(service).run();
        assertFalse(notifier.boostWarning);
    }

    /**
     * Writes the last-shown time, runs one garbage check and looks at the next started activity,
     * so each call sees only the start made by its own run.
     */
    private void assertGarbageNotice(long lastShown, boolean shown) {
        settings.prefs.edit().putLong("more_garbage_dialog_key", lastShown).commit();
        new GarbageCheckTask(service).run();
        if (shown) {
            assertNoticeOpened("more_garbage");
        } else {
            assertNothingOpened();
        }
    }

    private TextView barTemperature() {
        return NoticeTestRule.barView().findViewById(R.id.tv_temp);
    }

    /**
     * Also checks one decimal place: 31.3 times 10 rounds to 313 and back to 31.3, while 31.37
     * would come back as 31.4 and fail.
     */
    private static void assertInRange(float low, float high, float value) {
        assertTrue(value + " not in " + low + ".." + high, value >= low && value <= high);
        assertEquals(Math.round(value * 10) / 10f, value, 0.0001f);
    }

    /**
     * Sets this app's usage-stats app op to allowed or ignored.
     */
    private void grantUsageAccess(boolean granted) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(),
                granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
    }

    /**
     * Adds stats for packages prefix0 to prefix(apps-1), each first seen an hour ago and last a
     * minute ago.
     */
    private void addUsageStats(String prefix, int apps) {
        UsageStatsManager usage = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        for (int i = 0; i < apps; i++) {
            shadowOf(usage).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                    ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(prefix + i)
                            .setFirstTimeStamp(now - HOUR).setLastTimeStamp(now - 60000).build());
        }
    }
}
