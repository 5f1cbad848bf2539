/*
 * Checks PatternChecker's two-drawing setup, where a refused second drawing restarts it, and that
 * checkPattern unlocks nothing while no pattern is stored.
 */
package app.lock.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.wellalia.secure.AppTestRule;

import java.util.Arrays;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PatternCheckerTest {
    @ClassRule public static final AppTestRule SERVER = new AppTestRule();
    @Rule public final AppTestRule app = new AppTestRule();

    /**
     * Four points; the three-point drawing below is refused with the too-few-points message.
     */
    private static final List<Integer> PATTERN = Arrays.asList(0, 1, 2, 5);

    @Test
    public void aRefusedSecondDrawingMakesTheNextOneAFirstDrawingAgain() {
        PatternChecker checker = new PatternChecker();
        assertTrue(checker.checkSetting(PATTERN));
        assertFalse(checker.checkSetting(Arrays.asList(0, 1, 2)));
        assertEquals(checker.tooFewPointsMessage, checker.statusMessage);
        // Accepted but not succeeded: this drawing is taken as a new first one.
        assertTrue(checker.checkSetting(PATTERN));
        assertFalse(checker.succeeded);
        // The matching second drawing completes the setup.
        assertTrue(checker.checkSetting(PATTERN));
        assertTrue(checker.succeeded);
    }

    @Test
    public void nothingUnlocksWhileNoPatternIsStored() {
        PatternChecker checker = new PatternChecker();
        // A fresh checker has stored no pattern.
        checker.checkPattern(PATTERN);
        assertFalse(checker.unlocked);
        assertEquals(checker.wrongPasswordMessage, checker.statusMessage);
    }
}
