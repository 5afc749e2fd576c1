/*
 * Same success and failure callback pair, keyed to a RequestObjectEntity instead of a
 * RequestEntity.
 */
package com.aldevia.trailcamgo.cloud.request;

import org.json.JSONException;

public interface ResponseObjectCallback {

    void onResponseSucceed(RequestObjectEntity requestEntity, Object result) throws JSONException;

    void onResponseFailed(RequestObjectEntity requestEntity, int errorCode, String errorMsg);
}
