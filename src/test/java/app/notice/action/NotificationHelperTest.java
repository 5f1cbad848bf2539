/*
 * Checks the heads-up notifications that the notice helper posts, and the event-bus messages that
 * clear them or the bar's warning dots, under Robolectric. Each case asks the helper singleton to
 * show one type of notification and reads it back from the shadow NotificationManager under id
 * 1002. It then builds the notification's RemoteViews into a real view to read the texts, and
 * clicks that view to see which activity starts. The bar notifier's dots are read through
 * NoticeTestRule, and the application and its notification manager are fetched before each test.
 */
package app.notice.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.vpn.VpnActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NotificationHelperTest {
    /**
     * The same rule type wraps the whole class once and also wraps each test.
     */
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();
    /**
     * Supplies the static visibility lookup that the dot assertions use.
     */
    @Rule
    public final NoticeTestRule notice = new NoticeTestRule();

    private Application context;
    private NotificationManager notifications;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Kept so the shadow manager can be read after each post.
        notifications = context.getSystemService(NotificationManager.class);
    }

    @Test
    public void eachTypePostsTheHeadsUpNotificationThatOpensItsScreen() {
        // The message arguments are regular expressions matched against the whole shown text, so
        // counted values are written as \d patterns and the question mark is escaped.
        assertNotification("net_unsafe", "The network you use may be unsafe. Protect your connection.", "Protect",
                VpnActivity.class, "net_unsafe_dialog");
        assertNotification("self_starting", "\\d+ apps are running in the background and slowing down your phone.",
                "Boost", BoostActivity.class, "self_starting_dialog");
        assertNotification("more_garbage", "Your phone has not been cleaned for 1 days. Clean the junk files now.",
                "Clean", CleanActivity.class, "more_garbage_dialog");
        assertNotification("uninstall", "\\d\\d MB of leftover files remain after the uninstall. Clean them now\\?",
                "Clean", CleanActivity.class, "uninstall_dialog");
        assertNotification("low_power", "Battery is low. Close the apps that drain power.", "Boost",
                BatteryActivity.class, "low_power_dialog");
        // Every notification above is checked against this channel id, and the channel must also
        // carry high importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH,
                notifications.getNotificationChannel("notification_dialog_id").getImportance());
    }

    @Test
    public void theCancelEventClearsTheHeadsUpNotification() {
        NotificationHelper.getInstance(context).showNotification("net_unsafe");
        assertNotNull(shadowOf(notifications).getNotification(1002));
        // The plain string "cancel" on the default EventBus is what removes notification 1002, and
        // it is already gone when post returns.
        EventBus.getDefault().post("cancel");
        assertNull(shadowOf(notifications).getNotification(1002));
    }

    @Test
    public void theResultEventsClearTheBarsDots() {
        NoticeBarNotifier bar = NoticeBarNotifier.getInstance(context);
        // Both dots are raised so the clean result can be shown to clear only its own dot while
        // the boost dot stays visible.
        bar.setCleanWarning(true);
        bar.setBoostWarning(true);
        // The result events are string resources, so the posted message is the resolved text and
        // not the id.
        EventBus.getDefault().post(context.getString(R.string.result_clean_success));
        assertEquals(View.INVISIBLE, NoticeTestRule.visibility(R.id.iv_clean_warning));
        assertEquals(View.VISIBLE, NoticeTestRule.visibility(R.id.iv_boost_warning));
        EventBus.getDefault().post(context.getString(R.string.result_boost_success));
        assertEquals(View.INVISIBLE, NoticeTestRule.visibility(R.id.iv_boost_warning));
    }

    /**
     * Shows one type and checks its channel, content text, button label, and both the activity and
     * the NotificationData extra that its click starts.
     */
    private void assertNotification(String type, String message, String button, Class<? extends Activity> screen,
                                    String data) {
        NotificationHelper.getInstance(context).showNotification(type);
        Notification notification = shadowOf(notifications).getNotification(1002);
        assertEquals("notification_dialog_id", notification.getChannelId());
        // apply builds the RemoteViews into an actual view hierarchy under a throwaway
        // FrameLayout, so its TextViews and click handler can be used directly.
        View view = notification.contentView.apply(context, new FrameLayout(context));
        String shown = ((TextView) view.findViewById(R.id.tv_content)).getText().toString();
        // The shown text is the failure message, so a mismatch reports what was really displayed.
        assertTrue(shown, shown.matches(message));
        assertEquals(button, ((TextView) view.findViewById(R.id.tv_continue)).getText().toString());
        // getNextStartedActivity then returns the intent that this click launched.
        view.findViewById(R.id.root_view).performClick();
        Intent started = shadowOf(context).getNextStartedActivity();
        // The type is the failure message, naming the case that went wrong.
        assertEquals(type, screen.getName(), started.getComponent().getClassName());
        assertEquals(data, started.getStringExtra("NotificationData"));
    }
}
