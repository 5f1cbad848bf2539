package app.notice.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;

import com.wellalia.secure.notice.CommonService;
import com.wellalia.secure.notice.NoticeDialogActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.config.AutoConnectConfig;
import app.settings.TaskScheduler;
import app.vps.manager.GlobalConfigCache;
import app.vps.manager.VpsCoroutineScope;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.sequences.SequencesKt;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared set-up of the notice tests: the config switches (AutoConnectConfig), the default time
 * zone, the Rx schedulers and the notification helper are put back after each test; a CommonService can be started with its schedule stopped (the checks already running let
 * finish, file reads made on the calling thread), so a test runs each check itself.
 */
public class NoticeTestRule extends ExternalResource {
    private final Map<Field, Object> config = new HashMap<>();
    private TimeZone timeZone;

    @Override
    protected void before() throws Throwable {
        // setLocalTime changes the default zone, so the zone is saved here and put back after the
        // test.
        timeZone = TimeZone.getDefault();
        // Every public static non-final switch is saved, so tests can set them freely and after()
        // can restore them.
        for (Field field : AutoConnectConfig.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                config.put(field, field.get(null));
            }
        }
        // Drop the helper instance so the next test creates its own against its own application.
        NotificationHelper.instance = null;
    }

    @Override
    protected void after() {
        TimeZone.setDefault(timeZone);
        try {
            for (Map.Entry<Field, Object> entry : config.entrySet()) {
                entry.getKey().set(null, entry.getValue());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // Undoes the trampoline IO scheduler set by startServiceWithoutItsSchedule.
        RxJavaPlugins.reset();
        TaskScheduler.stopAll();
        NotificationHelper.instance = null;
    }

    /**
     * Creates CommonService (bar, receiver, schedule), stops the schedule once the checks already
     * running have finished, and delivers what they posted to the main looper.
     */
    public static CommonService startServiceWithoutItsSchedule() throws InterruptedException {
        // Background jobs are stopped first, so a config answer cannot reset the switches while
        // the service starts.
        stopBackgroundJobs();
        // IO work then runs on the calling thread, so file reads are done before each check
        // returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        CommonService service = Robolectric.buildService(CommonService.class).create().get();
        // Keep this pool so the checks it is running can be waited for, up to 5 seconds, once the
        // schedule is stopped.
        ScheduledExecutorService pool = TaskScheduler.executor;
        TaskScheduler.stopAll();
        pool.awaitTermination(5, TimeUnit.SECONDS);
        // Deliver what the checks posted to the main thread.
        ShadowLooper.idleMainLooper();
        return service;
    }

    /**
     * Stops the jobs App starts (the config pull among them) and drops a config answer still on its
     * way, so that nothing sets the config switches or the ad lists again during the test.
     */
    public static void stopBackgroundJobs() throws InterruptedException {
        // Make sure the application, and the jobs it starts, exist before cancelling them.
        RuntimeEnvironment.getApplication();
        CoroutineContext scope = VpsCoroutineScope.scope.getCoroutineContext();
        // cancelChildren only asks the jobs to stop. The loop waits up to 10 seconds for each one
        // to complete.
        JobKt.cancelChildren(scope, null);
        for (Job job : SequencesKt.toList(JobKt.getJob(scope).getChildren())) {
            CountDownLatch done = new CountDownLatch(1);
            job.invokeOnCompletion(cause -> {
                done.countDown();
                return Unit.INSTANCE;
            });
            done.await(10, TimeUnit.SECONDS);
        }
        GlobalConfigCache.compositeDisposable.clear();
    }

    /** Sets the default time zone so that the local clock reads hour:minute now. */
    public static void setLocalTime(int hour, int minute) {
        // Minutes since UTC midnight, 0 to 1439.
        long utcMinute = System.currentTimeMillis() / 60000 % 1440;
        // Brought into -719..720 minutes. Wanting 10:00 (600) at 14:00 UTC (840) gives 1200, then
        // -240, which is UTC-4.
        long offset = ((hour * 60 + minute - utcMinute) % 1440 + 1440) % 1440;
        if (offset > 720) {
            offset -= 1440;
        }
        // Minute precision: the seconds of the current minute are not adjusted.
        TimeZone.setDefault(new SimpleTimeZone((int) (offset * 60000), "local"));
    }

    /** The bar notification (id 1001) as it is shown now. */
    public static View barView() {
        Application context = RuntimeEnvironment.getApplication();
        Notification bar = shadowOf(NoticeBarNotifier.getInstance(context).notificationManager).getNotification(1001);
        return bar.contentView.apply(context, new FrameLayout(context));
    }

    /** Checks that the app opened NoticeDialogActivity of the type, in a new task. */
    public static void assertNoticeOpened(String type) {
        // getNextStartedActivity removes the intent it returns, so each check sees only what was
        // started since the last one.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no notice opened, expected " + type, started);
        assertEquals(NoticeDialogActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(type, started.getStringExtra("NoticeDialogActivity"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    public static void assertNothingOpened() {
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    public static int visibility(int viewId) {
        return barView().findViewById(viewId).getVisibility();
    }
}
