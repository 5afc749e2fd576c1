/*
 * Builds the parameters for a cloud request, either as given or with all fields but "service"
 * folded into one hex "encryptData" value produced by AESTool. The constructor stores the endpoint
 * and runs getParams, which hands the map to getPostQuery when the Account singleton holds an
 * auto-encrypt key and HttpUtils.needEncrypt accepts the "service" command. The static getGetQuery
 * does similar work for GET and returns a full URL string instead of a map. Both take the key and
 * openId from Account, and both remove "service" and "openId" from the map passed in, so callers
 * should not reuse that map afterwards.
 */
package com.aldevia.trailcamgo.cloud.request;

import android.text.TextUtils;
import android.util.Log;

import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.utils.AESTool;
import com.aldevia.trailcamgo.cloud.utils.HttpUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpDataHelper {

    private static final String TAG = "HttpDataHelper";
    public String url;
    /**
     * After construction this holds one of three things: null for null input, the caller's own map
     * object (possibly stripped of entries), or a new map of "service", "encryptData" and an
     * optional "openId".
     */
    public Map<String, String> valueMap = null;

    public HttpDataHelper(String endPointUrl, Map<String, String> params) {
        url = endPointUrl;
        valueMap = getParams(params);
    }

    //return the query params map, encrypted when the service requires it
    private Map<String, String> getParams(Map<String, String> params) {
        if (params == null) {
            return null;
        }
        // With no auto-encrypt key nothing is encrypted, not even commands that HttpUtils treats
        // as static-encrypt.
        if (TextUtils.isEmpty(Account.getInstance().getAutoEncryptKey())) {
            return params;
        }
        String commandType = params.get("service");
        if (HttpUtils.needEncrypt(commandType)) {
            return getPostQuery(commandType, params);
        } else {
            return params;
        }
    }

    //get post encrypted query params map
    private Map<String, String> getPostQuery(String commandType, Map<String, String> params) {
        // Mutates the caller's map: "service" and "openId" are removed before the remaining
        // entries are joined.
        StringBuilder builder = new StringBuilder();
        params.remove("service");
        boolean isOpenId = false;
        // Only the presence of "openId" matters; its value is dropped, and Account's openId is
        // written in its place.
        Object openId = params.remove("openId");
        if (openId != null) {
            isOpenId = true;
        }
        boolean notFirst = false;
        // Pairs join as key=value with "&", in the map's iteration order, without URL-encoding.
        // For example, {a=1, b=2} gives "a=1&b=2", though a HashMap may yield the other order.
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (notFirst) {
                builder.append("&");
            } else {
                notFirst = true;
            }
            builder.append(key).append("=").append(value);
        }
        Log.d(TAG, "Post getQuery result:" + builder);
        String postEntryToString = "";
        try {

            if (HttpUtils.isStaticEncrypt(commandType)) {
                postEntryToString = AESTool.encryptToHex(builder.toString());
            } else if (HttpUtils.isAutoEncrypt(commandType)) {
                postEntryToString = AESTool.encryptToHex(Account.getInstance().getAutoEncryptKey(), builder.toString());
            } else {
                // A command that is neither static- nor auto-encrypt leaves the result empty and
                // falls through to the plain return below.
                postEntryToString = "";
            }
        } catch (Exception e) {
            postEntryToString = "";
            Log.e(TAG, "Encrypt query failed:" + e.getMessage());
        }
        Log.d(TAG, "Post 加密结果-->" + postEntryToString);
        // On an empty result the stripped caller map is returned. For example, {service=X, a=1,
        // openId=o} becomes {a=1}, with no service or openId left.
        if (!TextUtils.isEmpty(postEntryToString)) {
            params = new HashMap<String, String>();
            params.put("service", commandType);
            params.put("encryptData", postEntryToString);
            if (isOpenId) {
                params.put("openId", Account.getInstance().getOpenID());
                Log.d(TAG, "Post openId openId-->" + Account.getInstance().getOpenID());
            }
            Log.d(TAG, "Post service service-->" + commandType);
        }
        return params;
    }


    //get get encrypted query url
    static String getGetQuery(String url, Map<String, String> params) {
        // params must be non-null, since remove on a null map throws NullPointerException.
        String commandType = params.remove("service");
        boolean isOpenId = false;
        if (params.containsKey("openId")) {
            isOpenId = true;
            params.remove("openId");
        }
        String encryptData = "";
        StringBuilder builder = new StringBuilder();
        // Unlike the POST path, "service=X" goes at the front of the plaintext, so the command is
        // encrypted as well as sent in clear.
        if (!TextUtils.isEmpty(commandType)) {
            builder.append("service=").append(commandType);
        }
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            String key = entry.getKey();
            String value = entry.getValue();
            if (builder.length() > 0) {
                builder.append("&").append(key).append("=").append(value);
            } else {
                builder.append(key).append("=").append(value);
            }
        }
        // The url is concatenated with no separator, so it must already end with whatever precedes
        // the query.
        if (!TextUtils.isEmpty(Account.getInstance().getAutoEncryptKey())) {
            try {
                if (HttpUtils.isStaticEncrypt(commandType)) {
                    encryptData = AESTool.encryptToHex(builder.toString());
                } else if (HttpUtils.isAutoEncrypt(commandType)) {
                    encryptData = AESTool.encryptToHex(Account.getInstance().getAutoEncryptKey(), builder.toString());
                } else if (isOpenId) {
                    builder.append("&openId=").append(Account.getInstance().getOpenID());
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(TAG, "getQuery encryptResult error");
            }
            // If encryption threw, encryptData stays empty and the plain query is returned without
            // openId. On success the result has the form url +
            // "service=X&encryptData=<hex>&openId=<id>".
            if (!TextUtils.isEmpty(encryptData)) {
                StringBuilder builderNew = new StringBuilder();
                builderNew.append("service=").append(commandType);
                builderNew.append("&encryptData=").append(encryptData);
                if (isOpenId) {
                    builderNew.append("&openId=").append(Account.getInstance().getOpenID());
                }
                Log.d(TAG, "Get com result-->" + (url + builderNew));
                return url + builderNew;
            } else {
                return url + builder;
            }
        } else {
            if (isOpenId) {
                builder.append("&openId=").append(Account.getInstance().getOpenID());
            }
            Log.d(TAG, "Get cn result-->" + url + builder.toString());
            return url + builder.toString();
        }


    }
}
