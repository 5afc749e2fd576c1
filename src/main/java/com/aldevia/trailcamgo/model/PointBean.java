/*
 * Holds an integer x and y position.
 */
package com.aldevia.trailcamgo.model;

public class PointBean {

    public int PosX;
    public int PosY;

}
