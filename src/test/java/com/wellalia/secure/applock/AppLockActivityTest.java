/*
 * Tests the lock screen shown over a locked app. Before each test, a Mail package is installed and
 * the pattern 0-1-2-5 is stored through the app's own pattern store. open builds AppLockActivity
 * for that package and returns its pattern view. The tests draw on that view with
 * AppLockTesting.draw and then check the views, the finishing state and the intents the activity
 * starts.
 */
package com.wellalia.secure.applock;

import static com.wellalia.secure.applock.AppLockTesting.context;
import static com.wellalia.secure.applock.AppLockTesting.draw;
import static com.wellalia.secure.applock.AppLockTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.TestApps;
import com.wellalia.secure.R;

import java.util.Arrays;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AppLockActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /**
     * Set by each call to open, so after a second open the tests read the newer activity.
     */
    private AppLockActivity activity;

    @Before
    public void lockMail() {
        TestApps.install("com.example.mail", "Mail", 0);
        // Cells are numbered 0 to 8 row by row, so this is the top row followed by the middle cell
        // of the right column.
        AppLockTesting.storePattern(Arrays.asList(0, 1, 2, 5));
    }

    private PatternLockerView open() {
        // The "pkg" extra names the locked app. Idling the looper runs the posted work, so the
        // pattern view has a size before draw computes cell centres from it.
        activity = Robolectric.buildActivity(AppLockActivity.class, new Intent(context(), AppLockActivity.class)
                .putExtra("pkg", "com.example.mail")).setup().get();
        ShadowLooper.idleMainLooper();
        return activity.findViewById(R.id.lockerView);
    }

    private static void assertGoesToTheLauncher(Intent intent) {
        // The launcher is recognised only by the HOME category of the started intent.
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void showsTheLockedAppAndOnlyTheRightPatternUnlocksIt() {
        PatternLockerView view = open();
        assertEquals("Mail", ((TextView) activity.findViewById(R.id.lockAppName)).getText().toString());
        assertNotNull(((ImageView) activity.findViewById(R.id.lockAppIcon)).getDrawable());
        // 0, 3, 6, 7 is the left column followed by the bottom middle cell, which is not the
        // stored pattern. The tip must show the wrong-pattern message and the screen must stay
        // open until the stored 0, 1, 2, 5 is drawn.
        draw(view, 0, 3, 6, 7);
        assertEquals(AppLockActivity.getLockStore(activity).wrongPasswordMessage,
                ((TextView) activity.findViewById(R.id.lockAppTip)).getText().toString());
        assertFalse(activity.isFinishing());
        draw(view, 0, 1, 2, 5);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theTrackIsDrawnUnlessHidden() {
        assertTrue(linesDrawn() > 0);
        // linesDrawn opens a new activity on each call, so the value committed here is read by the
        // second screen.
        AppLockTesting.prefs().edit().putBoolean("hide_track_switch_key", true).commit();
        assertEquals(0, linesDrawn());
    }

    /** Opens the lock screen, draws a pattern and counts the lines that the view then draws. */
    private int linesDrawn() {
        PatternLockerView view = open();
        draw(view, 0, 3, 6, 7);
        final int[] paths = {0};
        // Only drawPath calls are counted, so a count of 0 means the view drew no track path.
        view.draw(new Canvas() {
            @Override
            public void drawPath(Path path, Paint paint) {
                paths[0]++;
            }
        });
        return paths[0];
    }

    @Test
    public void backAndCloseGoToTheLauncher() {
        open();
        activity.onBackPressed();
        assertGoesToTheLauncher(AppLockTesting.startedAction(Intent.ACTION_MAIN));
        assertTrue(activity.isFinishing());
        // The first activity has finished, so the close button is tested on a freshly opened one.
        open();
        activity.findViewById(R.id.iv_close).performClick();
        assertGoesToTheLauncher(AppLockTesting.startedAction(Intent.ACTION_MAIN));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void thePopupLeadsToTheForgottenPatternAndToTheSettings() {
        open();
        activity.findViewById(R.id.iv_more).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        popup.findViewById(R.id.tv_forgot_psw).performClick();
        assertNotNull(started(SecurityCheckingActivity.class));
        assertFalse(popup.isShowing());
        activity.findViewById(R.id.iv_more).performClick();
        // The same popup object is clicked again, so the test expects the more button to show that
        // dialog a second time rather than create a new one.
        popup.findViewById(R.id.tv_settings).performClick();
        assertTrue(started(PatternActivity.class).getBooleanExtra("to_setting", false));
    }
}
