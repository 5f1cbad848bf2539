/*
 * Opens NoticeDialogActivity with a type in its extra and checks what each type shows and where
 * its button goes. The four reminder types show a PopupWindow once the main looper has advanced,
 * while install and uninstall show the in-layout rl_dialog with an action button and a quit
 * button. Every button that opens a screen must start it with FLAG_ACTIVITY_NEW_TASK and finish
 * the dialog. The show and open steps are checked in the FirebaseAnalytics log lines that
 * ShadowLog captures.
 */
package com.wellalia.secure.notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.applock.LockListActivity;
import com.wellalia.secure.applock.PatternActivity;
import com.wellalia.secure.boost.BatteryActivity;
import com.wellalia.secure.boost.BoostActivity;
import com.wellalia.secure.clean.ui.CleanActivity;
import com.wellalia.secure.vpn.VpnActivity;

import java.util.concurrent.TimeUnit;

import app.settings.SettingsStore;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NoticeDialogActivityTest {
    @ClassRule
    public static final AppTestRule SERVER = new AppTestRule();
    @Rule
    public final AppTestRule app = new AppTestRule();

    private Application context;
    private SettingsStore settings;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        settings = SettingsStore.getInstance(context);
    }

    @Test
    public void eachPopupShowsItsMessageAtTheTopAndItsButtonOpensItsScreen() {
        // Cleaned three and a half days ago: the message counts whole days.
        settings.prefs.edit().putLong("garbage_finished_key", System.currentTimeMillis() - 84 * 3600000L).commit();
        // Messages are regular expressions, because assertPopup passes them to matches; this lets
        // the self_starting one use \d+ for its app count.
        assertPopup("more_garbage", "Your phone has not been cleaned for 3 days. Clean the junk files now.",
                "Clean", CleanActivity.class, "rubbish");
        // Showing the more_garbage popup stamps more_garbage_dialog_key with a time.
        assertTrue(settings.prefs.getLong("more_garbage_dialog_key", 0L) > 0L);
        assertPopup("self_starting", "\\d+ apps are running in the background and slowing down your phone.",
                "Boost", BoostActivity.class, "selfstart");
        assertPopup("low_power", "Battery is low. Close the apps that drain power.",
                "Boost", BatteryActivity.class, "lowbattery");
        assertPopup("net_unsafe", "The network you use may be unsafe. Protect your connection.",
                "Protect", VpnActivity.class, "unsafeweb");
        // net_unsafe records only that it was shown, as a boolean.
        assertTrue(settings.prefs.getBoolean("net_unsafe_dialog_key", false));
    }

    @Test
    public void theUninstallDialogOpensCleanOrQuits() {
        NoticeDialogActivity dialog = open("uninstall");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_dialog).getVisibility());
        String message = text(dialog, R.id.tv_message);
        // The regex requires a two-digit megabyte figure, and the question mark is escaped.
        assertTrue(message, message.matches("\\d\\d MB of leftover files remain after the uninstall. Clean them now\\?"));
        dialog.findViewById(R.id.tv_clean).performClick();
        assertOpened(CleanActivity.class);
        assertTrue(dialog.isFinishing());
        // The show event carries alertname and the button press carries popname, both set to the
        // type here.
        assertLogged("Popshow_showpop", "alertname=uninstall");
        assertLogged("Popshow_openpop", "popname=uninstall");

        // A fresh instance is opened, since the first one is finishing.
        NoticeDialogActivity again = open("uninstall");
        again.findViewById(R.id.tv_quit).performClick();
        // Quit starts nothing at all and still finishes the dialog.
        assertNull(shadowOf(context).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    @Test
    public void theInstallDialogLocksThroughThePatternOnceOneIsSetElseOpensTheLockList() {
        NoticeDialogActivity dialog = open("install");
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_dialog).getVisibility());
        assertEquals("A new app was installed. Lock it to protect your privacy.", text(dialog, R.id.tv_message));
        assertEquals("Lock", text(dialog, R.id.tv_clean));
        dialog.findViewById(R.id.tv_clean).performClick();
        assertOpened(LockListActivity.class);
        assertTrue(dialog.isFinishing());
        assertLogged("Popshow_openpop", "popname=install");

        // Once a pattern is stored in the pattern_locker preferences, the same button goes to
        // PatternActivity instead of the lock list.
        context.getSharedPreferences("pattern_locker", Context.MODE_PRIVATE).edit()
                .putString("pattern_pwd_key", "0,1,2,5").commit();
        open("install").findViewById(R.id.tv_clean).performClick();
        assertOpened(PatternActivity.class);

        NoticeDialogActivity quit = open("install");
        quit.findViewById(R.id.tv_quit).performClick();
        assertNull(shadowOf(context).getNextStartedActivity());
        assertTrue(quit.isFinishing());
    }

    private void assertPopup(String type, String message, String button, Class<? extends Activity> screen, String event) {
        NoticeDialogActivity dialog = open(type);
        // Advancing the main looper by 500 ms lets any delayed work up to that time, including
        // showing the popup, run.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Each assertPopup opens a new activity, so the latest popup belongs to this type.
        PopupWindow popup = shadowOf(context).getLatestPopupWindow();
        assertTrue(type, popup.isShowing());
        String shown = ((TextView) popup.getContentView().findViewById(R.id.tv_content)).getText().toString();
        assertTrue(shown, shown.matches(message));
        TextView action = popup.getContentView().findViewById(R.id.tv_continue);
        assertEquals(button, action.getText().toString());
        // Popups log their event name (such as rubbish or selfstart), not their type.
        assertLogged("Popshow_showpop", "alertname=" + event);
        action.performClick();
        assertOpened(screen);
        assertTrue(type, dialog.isFinishing());
        assertLogged("Popshow_openpop", "popname=" + event);
    }

    private NoticeDialogActivity open(String type) {
        // The type travels in an extra whose key is the activity's own class name.
        Intent intent = new Intent(context, NoticeDialogActivity.class).putExtra("NoticeDialogActivity", type);
        // setup drives create, start and resume, so the views and the popup logic have run.
        return Robolectric.buildActivity(NoticeDialogActivity.class, intent).setup().get();
    }

    private void assertOpened(Class<? extends Activity> screen) {
        Intent started = shadowOf(context).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        // Masking makes other flags irrelevant; only NEW_TASK must be set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void assertLogged(String event, String param) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("FirebaseAnalytics")) {
            // A matching line starts with the event name and a space and holds the parameter in
            // braces.
            if (item.msg.startsWith(event + " ") && item.msg.contains("{" + param + "}")) {
                return;
            }
        }
        // The failure message lists every captured analytics line, to show what was logged
        // instead.
        throw new AssertionError(event + " " + param + " not logged: " + ShadowLog.getLogsForTag("FirebaseAnalytics"));
    }
}
