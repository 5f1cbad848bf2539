/*
 * Divides the padded width into five equal cells, draws one star centred in each, and turns the
 * finger's x position into a star count. onTouchEvent and onDraw use the same cell formula, so the
 * touch areas line up with the drawn stars. Every touch step stores its count through setRating,
 * which clamps it and schedules a redraw, but only the lift reports the count to the listener.
 * onDraw reads the same rating field to pick each star's colour.
 */
package com.wellalia.secure.base.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars; touching or tapping a star sets the rating to that many stars (filled
 * orange, the rest grey), and each new rating set by the user is reported to changeListener.
 */
public class KRatingBar extends View {
    /**
     * One constant sets the measured width, the touch cells and the number of stars drawn, so
     * changing it changes all three together.
     */
    public static final int STAR_COUNT = 5;
    private static final int COLOR_ON = Color.parseColor("#FE7B29");
    private static final int COLOR_OFF = Color.parseColor("#CCCCCC");

    /** Told when the user picks a rating (on lifting the finger). */
    public RatingChangeListener changeListener;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    /**
     * Kept within 0..STAR_COUNT by setRating; onDraw fills every star whose index is below it.
     */
    private int rating;

    public interface RatingChangeListener {
        void onRatingChanged(KRatingBar ratingBar, int rating);
    }

    public KRatingBar(Context context) {
        this(context, null);
    }

    public KRatingBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
    }

    public int getRating() {
        return rating;
    }

    /** Sets the number of filled stars (0 to 5) without telling the listener. */
    public void setRating(int rating) {
        // The clamp catches touches past the right edge: x at 5.3 cells gives 6, which is stored
        // as 5.
        this.rating = Math.max(0, Math.min(STAR_COUNT, rating));
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled bar does not consume the touch, so its rating cannot change.
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
            // Example: a padded width of 250 gives 50 px cells; a touch 120 px in gives 2.4, which
            // truncates to 2, so the rating is 3. A width of zero or less gives a rating of 0.
            int picked = cell <= 0 ? 0 : (int) ((event.getX() - getPaddingLeft()) / cell) + 1;
            // On DOWN and MOVE the stars follow the finger at once, without telling the listener.
            setRating(picked);
            if (action == MotionEvent.ACTION_UP) {
                performClick();
                if (changeListener != null) {
                    changeListener.onRatingChanged(this, rating);
                }
            }
        }
        // Returning true for every action while enabled keeps the MOVE and UP events of the
        // gesture coming to this view.
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // 36 dp for each star cell; at density 2 that is 72 px, so 360 px wide plus padding.
        // resolveSize gives way to an exact or smaller size from the parent.
        int size = (int) (36 * density);
        int width = resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / STAR_COUNT;
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The outer radius is 90% of half the smaller of cell width and height, so neighbouring
        // stars never touch. The inner radius of 40% sets how deep the points are.
        float outer = Math.min(cell, height) / 2 * 0.9f;
        float inner = outer * 0.4f;
        float cy = getPaddingTop() + height / 2;
        for (int i = 0; i < STAR_COUNT; i++) {
            float cx = getPaddingLeft() + cell * i + cell / 2;
            // One Path is reused for every star, so it must be reset before each outline.
            star.reset();
            // The ten vertices alternate outer and inner radius, 36° apart. They start at −90°, so
            // vertex 0 is the top point.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            // With rating 3, stars 0, 1 and 2 take the on colour and stars 3 and 4 the off colour.
            paint.setColor(i < rating ? COLOR_ON : COLOR_OFF);
            canvas.drawPath(star, paint);
        }
    }
}
