/*
 * Checks that the main screen's in-app review request happens a single time once the live-video
 * and photo preferences are set. Two Robolectric shadows stand in for Google's libraries: one
 * reports Play services as available, the other counts each ReviewManagerFactory.create call in a
 * static counter and returns the Play library's FakeReviewManager. The test resets that counter,
 * seeds the preferences and opens the screen. It checks for one request and the stored flag, then
 * leaves and comes back to check the count does not grow.
 */
package com.aldevia.trailcamgo.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.android.play.core.review.testing.FakeReviewManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Once the user has watched live video and looked at photos, the main screen asks for a Play in-app review, once.
 * Play services and the Play Store are the phone's: shadows say Play services are present and hand the library's
 * own FakeReviewManager out of ReviewManagerFactory.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RateAppTest.PlayServices.class, RateAppTest.PlayStore.class},
        instrumentedPackages = {"com.google.android.gms.common", "com.google.android.play.core.review"})
public class RateAppTest {
    private final Phone phone = new Phone();

    @After
    public void close() {
        phone.close();
    }

    @Test
    public void reviewIsAskedForOnce() throws Exception {
        // The counter is static, so it keeps its value between tests in this class; it starts at
        // zero here so the assertions count only this run's calls.
        PlayStore.sReviewFlows = 0;
        PrefsMethod prefs = new PrefsMethod(RuntimeEnvironment.getApplication());
        prefs.putIsLiveVideo(true);
        prefs.putIsLookPhoto(true);

        Me.open(phone);
        assertEquals(1, PlayStore.sReviewFlows);
        assertTrue(prefs.getIsShowAppraise());

        // Going to another screen and coming back shows the screen that asked again; the count
        // staying at 1 shows the stored flag stops a second request.
        phone.press("Language");
        phone.back();
        assertEquals(1, PlayStore.sReviewFlows);
    }

    @Implements(GoogleApiAvailability.class)
    public static class PlayServices {
        @Implementation
        protected int isGooglePlayServicesAvailable(Context context) {
            return ConnectionResult.SUCCESS;
        }
    }

    @Implements(ReviewManagerFactory.class)
    public static class PlayStore {
        static int sReviewFlows;

        @Implementation
        protected static ReviewManager create(Context context) {
            sReviewFlows++;
            return new FakeReviewManager(context);
        }
    }
}
