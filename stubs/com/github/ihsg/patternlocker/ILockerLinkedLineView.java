// Replacement for the ihsg PatternLocker library's line painter interface
// (com.github.ihsg:PatternLocker). PatternLockerView hands its painter the hit cells, all nine
// cells and the finger position; the project's own painter is set with setLinkedLineView.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;

import java.util.List;

public interface ILockerLinkedLineView {
    /**
     * Draws the line through the hit cells, in the order of hitIndexList (indices into
     * cellBeanList). endX/endY is the finger position while drawing, and 0/0 once the finger is
     * up. isError is the state last set with PatternLockerView.updateStatus.
     */
    void draw(Canvas canvas, List<Integer> hitIndexList, List<CellBean> cellBeanList,
              float endX, float endY, boolean isError);
}
