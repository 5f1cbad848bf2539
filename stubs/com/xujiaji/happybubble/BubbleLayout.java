// Replacement for the xujiaji HappyBubble library's bubble layout (com.github.xujiaji:happy-bubble),
// written from its callers: the root view of dialog_applock_setting (inflated by
// app.applock.ui.AppLockSettingPopup) and BubbleDialog. A FrameLayout that draws a white rounded
// bubble with an arrow ("look") on one side and keeps its children inside the bubble. It reads no
// XML attributes, so it needs no resources.
package com.xujiaji.happybubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class BubbleLayout extends FrameLayout {

    /** The side of the bubble the arrow sits on. */
    public enum Look {
        LEFT, TOP, RIGHT, BOTTOM
    }

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF arcRect = new RectF();
    private final int lookLength;
    private final int lookWidth;
    private final int bubbleRadius;
    private final int bubblePadding;
    private final int basePaddingLeft;
    private final int basePaddingTop;
    private final int basePaddingRight;
    private final int basePaddingBottom;
    private Look look = Look.BOTTOM;
    private int lookPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only FrameLayout reads the attrs, so a layout file's padding is kept, but the arrow length,
     * arrow width, corner radius and padding are fixed here at 8, 14, 6 and 4 dp (at density 2
     * that is 16, 28, 12 and 8 px). The library's BubbleLayout instead reads its look, sizes and
     * colours from its own XML attributes, such as lookAt and bubbleRadius.
     */
    public BubbleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
        float density = getResources().getDisplayMetrics().density;
        lookLength = (int) (8 * density + 0.5f);
        lookWidth = (int) (14 * density + 0.5f);
        bubbleRadius = (int) (6 * density + 0.5f);
        bubblePadding = (int) (4 * density + 0.5f);
        basePaddingLeft = getPaddingLeft();
        basePaddingTop = getPaddingTop();
        basePaddingRight = getPaddingRight();
        basePaddingBottom = getPaddingBottom();
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(Math.max(1f, density));
        borderPaint.setColor(0x1F000000);
        applyPadding();
    }

    public Look getLook() {
        return look;
    }

    public void setLook(Look look) {
        this.look = look;
        applyPadding();
        invalidate();
    }

    /** Where the arrow points along its side, in px from the bubble's left (or top); -1 centres it. */
    public void setLookPosition(int lookPosition) {
        this.lookPosition = lookPosition;
        invalidate();
    }

    public int getLookLength() {
        return lookLength;
    }

    /** Keeps the children off the arrow side: the layout's own padding plus the bubble's. */
    private void applyPadding() {
        setPadding(basePaddingLeft + bubblePadding + (look == Look.LEFT ? lookLength : 0),
                basePaddingTop + bubblePadding + (look == Look.TOP ? lookLength : 0),
                basePaddingRight + bubblePadding + (look == Look.RIGHT ? lookLength : 0),
                basePaddingBottom + bubblePadding + (look == Look.BOTTOM ? lookLength : 0));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = borderPaint.getStrokeWidth() / 2f;
        float l = inset + (look == Look.LEFT ? lookLength : 0);
        float t = inset + (look == Look.TOP ? lookLength : 0);
        float r = getWidth() - inset - (look == Look.RIGHT ? lookLength : 0);
        float b = getHeight() - inset - (look == Look.BOTTOM ? lookLength : 0);
        if (r <= l || b <= t) {
            return;
        }
        float rad = Math.min(bubbleRadius, Math.min((r - l) / 2f, (b - t) / 2f));
        boolean horizontal = look == Look.TOP || look == Look.BOTTOM;
        float sideStart = horizontal ? l : t;
        float sideEnd = horizontal ? r : b;
        float half = lookWidth / 2f;
        float center = lookPosition < 0 ? (sideStart + sideEnd) / 2f : lookPosition;
        float min = sideStart + rad + half;
        float max = sideEnd - rad - half;
        center = min <= max ? Math.max(min, Math.min(max, center)) : (sideStart + sideEnd) / 2f;

        path.reset();
        path.moveTo(l + rad, t);
        if (look == Look.TOP) {
            path.lineTo(center - half, t);
            path.lineTo(center, t - lookLength);
            path.lineTo(center + half, t);
        }
        path.lineTo(r - rad, t);
        arc(r - 2 * rad, t, r, t + 2 * rad, 270);
        if (look == Look.RIGHT) {
            path.lineTo(r, center - half);
            path.lineTo(r + lookLength, center);
            path.lineTo(r, center + half);
        }
        path.lineTo(r, b - rad);
        arc(r - 2 * rad, b - 2 * rad, r, b, 0);
        if (look == Look.BOTTOM) {
            path.lineTo(center + half, b);
            path.lineTo(center, b + lookLength);
            path.lineTo(center - half, b);
        }
        path.lineTo(l + rad, b);
        arc(l, b - 2 * rad, l + 2 * rad, b, 90);
        if (look == Look.LEFT) {
            path.lineTo(l, center + half);
            path.lineTo(l - lookLength, center);
            path.lineTo(l, center - half);
        }
        path.lineTo(l, t + rad);
        arc(l, t, l + 2 * rad, t + 2 * rad, 180);
        path.close();
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, borderPaint);
    }

    private void arc(float left, float top, float right, float bottom, float startAngle) {
        arcRect.set(left, top, right, bottom);
        path.arcTo(arcRect, startAngle, 90f);
    }
}
