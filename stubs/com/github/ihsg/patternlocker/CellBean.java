// Replacement for the ihsg PatternLocker library's cell (com.github.ihsg:PatternLocker): one of
// the nine cells of PatternLockerView, numbered 0 1 2 / 3 4 5 / 6 7 8, with its centre and radius
// in view coordinates. Handed to ILockerLinkedLineView.draw.
package com.github.ihsg.patternlocker;

public class CellBean {
    private final int id;
    private final int x;
    private final int y;
    private final float centerX;
    private final float centerY;
    private final float radius;
    private boolean hit;

    /** id = y * 3 + x; x is the column and y the row (0..2). */
    public CellBean(int id, int x, int y, float centerX, float centerY, float radius) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
    }

    public int getId() {
        return id;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public float getCenterX() {
        return centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public float getRadius() {
        return radius;
    }

    public boolean isHit() {
        return hit;
    }

    public void setHit(boolean hit) {
        this.hit = hit;
    }

    /** True when the point (px, py) lies inside this cell's circle. */
    public boolean of(float px, float py) {
        float dx = px - centerX;
        float dy = py - centerY;
        return dx * dx + dy * dy <= radius * radius;
    }
}
