package com.aldevia.trailcamgo.model;

/**
 * A point in view pixels with float coordinates, used for the corners of the motion detection
 * area. PointBean holds the same corner in the camera's 0-1000 scale.
 */
public class Point {

    public float x;
    public float y;

    public Point() {
    }

    public Point(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
