/*
 * Checks that the notification provider registered with ARouter at /notification/get hands out the
 * notice bar's notification: id 1001, channel notification_bar_id, and the very object
 * NoticeBarNotifier holds.
 */
package com.wellalia.secure.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Notification;

import com.alibaba.android.arouter.launcher.ARouter;
import com.module.vpncore.NotificationInterface;
import com.wellalia.secure.AppTestRule;

import app.notice.action.NoticeBarNotifier;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationImpTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();

    @Test
    public void theVpnServiceGetsTheBarThroughTheRouterAsItsForegroundNotification() {
        // As VpnStatusService.startForegroundNotification looks it up.
        NotificationInterface provider = (NotificationInterface) ARouter.getInstance().build("/notification/get").navigation();
        assertEquals(1001, provider.getId());
        Notification notification = provider.getNotification();
        assertEquals("notification_bar_id", notification.getChannelId());
        // assertSame demands the same instance, not just an equal one.
        assertSame(NoticeBarNotifier.getInstance(RuntimeEnvironment.getApplication()).notification, notification);
    }
}
