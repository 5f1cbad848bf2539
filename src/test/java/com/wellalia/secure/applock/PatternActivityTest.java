/*
 * Exercises the three modes of PatternActivity, which are chosen by intent extras. With
 * set_pattern the user creates a pattern, with no extra the pattern is verified before the lock
 * list opens, and with to_setting it is verified before the lock settings open. open builds the
 * activity and keeps both it and the AppLockStore that PatternActivity.getPatternStore returns.
 * The store's message fields are compared with the tip text, and AppLockTesting.draw feeds cell
 * indices to the PatternLockerView as if they had been drawn.
 */
package com.wellalia.secure.applock;

import static com.wellalia.secure.applock.AppLockTesting.context;
import static com.wellalia.secure.applock.AppLockTesting.draw;
import static com.wellalia.secure.applock.AppLockTesting.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.github.ihsg.patternlocker.PatternLockerView;
import com.wellalia.secure.AppTestRule;
import com.wellalia.secure.R;
import com.wellalia.secure.applock.data.AppLockStore;

import java.util.Arrays;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatternActivityTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    private PatternActivity activity;
    private AppLockStore store;

    /**
     * The activity and store fields are reassigned on each call, so tip and title always read the
     * screen that was opened last. setClass fills in the component and keeps the extras the caller
     * has already put on the intent.
     */
    private PatternLockerView open(Intent intent) {
        activity = Robolectric.buildActivity(PatternActivity.class,
                intent.setClass(context(), PatternActivity.class)).setup().get();
        store = PatternActivity.getPatternStore(activity);
        return activity.findViewById(R.id.lockerView);
    }

    private String tip() {
        return ((TextView) activity.findViewById(R.id.tv_pattern_tip)).getText().toString();
    }

    private String title() {
        return ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle().toString();
    }

    @Test
    public void aNewPatternIsDrawnTwiceSavedAndTheSecurityAnswerIsNext() {
        PatternLockerView view = open(new Intent().putExtra("set_pattern", true));
        assertEquals(context().getString(R.string.create_pattern), title());
        // A pattern of three cells is too short, so the tip shows tooFewPointsMessage. The
        // four-cell pattern on the next line is accepted as the first drawing.
        draw(view, 0, 1, 2);
        assertEquals(store.tooFewPointsMessage, tip());
        draw(view, 0, 1, 2, 5);
        // A second drawing that differs from the first is refused with inconsistentMessage.
        // Nothing is stored under pattern_pwd_key and the next screen is not opened.
        draw(view, 0, 3, 6, 7);
        assertEquals(store.inconsistentMessage, tip());
        assertEquals("", AppLockTesting.prefs().getString("pattern_pwd_key", ""));
        assertNull(started(SecuritySettingActivity.class));
        // After the mismatch, creation starts over: drawing 0,1,2,5 twice in a row saves the
        // pattern and moves on to SecuritySettingActivity.
        draw(view, 0, 1, 2, 5);
        draw(view, 0, 1, 2, 5);
        assertNotNull(started(SecuritySettingActivity.class));
        assertTrue(activity.isFinishing());
        // A new AppLockStore, separate from the activity's, unlocks with the same cells, so the
        // pattern was saved where a fresh store can read it.
        AppLockStore checking = new AppLockStore();
        checking.checkPattern(Arrays.asList(0, 1, 2, 5));
        assertTrue(checking.unlocked);
    }

    @Test
    public void verifyingRefusesAWrongPatternAndOpensTheListOnTheRightOne() {
        AppLockTesting.storePattern(Arrays.asList(0, 1, 2, 5));
        PatternLockerView view = open(new Intent());
        assertEquals(context().getString(R.string.verify_pattern), title());
        // A wrong pattern shows wrongPasswordMessage and leaves the screen open for another
        // attempt.
        draw(view, 0, 3, 6, 7);
        assertEquals(store.wrongPasswordMessage, tip());
        assertFalse(activity.isFinishing());
        draw(view, 0, 1, 2, 5);
        assertNotNull(started(LockListActivity.class));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void verifyingForTheSettingsOpensTheLockSettings() {
        AppLockTesting.storePattern(Arrays.asList(0, 1, 2, 5));
        // With to_setting, the right pattern opens LockSettingActivity rather than the lock list.
        draw(open(new Intent().putExtra("to_setting", true)), 0, 1, 2, 5);
        assertNotNull(started(LockSettingActivity.class));
        assertNull(started(LockListActivity.class));
    }
}
