package app.config;

import com.wellalia.secure.net.model.AutoConnectModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class AutoConnectConfig {
    public static boolean allowBackground = true;
    public static boolean autoConnectEnabled = true;
    public static int connectTimeout = 0;
    public static int cooldownSeconds = 180;
    public static int failureCount = 0;
    public static int maxRetries = 5;
    public static boolean mobileAutoConnect = true;
    public static boolean notificationEnabled = true;
    public static int reconnectDelay = 0;
    public static int retryAttempts = 1;
    public static boolean showDialog = true;
    public static boolean tempDisabled = false;
    public static boolean wifiAutoConnect = true;
    public static final AutoConnectConfig INSTANCE = new AutoConnectConfig();
    public static String selectedCountry = "";
    public static String lastIp = "";
    public static String lastCountry = "";
    public static String lastRegion = "";
    public static final List<AutoConnectModel.Mode> defaultModes = CollectionsKt.mutableListOf(new AutoConnectModel.Mode(0, 2, 10), new AutoConnectModel.Mode(0, 2, 10));
    public static final List<AutoConnectModel.Mode> fallbackModes = CollectionsKt.mutableListOf(new AutoConnectModel.Mode(0, 2, 10));
    public static List<AutoConnectModel.ConnectMode> connectModes = new ArrayList();
    public static String currentServer;
    public static String currentProtocol;

    static {
        List<AutoConnectModel.ConnectMode> list = connectModes;
        list.add(new AutoConnectModel.ConnectMode(1, defaultModes));
        list.add(new AutoConnectModel.ConnectMode(2, fallbackModes));
    }
}
