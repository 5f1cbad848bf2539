/*
 * Home screen. It estimates junk size from the time since the last clean and wires the toolbar,
 * navigation drawer and feature entry views to listener objects. On each start it refreshes the ad
 * and badge counts. initViews registers with EventBus and onDestroy unregisters, and in between a
 * CleanFinishEvent replaces the estimate. The garbage value lives in a Kotlin notNull delegate
 * that is addressed through the static delegatedProperties array. onStart may also show an upgrade
 * dialog, based on remote config values and a stored timestamp, before posting a runnable to the
 * drawer layout.
 */
package com.wellalia.secure.main;

import android.view.Menu;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import ad.nav.AdManager;
import ad.nav.ByteFormatter;
import app.modules.BaseActivity;
import app.ui.dialogs.CommonDialog;
import app.ui.dialogs.RateDialog;
import app.settings.SettingsStore;
import app.clean.garbage.ElapsedTimeCalculator;
import app.clean.event.CleanFinishEvent;
import app.config.AutoConnectConfig;
import app.home.listener.BatteryCardClickListener;
import app.home.listener.BoostCardClickListener;
import app.home.listener.BoostDataCache;
import app.home.listener.CleanCardClickListener;
import app.home.listener.CpuCardClickListener;
import app.home.listener.DrawerCloseRunnable;
import app.home.listener.DrawerOpenClickListener;
import app.home.listener.LockCardClickListener;
import app.home.listener.NavigationItemListener;
import app.home.listener.PermissionMenuItemListener;
import app.home.listener.UpgradeDialogBuilder;
import app.home.listener.VpnAutoConnectListener;
import app.home.listener.VpnCardClickListener;
import app.lock.util.AppLockManager;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.material.navigation.NavigationView;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.Delegates;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class HomeActivity extends BaseActivity {

    /**
     * Holds the KProperty passed to the delegate's getValue and setValue calls. Index 0, the
     * "garbage" reference built in the static initializer, is its only entry.
     */
    public static final KProperty<Object>[] delegatedProperties;
    /**
     * notNull delegate: reading garbage before the first setGarbage throws, so initViews must set
     * it before any read.
     */
    public final ReadWriteProperty garbageDelegate = Delegates.INSTANCE.notNull();

    @Override
    public void initViews() {
        // This registration is paired with the unregister in onDestroy. Without that pair the bus
        // would keep delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setGarbage(ElapsedTimeCalculator.scaleByHours(System.currentTimeMillis() - SettingsStore.getInstance(this).getLastCleanTime()));
        // Any negative result is clamped to 0, so initViews never passes a negative size to
        // updateFoundText.
        setGarbage(getGarbage() >= 0 ? getGarbage() : 0);
        updateFoundText(getGarbage());

        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new DrawerOpenClickListener(this));
        ((Toolbar) findViewById(R.id.toolbar)).setOnMenuItemClickListener(new PermissionMenuItemListener(this));

        ((NavigationView) findViewById(R.id.navigationView)).setItemIconTintList(null);
        ((NavigationView) findViewById(R.id.navigationView)).setNavigationItemSelectedListener(new NavigationItemListener(this));

        ((LottieAnimationView) findViewById(R.id.lottieView)).setOnClickListener(new CleanCardClickListener(this));
        ((TextView) findViewById(R.id.entranceBoost)).setOnClickListener(new BoostCardClickListener(this));
        ((TextView) findViewById(R.id.entranceCpu)).setOnClickListener(new CpuCardClickListener(this));
        ((TextView) findViewById(R.id.entranceBattery)).setOnClickListener(new BatteryCardClickListener(this));
        ((LottieAnimationView) findViewById(R.id.entranceVpn)).setOnClickListener(new VpnCardClickListener(this));
        findViewById(R.id.entranceAppLock).setOnClickListener(new LockCardClickListener(this));

        // When the remote switch is 1 the dialog is shown on every initViews, and the flag is
        // written after show without being read here.
        if (AutoConnectConfig.vpGuidance == 1) {
            RateDialog rateDialog = new RateDialog(this);
            // The listener is attached before show, so it is in place from the moment the dialog
            // appears.
            rateDialog.listener = new VpnAutoConnectListener(this, rateDialog);
            rateDialog.show();
            SettingsStore.getInstance(this).prefs.edit().putBoolean("vpn_dialog_show_key", true).apply();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.right_corner_menu, menu);
        return true;
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back is handled by AppLockManager.goHome instead of the default
        // finish.
        AppLockManager.INSTANCE.goHome(this);
    }

    /**
     * MAIN thread mode runs this on the UI thread whatever thread posted the event, which the
     * TextView update needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onCleanFinish(CleanFinishEvent cleanFinishEvent) {
        // The measured size from the finished clean replaces the time-based estimate from
        // initViews.
        setGarbage(cleanFinishEvent.garbageSize);
        updateFoundText(getGarbage());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onStart() {
        NativeAdView adView;
        super.onStart();

        // A null result leaves the ad container untouched. A non-null view replaces the
        // container's children, so repeated onStart calls never stack ads.
        adView = AdManager.instance.showAd("home", this);
        if (adView != null) {
            ((FrameLayout) findViewById(R.id.adView)).removeAllViews();
            ((FrameLayout) findViewById(R.id.adView)).addView(adView);
        }

        // Each badge is hidden with INVISIBLE when its count is 0, which keeps its layout space.
        // Otherwise it shows the number; for example, a count of 3 is shown as "3".
        int boostCount = BoostDataCache.getRefreshedValue(this, "boost_data");
        View newsBoost = findViewById(R.id.newsBoost);
        newsBoost.setVisibility(boostCount == 0 ? View.INVISIBLE : View.VISIBLE);
        ((TextView) findViewById(R.id.newsBoost)).setText(String.valueOf(boostCount));

        int cpuCount = BoostDataCache.getRefreshedValue(this, "cpu_data");
        View newsCpu = findViewById(R.id.newsCpu);
        newsCpu.setVisibility(cpuCount == 0 ? View.INVISIBLE : View.VISIBLE);
        ((TextView) findViewById(R.id.newsCpu)).setText(String.valueOf(cpuCount));

        int batteryCount = BoostDataCache.getRefreshedValue(this, "battery_data");
        View newsBattery = findViewById(R.id.newsBattery);
        newsBattery.setVisibility(batteryCount == 0 ? View.INVISIBLE : View.VISIBLE);
        ((TextView) findViewById(R.id.newsBattery)).setText(String.valueOf(batteryCount));

        // A missing key reads as 0, which skips the 48-hour check, so the dialog then depends only
        // on appVerLimit. For example, if it was last shown 24 hours ago, mandatoryUpdate 0 breaks
        // out here while 1 falls through.
        Long time = SettingsStore.getInstance(this).prefs.getLong("force_update_dialog_show_key", 0L);
        // Skip the upgrade dialog if it was shown within the last two days, unless the update is forced
        showUpgrade:
        {
            if (time == null || time != 0) {
                long currentTimeMillis = System.currentTimeMillis();
                // 172800000 ms is 48 hours; within that window the dialog is skipped unless
                // mandatoryUpdate is non-zero.
                if (currentTimeMillis - time < 172800000) {
                    if (AutoConnectConfig.mandatoryUpdate == 0) {
                        break showUpgrade;
                    }
                }
            }
            // The dialog appears only when appVerLimit exceeds 14, and the show time is stored
            // only when it actually appears.
            if (AutoConnectConfig.appVerLimit > 14) {
                CommonDialog.create(new UpgradeDialogBuilder(this)).show(getSupportFragmentManager(), "Auto Upgrade");
                SettingsStore settingsStore = SettingsStore.getInstance(this);
                Long now = System.currentTimeMillis();
                settingsStore.prefs.edit().putLong("force_update_dialog_show_key", now).apply();
            }
        }
        ((DrawerLayout) findViewById(R.id.drawerLayout)).post(new DrawerCloseRunnable(this));
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }

    static {
        // The getter signature "getGarbage()J" names a long-returning getter. The reference is
        // built once per class load.
        MutablePropertyReference1Impl garbageProperty = new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(HomeActivity.class), "garbage", "getGarbage()J");

        KProperty<Object>[] properties = new KProperty[]{garbageProperty};
        delegatedProperties = properties;
    }

    public final long getGarbage() {
        // The delegate stores a boxed Long, which is read back as a Number and unboxed.
        return ((Number) this.garbageDelegate.getValue(this, delegatedProperties[0])).longValue();
    }

    public final void setGarbage(long garbage) {
        this.garbageDelegate.setValue(this, delegatedProperties[0], Long.valueOf(garbage));
    }

    public final void updateFoundText(long garbage) {
        // The byte count is formatted by ByteFormatter and inserted into the garbage_found string.
        String size = ByteFormatter.formatSize(garbage);
        String text = getString(R.string.garbage_found, size);
        ((TextView) findViewById(R.id.tv_find)).setText(text);
    }


}
