/*
 * Starts CommonService through a Robolectric controller and checks, in one test, everything its
 * start sets up. That covers the ongoing foreground notification bar and its click targets, the
 * single CommonReceiver registered for four broadcast actions, and the four named checks in
 * TaskScheduler.futures. The After method destroys the service and then waits on TaskScheduler's
 * executor, so the background checks have a chance to end before the next test.
 */
package com.wellalia.secure.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.boost.CpuActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.vpn.VpnActivity;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import app.notice.action.NoticeTestRule;
import app.settings.TaskScheduler;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.junit.After;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class CommonServiceTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();
    @Rule
    public final NoticeTestRule notice = new NoticeTestRule();

    private ServiceController<CommonService> controller;

    @After
    public void destroyService() throws Exception {
        // The executor is read before destroy so the wait targets the one this service used;
        // awaitTermination returns after at most five seconds, and its result is not checked.
        ScheduledExecutorService pool = TaskScheduler.executor;
        // The controller is null when a test failed before the service was built.
        if (controller != null) {
            controller.destroy();
        }
        if (pool != null) {
            pool.awaitTermination(5, TimeUnit.SECONDS);
        }
    }

    @Test
    public void runsInTheForegroundWithTheBarRegistersTheReceiverAndSchedulesTheFourChecks() {
        Application context = RuntimeEnvironment.getApplication();
        // The checks' file reads finish on the schedule's own threads.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Create, then startCommand with flags 0 and start id 1, the way a started service is
        // driven.
        controller = Robolectric.buildService(CommonService.class).create().startCommand(0, 1);
        ShadowService service = shadowOf(controller.get());

        // 1001 is the same id that NotificationImpTest expects from the router provider.
        assertEquals(1001, service.getLastForegroundNotificationId());
        Notification bar = service.getLastForegroundNotification();
        assertEquals("notification_bar_id", bar.getChannelId());
        // The ongoing flag bit must be set on the bar notification.
        assertTrue((bar.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        // Applying the RemoteViews into a throwaway parent gives real views whose clicks fire the
        // bar's intents.
        View barView = bar.contentView.apply(context, new FrameLayout(context));
        assertEquals("40.0℃", ((TextView) barView.findViewById(R.id.tv_temp)).getText().toString());
        // Each area must start its own screen, tagged with its own NotificationData value.
        assertOpens(barView, R.id.rl_notice_boost, BoostActivity.class, "boost_bar");
        assertOpens(barView, R.id.ll_notice_cpu, CpuActivity.class, "cpu_bar");
        assertOpens(barView, R.id.rl_notice_clean, CleanActivity.class, "clean_bar");
        assertOpens(barView, R.id.ll_notice_vpn, VpnActivity.class, "vpn_bar");

        for (Intent intent : Arrays.asList(
                new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")),
                new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")),
                new Intent(Intent.ACTION_SCREEN_ON),
                new Intent(Intent.ACTION_BATTERY_CHANGED))) {
            List<BroadcastReceiver> receivers = shadowOf(context).getReceiversForIntent(intent);
            // There must be exactly one receiver, and it must be CommonReceiver; the action serves
            // as the failure message.
            assertTrue(intent.getAction(), receivers.size() == 1 && receivers.get(0) instanceof CommonReceiver);
        }

        // Set equality means no check may be missing and no extra one may be scheduled.
        assertEquals(new HashSet<>(Arrays.asList("runnableCpu", "runnableGarbage", "runnableNetUnsafe", "runnableBoost")),
                TaskScheduler.futures.keySet());
        // The service keeps running after start: it has neither stopped itself nor left the
        // foreground.
        assertFalse(service.isStoppedBySelf());
        assertFalse(service.isForegroundStopped());
    }

    /**
     * Consumes the next started activity, so calls must follow the order of clicks, one click
     * each.
     */
    private static void assertOpens(View barView, int area, Class<? extends Activity> screen, String data) {
        Application context = RuntimeEnvironment.getApplication();
        barView.findViewById(area).performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(data, started.getStringExtra("NotificationData"));
    }
}
