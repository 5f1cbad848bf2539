/*
 * Keeps one checked flag and draws from it: a pill-shaped track fills the padded area, with a
 * white circle at one end. A tap reaches performClick, which toggles through setChecked. Calls to
 * setChecked from code go the same way, so they are reported to the listener just like taps. There
 * is no animation: the thumb moves to the other end on the next draw.
 */
package com.wellalia.secure.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * An on/off switch: a rounded track with a round thumb, blue with the thumb on the right when on,
 * grey with the thumb on the left when off. A tap toggles it; every change of state is reported
 * to the listener.
 */
public class SwitchButton extends View implements Checkable {
    private static final int COLOR_ON = Color.parseColor("#0AAEF7");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    /**
     * Only one listener is held. Setting a new one replaces the old, and null stops the
     * notifications.
     */
    private OnCheckedChangeListener listener;

    /** Told of each change of the checked state, by a tap or by setChecked. */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the same value does nothing, so setChecked(true) twice notifies the listener
        // only once.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        invalidate();
        if (listener != null) {
            // The flag is stored first, so isChecked() inside the callback already returns the new
            // value.
            listener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick lets any OnClickListener see the new state.
        toggle();
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // The default size is 48 × 28 dp plus padding, unless the parent's measure spec gives an
        // exact or smaller size.
        int width = resolveSize((int) (48 * density) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((int) (28 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        // A radius of half the track height makes both ends round. The thumb's centre sits one
        // radius in from the end, so it shares the end cap's centre. At 80% of that radius it
        // leaves a coloured rim: a 56 px track gives a radius of 28 and a thumb radius of 22.4.
        float radius = track.height() / 2;
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        float thumbRadius = radius * 0.8f;
        float cx = checked ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }
}
