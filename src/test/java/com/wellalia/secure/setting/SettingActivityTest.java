/*
 * Tests SettingActivity's four reminder switches against the SharedPreferences held by
 * SettingsStore. Each switch shows its stored key when the screen opens and writes the key back
 * when tapped. The test also checks that the privacy row opens PermissionsActivity and the about
 * row opens AboutActivity, which shows a version string. Finally, the toolbar's home item finishes
 * both screens.
 */
package com.wellalia.secure.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import app.settings.SettingsStore;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.base.view.SwitchButton;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/** The settings screen (reminder switches, about, privacy) and the about screen. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    @Test
    public void switchesShowAndStoreTheRemindersAndRowsOpenAboutAndPermissions() {
        Application context = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(context);
        // The test writes and reads the same SharedPreferences object that the screen uses, so no
        // reload is needed between them.
        SharedPreferences prefs = SettingsStore.getInstance(context).prefs;
        // Only the speed key is stored as false. The other three keys are absent and still show as
        // checked, so a reminder that was never set reads as on.
        prefs.edit().putBoolean("speed_remind_key", false).apply();
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Anything started during setup is dropped, so the next started activity is the one the
        // tapped row opens.
        shadowApp.clearNextStartedActivities();

        SwitchButton speed = activity.findViewById(R.id.switchSpeed);
        SwitchButton garbage = activity.findViewById(R.id.switchGarbage);
        assertFalse(speed.isChecked());
        assertTrue(garbage.isChecked());
        assertTrue(((SwitchButton) activity.findViewById(R.id.switchCpu)).isChecked());
        assertTrue(((SwitchButton) activity.findViewById(R.id.switchBattery)).isChecked());
        // Each tap flips one switch and its key: speed goes from false to true and the others from
        // true to false. Every getBoolean default below is the opposite of the expected value, so
        // a missing write fails the assertion.
        speed.performClick();
        garbage.performClick();
        activity.findViewById(R.id.switchCpu).performClick();
        activity.findViewById(R.id.switchBattery).performClick();
        assertTrue(prefs.getBoolean("speed_remind_key", false));
        assertFalse(prefs.getBoolean("garbage_remind_key", true));
        assertFalse(prefs.getBoolean("cpu_remind_key", true));
        assertFalse(prefs.getBoolean("electricity_remind_key", true));

        // This row opens PermissionsActivity, not the consent page.
        activity.findViewById(R.id.tv_privacy).performClick();
        assertEquals(PermissionsActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_about).performClick();
        Intent about = shadowApp.getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());

        AboutActivity aboutActivity = Robolectric.buildActivity(AboutActivity.class, about).setup().get();
        assertEquals("1.1.3", ((TextView) aboutActivity.findViewById(R.id.tv_version)).getText().toString());
        // The up arrow closes each page.
        shadowOf(aboutActivity).clickMenuItem(android.R.id.home);
        assertTrue(aboutActivity.isFinishing());
        // The settings screen is still open after the about screen closed, and its own home item
        // finishes it.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
