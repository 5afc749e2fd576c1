/*
 * Signs a user in directly against the CloudStub server, skipping the login screen. signIn posts
 * an authorize form to the server's /api path, reads the whole reply, and copies the openId and
 * tokens from its data object into the Account singleton, then writes that to the app's shared
 * preferences.
 */
package com.aldevia.trailcamgo;

import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloudstub.CloudStub;
import com.aldevia.trailcamgo.cloud.utils.StringUtils;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** A session opened earlier on this phone: the cloud stand-in's authorize call, stored as LoginActivity stores it. */
public final class StoredSession {
    private StoredSession() {
    }

    public static void signIn(String user, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(CloudStub.start() + "/api").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // URLEncoder keeps a '&' or '=' in the address or password from splitting the form;
            // for example, "a&b" is sent as "a%26b".
            out.write(("service=authorize&username=" + URLEncoder.encode(user, "UTF-8") + "&password="
                    + URLEncoder.encode(password, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        JSONObject data;
        // The \A delimiter makes next() return the whole body as one token, and an empty body
        // makes it throw instead.
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            data = new JSONObject(s.next()).getJSONObject("data");
        }
        Account account = Account.getInstance();
        account.setUserName(user);
        account.setOpenID(data.getString("openId"));
        account.setAccessToken(data.getString("accessToken"));
        account.setRefreshToken(data.getString("refreshToken"));
        account.setAutoEncryptKey(StringUtils.md5encoding(password).substring(0, 16));
        account.setIsLogin(true);
        account.writeSharePreference(RuntimeEnvironment.getApplication());
    }
}
