/*
 * Wraps a device type code. Its clone copies fields shallowly through Object.clone, which gives a
 * full copy here because the only field is an int.
 */
package com.aldevia.trailcamgo.model;

public class DevTypeInfo implements Cloneable {
    public static final int DEV_TYPE_WIFI = 0;
    public static final int DEV_TYPE_CELLULAR = 1;
    public static final int DEV_TYPE_CELLULAR_NO_SCREEN = 2;
    public int mDevType;

    public DevTypeInfo(int devType) {
        mDevType = devType;
    }


    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
