package com.aldevia.trailcamgo;

import com.aldevia.trailcamgo.cloudstub.CloudStub;

/**
 * Test code only: puts a plan on a SIM card of the cloud stand-in, whose billing never sells one, so that a test
 * can follow the paths of a paid camera.
 */
public final class PaidPlan {
    private PaidPlan() {
    }

    /** A plan whose last day is "yyyy-MM-dd", self-renewing or not. */
    public static void set(String iccid, String lastDay, boolean recurring) {
        CloudStub.Sim sim = CloudStub.getSim(iccid);
        sim.planEnd = lastDay;
        sim.recurring = recurring;
    }

    /** What the plan includes: photos, HD photos and seconds of live view. */
    public static void quota(String iccid, int photos, int hdPhotos, long liveSeconds) {
        CloudStub.Sim sim = CloudStub.getSim(iccid);
        sim.picTotal = photos;
        sim.hdPicTotal = hdPhotos;
        sim.liveTotal = liveSeconds;
    }
}
