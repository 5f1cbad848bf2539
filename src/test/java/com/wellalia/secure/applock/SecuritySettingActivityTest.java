/*
 * Checks SecuritySettingActivity, where the answer to the security question is saved after a
 * pattern has been made. open prepares AppConfig and builds the activity. confirm types the
 * answer, clicks tv_confirm and idles the main looper. dropAd removes the "start" ad after each
 * test, so an ad cached in one test is not there in the next.
 */
package com.wellalia.secure.applock;

import static com.wellalia.secure.applock.AppLockTesting.context;
import static com.wellalia.secure.applock.AppLockTesting.prefs;
import static com.wellalia.secure.applock.AppLockTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.recommend.RecommendActivity;

import java.util.Collections;

import ad.nav.AdManager;
import app.lock.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecuritySettingActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    private SecuritySettingActivity activity;

    @Before
    public void open() {
        // The pattern screen before this one has made the app lock's settings (its pattern store).
        AppConfig.getInstance();
        activity = Robolectric.buildActivity(SecuritySettingActivity.class).setup().get();
    }

    @After
    public void dropAd() {
        AdManager.adCache.remove("start");
    }

    private void confirm(String answer) {
        ((EditText) activity.findViewById(R.id.edit_answer)).setText(answer);
        activity.findViewById(R.id.tv_confirm).performClick();
        // This runs the work that the click posted to the main looper before the assertions read
        // the preferences, the started activities and the ad's shownOn list.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anEmptyAnswerIsRefused() {
        // An empty answer stores nothing: there is no security_question_key, the lock switch stays
        // off and RecommendActivity is not opened.
        confirm("");
        assertEquals(context().getString(R.string.input_cannot_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("security_question_key"));
        assertFalse(prefs().getBoolean("app_lock_switch_key", false));
        assertNull(started(RecommendActivity.class));
    }

    @Test
    public void theAnswerIsSavedTheLockTurnsOnAndTheResultPageOpensWithTheStartAd() {
        AppLockTesting.StartAd ad = new AppLockTesting.StartAd();
        // "  blue car " is trimmed to "blue car" before it is stored. Saving it also turns on
        // app_lock_switch_key and opens RecommendActivity with function_type set to the applock
        // string. The screen finishes and the start ad is shown once, on this activity.
        confirm("  blue car ");
        assertEquals("blue car", prefs().getString("security_question_key", null));
        assertTrue(prefs().getBoolean("app_lock_switch_key", false));
        Intent next = started(RecommendActivity.class);
        assertEquals(context().getString(R.string.applock), next.getStringExtra("function_type"));
        assertTrue(activity.isFinishing());
        assertEquals(Collections.singletonList(activity), ad.shownOn);
    }
}
