package app.settings;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Usage access (the app-usage statistics of the system) and runtime permission requests.
 */
public final class UsageStatsHelper {
    /** How far back getUsageStats looks: one day. */
    public static final long USAGE_WINDOW_MS = 24L * 60 * 60 * 1000;

    private UsageStatsHelper() {
    }

    /** True when the user has granted this app usage access. */
    public static boolean hasUsagePermission(Context context) {
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null) {
            return false;
        }
        int mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName());
        // MODE_DEFAULT leaves the decision to the permission, so the grant is checked directly.
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return context.checkCallingOrSelfPermission("android.permission.PACKAGE_USAGE_STATS") == PackageManager.PERMISSION_GRANTED;
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    public static boolean isAvailable(Context context) {
        return hasUsagePermission(context);
    }

    /**
     * The usage statistics of the last day, one entry per package; null when the service is
     * missing or refuses the query.
     */
    public static List<UsageStats> getUsageStats(Context context) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return null;
        }
        // Wall-clock time, because the query bounds are in currentTimeMillis units. Example:
        // 86,400,000 ms back.
        long now = System.currentTimeMillis();
        try {
            // Aggregated per package across the window, so each package appears once even if the
            // system splits its data into several buckets.
            Map<String, UsageStats> stats = manager.queryAndAggregateUsageStats(now - USAGE_WINDOW_MS, now);
            return stats == null ? null : new ArrayList<>(stats.values());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Asks for the runtime permissions (EasyPermissions shows the rationale when needed). */
    public static void requestPermission(Activity activity, String rationale, int requestCode, String... permissions) {
        // Results arrive in the activity's onRequestPermissionsResult, which has to pass them on
        // to EasyPermissions.
        EasyPermissions.requestPermissions(activity, rationale, requestCode, permissions);
    }
}
