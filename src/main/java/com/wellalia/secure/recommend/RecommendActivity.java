/*
 * Shows the result screen after a phone tool (boost, CPU cooler, battery saver, VPN, clean or app
 * lock) has run, and suggests the tools that are still due. initViews reads the function_type and
 * function_data extras, sets the result text and stores a per-tool finished time in SettingsStore.
 * It then builds a card for each tool not finished within the last hour, drops the card for the
 * tool just run, and passes the list, led by a header row, to RecommendAdapter. The number of
 * pending non-VPN cards sets the progress bar, the percent label and a colored result sentence,
 * and a usage counter in preferences decides whether a score dialog opens. onStart later places a
 * native ad in the header row, and both back and up navigation go through onExitRequested, which
 * either opens an optimize dialog or launches a back-ad coroutine.
 */
package com.wellalia.secure.recommend;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.MenuItem;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.recyclerview.widget.RecyclerView;

import ad.nav.AdManager;
import ad.nav.ByteFormatter;
import app.modules.BaseActivity;
import app.analytics.events.EventTracker;
import app.analytics.events.PageNameBundle;
import app.ui.dialogs.OptimizeDialog;
import app.ui.dialogs.ScoreDialog;
import app.settings.SettingsStore;
import app.lock.util.AppConfig;
import app.lock.util.AppLockManager;
import app.recommend.RecommendRowClickHandler;
import app.recommend.BackAdCoroutine;
import app.recommend.FeedbackDialogCallback;
import app.recommend.RecommendAdapter;
import app.recommend.RecommendClickListener;
import app.recommend.RecommendDialogCallback;
import app.recommend.RecommendItem;
import app.config.AutoConnectConfig;

import com.airbnb.lottie.LottieAnimationView;
import com.wellalia.secure.R;
import com.google.android.gms.ads.nativead.NativeAdView;

import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.random.Random;
import kotlin.text.StringsKt;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * The fields hold the incoming extras, the full row list given to the adapter and the filtered
 * list of pending tools.
 */
public final class RecommendActivity extends BaseActivity {
    /**
     * Taken from the function_type extra; it is compared with string resources to pick the result
     * branch and is shown as the action bar title.
     */
    public String functionTitle;
    /**
     * Raw function_data extra, or an empty string when the extra is absent; the boost branch
     * parses it as an integer.
     */
    public String functionData;
    public RecommendAdapter recommendAdapter;
    /**
     * Holds the same value as functionTitle; it is used to drop the matching recommendation and to
     * name the page in the analytics event.
     */
    public String sourceTitle;
    /**
     * Every row, header included, handed to the adapter; onStart walks it to attach the ad.
     */
    public List<RecommendItem> allItems;
    /**
     * Holds the full card list once the list is built, then is replaced by only the pending
     * non-VPN cards that drive the progress display.
     */
    public List<RecommendItem> recommendList;
    /**
     * Percent string that is shown on screen and passed to OptimizeDialog; it stays "0" if no
     * switch case below matches.
     */
    public String optimizeNum;

    /**
     * Gives every field a non-null starting value, so code that reads them before initViews finds
     * empty lists and "0".
     */
    public RecommendActivity() {
        sourceTitle = "";
        allItems = new ArrayList<RecommendItem>();
        recommendList = new ArrayList<RecommendItem>();
        optimizeNum = "0";
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_recommend;
    }

    @Override
    public void initViews() {
        setSupportActionBar((Toolbar)findViewById(R.id.toolbar));
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        // A missing extra becomes an empty string, so the equals checks below never receive null.
        String stringExtra = this.getIntent().getStringExtra("function_type");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.functionTitle = stringExtra;
        this.sourceTitle = stringExtra;
        stringExtra = this.getIntent().getStringExtra("function_data");
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.functionData = stringExtra;
        supportActionBar.setTitle(this.functionTitle);
        // Only the first title that matches a string resource takes effect; each branch writes its
        // own *_finished_key with the current time, and the one-hour checks below read those keys.
        if (this.functionTitle.equals(this.getString(R.string.phone_boost))) {
            ((TextView)this.findViewById(R.id.tv_data)).setText(this.getString(R.string.result_boost_success_content, new Object[] { this.getFunctionData(), String.valueOf(Integer.parseInt(this.getFunctionData()) * 2) }));
            final SettingsStore settings = SettingsStore.getInstance(this);
            settings.editor.putLong("boost_finished_key", System.currentTimeMillis());
            settings.editor.apply();
            // Posts the success string on the default EventBus, so any subscriber can react to the
            // finished boost.
            EventBus.getDefault().post(this.getString(R.string.result_boost_success));
        }
        else if (this.functionTitle.equals(this.getString(R.string.cpu_cooler))) {
            ((TextView)this.findViewById(R.id.tv_data)).setText(this.getString(R.string.result_cpu_success_content, new Object[] { this.getFunctionData() }));
            final SettingsStore settings = SettingsStore.getInstance(this);
            settings.editor.putLong("cpu_finished_key", System.currentTimeMillis());
            settings.editor.apply();
        }
        else if (this.functionTitle.equals(this.getString(R.string.battery_saver))) {
            ((TextView)this.findViewById(R.id.tv_data)).setText(this.getString(R.string.result_battery_success_content, new Object[] { this.getFunctionData() }));
            final SettingsStore settings = SettingsStore.getInstance(this);
            settings.editor.putLong("battery_finished_key", System.currentTimeMillis());
            settings.editor.apply();
        }
        else if (this.functionTitle.equals(this.getString(R.string.vpn))) {
            TextView textView;
            String text;
            // The message depends only on the connection flag at this moment; the finished time is
            // saved whether or not the connection succeeded.
            if (AutoConnectConfig.vpnConnected) {
                textView = (TextView)this.findViewById(R.id.tv_data);
                text = this.getString(R.string.result_vpn_success_content);
            }
            else {
                textView = (TextView)this.findViewById(R.id.tv_data);
                text = this.getString(R.string.result_vpn_fail_content);
            }
            textView.setText(text);
            final SettingsStore settings = SettingsStore.getInstance(this);
            settings.editor.putLong("vpn_finished_key", System.currentTimeMillis());
            settings.editor.apply();
        }
        else if (!this.functionTitle.equals(this.getString(R.string.clean))) {
            if (this.functionTitle.equals(this.getString(R.string.applock))) {
                // Creates the shared AppConfig lazily and checks again inside the class lock, so a
                // thread that waited for the lock does not build a second instance.
                if (AppConfig.instance == null) {
                    synchronized (AppConfig.class) {
                        if (AppConfig.instance == null) {
                            AppConfig.instance = new AppConfig(null);
                        }
                    }
                }
                final AppConfig appConfig = AppConfig.instance;
                Set<String> lockedPackages;
                int lockedCount;
                // Falls back to 1 when there is no config or no lock list, so the text never reads
                // a size from a null set.
                if (appConfig != null && (lockedPackages = appConfig.getLockList()) != null) {
                    lockedCount = lockedPackages.size();
                }
                else {
                    lockedCount = 1;
                }
                ((TextView)this.findViewById(R.id.tv_data)).setText(this.getString(R.string.apps_have_been_encrypted, new Object[] { lockedCount }));
                AppLockManager.INSTANCE.startTask();
            }
        }
        else {
            ((TextView)this.findViewById(R.id.tv_data)).setText(this.getString(R.string.result_clean_success_content, new Object[] { this.getFunctionData() }));
            final SettingsStore settings = SettingsStore.getInstance(this);
            settings.editor.putLong("garbage_finished_key", System.currentTimeMillis());
            settings.editor.apply();
            EventBus.getDefault().post(this.getString(R.string.result_clean_success));
        }
        // Captures the source title before the cards are built; the card whose category equals it
        // is removed below.
        final String title = this.sourceTitle;

        List<RecommendItem> recommendList = new ArrayList<RecommendItem>();

        // Recommend each function that has not been finished within the last hour
        final long cleanCheckTime = System.currentTimeMillis();
        final Number garbageFinishedInfo = SettingsStore.getInstance(this).getGarbageFinishedInfo();
        // 3600000 ms is one hour; a tool finished 30 minutes ago gives 1,800,000, which is not
        // greater, so no clean card is added.
        if (cleanCheckTime - garbageFinishedInfo.longValue() > 3600000L) {
            final RecommendItem cleanItem = new RecommendItem();
            cleanItem.iconRes = R.drawable.ic_recom_clean;
            final Object[] cleanArgs = { null };
            // Produces a random value in [0, 3) formatted to one decimal with the default locale,
            // so 1.734 becomes "1.7"; the figure is displayed only and nothing is measured.
            cleanArgs[0] = String.format("%.1f", new Object[] { 3 * Random.Default.nextDouble() });
            cleanItem.content = this.getString(R.string.result_clean_content, cleanArgs);
            cleanItem.jumpText = this.getString(R.string.result_clean_title);
            cleanItem.category = this.getString(R.string.clean);
            // itemType 0 marks a normal card; the header row uses 1.
            cleanItem.itemType = 0;
            recommendList.add(cleanItem);
        }
        final long boostCheckTime = System.currentTimeMillis();
        final Number boostFinishedInfo = SettingsStore.getInstance(this).getBoostFinishedInfo();
        if (boostCheckTime - boostFinishedInfo.longValue() > 3600000L) {
            final RecommendItem boostItem = new RecommendItem();
            boostItem.iconRes = R.drawable.ic_recom_boost;
            // nextInt(60, 80) excludes 80, so the shown figure is 60 to 79; the CPU and battery
            // cards work the same way, giving 36 to 49 and 10 to 29.
            boostItem.content = this.getString(R.string.result_boost_content, new Object[] { Random.Default.nextInt(60, 80) });
            boostItem.jumpText = this.getString(R.string.result_boost_title);
            boostItem.category = this.getString(R.string.phone_boost);
            boostItem.itemType = 0;
            recommendList.add(boostItem);
        }
        final long cpuCheckTime = System.currentTimeMillis();
        // Reads the key written by the CPU branch above, with a default of 0, so a tool that has
        // never run always counts as due. A CPU run has just stored the current time, so it gets
        // no CPU card here.
        final long cpuFinishedInfo = SettingsStore.getInstance(this).prefs.getLong("cpu_finished_key", 0L);
        if (cpuCheckTime - cpuFinishedInfo > 3600000L) {
            final RecommendItem cpuItem = new RecommendItem();
            cpuItem.iconRes = R.drawable.ic_recom_cpu;
            cpuItem.content = this.getString(R.string.result_cpu_content, new Object[] { Random.Default.nextInt(36, 50) });
            cpuItem.jumpText = this.getString(R.string.result_cpu_title);
            cpuItem.category = this.getString(R.string.cpu_cooler);
            cpuItem.itemType = 0;
            recommendList.add(cpuItem);
        }
        final long batteryCheckTime = System.currentTimeMillis();
        final long batteryFinishedInfo = SettingsStore.getInstance(this).prefs.getLong("battery_finished_key", 0L);
        if (batteryCheckTime - batteryFinishedInfo > 3600000L) {
            final RecommendItem batteryItem = new RecommendItem();
            batteryItem.iconRes = R.drawable.ic_recom_battery;
            batteryItem.content = this.getString(R.string.result_battery_content, new Object[] { Random.Default.nextInt(10, 30) });
            batteryItem.jumpText = this.getString(R.string.result_battery_title);
            batteryItem.category = this.getString(R.string.battery_saver);
            batteryItem.itemType = 0;
            recommendList.add(batteryItem);
        }
        final long vpnCheckTime = System.currentTimeMillis();
        final long vpnFinishedInfo = SettingsStore.getInstance(this).prefs.getLong("vpn_finished_key", 0L);
        if (vpnCheckTime - vpnFinishedInfo > 3600000L) {
            final RecommendItem vpnItem = new RecommendItem();
            vpnItem.iconRes = R.drawable.ic_recom_vpn;
            vpnItem.content = this.getString(R.string.result_vpn_content);
            vpnItem.jumpText = this.getString(R.string.result_cpn_title);
            vpnItem.category = this.getString(R.string.vpn);
            vpnItem.itemType = 0;
            recommendList.add(vpnItem);
        }
        // Removes at most one card, the one for the tool just run, comparing categories
        // case-sensitively; the break ends the loop right after the removal.
        for (final RecommendItem item : recommendList) {
            if (StringsKt.equals(item.category, title, false)) {
                recommendList.remove(item);
                break;
            }
        }
        // Header item that later holds the native ad
        final RecommendItem headerItem = new RecommendItem();
        headerItem.itemType = 1;
        // Both branches leave the header at index 0; an empty list gets only the header.
        if (recommendList.size() > 0) {
            recommendList.add(0, headerItem);
        }
        else {
            recommendList.add(headerItem);
        }

        this.recommendList = recommendList;
        // allItems starts empty, so after this call it holds the header plus the cards in the same
        // order.
        allItems.addAll(recommendList);
        recommendAdapter = new RecommendAdapter();
        final RecommendAdapter adapter = this.recommendAdapter;
        // When the list is replaced, the animation position is reset and a full redraw is
        // requested.
        adapter.setNewInstance(this.allItems);
        adapter.addChildClickViewIds(R.id.btn_jump);
        // Taps on a row's btn_jump go to RecommendRowClickHandler, which receives this activity.
        adapter.setOnItemChildClickListener(new RecommendRowClickHandler(this)::onItemChildClick);
        ((RecyclerView)this.findViewById(R.id.recyclerView)).setAdapter(recommendAdapter);
        ((RecyclerView)this.findViewById(R.id.recyclerView)).setFocusable(false);

        // Pending recommendations, the VPN one not counted
        final List<RecommendItem> pendingItems = new ArrayList<RecommendItem>();
        // At this point recommendList still holds the header and all cards; the header fails the
        // itemType 0 test.
        for (final RecommendItem item : this.recommendList) {
            final Integer itemType = item.itemType;
            if (itemType != null && itemType == 0 && !Objects.equals(item.category, this.getString(R.string.vpn))) {
                pendingItems.add(item);
            }
        }
        // From here on recommendList holds only the pending non-VPN cards, while allItems keeps
        // the full list for the adapter.
        this.recommendList = CollectionsKt.toMutableList(pendingItems);

        // Fewer pending tools means more progress: 0 gives 100, 1 gives 75, 2 gives 50 and 3 gives
        // 25. Four pending cards match no case, so optimizeNum stays "0" and the bar keeps its
        // layout state.
        final int size = this.recommendList.size();
        // Blue is used for 0 or 1 pending tools, and orange for 2 or 3.
        int progressDrawable = R.drawable.progress_bg_blue;
        switch (size) {
            case 0: {
                this.optimizeNum = "100";
                ((ProgressBar)this.findViewById(R.id.progressBar)).setProgress(100);
                ((ProgressBar)this.findViewById(R.id.progressBar)).setProgressDrawable(this.getDrawable(R.drawable.progress_bg_blue));
                ((TextView)this.findViewById(R.id.tv_continue)).setText(this.getString(R.string.use_vpn));
                break;
            }
            case 1: {
                this.optimizeNum = "75";
                ((ProgressBar)this.findViewById(R.id.progressBar)).setProgress(75);
                ((ProgressBar)this.findViewById(R.id.progressBar)).setProgressDrawable(this.getDrawable(progressDrawable));
                ((TextView)this.findViewById(R.id.tv_continue)).setText(this.getString(R.string.continue_to_optimize));
                break;
            }
            case 2: {
                progressDrawable = R.drawable.progress_bg_orange;
                this.optimizeNum = "50";
                ((ProgressBar)this.findViewById(R.id.progressBar)).setProgress(50);
                ((ProgressBar)this.findViewById(R.id.progressBar)).setProgressDrawable(this.getDrawable(progressDrawable));
                ((TextView)this.findViewById(R.id.tv_continue)).setText(this.getString(R.string.continue_to_optimize));
                break;
            }
            case 3: {
                progressDrawable = R.drawable.progress_bg_orange;
                this.optimizeNum = "25";
                ((ProgressBar)this.findViewById(R.id.progressBar)).setProgress(25);
                ((ProgressBar)this.findViewById(R.id.progressBar)).setProgressDrawable(this.getDrawable(progressDrawable));
                ((TextView)this.findViewById(R.id.tv_continue)).setText(this.getString(R.string.continue_to_optimize));
                break;
            }
        }

        String color;
        // Values above 50 are blue and the rest are orange, so 75 is blue and 50 is orange; the
        // "0" from the unmatched case is orange too.
        if (Integer.parseInt(this.optimizeNum) > 50) {
            color = "#0AAEF7";
        }
        else {
            color = "#FE7B29";
        }
        ((TextView)this.findViewById(R.id.tv_progress)).setText(this.optimizeNum + "%");
        ((TextView)this.findViewById(R.id.tv_progress)).setTextColor(Color.parseColor(color));
        final String resultMessage = this.getString(R.string.your_phone_has_been_optimized, new Object[] { this.optimizeNum });
        final SpannableString resultText = new SpannableString(resultMessage);
        int spanEnd;
        // A three-digit "100" is one character longer than "75", "50" or "25", so the colored span
        // ends one index later; in both cases it starts at index 33.
        if ("100".equals(this.optimizeNum)) {
            spanEnd = 37;
        }
        else {
            spanEnd = 36;
        }
        // INCLUSIVE_INCLUSIVE lets text inserted at either edge of the span take the color as
        // well.
        resultText.setSpan(new ForegroundColorSpan(Color.parseColor(color)), 33, spanEnd, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ((TextView)this.findViewById(R.id.tv_result)).setText(resultText);
        ((LottieAnimationView)this.findViewById(R.id.anim_continue)).setOnClickListener(new RecommendClickListener(this));
        // The counter tracks result screens since the score dialog was last shown, and the time
        // key holds when it was shown, or 0 if it never was.
        final int usedTimes = SettingsStore.getInstance(this).prefs.getInt("times_of_using_functions_key", 0);
        final long dialogShowTime = SettingsStore.getInstance(this).prefs.getLong("score_dialog_showing_time_key", 0L);
        scoreCheck:
        {
            // With fewer than two earlier uses the code only increments the counter; from two on,
            // the dialog may appear.
            if (usedTimes >= 2) {
                if (dialogShowTime != 0L) {
                    final long now = System.currentTimeMillis();
                    final long elapsed = now - dialogShowTime;
                    int days;
                    // Anything under a day, or a zero time, counts as 1 day; otherwise whole days
                    // are truncated, so 50 hours gives 2 and 36 hours gives 1.
                    if (Math.abs(elapsed) < 86400000L || now == 0L || dialogShowTime == 0L) {
                        days = 1;
                    }
                    else {
                        days = (int)(Math.abs(elapsed) / 86400000);
                    }
                    // The score dialog was shown less than two days ago
                    if (days < 2) {
                        // Counts this use and leaves the block, so no dialog opens this time.
                        SettingsStore.getInstance(this).prefs.edit().putInt("times_of_using_functions_key", usedTimes + 1).apply();
                        break scoreCheck;
                    }
                }
                // Defaults to true, so the first eligible screen shows the dialog; showing it sets
                // the flag to false, and later screens then only increment the counter.
                final boolean canShow = SettingsStore.getInstance(this).prefs.getBoolean("score_dialog_can_show_key", true);
                if (canShow) {
                    final ScoreDialog scoreDialog = new ScoreDialog(this);
                    scoreDialog.listener = new FeedbackDialogCallback(this, scoreDialog);
                    scoreDialog.show();
                    SettingsStore.getInstance(this).prefs.edit().putBoolean("score_dialog_can_show_key", false).apply();
                    // Showing the dialog resets the counter to 0 and stores the time that the next
                    // day check measures from.
                    SettingsStore.getInstance(this).prefs.edit().putInt("times_of_using_functions_key", 0).apply();
                    SettingsStore.getInstance(this).prefs.edit().putLong("score_dialog_showing_time_key", System.currentTimeMillis()).apply();
                }
                else {
                    SettingsStore.getInstance(this).prefs.edit().putInt("times_of_using_functions_key", usedTimes + 1).apply();
                }
            }
            else {
                SettingsStore.getInstance(this).prefs.edit().putInt("times_of_using_functions_key", usedTimes + 1).apply();
            }
        }
        // Logged on every result screen after the score check, with a page name derived from the
        // source title.
        EventTracker.Companion.getInstance().logEvent("Successpage_show", new PageNameBundle(ByteFormatter.getPageFunction(this, this.sourceTitle)));
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem menuItem) {
        // The toolbar up arrow and the back key both go to onExitRequested, so leaving always
        // passes the same progress check.
        if (menuItem.getItemId() == android.R.id.home) {
            this.onExitRequested();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the default back handling does not run here.
        this.onExitRequested();
    }

    public final String getFunctionData() {
        return this.functionData;
    }

    public final void onExitRequested() {
        // Any progress other than 100 means tools are still pending; the OptimizeDialog shows
        // optimizeNum, and its callback receives the dialog and this activity.
        if (((ProgressBar)this.findViewById(R.id.progressBar)).getProgress() != 100) {
            final OptimizeDialog optimizeDialog = new OptimizeDialog(this, this.optimizeNum);
            optimizeDialog.listener = new RecommendDialogCallback(optimizeDialog, this);
            optimizeDialog.show();
            return;
        }
        // When everything is optimized, BackAdCoroutine runs in the lifecycle scope, which cancels
        // it when the activity is destroyed.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new BackAdCoroutine(this, null));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Asks AdManager for the "recommend" native ad each time the activity starts; a null
        // result leaves every row untouched.
        final NativeAdView adView = AdManager.instance.showAd("recommend", this);
        if (adView != null) {
            // Every header row (itemType 1) receives the same ad view, and normal cards are
            // skipped.
            for (final RecommendItem item : this.allItems) {
                final Integer itemType = item.itemType;
                if (itemType == null || itemType != 1) {
                    continue;
                }
                item.nativeAd = adView;
            }
            final RecommendAdapter recommendAdapter = this.recommendAdapter;
            // The adapter is built in initViews. The null check covers onStart running before
            // it exists.
            if (recommendAdapter != null) {
                // A full refresh makes the header row rebind with the ad.
                recommendAdapter.notifyDataSetChanged();
            }
        }
    }
}
