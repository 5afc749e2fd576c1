/*
 * Tests sharing a cellular camera between two accounts in the cloud stub. Before each test the
 * owner signs in on one phone and opens the camera's share screen. The share helper sends an
 * invitation for 7 days. A second phone is then started for the friend's account. The tests cancel
 * a pending share, accept and later remove a share, reject an invitation, and check the toasts for
 * a bad address, an unknown account and a repeated share.
 */
package com.aldevia.trailcamgo.devices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.activity.cellular_dev_setting.CellularDevShareSettingActivity;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The owner shares a cellular camera and lists or cancels the shares; the other account accepts or rejects. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class DeviceShareTest {
    private static final String OWNER = "owner@example.com";
    private static final String FRIEND = "friend@example.com";
    private static final String DEV_ID = "861234567890001";
    private final Phone owner = new Phone();

    @Before
    public void setUp() throws Exception {
        // Both accounts exist in the cloud; only the owner owns the camera and is signed in.
        Session.cloud(OWNER, FRIEND);
        CloudStub.addCellularDevice(OWNER, DEV_ID, "TC4G", "89860000000000000001");
        Session.signIn(OWNER);
        owner.start(Session.home());
        owner.tap("@lay_dev_list_item_cellular_dev_settings");
        owner.tap("@lay_cellular_dev_setting_share");
        assertEquals(CellularDevShareSettingActivity.class, owner.current().getClass());
    }

    /** Shares the camera for 7 days from a new share screen, which closes once the cloud took the share. */
    private void share(String account) throws Exception {
        owner.tap("@tv_to_share");
        owner.type("@edit_user_name", account);
        // Picks the 7-day term from the list of share terms.
        owner.tapItem("7 days");
        owner.tap("@tv_to_share");
    }

    /**
     * Polls up to 50 times at 100 ms for the toast. The loop stops as soon as the expected text
     * shows, so an earlier toast with other text does not make the test fail.
     */
    private void assertToast(int id) throws Exception {
        for (int i = 0; i < 50 && !string(id).equals(ShadowToast.getTextOfLatestToast()); i++) {
            owner.settle(100);
        }
        assertEquals(string(id), ShadowToast.getTextOfLatestToast());
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** The other account signed in on this phone: its home screen, once its invitation shows. */
    private Phone friendHome() throws Exception {
        // Switches the signed-in account to the friend before its phone starts, so the home screen
        // loads the friend's invitations.
        Session.signIn(FRIEND);
        Phone friend = new Phone();
        friend.start(Session.home());
        friend.waitFor("@tv_invite_title", 5000);
        return friend;
    }

    @Test
    public void pendingShareIsCancelledAndANewOneAcceptedThenRemovedByTheOtherAccount() throws Exception {
        share(FRIEND);
        // The new share screen closes once the cloud accepted the share, leaving the share list
        // showing.
        assertEquals(CellularDevShareSettingActivity.class, owner.waitFor(CellularDevShareSettingActivity.class, 5000).getClass());
        assertNotNull(owner.screen(), owner.waitFor(FRIEND, 3000));
        // Tapping a pending share and confirming cancels it, and it leaves the list.
        owner.tapItem(FRIEND);
        owner.tap("@confirm_btn");
        assertTrue(owner.screen(), Session.gone(owner, FRIEND));

        share(FRIEND);
        owner.waitFor(CellularDevShareSettingActivity.class, 5000);
        Phone friend = friendHome();
        assertEquals(OWNER + " shared a camera with you", friend.text("@tv_invite_title"));
        // Accepting adds the camera to the friend's list, and the invitation banner goes.
        friend.tap("@tv_share_agree");
        assertNotNull(friend.screen(), friend.waitFor("TC4G", 5000));
        assertTrue(friend.screen(), Session.gone(friend, "@tv_invite_title"));

        // The friend removes the shared camera from its own row.
        friend.tap("@lay_dev_list_item_cellular_delete_share");
        friend.tap("@confirm_btn");
        assertTrue(friend.screen(), Session.gone(friend, "TC4G"));
    }

    @Test
    public void wrongAccountsAreRefusedAndARejectedInvitationGoes() throws Exception {
        // The share screen stays open after each refusal, so the next address is typed over the
        // last one.
        share("not-an-address");
        assertToast(R.string.login_error_tips_email_empty);
        owner.type("@edit_user_name", "nobody@example.com");
        owner.tap("@tv_to_share");
        assertToast(R.string.login_error_tips_user_not_exist);
        owner.back();
        share(FRIEND);
        owner.waitFor(CellularDevShareSettingActivity.class, 5000);
        // A second share to an account that already has one pending is refused with the repeat
        // toast.
        share(FRIEND);
        assertToast(R.string.cellular_device_share_repeat);
        owner.back();

        Phone friend = friendHome();
        // Rejecting removes the invitation, and the camera never appears on the friend's list.
        friend.tap("@tv_share_no");
        assertTrue(friend.screen(), Session.gone(friend, "@tv_invite_title"));
        assertNull(friend.find("TC4G"));
        // With the owner signed in again, refreshing the share list shows the rejected share gone.
        Session.signIn(OWNER);
        owner.pull("@mRefreshLayout");
        assertTrue(owner.screen(), Session.gone(owner, FRIEND));
    }
}
