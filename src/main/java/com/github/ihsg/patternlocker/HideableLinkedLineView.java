package com.github.ihsg.patternlocker;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.List;

/**
 * The lock screen's line painter (app code in the PatternLocker package): draws the line through
 * the hit cells, and on to the finger while drawing, unless the "hide track" setting hides it.
 */
public class HideableLinkedLineView implements ILockerLinkedLineView {
    private static final int NORMAL_COLOR = 0xFF2196F3;
    private static final int ERROR_COLOR = 0xFFF44336;

    private final boolean hide;
    /**
     * One paint and one path serve every draw, so drawing allocates nothing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public HideableLinkedLineView(float lineWidth, boolean hide) {
        this.hide = hide;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(lineWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public void draw(Canvas canvas, List<Integer> hitIndexList, List<CellBean> cellBeanList,
                     float endX, float endY, boolean isError) {
        // A hidden track draws nothing at all, not even the error colour.
        if (hide || hitIndexList.isEmpty()) {
            return;
        }
        // Reset first, or the previous frame's segments would be drawn again.
        path.reset();
        for (int i = 0; i < hitIndexList.size(); i++) {
            // Each hit index is a position in cellBeanList.
            CellBean cell = cellBeanList.get(hitIndexList.get(i));
            if (i == 0) {
                path.moveTo(cell.getCenterX(), cell.getCenterY());
            } else {
                path.lineTo(cell.getCenterX(), cell.getCenterY());
            }
        }
        // 0/0 means the finger is up
        if ((endX != 0f || endY != 0f) && hitIndexList.size() < cellBeanList.size()) {
            // A full pattern, with every cell hit, gets no tail to the finger.
            path.lineTo(endX, endY);
        }
        paint.setColor(isError ? ERROR_COLOR : NORMAL_COLOR);
        canvas.drawPath(path, paint);
    }
}
