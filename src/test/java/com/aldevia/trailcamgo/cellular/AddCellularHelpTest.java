/*
 * Drives the add-a-cellular-camera flow through the Phone helper against CloudStub and checks its
 * two help branches. setUp signs in through CellularCloud and opens the prepare screen with
 * CELLULAR_DEV_TYPE set to 1. It then taps through to the second guide step, so each test starts
 * from there. The first test follows the no-beep help, then lets the two-minute wait for the
 * camera run out onto the timeout screen. The second feeds the SIM card diagnosis a number that is
 * too short, a card CloudStub does not know, and a card registered in CloudStub.
 */
package com.aldevia.trailcamgo.cellular;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevGuideActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevPrepareActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevScanQRCodeFailedActionActivity;
import com.aldevia.trailcamgo.activity.dev_setup.AddCellularDevTimeoutActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The help paths of adding a cellular camera: no beep, no camera in time, SIM card diagnosis. */
@RunWith(RobolectricTestRunner.class)
public class AddCellularHelpTest {
    private final Phone phone = new Phone();

    @Before
    public void setUp() throws Exception {
        // Sign-in has to come before the screen starts. It sets the API host property and resets
        // CloudStub, so the activity talks to an empty server that holds one account.
        CellularCloud.signIn();
        phone.start(new Intent(RuntimeEnvironment.getApplication(), AddCellularDevPrepareActivity.class)
                .putExtra("CELLULAR_DEV_TYPE", 1));
        phone.tap("@cv_add_cellular_camera_directly");
        phone.tap("@tv_cellular_dev_setup_guide2_next");
    }

    @Test
    public void noBeepShowsHelpAndACameraThatNeverRegistersEndsOnTheTimeoutScreen() throws Exception {
        // This tap comes after the one in setUp and moves one guide step further before the beep
        // question is reached.
        phone.tap("@tv_cellular_dev_setup_guide2_next");
        phone.tap("@btn_fragment_cellular_dev_setup_guide3_next_step");
        phone.tap("@btn_add_cellular_dev_no_success_voice");
        assertEquals(AddCellularDevScanQRCodeFailedActionActivity.class, phone.current().getClass());
        assertNotNull(phone.find("If the camera does not beep"));
        // Back returns to the beep question so that the other answer can be tried.
        phone.back();

        phone.tap("@btn_add_cellular_dev_heard_success_voice");
        assertEquals("02:00", phone.text("@tv_timer"));
        // The timer starts at 02:00, which is 120 s. Idling the main looper for 121 s lets it run
        // out without the test waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
        phone.settle(200);
        assertEquals(AddCellularDevTimeoutActivity.class, phone.current().getClass());
        assertNotNull(phone.find("· the SIM card is active and has data left"));
        // The timeout screen asked for here shows only the checklist and the retry button, with no
        // customer-service button.
        assertNull(phone.find("@btn_add_cellular_dev_contact_customer_service"));

        phone.tap("@btn_add_cellular_dev_retry");
        assertEquals(AddCellularDevGuideActivity.class, phone.current().getClass());
    }

    @Test
    public void simDiagnosisRefusesBadNumbersAndAddsTestDataToAnEmptyCard() throws Exception {
        phone.tap("@tv_cellular_dev_setup_guide_2_sim_card_diagnose");
        // Twelve digits falls short of the 19 or 20 that the toast asks for, so the number is
        // refused.
        phone.type("@et_add_cellular_dev_sim_card_diagnosis_iccid", "898600000000");
        phone.tap("@btn_add_cellular_dev_sim_card_diagnose");
        assertEquals("Enter the ICCID printed on the SIM card (19 or 20 digits)", ShadowToast.getTextOfLatestToast());

        // Twenty digits passes the length check, but this card was never added to CloudStub, so
        // the answer comes back in a dialog.
        phone.type("@et_add_cellular_dev_sim_card_diagnosis_iccid", "89860000000000000999");
        phone.tap("@btn_add_cellular_dev_sim_card_diagnose");
        assertEquals("This SIM card is not one of ours", waitForMessage());
        phone.tap("@confirm_btn");

        // Once the card is registered, the first diagnosis adds test data to it. A second
        // diagnosis, after the dialog is confirmed, then reports the card as working.
        CloudStub.addSimCard("89860000000000000002");
        phone.type("@et_add_cellular_dev_sim_card_diagnosis_iccid", "89860000000000000002");
        phone.tap("@btn_add_cellular_dev_sim_card_diagnose");
        assertEquals("Test data was added to the SIM card. Switch the camera off and on again.", waitForMessage());
        phone.tap("@confirm_btn");
        phone.tap("@btn_add_cellular_dev_sim_card_diagnose");
        assertEquals("The SIM card works", waitForMessage());
    }

    /**
     * The diagnosis answer arrives in a dialog, so this waits up to 5 s for its confirm button
     * before reading the message text.
     */
    private String waitForMessage() throws Exception {
        phone.waitFor("@confirm_btn", 5000);
        return phone.text("@message");
    }
}
