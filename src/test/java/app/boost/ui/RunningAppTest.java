/*
 * Checks the list RunningApp.getRunningApps builds in two modes, driven through Robolectric
 * shadows. With usage access denied it falls back to installed user apps, capped at 30; with
 * access granted it lists only the user apps that have usage stats. System apps, updated system
 * apps and this app are left out in the cases tested.
 */
package app.boost.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Process;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.TestApps;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** The app list that the three scan screens show (RunningApp.getRunningApps). */
@RunWith(RobolectricTestRunner.class)
public class RunningAppTest {
    /**
     * JUnit runs the same rule type once around the whole class and again around each test.
     */
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();

    private final Application context = RuntimeEnvironment.getApplication();

    /**
     * Records a usage entry for the package in the shadow UsageStatsManager, spanning the last
     * minute and last used now.
     */
    private void used(String packageName) {
        long now = System.currentTimeMillis();
        shadowOf((UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE)).addUsageStats(
                UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder().setPackageName(packageName)
                        .setFirstTimeStamp(now - 60_000).setLastTimeStamp(now).setLastTimeUsed(now).build());
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (RunningApp app : RunningApp.getRunningApps(context)) {
            names.add(app.appName);
        }
        return names;
    }

    @Test
    public void withoutUsageAccessAtMost30InstalledUserAppsOtherThanThisOne() {
        // Usage access is denied by setting the app op to ignored for this uid and package.
        shadowOf((AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE))
                .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), AppOpsManager.MODE_IGNORED);
        TestApps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        TestApps.install("com.example.updated", "Updated", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        // Installs 31 user apps, App 10 to App 40, one more than the expected cap of 30.
        for (int i = 10; i < 41; i++) {
            TestApps.install("com.example.app" + i, "App " + i, 0);
        }
        // Usage recorded for a system app must not bring it into the list.
        used("com.example.system");

        List<String> names = names();
        assertEquals(30, names.size());
        assertFalse(names.contains("System"));
        assertFalse(names.contains("Updated"));
        // names() collects labels, so this app is looked for by its own label.
        assertFalse(names.contains(context.getApplicationInfo().loadLabel(context.getPackageManager()).toString()));
    }

    @Test
    public void withUsageAccessTheUsedUserAppsOtherThanThisOne() {
        TestApps.install("com.example.used", "Used", 0);
        TestApps.install("com.example.unused", "Unused", 0);
        TestApps.install("com.example.system", "System", ApplicationInfo.FLAG_SYSTEM);
        used("com.example.used");
        used("com.example.system");
        // Of the three packages with usage only Used stays; Unused has no stats and is absent too.
        used(context.getPackageName());

        assertEquals(List.of("Used"), names());
    }
}
