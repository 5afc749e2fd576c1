package com.aldevia.trailcamgo.devices;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentValues;
import android.content.Intent;

import com.aldevia.trailcamgo.Phone;
import com.aldevia.trailcamgo.activity.MainActivity;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.utils.StringUtils;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.utils.DevListDatabaseHelper;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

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
        JSONObject data = call("service", "authorize", "username", user, "password", PASSWORD).getJSONObject("data");
        Account account = Account.getInstance();
        account.setUserName(user);
        account.setOpenID(data.getString("openId"));
        account.setAccessToken(data.getString("accessToken"));
        account.setRefreshToken(data.getString("refreshToken"));
        account.setAutoEncryptKey(StringUtils.md5encoding(PASSWORD).substring(0, 16));
        account.setIsLogin(true);
        account.writeSharePreference(RuntimeEnvironment.getApplication());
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
        values.put("temperature", 21);
        values.put("sdTotalMB", 31000);
        values.put("sdFreeMB", 12500);
        values.put("lastUpdateTimeUtc", System.currentTimeMillis());
        values.put("deviceOrderBy", -1);
        DevListDatabaseHelper db = new DevListDatabaseHelper(RuntimeEnvironment.getApplication());
        db.insert(values);
        db.close();
    }

    private static JSONObject call(String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(CloudStub.start() + "/api").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
        }
        return new JSONObject(body.toString("UTF-8"));
    }
}
