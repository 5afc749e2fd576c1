// Stand-in for the Baidu location SDK (not served by any registry): the members this app calls;
// the request settings (kept, not acted on: every start delivers one fix).
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode {
        Hight_Accuracy
    }

    private LocationMode mLocationMode = LocationMode.Hight_Accuracy;
    private int mScanSpan;
    private boolean mOpenAutoNotifyMode;
    private boolean mIsNeedAltitude;
    private boolean mIsNeedAddress;

    public void setLocationMode(LocationMode mode) {
        mLocationMode = mode;
    }

    public void setScanSpan(int scanSpanMs) {
        mScanSpan = scanSpanMs;
    }

    public void setOpenAutoNotifyMode() {
        mOpenAutoNotifyMode = true;
    }

    public void setIsNeedAltitude(boolean isNeedAltitude) {
        mIsNeedAltitude = isNeedAltitude;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        mIsNeedAddress = isNeedAddress;
    }
}
