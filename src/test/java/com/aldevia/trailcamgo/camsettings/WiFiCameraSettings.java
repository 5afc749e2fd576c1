package com.aldevia.trailcamgo.camsettings;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;
import android.view.View;

import com.aldevia.arlink.ArCommander;
import com.aldevia.arlink.ArDevInfoGetCommand;
import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.arlink.ArPeerConnector;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.camstub.ShadowCameraWifi;
import com.aldevia.trailcamgo.model.TrailCamConnInfo;
import com.aldevia.trailcamgo.model.TrailCamDevInfo;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A WiFi camera that was added ("Oak ridge", a T800W) and is connected, as the device view leaves it before it opens a
 * settings screen: the phone is on its hotspot and logged in, and the screen gets the device info the view holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowArLinkApi.class, ShadowCameraWifi.class})
public abstract class WiFiCameraSettings {
    static final String DEV_ID = "C0:11:22:33:44:66";

    final Phone mPhone = new Phone();
    ShadowArLinkApi.Camera mCamera;
    /** The device info the device view passes as DEV_INFO, read from the camera when it connected. */
    ArDevInfoParam mDevInfo = new ArDevInfoParam();

    @Before
    public void connectCamera() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        mCamera = ShadowArLinkApi.start(new ShadowArLinkApi.Camera(DEV_ID, "T800W", 0x05));
        int handle = new ArPeerConnector().start(1, ShadowArLinkApi.LAN_UID, "admin", 15, 0, 0);
        ArCommander.getInstance().send(new ArDevInfoGetCommand(handle, mDevInfo));
        mPhone.settle(200);

        AppConstant.mTrailCamConnInfo.mSessionHandle = handle;
        TrailCamDevInfo dev = AppConstant.mTrailCamConnInfo.mDevInfo;
        dev.mDevId = DEV_ID;
        dev.mDevName = "Oak ridge";
        dev.mModelName = "T800W";
        dev.mProductId = 0x05;
        ContentValues row = new ContentValues();
        row.put("devType", 0);
        row.put("devId", DEV_ID);
        row.put("devName", "Oak ridge");
        row.put("modelName", "T800W");
        row.put("productId", 0x05);
        row.put("accessPsw", "admin");
        row.put("devInfo", mDevInfo.getJsonString());
        db().insert(row);
    }

    @After
    public void dropCamera() {
        ShadowArLinkApi.reset();
        AppConstant.mTrailCamConnInfo = new TrailCamConnInfo(-1);
    }

    static DevListDatabaseHelper db() {
        return new DevListDatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /** Opens a settings screen the way the device view does, and lets it read the camera. */
    Activity open(Class<? extends Activity> screen) throws Exception {
        Activity activity = mPhone.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("DEV_INFO", mDevInfo));
        mPhone.settle(300);
        return activity;
    }

    /** Leaves the screen with back and opens it again with the device info it was first opened with. */
    void reopen(Class<? extends Activity> screen) throws Exception {
        mPhone.back();
        open(screen);
    }

    Object camera(String key) {
        return mCamera.mInfo.opt(key);
    }

    /** Whether the list row showing this text has its check mark shown. */
    boolean checked(String text) {
        View row = (View) mPhone.find(text).getParent();
        return row.findViewById(R.id.iv_setting_menu_value_list_check).getVisibility() == View.VISIBLE;
    }

    /** Whether a view with this id is shown (a row's check mark). */
    boolean shown(String id) {
        return mPhone.find(id) != null;
    }
}
