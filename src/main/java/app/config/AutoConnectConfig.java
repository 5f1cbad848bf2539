/*
 * Holds process-wide settings as public static mutable fields with built-in defaults, plus a list
 * of connect modes that is assembled once when the class loads. Any code can read or overwrite
 * these fields directly, and nothing here synchronises that access.
 */
package app.config;

import com.wellalia.secure.net.model.AutoConnectModel;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;

public final class AutoConnectConfig {
    public static boolean cleanGuidance = true;
    public static boolean garbageTrigger1 = true;
    public static int mandatoryUpdate = 0;
    public static int pullSpacingMinutes = 180;
    public static int vpGuidance = 0;
    public static int adLimit = 5;
    public static boolean speedUpTrigger = true;
    public static boolean powerSaveTrigger = true;
    public static int appVerLimit = 0;
    public static int certVersion = 1;
    public static boolean extraAdSwitch = true;
    public static boolean vpnConnected = false;
    public static boolean garbageTrigger2 = true;
    public static final AutoConnectConfig INSTANCE = new AutoConnectConfig();
    public static String priorityCountry = "";
    public static String lastIp = "";
    public static String lastCountry = "";
    public static String certUrl = "";
    /**
     * Two Mode entries built with the same arguments (0, 2, 10). fallbackModes below holds a
     * single such entry.
     */
    public static final List<AutoConnectModel.Mode> defaultModes = CollectionsKt.mutableListOf(new AutoConnectModel.Mode(0, 2, 10), new AutoConnectModel.Mode(0, 2, 10));
    public static final List<AutoConnectModel.Mode> fallbackModes = CollectionsKt.mutableListOf(new AutoConnectModel.Mode(0, 2, 10));
    public static List<AutoConnectModel.ConnectMode> connectModes = new ArrayList();
    public static String upgradeText;
    public static String jumpPkgName;

    static {
        // The static block runs after the field initialisers above it, so both mode lists already
        // exist here. connectModes ends up with two entries: 1 with defaultModes first, then 2
        // with fallbackModes.
        List<AutoConnectModel.ConnectMode> list = connectModes;
        list.add(new AutoConnectModel.ConnectMode(1, defaultModes));
        list.add(new AutoConnectModel.ConnectMode(2, fallbackModes));
    }
}
