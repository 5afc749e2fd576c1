/*
 * Holds one cloud recording's start and end times, device time and cover media id.
 */
package com.aldevia.trailcamgo.model;

import java.io.Serializable;

public class CloudRecordInfo implements Serializable {
    public int mCloudRecStartTime;
    public int mCloudRecEndTime;
    public int mDevRecTime;
    public String mCoverMediaId;
}
