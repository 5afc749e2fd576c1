/*
 * Holds a map point of interest: name, address and coordinates.
 */
package com.aldevia.trailcamgo.model;

public class MapPoiBean {

    public String name;
    public String address;
    public double latitude;
    public double longitude;

}
