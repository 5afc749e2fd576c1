/*
 * A holder of a place name with its latitude and longitude as doubles.
 */
package com.aldevia.trailcamgo.model;

public class CameraAddressBean {

    public String addressName;
    public double latitude;
    public double longitude;
}
