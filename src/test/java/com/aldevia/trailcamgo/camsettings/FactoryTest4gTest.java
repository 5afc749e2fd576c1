/*
 * Checks the factory-test screen of a 4G camera. Setup registers an account and a
 * factory-test-mode camera with CloudStub, signs in, and stores the camera's home-screen row. It
 * also starts a matching camera on ShadowArLinkApi and on BLE with the same device id, P2P id,
 * password and ICCID. The test starts Test4gDeviceActivity with DEV_ID, taps each test control and
 * reads what the camera recorded in mTestState. It ends with sleep and a timed back press.
 */
package com.aldevia.trailcamgo.camsettings;

import com.aldevia.trailcamgo.StoredSession;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;

import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.Test4gDeviceActivity;
import com.aldevia.trailcamgo.camstub.BleCameras;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.camstub.StandInMedia;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.model.CellularDevInfo;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


/** A 4G camera in factory-test mode, tested over the camera link from the screen its home-screen row opens. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArLinkApi.class)
public class FactoryTest4gTest {
    private static final String USER = "factory@example.com";
    private static final String DEV_ID = "861234567890077";
    private static final String BLE_MAC = "C0:44:55:66:77:88";

    private final Phone mPhone = new Phone();
    private ShadowArLinkApi.Camera mCamera;

    /** The account owns the camera in the cloud; the camera is on, in factory-test mode, reachable by its P2P id. */
    @Before
    public void signedInWithTestCamera() throws Exception {
        // Granting scan, connect and location up front keeps the screen from stopping at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // CloudStub.start returns the host the app's cloud requests go to; reset then clears
        // accounts and devices left from earlier tests.
        System.setProperty(APIURL.HOST_SETTING, CloudStub.start());
        CloudStub.reset();
        CloudStub.addAccount(USER, "Secret123");
        CloudStub.addCellularDevice(USER, DEV_ID, "PH960GEU", "89860000000000000077");
        CloudStub.setDeviceProperty(DEV_ID, "isFactoryTestMode", true);
        CloudStub.setDeviceProperty(DEV_ID, "p2pUUID", "ILKS-000077-TESTA");
        CloudStub.setDeviceProperty(DEV_ID, "p2pPwd", "p2p-secret");
        // Must come before the row is built, since ownedAccount is read from the signed-in
        // Account.
        signIn();
        // The camera's row as the home screen stores it from the cloud list (HomeFragment), which opens this test screen.
        CellularDevInfo info = new CellularDevInfo();
        info.devId = DEV_ID;
        info.cameraName = "PH960GEU";
        info.p2pUUID = "ILKS-000077-TESTA";
        info.p2pPwd = "p2p-secret";
        info.supportFactoryTestMode = true;
        ContentValues row = new ContentValues();
        row.put("devType", 1);
        row.put("devId", DEV_ID);
        row.put("ownedAccount", Account.getInstance().getOpenID());
        // The device info is stored as its JSON text in the cellularDevInfo column.
        row.put("cellularDevInfo", info.getJsonString());
        new DevListDatabaseHelper(RuntimeEnvironment.getApplication()).insert(row);

        mCamera = ShadowArLinkApi.start(new ShadowArLinkApi.Camera(DEV_ID, "PH960GEU", 0x1001));
        // The P2P id and password match the cloud properties and the stored row, so a connection
        // made with those values reaches this camera.
        mCamera.mUid = "ILKS-000077-TESTA";
        mCamera.mPassword = "p2p-secret";
        // The BLE MAC and ICCID here are the same values the BLE advertisement below carries.
        mCamera.mInfo.put("cameraWorkMode", 1).put("bleMac", BLE_MAC).put("iccid", "89860000000000000077");
        BleCameras.advertise(new BleCameras.CellularCamera(BLE_MAC, 0x1001, "861234567890077", "89860000000000000077"));
    }

    @After
    public void dropCamera() {
        ShadowArLinkApi.reset();
        // The connect handle is a static field, so it is set back to -1 to keep a later test from
        // seeing this one's connection.
        AppConstant.cellularDevConnectHandle = -1;
    }

    @Test
    public void lampQrBluetoothSoundSpeakerAndSleepAreTested() throws Exception {
        Activity screen = mPhone.start(new Intent(RuntimeEnvironment.getApplication(), Test4gDeviceActivity.class).putExtra("DEV_ID", DEV_ID));
        // Leaves time for the screen to connect and read the firmware version checked next.
        mPhone.settle(1000);
        assertEquals("固件版本:V1.2.6", mPhone.text("@tv_device_version"));
        // The live view can only draw once it has surfaces; the wait then polls up to 5 s for the
        // camera's picture.
        mPhone.giveSurfaces();
        assertTrue(mPhone.waitForPicture(StandInMedia::isCentre, 5000)); // the live view shows the camera's picture

        mPhone.tap("@tv_black_day");
        // Each control's effect is read from the camera's mTestState. The paired close taps check
        // that the same key goes back to 0.
        assertEquals(2, mCamera.mTestState.getInt("nvMode"));
        mPhone.tap("@tv_device_id");
        assertEquals(1, mCamera.mTestState.getInt("scanQr"));
        mPhone.tap("@iv_close");
        assertEquals(0, mCamera.mTestState.getInt("scanQr"));
        mPhone.tap("@tv_start_bluetooth");
        assertNotNull(mPhone.screen(), mPhone.waitFor("成功", 5000));
        assertEquals(1, mCamera.mTestState.getInt("bleTest"));
        mPhone.tap("@image_test_close");
        assertEquals(0, mCamera.mTestState.getInt("bleTest"));
        mPhone.tap("@tv_music");
        assertEquals("关闭声音", mPhone.text("@tv_music"));
        mPhone.tap("@tv_mic");
        assertEquals(1, mCamera.mTestState.getInt("talk"));

        // Sleeping the camera also flips the button label and shows the disconnect view.
        mPhone.tap("@tv_sleep");
        assertFalse(mCamera.mAwake);
        assertEquals("重新连接", mPhone.text("@tv_sleep"));
        assertTrue(mPhone.find("@layout_disconnect_view") != null);

        // Back closes the screen within one talk packet; a hang is cut off after 5 s.
        Thread test = Thread.currentThread();
        // If back blocks the test thread past 5 s, the watchdog interrupts it. Otherwise the
        // interrupt below wakes the watchdog from its sleep and it ends quietly.
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(5000);
                test.interrupt();
            } catch (InterruptedException closed) {
                // the screen closed in time
            }
        });
        long start = System.currentTimeMillis();
        watchdog.start();
        mPhone.back();
        watchdog.interrupt();
        // The start time is taken before the watchdog starts, so the bound covers the whole back
        // press.
        assertTrue(System.currentTimeMillis() - start < 5000);
        assertTrue(screen.isDestroyed());
    }

    /** Signs in through the cloud's authorize call and stores the session as the login screen does. */
    private static void signIn() throws Exception {
        StoredSession.signIn(USER, "Secret123");
    }
}
