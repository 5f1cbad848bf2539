/*
 * Robolectric tests of the home screen. They cover the junk estimate and how it is replaced after
 * a clean, the feature cards and their analytics events, the "new" badges, the native ad, the
 * upgrade and VPN dialogs, and the drawer and toolbar menus. Each test sets stored preferences and
 * static AutoConnectConfig switches before launching, then checks started activities through
 * ShadowApplication and events through the FirebaseAnalytics log tag. The config switches are
 * static, so tearDown puts them back for the next test. The launch helper clears the tracker's
 * splash so later checks see only what the screen itself started.
 */
package com.wellalia.secure.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ad.nav.AdManager;
import app.clean.event.CleanFinishEvent;
import app.config.AutoConnectConfig;
import app.settings.SettingsStore;
import app.ui.dialogs.RateDialog;
import app.ui.dialogs.ScoreDialog;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.ConfigPull;
import com.wellalia.secure.R;
import com.wellalia.secure.applock.LockListActivity;
import com.wellalia.secure.applock.PatternActivity;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.boost.CpuActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.setting.PermissionsActivity;
import com.wellalia.secure.setting.SettingActivity;
import com.wellalia.secure.vpn.VpnActivity;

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
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/** The home screen: estimate, cards, badges, ad, upgrade and VPN dialogs, drawer and toolbar. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /**
     * One hour in milliseconds, used to place last_clean_time and the upgrade dialog's stored time
     * in the past or future.
     */
    private static final long HOUR = 3600000L;

    private Application context;
    private ShadowApplication shadowApp;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        shadowApp = shadowOf(context);
        // The same preference store the home screen reads, so values written here shape the next
        // launch.
        prefs = SettingsStore.getInstance(context).prefs;
        // The config pull would otherwise land mid-test and reset the switches set below.
        ConfigPull.await();
    }

    @After
    public void tearDown() {
        // These config fields are static and would leak into later tests, so each is reset to its
        // off or empty value.
        AutoConnectConfig.appVerLimit = 0;
        AutoConnectConfig.mandatoryUpdate = 0;
        AutoConnectConfig.vpGuidance = 0;
        AutoConnectConfig.upgradeText = "";
        AutoConnectConfig.jumpPkgName = "";
    }

    private HomeActivity launch() {
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The lifecycle tracker's splash (the app coming to the foreground) is not looked at here.
        shadowApp.clearNextStartedActivities();
        return activity;
    }

    private String nextStarted() {
        // Takes the next started activity without skipping anything and fails with a
        // NullPointerException if nothing was started.
        return shadowApp.getNextStartedActivity().getComponent().getClassName();
    }

    private static String lastEvent() {
        // Analytics events appear as log lines under this tag, and the last line is the most
        // recent event.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FirebaseAnalytics");
        return logs.get(logs.size() - 1).msg;
    }

    private static String found(HomeActivity activity) {
        return ((TextView) activity.findViewById(R.id.tv_find)).getText().toString();
    }

    private static DialogFragment upgradeDialog(HomeActivity activity) {
        // Idling first lets a pending fragment transaction commit, so the lookup sees a dialog
        // just added or removed.
        ShadowLooper.idleMainLooper();
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("Auto Upgrade");
    }

    /** Draws the window for a second: the drawer slides as it is drawn. */
    private static void settle(View root) {
        // The bitmap takes the window's laid-out size, so the window must have been through
        // layout. Sixty frames of 16 ms add up to about one second.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void cardsOpenTheirScreensAndLogTheClick() {
        // 2.5 hours gives 480 KB, which matches the 200 KB + 2/5 of 700 KB rule with the half hour
        // dropped. The size extra below is 480 × 1,024 = 491,520.
        prefs.edit().putLong("last_clean_time", System.currentTimeMillis() - 5 * HOUR / 2).apply();
        HomeActivity activity = launch();
        assertEquals("480.00KB of junk found", found(activity));

        activity.findViewById(R.id.lottieView).performClick();
        Intent clean = shadowApp.getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals(491520L, clean.getLongExtra("size", 0));
        assertTrue(lastEvent(), lastEvent().startsWith("Home_click ") && lastEvent().contains("function=cleaning"));
        activity.findViewById(R.id.entranceBoost).performClick();
        assertEquals(BoostActivity.class.getName(), nextStarted());
        assertTrue(lastEvent().contains("function=speedup"));
        activity.findViewById(R.id.entranceCpu).performClick();
        assertEquals(CpuActivity.class.getName(), nextStarted());
        assertTrue(lastEvent().contains("function=CPU"));
        activity.findViewById(R.id.entranceBattery).performClick();
        assertEquals(BatteryActivity.class.getName(), nextStarted());
        assertTrue(lastEvent().contains("function=battery"));
        activity.findViewById(R.id.entranceVpn).performClick();
        assertEquals(VpnActivity.class.getName(), nextStarted());
        assertTrue(lastEvent().contains("function=VPN"));

        // The app lock: the list until a pattern is stored, then the pattern screen.
        activity.findViewById(R.id.entranceAppLock).performClick();
        assertEquals(LockListActivity.class.getName(), nextStarted());
        context.getSharedPreferences("pattern_locker", 0).edit().putString("pattern_pwd_key", "0124").commit();
        activity.findViewById(R.id.entranceAppLock).performClick();
        assertEquals(PatternActivity.class.getName(), nextStarted());
    }

    @Test
    public void startShowsDueBadgesAndTheHomeAdAndBackGoesToTheLauncher() {
        long now = System.currentTimeMillis();
        // Boost finished 31 minutes ago (badge due), CPU 10 minutes ago (not yet), battery never.
        prefs.edit().putLong("boost_finished_key", now - 31 * 60000L).putLong("cpu_finished_key", now - 10 * 60000L).apply();
        // Loads a home ad beforehand and idles so it is ready when the screen is built.
        AdManager.instance.preloadAd("home", true);
        ShadowLooper.idleMainLooper();
        HomeActivity activity = launch();

        TextView boost = activity.findViewById(R.id.newsBoost);
        assertEquals(View.VISIBLE, boost.getVisibility());
        int figure = Integer.parseInt(boost.getText().toString());
        // The boost badge shows a figure from 70 to 89; the exact value varies, so only the range
        // is checked.
        assertTrue(String.valueOf(figure), figure >= 70 && figure < 90);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.newsCpu).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.newsBattery).getVisibility());

        FrameLayout adView = activity.findViewById(R.id.adView);
        // Exactly one child, the native ad view, so the ad was placed once.
        assertEquals(1, adView.getChildCount());
        assertTrue(adView.getChildAt(0) instanceof NativeAdView);

        // Back goes to the launcher through a MAIN/HOME intent rather than the previous screen,
        // and finishes the activity.
        activity.onBackPressed();
        Intent home = shadowApp.getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void garbageEstimateGrowsWithHoursSinceTheLastCleanAndGivesWayToTheCleanResult() {
        long now = System.currentTimeMillis();
        // 12.5 hours and 30.5 hours since the last clean give the two fixed figures below.
        prefs.edit().putLong("last_clean_time", now - 25 * HOUR / 2).apply();
        assertEquals("241.18MB of junk found", found(launch()));
        prefs.edit().putLong("last_clean_time", now - 61 * HOUR / 2).apply();
        assertEquals("912.70MB of junk found", found(launch()));
        // Never cleaned (or over two days): somewhere between 2 GB and 3 GB.
        prefs.edit().remove("last_clean_time").apply();
        long garbage = launch().getGarbage();
        // 2,147,483,648 and 3,221,225,472 are 2 GiB and 3 GiB in bytes.
        assertTrue(String.valueOf(garbage), garbage >= 2147483648L && garbage < 3221225472L);
        // A clock set back: no negative size.
        prefs.edit().putLong("last_clean_time", now + 10 * HOUR).apply();
        HomeActivity activity = launch();
        // A last clean in the future gives a zero estimate instead of a negative one.
        assertEquals("0.00KB of junk found", found(activity));

        // Posting on the default bus updates the open activity in place; 1,048,576 bytes is shown
        // as 1.00MB and also becomes its garbage figure.
        EventBus.getDefault().post(new CleanFinishEvent(1048576L));
        assertEquals("1.00MB of junk found", found(activity));
        assertEquals(1048576L, activity.getGarbage());
    }

    @Test
    public void upgradeDialogShowsTheServersTextAndOpensTheStoreOrCloses() {
        // A limit of 15 shows the dialog and 14 does not, as the next test checks.
        AutoConnectConfig.appVerLimit = 15;
        AutoConnectConfig.upgradeText = "Version 2 is out";
        HomeActivity activity = launch();
        Dialog window = upgradeDialog(activity).getDialog();
        assertEquals("Version 2 is out", ((TextView) window.findViewById(R.id.message)).getText().toString());

        // The server's jumpPkgName names the listing to open.
        AutoConnectConfig.jumpPkgName = "com.example.next";
        window.findViewById(R.id.positive).performClick();
        Intent store = shadowApp.getNextStartedActivity();
        assertEquals("market://details?id=com.example.next", store.getDataString());
        // The intent is aimed at the Play Store package, and the dialog is gone after the click.
        assertEquals("com.android.vending", store.getPackage());
        assertNull(upgradeDialog(activity));

        // Shown again (as if two days had passed): cancel only closes it.
        prefs.edit().putLong("force_update_dialog_show_key", 0L).apply();
        AutoConnectConfig.appVerLimit = 15;
        activity = launch();
        upgradeDialog(activity).getDialog().findViewById(R.id.negative).performClick();
        assertNull(upgradeDialog(activity));
        assertFalse(activity.isFinishing());
    }

    private boolean upgradeShownAfter(int appVerLimit, int mandatory, long shownHoursAgo) {
        AutoConnectConfig.appVerLimit = appVerLimit;
        AutoConnectConfig.mandatoryUpdate = mandatory;
        // A negative hour count stands for never shown and is stored as 0.
        long shown = shownHoursAgo < 0 ? 0L : System.currentTimeMillis() - shownHoursAgo * HOUR;
        prefs.edit().putLong("force_update_dialog_show_key", shown).apply();
        return upgradeDialog(launch()) != null;
    }

    @Test
    public void upgradeDialogNeedsANewerVersionAndTwoDaysUnlessMandatory() {
        // Cases: limit 14 none; 15 and never shown, yes; shown an hour ago, no; mandatory, yes
        // even an hour ago; shown 49 hours ago, yes.
        assertFalse(upgradeShownAfter(14, 0, -1));
        assertTrue(upgradeShownAfter(15, 0, -1));
        // The time it was shown is stored.
        assertTrue(Math.abs(System.currentTimeMillis() - prefs.getLong("force_update_dialog_show_key", 0L)) < 60000L);
        assertFalse(upgradeShownAfter(15, 0, 1));
        assertTrue(upgradeShownAfter(15, 1, 1));
        assertTrue(upgradeShownAfter(15, 0, 49));
    }

    @Test
    public void vpnPromoShowsWhenTheConfigSwitchIsOnAndLeadsToTheVpnScreen() {
        launch();
        // With vpGuidance at 0, no VPN promo dialog is shown.
        assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);

        AutoConnectConfig.vpGuidance = 1;
        launch();
        Dialog promo = ShadowDialog.getLatestDialog();
        assertTrue(promo instanceof RateDialog);
        assertTrue(promo.isShowing());
        // Tapping iv_close opens the VPN screen with auto_connect set and closes the promo.
        promo.findViewById(R.id.iv_close).performClick();
        Intent vpn = shadowApp.getNextStartedActivity();
        assertEquals(VpnActivity.class.getName(), vpn.getComponent().getClassName());
        assertTrue(vpn.getBooleanExtra("auto_connect", false));
        assertFalse(promo.isShowing());
    }

    @Test
    public void drawerAndToolbarMenusOpenTheirScreens() {
        HomeActivity activity = launch();
        DrawerLayout drawer = activity.findViewById(R.id.drawerLayout);
        NavigationView navigation = activity.findViewById(R.id.navigationView);
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The toolbar's ImageButton child is its navigation button, and clicking it opens the
        // drawer.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        // The drawer only slides while the window is drawn, so it is drawn here before its state
        // is checked.
        settle(activity.getWindow().getDecorView());
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        navigation.getMenu().performIdentifierAction(R.id.drawer_setting, 0);
        assertEquals(SettingActivity.class.getName(), nextStarted());
        // Menu clicks log a Home_click_Menu event naming the item, and the drawer closes after a
        // choice.
        assertTrue(lastEvent(), lastEvent().startsWith("Home_click_Menu ") && lastEvent().contains("Settings"));
        settle(activity.getWindow().getDecorView());
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        navigation.getMenu().performIdentifierAction(R.id.drawer_rate, 0);
        // The rate item shows a ScoreDialog rather than starting an activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ScoreDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The permissions menu item is a toolbar view, clicked directly rather than through the
        // drawer menu.
        activity.findViewById(R.id.menu_id_permission).performClick();
        assertEquals(PermissionsActivity.class.getName(), nextStarted());
    }
}
