/*
 * Runs the scan screens against a clock that the test controls. setUp points the Rx computation
 * and io schedulers at one TestScheduler, makes Lottie tasks run inline, sets AdRequest.failLoads,
 * empties the ad cache and pauses the Choreographer, and tearDown restores the state it changed.
 * advance moves the Rx clock and the main looper forward together in 50 ms steps, so timers,
 * posted work and animation frames stay in step. loadAd caches an interstitial that only records
 * its place in adsShown when shown. started drains the shadow application's queue of started
 * activities into a list that keeps growing, and logged searches the FirebaseAnalytics log tag for
 * an event.
 */
package com.wellalia.secure.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.airbnb.lottie.LottieTask;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.TestApps;
import com.wellalia.secure.R;
import com.wellalia.secure.main.HomeActivity;
import com.wellalia.secure.recommend.RecommendActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import ad.nav.AdBean;
import ad.nav.AdManager;
import app.config.AutoConnectConfig;
import app.notice.action.NotificationHelper;
import app.settings.SettingsStore;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Phone boost, CPU cooler and battery saver: the three screens share helpers of one
 * shape, so each job is tried once, on one screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanScreensTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();

    /** The Rx timer and io work run on this clock, advanced with the main looper. */
    private final TestScheduler clock = new TestScheduler();
    /**
     * Intents pile up here across calls to started(), because the shadow queue returns each
     * started intent only once.
     */
    private final List<Intent> started = new ArrayList<>();
    private final List<String> adsShown = new ArrayList<>();
    /**
     * This keeps Lottie's executor so that tearDown can put it back after setUp replaces it.
     */
    private Executor lottieExecutor;
    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Both handlers return the same clock, so work scheduled on either scheduler runs only
        // when advance moves the clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> clock);
        lottieExecutor = LottieTask.EXECUTOR;
        // Lottie tasks run on the calling thread, so animations load during the call that asks for
        // them.
        LottieTask.EXECUTOR = Runnable::run;
        AdRequest.failLoads = true;
        AdManager.adCache.clear();
        // animation frames follow the main looper's clock instead of moving it on
        ShadowChoreographer.setPaused(true);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        LottieTask.EXECUTOR = lottieExecutor;
        AdRequest.failLoads = false;
        AdManager.adCache.clear();
    }

    private void usageDialogAlreadyShown() {
        // This records in SettingsStore that the usage dialog was already shown. The tests that
        // exercise the dialog itself leave this flag unset.
        SettingsStore.getInstance(context).setUsageDialogShown(true);
    }

    private void loadAd(String place) {
        // The ad's show method only appends the place name, so a test can see which cached ads
        // were shown and in what order.
        AdManager.adCache.put(place, new AdBean(new InterstitialAd() {
            @Override
            public void show(Activity activity) {
                adsShown.add(place);
            }
        }, "int", place, 1, 30, System.currentTimeMillis()));
    }

    private <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // setup runs create, start and resume. Idling the looper afterwards runs the work posted
        // during those steps before the controller is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Runs the main looper and the Rx clock side by side. */
    private void advance(long millis) {
        // The loop works in 50 ms steps and rounds any remainder up. For example, advance(3150)
        // makes 63 steps, exactly 3150 ms, while advance(120) makes steps at t = 0, 50 and 100,
        // which is 150 ms.
        for (long t = 0; t < millis; t += 50) {
            clock.advanceTimeBy(50, TimeUnit.MILLISECONDS);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        }
    }

    private List<Intent> started() {
        Intent next;
        // getNextStartedActivity removes each intent it returns, so intents started since the last
        // call are added once each.
        while ((next = shadowOf(context).getNextStartedActivity()) != null) {
            started.add(next);
        }
        return started;
    }

    private List<Intent> startedOf(Class<?> type) {
        List<Intent> found = new ArrayList<>();
        for (Intent intent : started()) {
            // Intents without a component, such as the settings actions started by their action
            // string, are skipped.
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                found.add(intent);
            }
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static View backDialogView(FragmentActivity activity, int id) {
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("showBackDialog");
        // The back dialog is found by its "showBackDialog" tag. requireView throws if the fragment
        // has no view yet, which is why callers idle the looper after onBackPressed.
        return dialog.requireView().findViewById(id);
    }

    private static boolean logged(String event, String value) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // A log line matches when it starts with the event name followed by a space and
            // contains the value anywhere after that.
            if (item.msg.startsWith(event + " ") && item.msg.contains(value)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void batteryUsageDialogAllowOpensUsageThenOverlaySettingsAndScansOnReturnAndShowsOnce() {
        BatteryActivity battery = launch(BatteryActivity.class, null).get();
        // With the usage dialog flag unset, launching BatteryActivity shows the dialog straight
        // away.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_confirm).performClick();
        assertFalse(dialog.isShowing());
        IntentForResult usage = shadowOf(battery).getNextStartedActivityForResult();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", usage.intent.getAction());
        assertEquals(1001, usage.requestCode);
        // While the usage settings screen is open, 3500 ms pass and animation1 still shows the
        // plain scan text, so the scan has not run to its end.
        advance(3500);
        assertEquals(View.VISIBLE, battery.findViewById(R.id.animation1).getVisibility());
        assertEquals(battery.getString(R.string.scan_memory), text(battery, R.id.tv_animation));

        // Cancelling usage access leads to the overlay permission screen, request 1002. Cancelling
        // that too lets the scan run: after 500 ms dots follow the text, and after another 2600 ms
        // the animation is gone.
        shadowOf(battery).receiveResult(usage.intent, Activity.RESULT_CANCELED, null);
        IntentForResult overlay = shadowOf(battery).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, overlay.intent.getAction());
        assertEquals(1002, overlay.requestCode);
        shadowOf(battery).receiveResult(overlay.intent, Activity.RESULT_CANCELED, null);
        advance(500);
        assertTrue(text(battery, R.id.tv_animation).startsWith(battery.getString(R.string.scan_memory) + "."));
        advance(2600);
        assertEquals(View.GONE, battery.findViewById(R.id.animation1).getVisibility());

        // A second launch adds no dialog: only one dialog has been shown in total.
        launch(BatteryActivity.class, null);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void boostUsageDialogSkipStartsTheScan() {
        // Usage stats access is set to ignored for this app's uid and package before the screen
        // starts.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        BoostActivity boost = launch(BoostActivity.class, null).get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Skip closes the dialog, and the scan ends within 3100 ms. No started activity is the
        // usage access settings screen.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        advance(3100);
        assertEquals(View.GONE, boost.findViewById(R.id.animation1).getVisibility());
        for (Intent intent : started()) {
            assertNotEquals("android.settings.USAGE_ACCESS_SETTINGS", intent.getAction());
        }
    }

    @Test
    public void boostScanShowsEachRunningAppClosedThenTheCompletion() {
        usageDialogAlreadyShown();
        TestApps.install("com.example.alpha", "Alpha", 0);
        TestApps.install("com.example.beta", "Beta", 0);
        // This app carries FLAG_SYSTEM and is not counted: app_closed later reports 2 apps, Alpha
        // and Beta.
        TestApps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        BoostActivity boost = launch(BoostActivity.class, null).get();
        advance(500);
        assertTrue(text(boost, R.id.tv_animation).startsWith(boost.getString(R.string.scan_memory) + "."));

        // By 3150 ms the scan animation is gone and Alpha shows as closed, 1 of 2. Each further
        // app takes 300 ms. After Beta, app_name is hidden and the completion animation is shown.
        advance(2650);
        assertEquals(View.GONE, boost.findViewById(R.id.animation1).getVisibility());
        assertEquals("Alpha", text(boost, R.id.app_name));
        assertEquals(boost.getString(R.string.app_closed, 1, 2), text(boost, R.id.kill_app));
        advance(300);
        assertEquals("Beta", text(boost, R.id.app_name));
        assertEquals(boost.getString(R.string.app_closed, 2, 2), text(boost, R.id.kill_app));
        advance(300);
        assertEquals(View.GONE, boost.findViewById(R.id.app_name).getVisibility());
        assertEquals(View.VISIBLE, boost.findViewById(R.id.anim_complete).getVisibility());
    }

    @Test
    public void cpuCompletionOpensRecommendOnceWithTitleAndCountAndShowsTheFinishAd() {
        usageDialogAlreadyShown();
        TestApps.install("com.example.alpha", "Alpha", 0);
        loadAd("finish");
        ActivityController<CpuActivity> controller = launch(CpuActivity.class, null);
        advance(3500);
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.anim_complete).getVisibility());
        // the user leaves and comes back while the completion animation plays
        controller.pause().resume();
        advance(2000);

        // There is exactly one RecommendActivity. Its function_type is the cpu_cooler string and
        // its function_data is "1", the one installed app. The finish ad is the only ad shown.
        List<Intent> recommend = startedOf(RecommendActivity.class);
        assertEquals(1, recommend.size());
        assertEquals(context.getString(R.string.cpu_cooler), recommend.get(0).getStringExtra("function_type"));
        assertEquals("1", recommend.get(0).getStringExtra("function_data"));
        assertTrue(controller.get().isFinishing());
        assertEquals(List.of("finish"), adsShown);
    }

    @Test
    public void batteryBackDuringTheScanAsksToContinueOrStop() {
        usageDialogAlreadyShown();
        TestApps.install("com.example.alpha", "Alpha", 0);
        TestApps.install("com.example.beta", "Beta", 0);
        loadAd("start");
        AutoConnectConfig.extraAdSwitch = true;
        BatteryActivity battery = launch(BatteryActivity.class, null).get();
        advance(3150);
        // Back at 3150 ms, during the app closing, opens the back dialog with dialog_boosting.
        // With the dialog open, progress is still 1 of 2 after another 1000 ms.
        battery.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertEquals(battery.getString(R.string.dialog_boosting), ((TextView) backDialogView(battery, R.id.message)).getText().toString());
        advance(1000);
        assertEquals(battery.getString(R.string.app_closed, 1, 2), text(battery, R.id.kill_app));

        // Positive continues the closing, and the second app follows 300 ms later.
        backDialogView(battery, R.id.positive).performClick();
        advance(300);
        assertEquals(battery.getString(R.string.app_closed, 2, 2), text(battery, R.id.kill_app));

        battery.onBackPressed();
        ShadowLooper.idleMainLooper();
        // Negative logs Home_functioningexit with battery, starts HomeActivity once and finishes
        // the screen. The start ad is the only ad shown.
        backDialogView(battery, R.id.negative).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(logged("Home_functioningexit", "battery"));
        assertEquals(1, startedOf(HomeActivity.class).size());
        assertTrue(battery.isFinishing());
        assertEquals(List.of("start"), adsShown);
    }

    @Test
    public void lowBatteryNotificationOpensBatterySaver() {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        new NotificationHelper(context).showNotification("low_power");
        // showNotification("low_power") posts notification 1002. Its content view is applied into
        // a FrameLayout so that root_view can be clicked.
        View content = shadowOf(manager).getNotification(1002).contentView.apply(context, new FrameLayout(context));
        content.findViewById(R.id.root_view).performClick();

        // The click starts BatteryActivity once with NotificationData set to "low_power_dialog".
        // Launching that intent logs Popshow_openpop with lowbattery and removes notification
        // 1002.
        List<Intent> opened = startedOf(BatteryActivity.class);
        assertEquals(1, opened.size());
        assertEquals("low_power_dialog", opened.get(0).getStringExtra("NotificationData"));
        launch(BatteryActivity.class, opened.get(0));
        assertTrue(logged("Popshow_openpop", "lowbattery"));
        assertEquals(null, shadowOf(manager).getNotification(1002));
    }
}
