package com.aldevia.trailcamgo.cellular;

import com.aldevia.trailcamgo.StoredSession;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;



/** Test setup for the cellular tests: a signed-in account, stored as the login screen stores it. */
final class CellularCloud {
    static final String USER = "owner@example.com";

    private CellularCloud() {
    }

    /** Starts the cloud stand-in empty and signs a new, activated account in. */
    static void signIn() throws Exception {
        System.setProperty(APIURL.HOST_SETTING, CloudStub.start());
        CloudStub.reset();
        CloudStub.addAccount(USER, "Secret123");
        StoredSession.signIn(USER, "Secret123");
    }

}
