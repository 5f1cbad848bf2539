/*
 * Holds app-wide settings: ad configurations, version and update limits, trigger thresholds,
 * subscription ids and costs, connect modes and various switches. The class declares no
 * constructor or setter, so its fields keep Java defaults (0, false for primitives, null for
 * objects) unless something outside the shown methods assigns them. Each getter returns its field
 * as stored, with no defaulting or validation.
 */
package com.wellalia.secure.net.model.Globalmodel;

import com.wellalia.secure.net.model.AutoConnectModel;

import java.util.List;

/**
 * app 全局配置
 */
public class GlobalConfig {

    /**
     * One entry per ad position. The list is null when never assigned, so callers iterating it
     * must check first.
     */
    private List<AdCfgsJson> adCfgsJson;
    private int adLimit;
    private int appVerLimit;
    /**
     * This is a boxed Boolean, so the getter can return null, and unboxing that into a boolean
     * throws NullPointerException.
     */
    private Boolean cleanGuidance;
    private int mandatoryUpdate;
    private int pullSpacing;
    private int resultNavController;

    private int adStyle;
    /**
     * Like cleanGuidance, this can be null, not just true or false.
     */
    private Boolean extraAdSwitch;
    private int status;
    private int garbageTrigger1;
    private int garbageTrigger2;
    private String quarterSubId;
    private String yearSubId;
    private String mouthSubId;
    private int sub;
    private int quarterlyCost;
    private int yearlyCost;
    private String text;
    /**
     * Reuses the nested ConnectMode type from AutoConnectModel. It is null when never assigned.
     */
    private List<AutoConnectModel.ConnectMode> connectModes;
    private String jumpPkgName;
    private int lauchVpGet;
    private String nativeLimit;
    private int startPageTime;


    private String priorityCountry;
    private int mouthlyCost;
    private int vpGuidance;
    private int vpnLoadAd;
    private int cpuTrigger;
    private int powerSaveTrigger;
    private int speedUpTrigger;


    /**
     * These three trigger getters return 0 when the value was never set.
     */
    public int getCpuTrigger() {
        return cpuTrigger;
    }

    public int getPowerSaveTrigger() {
        return powerSaveTrigger;
    }

    public int getSpeedUpTrigger() {
        return speedUpTrigger;
    }

    public List<AutoConnectModel.ConnectMode> getConnectModes() {
        return connectModes;
    }
    public int getPullSpacing() {
        return pullSpacing;
    }
    public String getText() {
        return text;
    }
    public List<AdCfgsJson> getAdCfgsJson() {
        return adCfgsJson;
    }
    public int getAdLimit() {
        return adLimit;
    }
    public int getAppVerLimit() {
        return appVerLimit;
    }
    public Boolean getCleanGuidance() {
        return cleanGuidance;
    }
    public int getMandatoryUpdate() {
        return mandatoryUpdate;
    }
    public int getStartPageTime() {
        return startPageTime;
    }
    public String getJumpPkgName() {
        return jumpPkgName;
    }
    public int getVpGuidance() {
        return vpGuidance;
    }
    public int getGarbageTrigger1() {
        return garbageTrigger1;
    }
    public int getGarbageTrigger2() {
        return garbageTrigger2;
    }
    /**
     * Returns null when no priority country was set.
     */
    public String getPriorityCountry(){
        return priorityCountry;
    }//优先国家
    public Boolean getExtraAdSwitch(){
        return extraAdSwitch;
    }
}
