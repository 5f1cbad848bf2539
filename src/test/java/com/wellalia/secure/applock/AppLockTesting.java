package com.wellalia.secure.applock;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.lifecycle.LiveData;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.wellalia.secure.applock.data.AppLockStore;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import ad.nav.AdBean;
import ad.nav.AdManager;
import app.applock.ui.AppLockItem;
import app.lock.util.AppLockManager;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowUsageStatsManager;

import timber.log.Timber;

/** What the app-lock tests share: the stored values, installed apps, drawing, the "start" ad. */
public final class AppLockTesting {
    private AppLockTesting() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** The app lock's own preferences file. */
    public static SharedPreferences prefs() {
        // A file of its own, apart from SettingsStore's preferences.
        return context().getSharedPreferences("pattern_locker", Context.MODE_PRIVATE);
    }

    /** Usage access as LockListActivity probes it: some usage stats can be read. */
    public static void grantUsageAccess() {
        UsageStatsManager manager = (UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE);
        // One entry is enough to make the probe's result non-empty.
        shadowOf(manager).addUsageStats(UsageStatsManager.INTERVAL_BEST,
                ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                        .setPackageName("com.example.mail").setFirstTimeStamp(1).setLastTimeStamp(2).build());
    }

    /** Runs the app's installed-apps load and waits until it publishes a new list of {@code size} items. */
    public static List<AppLockItem> loadInstalledApps(int size) throws Exception {
        // A post that an earlier test left on its main looper was dropped with that looper's
        // queue, and the app list would wait for it for good: forget it.
        Field pending = LiveData.class.getDeclaredField("mPendingData");
        // NOT_SET is LiveData's "nothing pending" marker: postValue schedules a dispatch only when
        // mPendingData holds it, so a stale value there would block every later post.
        Field notSet = LiveData.class.getDeclaredField("NOT_SET");
        pending.setAccessible(true);
        notSet.setAccessible(true);
        pending.set(AppLockManager.appList, notSet.get(null));
        // Kept to spot a newly published list by identity, even if its contents are equal.
        List<AppLockItem> before = AppLockManager.appList.getValue();
        AppLockManager.INSTANCE.loadInstalledApps();
        // At most 1000 rounds of 10 ms sleep, about 10 s plus idling.
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            List<AppLockItem> list = AppLockManager.appList.getValue();
            // A new list of another size (for instance a load still in progress) keeps the wait
            // going.
            if (list != before && list.size() == size) {
                return list;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no list of " + size + " apps: " + AppLockManager.appList.getValue());
    }

    /** The next started activity of that class (other starts, such as the splash, are passed over). */
    public static Intent started(Class<? extends Activity> type) {
        Intent intent;
        // getNextStartedActivity consumes the queue: intents passed over here are gone for later
        // calls. Null means the queue is empty.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName())) {
                return intent;
            }
        }
        return null;
    }

    /** The next started intent with that action (a system screen), passing over the others. */
    public static Intent startedAction(String action) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        return null;
    }

    /** Stores a pattern as the pattern screen does: drawn twice through the app's pattern store. */
    public static void storePattern(List<Integer> cells) {
        AppLockStore store = new AppLockStore();
        // The second matching drawing confirms and saves the pattern.
        store.checkSetting(cells);
        store.checkSetting(cells);
    }

    /** Draws the cells (0..8, row by row) on a laid-out pattern view with one stroke. */
    public static void draw(PatternLockerView view, int... cells) {
        // The cells form a 3 × 3 grid of square steps centred in the view. For example, 300 × 450
        // gives step 100, left 0, top 75; cell 5 lands at x = 250, y = 225.
        float step = Math.min(view.getWidth(), view.getHeight()) / 3f;
        float left = (view.getWidth() - step * 3) / 2f;
        float top = (view.getHeight() - step * 3) / 2f;
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // First cell DOWN, last UP, MOVE in between; a single cell gets only DOWN and no UP.
            int action = i == 0 ? MotionEvent.ACTION_DOWN
                    : i == cells.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float x = left + step * (cells[i] % 3 + 0.5f);
            float y = top + step * (cells[i] / 3 + 0.5f);
            // All events share the down time and are 1 ms apart.
            MotionEvent event = MotionEvent.obtain(time, time + i, action, x, y, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        // Runs what the view posts after the stroke ends.
        ShadowLooper.idleMainLooper();
    }

    /**
     * That app comes to the foreground: its event is the only one recorded. The monitor reads the
     * wall clock and looks at events from half a second before its pass to 2.5 s after, so the
     * event is stamped a second ahead, for the next passes to see it.
     */
    public static void foreground(String packageName) {
        UsageStatsManager manager = (UsageStatsManager) context().getSystemService(Context.USAGE_STATS_SERVICE);
        // Clears the events of earlier tests, since the shadow keeps them in static state.
        ShadowUsageStatsManager.reset();
        // A pass at t reads t − 0.5 s .. t + 2.5 s, so an event at now + 1 s is seen by passes
        // starting from now − 1.5 s to now + 1.5 s.
        shadowOf(manager).addEvent(packageName, System.currentTimeMillis() + 1000, UsageEvents.Event.MOVE_TO_FOREGROUND);
    }

    /** Waits for the lock monitor (a background loop) to open the lock screen. */
    public static Intent awaitLockScreen() throws InterruptedException {
        // Polls for about 10 s, since the monitor runs on its own thread.
        for (int i = 0; i < 1000; i++) {
            Intent intent = started(AppLockActivity.class);
            if (intent != null) {
                return intent;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("the lock screen was not opened");
    }

    /** Stops the lock monitor and forgets the foreground app it saw last. */
    public static void stopMonitor() throws Exception {
        Field field = AppLockManager.class.getDeclaredField("job");
        field.setAccessible(true);
        final Job job = (Job) field.get(null);
        if (job != null) {
            // Cancel, then join, so no pass runs after this returns.
            job.cancel(null);
            BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.join(continuation));
        }
        field = AppLockManager.class.getDeclaredField("lastRunningPackage");
        field.setAccessible(true);
        // Cleared, so an app seen by an earlier test does not count as already in front.
        field.set(null, "");
    }

    /** Counts the lock monitor's passes: each one ends by logging the last foreground app. */
    public static final class MonitorPasses extends Timber.Tree {
        /**
         * Volatile: written on the monitor's thread and read by the waiting test thread.
         */
        private volatile int count;

        @Override
        protected void log(int priority, String tag, String message, Throwable t) {
            if (message.startsWith("lastRunningPkg=")) {
                count++;
            }
        }

        /** Waits for two more passes, so that one whole pass runs after this call. */
        public void awaitWholePass() throws InterruptedException {
            // The pass running at the call may have begun before the caller's change; the second
            // one to finish began after it.
            int target = count + 2;
            for (int i = 0; i < 1000 && count < target; i++) {
                Thread.sleep(10);
            }
            if (count < target) {
                throw new AssertionError("the lock monitor is not running");
            }
        }
    }

    /** An interstitial placed as the cached "start" ad, which records the activity it is shown on. */
    public static final class StartAd extends InterstitialAd {
        public final List<Activity> shownOn = new ArrayList<>();

        public StartAd() {
            // Creating the ad caches it under "start", replacing any earlier one; tests remove it
            // afterwards, as the cache is static.
            AdManager.adCache.put("start", new AdBean(this, "int", "test", 1000, 30, System.currentTimeMillis()));
        }

        @Override
        public void show(Activity activity) {
            // Records the activity instead of showing anything.
            shownOn.add(activity);
        }
    }
}
