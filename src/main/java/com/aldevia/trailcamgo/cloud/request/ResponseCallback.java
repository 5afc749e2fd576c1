/*
 * Receives the outcome of a RequestEntity call: the parsed result on success, or an error code and
 * message.
 */
package com.aldevia.trailcamgo.cloud.request;

import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;

import org.json.JSONException;

public interface ResponseCallback {

    void onResponseSucceed(RequestEntity requestEntity, Object result) throws JSONException;

    void onResponseFailed(RequestEntity requestEntity, int errorCode, String errorMsg);
}
