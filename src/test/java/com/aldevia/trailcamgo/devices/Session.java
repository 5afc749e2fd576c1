package com.aldevia.trailcamgo.devices;

import com.aldevia.trailcamgo.StoredSession;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.robolectric.RuntimeEnvironment;


/** Setup shared by the device tests: the cloud stand-in, a phone that may scan, a session, stored devices. */
final class Session {
    static final String PASSWORD = "Secret123";

    private Session() {
    }

    /** Starts the cloud stand-in empty, with these accounts registered and activated; nobody signed in. */
    static void cloud(String... users) throws Exception {
        System.setProperty(APIURL.HOST_SETTING, CloudStub.start());
        CloudStub.reset();
        Account.getInstance().cleanAccountInfo(RuntimeEnvironment.getApplication());
        for (String user : users) {
            CloudStub.addAccount(user, PASSWORD);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
    }

    /** Signs the user in (the cloud's authorize call) and stores the session as the login screen does. */
    static void signIn(String user) throws Exception {
        StoredSession.signIn(user, PASSWORD);
    }

    /** Whether the view with this text or id leaves the phone's screen within 5 s. */
    static boolean gone(Phone phone, String textOrId) throws Exception {
        for (int i = 0; i < 50 && phone.find(textOrId) != null; i++) {
            phone.settle(100);
        }
        return phone.find(textOrId) == null;
    }

    static Intent home() {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** A WiFi camera added on this phone earlier, as a row of the local device table. */
    static void storeWifiCamera(String mac, String name) {
        ContentValues values = new ContentValues();
        values.put("devType", 0);
        values.put("devId", mac);
        values.put("modelName", "T800W");
        values.put("devName", name);
        values.put("batPercent", 80);
        values.put("temperature", -5); // a winter night: 23 °F
        values.put("sdTotalMB", 31000);
        values.put("sdFreeMB", 12500);
        values.put("lastUpdateTimeUtc", System.currentTimeMillis());
        values.put("deviceOrderBy", -1);
        DevListDatabaseHelper db = new DevListDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insert(values);
        db.close();
    }

}
