package com.github.mikephil.charting.data;

/**
 * Stand-in for MPAndroidChart's Entry (com.github.mikephil.charting.data): one point of a data
 * set, with the caller's own data attached.
 */
public class Entry {

    private float x;
    /**
     * Final here; MPAndroidChart also offers setY.
     */
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    /**
     * Moves the point along x (grouped bars are placed this way).
     */
    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    @Override
    public String toString() {
        return "Entry, x: " + x + " y: " + y;
    }
}
