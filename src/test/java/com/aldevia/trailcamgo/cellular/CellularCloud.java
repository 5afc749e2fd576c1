package com.aldevia.trailcamgo.cellular;

import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloudstub.CloudStub;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Test setup for the cellular jobs: a signed-in account, stored as the login screen stores it. */
final class CellularCloud {
    static final String USER = "owner@example.com";

    private CellularCloud() {
    }

    /** Starts the cloud stand-in empty and signs a new, activated account in. */
    static void signIn() throws Exception {
        System.setProperty(APIURL.HOST_SETTING, CloudStub.start());
        CloudStub.reset();
        CloudStub.addAccount(USER, "Secret123");
        JSONObject data = call("service", "authorize", "username", USER, "password", "Secret123").getJSONObject("data");
        Account account = Account.getInstance();
        account.setUserName(USER);
        account.setOpenID(data.getString("openId"));
        account.setAccessToken(data.getString("accessToken"));
        account.setRefreshToken(data.getString("refreshToken"));
        account.setAutoEncryptKey("");
        account.setIsLogin(true);
        account.writeSharePreference(RuntimeEnvironment.getApplication());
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
