/*
 * Adapts Volley's JsonObjectRequest to send form parameters and parse a JSON object reply. The
 * constructor either folds the parameters into the URL for a GET or keeps them for getBody. Both
 * paths use the same encode helper. Super gets a null JSON body, so the body comes only from
 * getBody.
 */
package com.aldevia.trailcamgo.cloud.request;

import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends the parameters form-encoded and parses a JSON object reply. A GET carries them in the
 * query string instead of a body.
 */
public class CustomRequest extends JsonObjectRequest {

    private final Map<String, String> mParams;

    public CustomRequest(int method, String url, Map<String, String> params,
                         Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // An existing "?" means the URL already has a query, so pairs join with "&"; e.g.
        // "h/api?x=1" plus {a: "b c"} gives "h/api?x=1&a=b+c".
        super(method, method == Method.GET && params != null ? url + (url.contains("?") ? "&" : "?") + encode(params) : url,
                null, listener, errorListener);
        // Null for GET, so getBody sends nothing and the parameters are not sent twice.
        mParams = method == Method.GET ? null : params;
    }

    private static String encode(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // Keys and values are URL-encoded as UTF-8, spaces become "+", and a null value
                // becomes "".
                builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
        return builder.toString();
    }

    @Override
    protected Map<String, String> getParams() {
        return mParams;
    }

    @Override
    public String getBodyContentType() {
        return "application/x-www-form-urlencoded; charset=UTF-8";
    }

    @Override
    public byte[] getBody() {
        if (mParams == null) {
            return null;
        }
        try {
            return encode(mParams).getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
