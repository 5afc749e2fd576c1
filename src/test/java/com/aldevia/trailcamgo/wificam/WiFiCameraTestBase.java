package com.aldevia.trailcamgo.wificam;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;

import com.aldevia.arlink.ArDevInfoParam;
import com.aldevia.trailcamgo.AppConstant;
import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.camstub.BleCameras;
import com.aldevia.trailcamgo.camstub.ShadowArLinkApi;
import com.aldevia.trailcamgo.camstub.ShadowCameraWifi;
import com.aldevia.trailcamgo.model.TrailCamConnInfo;
import com.aldevia.trailcamgo.phonestub.MediaStoreStandIn;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowStatFs;

/** A phone with Bluetooth, WiFi, the permissions granted, free storage and a media store, and WiFi cameras in reach (camera link + BLE stand-ins). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowArLinkApi.class, ShadowCameraWifi.class})
public abstract class WiFiCameraTestBase {
    protected final Phone mPhone = new Phone();

    @Before
    public void grantPhone() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        MediaStoreStandIn.install();
        ShadowStatFs.registerStats("/", 4000000, 2000000, 2000000);
    }

    @After
    public void dropCameras() {
        ShadowArLinkApi.reset();
        AppConstant.mTrailCamConnInfo = new TrailCamConnInfo(-1);
        AppConstant.mCameraMediaList.clear();
    }

    /** A sleeping camera that advertises over Bluetooth; it has the fill light, so its device view asks once for the night-light mode. */
    protected ShadowArLinkApi.Camera camera(String devId, String modelName, int productId) {
        ShadowArLinkApi.Camera camera = ShadowArLinkApi.start(new ShadowArLinkApi.Camera(devId, modelName, productId));
        camera.mAwake = false;
        BleCameras.advertise(camera);
        return camera;
    }

    /** The camera as an earlier add stored it in the device list (AddDevSetAlias), under this name. */
    protected ShadowArLinkApi.Camera addedCamera(String devId, String modelName, int productId, String name) {
        ShadowArLinkApi.Camera camera = camera(devId, modelName, productId);
        ArDevInfoParam info = new ArDevInfoParam();
        info.mDevId = devId;
        info.mModelName = modelName;
        ContentValues row = new ContentValues();
        row.put("devType", 0);
        row.put("devId", devId);
        row.put("modelName", modelName);
        row.put("devName", name);
        row.put("productId", productId);
        row.put("accessPsw", camera.mPassword);
        row.put("devInfo", info.getJsonString());
        row.put("lastUpdateTimeUtc", System.currentTimeMillis());
        row.put("deviceOrderBy", -1);
        DevListDatabaseHelper db = new DevListDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insert(row);
        db.close();
        return camera;
    }

    /** Home screen -> tap the camera -> its device view. */
    protected void openFromHome(String name) throws Exception {
        mPhone.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        mPhone.tapItem(name);
    }

    /** In the night-light mode dialog the device view shows once connected: taps the row showing this mode's name, then confirms when its countdown ends. */
    protected void pickNightLightMode(int modeName) throws Exception {
        mPhone.press(RuntimeEnvironment.getApplication().getString(modeName));
        for (int i = 0; i < 80 && !mPhone.waitFor("@lay_dev_select_confirm_btn", 5000).isEnabled(); i++) {
            mPhone.settle(100);
        }
        mPhone.tap("@lay_dev_select_confirm_btn");
        mPhone.settle(1000);
    }

    /** Taps a connect button, then waits until the camera session is open or the connect dialog asks for the password. */
    protected void connect(String connectButton) throws Exception {
        mPhone.tap(connectButton);
        long end = System.currentTimeMillis() + 25000;
        while (AppConstant.mTrailCamConnInfo.mSessionHandle < 0 && mPhone.find("@et_ble_connect_content_password") == null
                && System.currentTimeMillis() < end) {
            mPhone.settle(200);
        }
        mPhone.settle(1500);
    }
}
