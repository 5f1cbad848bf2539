// Replacement for the ihsg PatternLocker library's listener interface (com.github.ihsg:PatternLocker),
// written from its callers: app.applock.ui.PatternListener and the pattern screen's listener.
package com.github.ihsg.patternlocker;

import java.util.List;

public interface OnPatternChangeListener {
    /** The finger went down on the view: a new drawing starts. */
    void onStart(PatternLockerView view);

    /** The list of hit cells grew while drawing; hitIndexList holds cell indices 0..8. */
    void onChange(PatternLockerView view, List<Integer> hitIndexList);

    /** The finger went up; hitIndexList holds the cells of the finished pattern in order. */
    void onComplete(PatternLockerView view, List<Integer> hitIndexList);

    /** The drawn pattern was cleared (PatternLockerView.clearHitState). */
    void onClear(PatternLockerView view);
}
