/*
 * A mutable record of a Bluetooth LE device found in a scan. clone delegates to Object.clone, so
 * it makes a field-by-field copy; with only primitives and strings, the copy is independent.
 */
package com.aldevia.trailcamgo.model;

public class BleDevInfo implements Cloneable {
    public String name;
    public String address;
    public boolean bind;
    public int rssi;
    public boolean isNew;
    public int productId;
    public int signalLevel;

    public int liveCnt;
    public static final int BLE_DEV_LIVE_CNT = 3;

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
