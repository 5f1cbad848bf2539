/*
 * Lists user-installed apps for the boost screen as label-and-icon pairs. When usage access is
 * granted and the usage-stats list is not an empty list, apps come from those stats; otherwise
 * every installed package is scanned, capped at 30 results. Both paths drop system apps, updated
 * system apps and this app's own package. Both return whatever was collected so far if an
 * exception stops the scan.
 */
package app.boost.ui;

import android.app.usage.UsageStats;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import app.settings.UsageStatsHelper;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class RunningApp {
    public Drawable icon;
    public String appName;

    public RunningApp(String name, Drawable icon) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(icon, "icon");
        appName = name;
        this.icon = icon;
    }

    public static final List<app.boost.ui.RunningApp> getRunningApps(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        ArrayList apps = new ArrayList();
        if (UsageStatsHelper.hasUsagePermission(context)) {
            List<UsageStats> recentStats = UsageStatsHelper.getUsageStats(context);
            // isEmpty ends up true only for a non-null list of size zero, so a null list still
            // takes the usage-stats branch.
            boolean isEmpty = true;
            if (recentStats == null || recentStats.size() != 0) {
                isEmpty = false;
            }
            if (!isEmpty) {
                // A package that is no longer installed is skipped; any other failure ends the
                // whole scan and returns whatever was collected so far.
                try {
                    List<UsageStats> statsList = UsageStatsHelper.getUsageStats(context);
                    Intrinsics.checkNotNull(statsList);
                    for (UsageStats usageStats : statsList) {
                        ApplicationInfo applicationInfo;
                        try {
                            applicationInfo = context.getPackageManager().getApplicationInfo(usageStats.getPackageName(), PackageManager.GET_META_DATA);
                        } catch (PackageManager.NameNotFoundException e) {
                            continue;
                        }
                        Intrinsics.checkNotNullExpressionValue(applicationInfo, "context.packageManager.getApplicationInfo(\n                            item.packageName,\n                            PackageManager.GET_META_DATA\n                        )");
                        // Example: a package with FLAG_SYSTEM set, or with only
                        // FLAG_UPDATED_SYSTEM_APP set, is skipped, as is this app's own package;
                        // only packages with neither flag and a different name are added.
                        if (!((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
                                && !Intrinsics.areEqual(applicationInfo.packageName, context.getPackageName())) {
                            String label = applicationInfo.loadLabel(context.getPackageManager()).toString();
                            Drawable applicationIcon = context.getPackageManager().getApplicationIcon(usageStats.getPackageName());
                            Intrinsics.checkNotNullExpressionValue(applicationIcon, "context.packageManager.getApplicationIcon(item.packageName)");
                            apps.add(new app.boost.ui.RunningApp(label, applicationIcon));
                        }
                    }
                    // Unlike the installed-package scan below, this path has no 30-app limit.
                    return apps;
                } catch (Exception e) {
                    e.printStackTrace();
                    return apps;
                }
            }
        }
        // Reached without usage permission, or when the usage stats came back as an empty list.
        try {
            for (String packageName : getInstalledPackageNames(context)) {
                // NameNotFoundException is not caught per package here, so a package that vanishes
                // mid-scan ends the whole loop and the apps found so far are returned.
                ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                Intrinsics.checkNotNullExpressionValue(applicationInfo, "context.packageManager.getApplicationInfo(\n                            item,\n                            PackageManager.GET_META_DATA\n                        )");
                if (!((applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 || (applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0)
                        && !Intrinsics.areEqual(applicationInfo.packageName, context.getPackageName())) {
                    // The cap is checked only once a qualifying app is found, so at most 30 apps
                    // are returned and the 31st qualifying package ends the loop.
                    if (apps.size() >= 30) {
                        break;
                    }
                    String label = applicationInfo.loadLabel(context.getPackageManager()).toString();
                    Drawable applicationIcon = context.getPackageManager().getApplicationIcon(packageName);
                    Intrinsics.checkNotNullExpressionValue(applicationIcon, "context.packageManager.getApplicationIcon(item)");
                    apps.add(new app.boost.ui.RunningApp(label, applicationIcon));
                }
            }
            return apps;
        } catch (Exception e) {
            e.printStackTrace();
            return apps;
        }
    }

    /**
     * getInstalledPackages(0) asks for no extra package details; on failure the names gathered so
     * far are returned, possibly none, but the list itself is never null.
     */
    public static final List<String> getInstalledPackageNames(Context context) {
        ArrayList packageNames = new ArrayList();
        try {
            List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
            Intrinsics.checkNotNullExpressionValue(installedPackages, "context.packageManager.getInstalledPackages(0)");
            for (PackageInfo packageInfo : installedPackages) {
                String packageName = packageInfo.packageName;
                Intrinsics.checkNotNullExpressionValue(packageName, "item.packageName");
                packageNames.add(packageName);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packageNames;
    }

    @Override
    public String toString() {
        return "RunningApp(name=" + appName + ", icon=" + icon + ')';
    }

    /**
     * Kept in step with equals, which compares appName first and then icon through
     * Intrinsics.areEqual.
     */
    @Override
    public int hashCode() {
        return (appName.hashCode() * 31) + icon.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof app.boost.ui.RunningApp)) {
            return false;
        }
        app.boost.ui.RunningApp runningApp = (app.boost.ui.RunningApp) obj;
        if (!Intrinsics.areEqual(appName, runningApp.appName)) {
            return false;
        }
        return Intrinsics.areEqual(icon, runningApp.icon);
    }
}
