/*
 * Opens RecommendActivity, the result page, with a function's name and result figure in its
 * extras. Each test checks what the page builds from SettingsStore's finish times: the result
 * text, the stamp for the function just run, the list of functions still pending, the optimization
 * score, and where its buttons and back press lead. A function counts as pending when its finish
 * time is missing or at least an hour old. The score counts Clean, Phone Boost, CPU Cooler and
 * Battery Saver but not VPN, a quarter each. Other tests cover the score dialog's use counter and
 * the start ad shown when leaving.
 */
package com.wellalia.secure.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.boost.CpuActivity;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.vpn.VpnActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import ad.nav.AdBean;
import ad.nav.AdManager;
import app.recommend.RecommendItem;
import app.settings.SettingsStore;
import app.ui.dialogs.OptimizeDialog;
import app.ui.dialogs.ScoreDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The result page as each function opens it. Unless a test says otherwise, no function has run
 * before, so every function but the one just run is pending.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();

    /**
     * One hour in milliseconds, the window that separates done functions from pending ones.
     */
    private static final long HOUR = 3_600_000L;
    private Application application;
    private SharedPreferences prefs;

    /** Collects the texts posted on the bus for the notification bar. */
    public static final class Texts {
        public final List<String> posted = new ArrayList<>();

        /**
         * Receives, in order, every String posted on the default EventBus while this collector is
         * registered.
         */
        @Subscribe
        public void on(String text) {
            posted.add(text);
        }
    }

    @Before
    public void setUp() {
        application = RuntimeEnvironment.getApplication();
        prefs = SettingsStore.getInstance(application).prefs;
        // adCache is static, so it is emptied before and after each test to keep the start ad put
        // by one test from reaching another.
        AdManager.adCache.clear();
    }

    @After
    public void dropAds() {
        AdManager.adCache.clear();
    }

    private RecommendActivity open(int function, String data) {
        Intent intent = new Intent(application, RecommendActivity.class)
                .putExtra("function_type", application.getString(function)).putExtra("function_data", data);
        return Robolectric.buildActivity(RecommendActivity.class, intent).setup().get();
    }

    private void finishedAgo(String key, long millis) {
        // apply updates the in-memory preferences at once, so an activity opened right after sees
        // the value.
        prefs.edit().putLong(key, System.currentTimeMillis() - millis).apply();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The functions listed under the ad row. */
    private static List<String> listed(RecommendActivity activity) {
        List<String> categories = new ArrayList<>();
        for (RecommendItem item : activity.allItems) {
            // Type 0 rows are functions; the type-1 ad row at the top is left out.
            if (item.itemType == 0) {
                categories.add(item.category);
            }
        }
        return categories;
    }

    private Intent nextStarted() {
        Intent next;
        do {
            next = shadowOf(application).getNextStartedActivity();
        } while (next != null && next.getComponent().getClassName().endsWith(".StartActivity"));
        return next;
    }

    private void assertStoredNow(String key) {
        // A time within ten seconds of now counts as stored by this open.
        assertTrue(key, System.currentTimeMillis() - prefs.getLong(key, 0) < 10_000);
    }

    @Test
    public void cleanResultShowsTheTitleAndSizeStoresTheTimeTellsTheNoticeBarAndListsTheRest() {
        Texts texts = new Texts();
        EventBus.getDefault().register(texts);
        RecommendActivity activity = open(R.string.clean, "1.50MB");

        assertEquals("Clean", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("1.50MB of junk cleaned", text(activity, R.id.tv_data));
        assertStoredNow("garbage_finished_key");
        // The page posts exactly one text for the notification bar on the EventBus.
        assertEquals(List.of("Cleaned successfully"), texts.posted);
        assertEquals(1, (int) activity.allItems.get(0).itemType);
        // Clean was just run, so the other four remain, in this fixed order.
        assertEquals(List.of("Phone Boost", "CPU Cooler", "Battery Saver", "VPN"), listed(activity));
        // One of the four scored functions is done: 1 of 4 is 25%.
        assertEquals("25%", text(activity, R.id.tv_progress));
        assertEquals("Your phone has been optimized to 25%.", text(activity, R.id.tv_result));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log ->
                log.msg.startsWith("Successpage_show") && log.msg.contains("pagename=cleaning")));
    }

    @Test
    public void boostResultShowsTheAppsStoppedAndTheMemoryFreed() {
        Texts texts = new Texts();
        EventBus.getDefault().register(texts);
        RecommendActivity activity = open(R.string.phone_boost, "5");

        assertEquals("5 apps stopped, 10 MB of memory freed", text(activity, R.id.tv_data));
        assertStoredNow("boost_finished_key");
        assertEquals(List.of("Boosted successfully"), texts.posted);
        assertEquals(List.of("Clean", "CPU Cooler", "Battery Saver", "VPN"), listed(activity));
    }

    @Test
    public void cpuAndBatteryResultsShowTheirFigureAndStoreTheirTime() {
        RecommendActivity cpu = open(R.string.cpu_cooler, "4");
        assertEquals("CPU cooled down by 4", text(cpu, R.id.tv_data));
        assertStoredNow("cpu_finished_key");

        // The CPU page opened just before stamped cpu_finished_key, so this battery page lists
        // neither CPU Cooler nor Battery Saver.
        RecommendActivity battery = open(R.string.battery_saver, "3");
        assertEquals("Battery life extended by 3", text(battery, R.id.tv_data));
        assertStoredNow("battery_finished_key");
        assertEquals(List.of("Clean", "Phone Boost", "VPN"), listed(battery));
    }

    @Test
    public void appLockResultShowsTheLockedAppCountAndAZeroScore() {
        // Two package names in lock_list_key give the text 2 apps are locked.
        application.getSharedPreferences("pattern_locker", 0).edit()
                .putStringSet("lock_list_key", new HashSet<>(Arrays.asList("com.a", "com.b"))).apply();
        RecommendActivity activity = open(R.string.applock, "");

        assertEquals("2 apps are locked", text(activity, R.id.tv_data));
        assertEquals(List.of("Clean", "Phone Boost", "CPU Cooler", "Battery Saver", "VPN"), listed(activity));
        // App Lock is not a scored function, so with nothing else run the score is 0 and all five
        // functions are listed.
        assertEquals("0%", text(activity, R.id.tv_progress));
        assertEquals(0, ((ProgressBar) activity.findViewById(R.id.progressBar)).getProgress());
    }

    @Test
    public void onlyFunctionsNotRunInTheLastHourArePendingAndVpnIsNotScored() {
        // Boost 30 minutes ago counts as done, CPU two hours ago is pending again, and VPN ten
        // minutes ago is done but unscored.
        finishedAgo("boost_finished_key", HOUR / 2);
        finishedAgo("cpu_finished_key", 2 * HOUR);
        finishedAgo("vpn_finished_key", HOUR / 6);
        RecommendActivity activity = open(R.string.clean, "1.00KB");
        // Clean and Phone Boost are done, so 2 of 4 gives 50%, shown in orange.
        assertEquals(List.of("CPU Cooler", "Battery Saver"), listed(activity));
        assertEquals("50%", text(activity, R.id.tv_progress));
        assertEquals(Color.parseColor("#FE7B29"), ((TextView) activity.findViewById(R.id.tv_progress)).getCurrentTextColor());

        // VPN is now two hours old and pending, Battery Saver and CPU Cooler are recent, and Phone
        // Boost's half-hour stamp is still under an hour.
        finishedAgo("vpn_finished_key", 2 * HOUR);
        finishedAgo("battery_finished_key", HOUR / 2);
        finishedAgo("cpu_finished_key", HOUR / 2);
        RecommendActivity none = open(R.string.clean, "1.00KB");
        assertEquals(List.of("VPN"), listed(none));
        // All four scored functions are done, so the score is 100 and blue even though VPN is
        // pending, and the continue button then offers the VPN.
        assertEquals("100%", text(none, R.id.tv_progress));
        assertEquals(100, ((ProgressBar) none.findViewById(R.id.progressBar)).getProgress());
        assertEquals(Color.parseColor("#0AAEF7"), ((TextView) none.findViewById(R.id.tv_progress)).getCurrentTextColor());
        assertEquals("Use VPN", text(none, R.id.tv_continue));
    }

    @Test
    public void aRowsJumpButtonOpensItsFunction() {
        RecommendActivity activity = open(R.string.clean, "1.00KB");
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Lets the RecyclerView lay out its rows so the view holders exist.
        ShadowLooper.idleMainLooper();
        // Position 0 is the ad row and position 1 is Phone Boost, so position 2 is CPU Cooler.
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.btn_jump).performClick();

        assertEquals(CpuActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continueOpensTheFirstPendingFunctionOrTheVpnWhenNoneIsLeft() {
        RecommendActivity activity = open(R.string.clean, "1.00KB");
        // With only Clean done, the first pending function, Phone Boost, is opened.
        activity.findViewById(R.id.anim_continue).performClick();
        assertEquals(BoostActivity.class.getName(), nextStarted().getComponent().getClassName());

        // An age of 0 stamps the current time, marking each scored function done.
        finishedAgo("boost_finished_key", 0);
        finishedAgo("cpu_finished_key", 0);
        finishedAgo("battery_finished_key", 0);
        open(R.string.clean, "1.00KB").findViewById(R.id.anim_continue).performClick();
        assertEquals(VpnActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backBelowFullScoreOffersToOptimizeAndAbandonGoesHomeWithTheStartAd() {
        // A one-element array lets the anonymous ad record where it was shown.
        Activity[] shownOn = new Activity[1];
        AdManager.adCache.put("start", new AdBean(new InterstitialAd() {
            @Override
            public void show(Activity on) {
                shownOn[0] = on;
            }
        }, "int", "start-test", 1, null, System.currentTimeMillis()));
        RecommendActivity activity = open(R.string.clean, "1.00KB");

        // The score is 25% here, so back first asks with OptimizeDialog.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof OptimizeDialog && dialog.isShowing());
        dialog.findViewById(R.id.tv_abandon).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The start ad is shown on the result page itself.
        assertSame(activity, shownOn[0]);
    }

    @Test
    public void backAtFullScoreGoesStraightHome() {
        finishedAgo("boost_finished_key", 0);
        finishedAgo("cpu_finished_key", 0);
        finishedAgo("battery_finished_key", 0);
        RecommendActivity activity = open(R.string.clean, "1.00KB");

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        // At 100% no dialog comes up, and back goes straight home.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void scoreDialogShowsAfterTwoEarlierUsesAndOnlyOnce() {
        // With the counter at 1 before the first open, the open raises it to 2 without a dialog.
        prefs.edit().putInt("times_of_using_functions_key", 1).apply();
        open(R.string.clean, "1.00KB");
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, prefs.getInt("times_of_using_functions_key", 0));

        // After two earlier uses, this open shows ScoreDialog, clears the can-show flag and resets
        // the counter.
        open(R.string.clean, "1.00KB");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ScoreDialog && dialog.isShowing());
        assertFalse(prefs.getBoolean("score_dialog_can_show_key", true));
        // The default of -1 proves that the counter was written as 0.
        assertEquals(0, prefs.getInt("times_of_using_functions_key", -1));

        dialog.dismiss();
        // The counter and showing time are reset so that only the cleared can-show flag remains to
        // block the dialog.
        prefs.edit().putInt("times_of_using_functions_key", 2).putLong("score_dialog_showing_time_key", 0).apply();
        open(R.string.clean, "1.00KB");
        // The latest dialog is not showing, so no new one came up, while the counter still counts
        // the use.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(3, prefs.getInt("times_of_using_functions_key", 0));
    }
}
