/*
 * Handles the result of the global config fetch from GlobalConfigCache. On success it parses the
 * JSON with Gson, copies its values into the static fields of AutoConnectConfig and saves the
 * start page time to preferences. For each known ad position it then sets AdManager's enabled flag
 * and replaces that position's source list, sorted by weight. Both callbacks end by clearing
 * GlobalConfigCache.compositeDisposable; on success that step is reached only if nothing before it
 * throws.
 */
package ad.nav;

import android.app.Application;
import android.content.Context;

import app.config.AutoConnectConfig;
import app.vps.manager.GlobalConfigCache;
import app.settings.SettingsStore;

import com.wellalia.secure.net.model.AutoConnectModel;
import com.wellalia.secure.net.model.Globalmodel.AdCfgsJson;
import com.wellalia.secure.net.model.Globalmodel.GlobalConfig;
import com.google.gson.Gson;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Reflection;

import timber.log.Timber;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class AdConfigLoader implements GlobalConfigCache.Callback {
    @Override
    public void onFailure(String error) {
        Timber.e("error---" + error, new Object[0]);
        // Drops the pending subscriptions unless already disposed.
        CompositeDisposable disposables = GlobalConfigCache.compositeDisposable;
        // clear() disposes the held subscriptions but, unlike dispose(), leaves the container open
        // for new ones.
        disposables.clear();
    }

    @Override
    public void onSuccess(String configJson) {
        Timber.d("\u5168\u5c40\u914d\u7f6e\u6570\u636e" + configJson, new Object[0]);
        // Parses the config JSON into a GlobalConfig with Gson's default settings.
        GlobalConfig globalConfig = new Gson().fromJson(configJson, GlobalConfig.class);
        AutoConnectConfig.appVerLimit = globalConfig.getAppVerLimit();
        AutoConnectConfig.upgradeText = globalConfig.getText();
        AutoConnectConfig.jumpPkgName = globalConfig.getJumpPkgName();
        AutoConnectConfig.mandatoryUpdate = globalConfig.getMandatoryUpdate();
        // Trigger flags are true only for the value 1; 0, 2 or any other number gives false.
        AutoConnectConfig.garbageTrigger1 = globalConfig.getGarbageTrigger1() == 1;
        AutoConnectConfig.garbageTrigger2 = globalConfig.getGarbageTrigger2() == 1;
        globalConfig.getCpuTrigger();
        AutoConnectConfig.speedUpTrigger = globalConfig.getSpeedUpTrigger() == 1;
        AutoConnectConfig.powerSaveTrigger = globalConfig.getPowerSaveTrigger() == 1;
        AutoConnectConfig.adLimit = globalConfig.getAdLimit();
        AutoConnectConfig.pullSpacingMinutes = globalConfig.getPullSpacing();
        // The settings store is built from the Application instance looked up by class.
        SettingsStore settings = SettingsStore.getInstance((Context) AdManager.instance.getKoin().get(Reflection.getOrCreateKotlinClass(Application.class), null, null));
        int startPageTime = globalConfig.getStartPageTime();
        // Zero becomes 12 before saving, so 8 is stored as 8 and 0 as 12; negative values pass
        // through unchanged.
        if (startPageTime == 0) {
            startPageTime = 12;
        }
        // apply() writes the preference in the background without blocking this callback.
        settings.prefs.edit().putInt("launcher_anim_start_time", startPageTime).apply();
        AutoConnectConfig.vpGuidance = globalConfig.getVpGuidance();
        String priorityCountry = globalConfig.getPriorityCountry();
        // Unlike the fields above, these are overwritten only when present, so a null keeps the
        // earlier value.
        if (priorityCountry != null) {
            AutoConnectConfig.priorityCountry = priorityCountry;
        }
        Boolean extraAdSwitch = globalConfig.getExtraAdSwitch();
        if (extraAdSwitch != null) {
            AutoConnectConfig.extraAdSwitch = extraAdSwitch;
        }
        Boolean cleanGuidance = globalConfig.getCleanGuidance();
        if (cleanGuidance != null) {
            AutoConnectConfig.cleanGuidance = cleanGuidance;
        }
        List<AutoConnectModel.ConnectMode> connectModes = globalConfig.getConnectModes();
        if (connectModes != null) {
            AutoConnectConfig.connectModes = connectModes;
        }
        List<AdCfgsJson> adCfgsJson = globalConfig.getAdCfgsJson();
        // A null list throws here after the config fields above are set, which skips the ad lists
        // and the disposal below.
        Objects.requireNonNull(adCfgsJson);
        for (AdCfgsJson json : adCfgsJson) {
            String position = json.getPosition();
            // Entries with no position are skipped.
            if (position != null) {
                // An empty source list for a known position keeps that position's old sources.
                switch (position) {
                    case "recommend": {
                        // The switch is updated even when the source list below is empty.
                        AdManager.recommendEnabled = json.getAdSwitch() == 1;
                        // The break goes on with the later positions and the disposal at the end.
                        if (json.getAdSource().isEmpty()) {
                            break;
                        }
                        AdManager.recommendAds.clear();
                        AdManager.recommendAds.addAll(json.getAdSource());
                        // Clearing first makes the list a full replacement. Collections.sort is
                        // stable, so weights "5", "x" and "10" become 10, 5, x, and equal weights
                        // stay in config order.
                        Collections.sort(AdManager.recommendAds, RecommendWeightComparator.instance);
                        break;
                    }
                    case "home": {
                        // Home, finish and start follow the same steps, each with its own flag,
                        // list and comparator.
                        AdManager.homeEnabled = json.getAdSwitch() == 1;
                        if (json.getAdSource().isEmpty()) {
                            break;
                        }
                        AdManager.homeAds.clear();
                        AdManager.homeAds.addAll(json.getAdSource());
                        Collections.sort(AdManager.homeAds, HomeWeightComparator.instance);
                        break;
                    }
                    case "finish": {
                        AdManager.finishEnabled = json.getAdSwitch() == 1;
                        if (json.getAdSource().isEmpty()) {
                            break;
                        }
                        AdManager.finishAds.clear();
                        AdManager.finishAds.addAll(json.getAdSource());
                        Collections.sort(AdManager.finishAds, FinishWeightComparator.instance);
                        break;
                    }
                    case "start": {
                        AdManager.startEnabled = json.getAdSwitch() == 1;
                        if (json.getAdSource().isEmpty()) {
                            break;
                        }
                        AdManager.startAds.clear();
                        AdManager.startAds.addAll(json.getAdSource());
                        Collections.sort(AdManager.startAds, StartWeightComparator.instance);
                        break;
                    }
                    default:
                        // Other positions are ignored; continue moves to the next entry just as
                        // break would.
                        continue;
                }
            }
        }
        // Drops the pending subscriptions unless already disposed.
        CompositeDisposable disposables = GlobalConfigCache.compositeDisposable;
        // Reached once every entry has been handled, whatever its position.
        disposables.clear();
    }
}
