/*
 * Drives the app-lock monitor with the lock switched on and one package, com.example.mail, on the
 * lock list. Each test stops any running monitor first and last, and a MonitorPasses tree planted
 * in Timber lets a test wait until the monitor has looked at the current foreground app. The tests
 * cover starting the monitor from StartScheduleTask, the lock screen intent, when it is not shown
 * again, and the installed-app list.
 */
package app.lock.util;

import static com.wellalia.secure.applock.AppLockTesting.context;
import static com.wellalia.secure.applock.AppLockTesting.foreground;
import static com.wellalia.secure.applock.AppLockTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.content.pm.ApplicationInfo;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.TestApps;
import com.wellalia.secure.applock.AppLockActivity;
import com.wellalia.secure.applock.AppLockTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.applock.ui.AppLockItem;
import app.vps.manager.StartScheduleTask;
import app.vps.manager.VpsCoroutineScope;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import timber.log.Timber;

@RunWith(RobolectricTestRunner.class)
public class AppLockManagerTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    private static final String MAIL = "com.example.mail";
    private final AppLockTesting.MonitorPasses passes = new AppLockTesting.MonitorPasses();

    @Before
    public void lockMail() throws Exception {
        AppLockTesting.stopMonitor();
        // commit stores the settings before the next line runs, unlike apply.
        AppLockTesting.prefs().edit().putBoolean("app_lock_switch_key", true)
                .putStringSet("lock_list_key", Collections.singleton(MAIL)).commit();
        AppConfig.getInstance();
        Timber.plant(passes);
    }

    @After
    public void stopMonitor() throws Exception {
        // Uprooted before the monitor stops, so one test's tree never counts passes in the next.
        Timber.uproot(passes);
        AppLockTesting.stopMonitor();
    }

    /** That app comes to the foreground, and the monitor has looked at it. */
    private void switchTo(String packageName) throws InterruptedException {
        foreground(packageName);
        passes.awaitWholePass();
    }

    @Test
    public void theMonitorStartsWithTheAppWhenTheLockIsOn() throws Exception {
        // The AppConfig made in lockMail is dropped, so this test begins with none.
        AppConfig.instance = null;
        foreground(MAIL);
        // Only StartScheduleTask is launched; the lock screen appearing shows that it started the
        // monitor.
        BuildersKt.launch(VpsCoroutineScope.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartScheduleTask(null));
        assertEquals(MAIL, AppLockTesting.awaitLockScreen().getStringExtra("pkg"));
    }

    @Test
    public void theMonitorOpensTheLockScreenOverALockedApp() throws Exception {
        foreground(MAIL);
        AppLockManager.INSTANCE.startTask();
        Intent lock = AppLockTesting.awaitLockScreen();
        assertEquals(MAIL, lock.getStringExtra("pkg"));
        // Masked to the one bit, since other flags may be set too.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, lock.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    @Test
    public void theMonitorLeavesAloneOtherAppsTheSameAppAgainAndAReturnFromItsOwnApp() throws Exception {
        AppLockManager.INSTANCE.startTask();
        switchTo("com.example.chat");
        switchTo(context().getPackageName());
        // Reaching the mail app straight from this app's own package opens no lock screen.
        switchTo(MAIL);
        assertNull(started(AppLockActivity.class));
        switchTo("com.example.chat");
        // From another app it does, naming the package in the pkg extra.
        switchTo(MAIL);
        assertEquals(MAIL, started(AppLockActivity.class).getStringExtra("pkg"));
        // Reported again while still in front, the same app opens nothing more.
        switchTo(MAIL);
        assertNull(started(AppLockActivity.class));
    }

    @Test
    public void theInstalledAppsLeaveOutSystemAppsAndThisAppAndListTheSelectedFirst() throws Exception {
        TestApps.install("com.example.alpha", "Alpha", 0);
        TestApps.install("com.android.settings", "Settings", ApplicationInfo.FLAG_SYSTEM);
        TestApps.install("com.google.maps", "Maps", ApplicationInfo.FLAG_UPDATED_SYSTEM_APP);
        TestApps.install(MAIL, "Mail", 0);
        AppConfig.instance = null;
        List<String> order = new ArrayList<>();
        for (AppLockItem item : AppLockTesting.loadInstalledApps(2)) {
            order.add(item.packageName + (item.selected ? " selected" : ""));
        }
        // Of four installed apps the system and updated-system ones are absent, and the locked
        // mail app leads, flagged selected, before alpha.
        assertEquals(Arrays.asList(MAIL + " selected", "com.example.alpha"), order);
    }
}
