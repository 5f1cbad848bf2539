/*
 * Checks SecurityCheckingActivity, which asks for the stored security answer before the user may
 * create a new pattern. open stores "blue car" as the answer, prepares AppConfig and builds the
 * activity. confirm types into edit_answer and clicks tv_confirm. The outcome is read from the
 * latest toast and from the activities started.
 */
package com.wellalia.secure.applock;

import static com.wellalia.secure.applock.AppLockTesting.context;
import static com.wellalia.secure.applock.AppLockTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;

import app.lock.util.AppConfig;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SecurityCheckingActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    private SecurityCheckingActivity activity;

    @Before
    public void open() {
        AppLockTesting.prefs().edit().putString("security_question_key", "blue car").commit();
        // The lock screen or the lock settings before this one have made the app lock's settings.
        AppConfig.getInstance();
        activity = Robolectric.buildActivity(SecurityCheckingActivity.class).setup().get();
    }

    private void confirm(String answer) {
        ((EditText) activity.findViewById(R.id.edit_answer)).setText(answer);
        activity.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void emptyAndWrongAnswersGiveTheirMessages() {
        // An empty answer and a wrong answer each give their own toast. Neither one starts
        // PatternActivity or finishes the screen.
        confirm("");
        assertEquals(context().getString(R.string.input_cannot_empty), ShadowToast.getTextOfLatestToast());
        confirm("red car");
        assertEquals(context().getString(R.string.enter_correct_answer), ShadowToast.getTextOfLatestToast());
        assertNull(started(PatternActivity.class));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theRightAnswerGoesOnToCreateANewPattern() {
        // Spaces around the answer still match "blue car", so leading and trailing whitespace is
        // ignored when the answer is compared. A match opens PatternActivity with set_pattern true
        // and finishes this screen.
        confirm(" blue car ");
        Intent next = started(PatternActivity.class);
        assertTrue(next.getBooleanExtra("set_pattern", false));
        assertTrue(activity.isFinishing());
    }
}
