/*
 * Builds Volley JSON requests for cloud service calls and runs them on one queue. A caller makes a
 * Builder or NewBuilder from a RequestEntity and a ResponseCallback, calls getJsonObjReq to get a
 * request, then passes it to add. The request's listeners decrypt the reply, parse it through the
 * entity, and route the result to the callback as success, auth logout or failure. The queue has a
 * disk cache under the app cache directory and ten network threads; the constructor creates it and
 * unInit or release stops it. The tagged add and cancelRequest work as a pair to drop requests by
 * tag.
 */
package com.aldevia.trailcamgo.cloud.request;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.example.baseuitls.LogUtil;
import com.aldevia.trailcamgo.R;
import com.aldevia.trailcamgo.cloud.entity.Account;
import com.aldevia.trailcamgo.cloud.request_entity.RequestEntity;
import com.aldevia.trailcamgo.cloud.utils.AESTool;
import com.aldevia.trailcamgo.cloud.utils.CommonUtils;
import com.aldevia.trailcamgo.cloud.utils.HttpUtils;
import com.aldevia.trailcamgo.utils.ToastUtils;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

/**
 * All instances share one static queue. Each constructor call stops the earlier queue and replaces
 * it, and unInit stops it for everyone.
 */
public class VolleyUtil {

    public static final String TAG = "VolleyUtil";
    private static final int DEFAULT_TIMEOUT = 30000;
    private static final int DEFAULT_RETRY_TIMES = 1;
    private static RequestQueue mQueue;

    /**
     * Stopping first halts the old queue's dispatcher threads before the reference is replaced;
     * requests still waiting in that old queue are not moved to the new one.
     */
    public VolleyUtil(Context context) {
        if (mQueue != null) {
            mQueue.stop();
        }
        mQueue = initQueue(context);
    }

    private RequestQueue initQueue(Context context) {
        // Only the application context is captured, because the cache supplier lives as long as
        // the static queue and would otherwise keep the caller's context alive.
        final Context appContext = context.getApplicationContext();
        //BasicNetwork的下一层是网络请求的具体操作
        HurlStack stack = new HurlStack();
        BasicNetwork network = new BasicNetwork(stack);
        // The directory is resolved on the first get and reused after that, so getCacheDir is not
        // touched until the cache initializes on Volley's cache thread.
        DiskBasedCache.FileSupplier fileSupplier = new DiskBasedCache.FileSupplier() {
            private File cacheDir = null;

            @Override
            public File get() {
                if (cacheDir == null) {
                    cacheDir = new File(appContext.getCacheDir(), "volley");
                }
                return cacheDir;
            }
        };
        DiskBasedCache cache = new DiskBasedCache(fileSupplier);
        //创建RequestQueue队列
        RequestQueue queue = new RequestQueue(cache, network, 10);
        // start launches the cache dispatcher and the ten network dispatchers set by the pool size
        // above; without it, added requests would never be processed.
        queue.start();
        return queue;
    }


    // 创建带有请求参数的请求
    public static Builder MethodBuilder(Context context, ResponseCallback mCallback, RequestEntity mEntity) {
        // POST is only the default; the Builder constructor switches to GET when the entity has no
        // request values.
        return new Builder(context, Request.Method.POST, mCallback, mEntity);
    }

    /**
     * Lets the caller choose any Volley method constant, though a null request map still forces
     * GET.
     */
    public static Builder MethodBuilder(Context context, int method, ResponseCallback mCallback, RequestEntity mEntity) {
        return new Builder(context, method, mCallback, mEntity);
    }

    /**
     * NewBuilder follows the same flow as Builder, but it logs less, lets a non-empty local error
     * text override the server's failureDetails, and ignores a null response instead of reporting
     * a failure.
     */
    public static NewBuilder MethodNewBuilder(Context context, ResponseCallback mCallback, RequestEntity mEntity) {
        return new NewBuilder(context, Request.Method.POST, mCallback, mEntity);
    }

    /**
     * Holds one entity and callback and produces a CustomRequest whose listeners report to that
     * callback; mCallback is set to null when a canceled request's response arrives, which mutes
     * any later delivery from this builder.
     */
    public static class Builder  {
        private final Context mContext;
        private final RequestEntity mEntity;
        private ResponseCallback mCallback;
        private int mTimeOut = DEFAULT_TIMEOUT;
        private int mRetryTimes = DEFAULT_RETRY_TIMES;
        private int mMethod;
        private Request.Priority priority = Request.Priority.NORMAL;
        /**
         * The last request built here; the response listener reads it to check for cancellation,
         * so a second getJsonObjReq call redirects that check to the newer request.
         */
        private CustomRequest jsonRequest;
        private String url = "";

        /**
         * getPriority below reads this field each time Volley asks, so it should be set before the
         * request is added if the queue's ordering is to use it.
         */
        public void setPriority(Request.Priority priority) {
            this.priority = priority;
        }

        /**
         * A null request map forces GET whatever method was passed, so getJsonObjReq's
         * POST-without-parameters check only triggers when getRequestValue returns null later but
         * not here.
         */
        public Builder(Context context, int method, ResponseCallback callback, RequestEntity entity) {
            mContext = context;
            mMethod = method;
            mCallback = callback;
            mEntity = entity;
            if (entity.getRequestValue() == null) {
                mMethod = Request.Method.GET;
            }
        }

        /**
         * Only affects requests built by later getJsonObjReq calls, because the retry policy is
         * fixed when the request is created; timeOut is the first attempt's timeout in ms and
         * retryTimes counts retries after that attempt.
         */
        public Builder setTimeOutAndRetryTimes(final int timeOut, final int retryTimes) {
            mTimeOut = timeOut;
            mRetryTimes = retryTimes;
            return this;
        }

        /**
         * Returns the reply unchanged unless the entity names a service and the reply has a
         * non-null encryptData field. In that case the hex payload is decrypted with the static
         * key or the account's auto key, chosen by service, and parsed as the new body. If the
         * service uses neither scheme or the decrypted text is empty, the original is kept. A
         * decrypt or parse exception is logged and also keeps the original, since result is only
         * replaced after a successful parse.
         */
        private JSONObject getNewJsonObject(JSONObject result) {
            String service = mEntity.getService();
            if (TextUtils.isEmpty(service)) return result;
            try {
                if (!result.isNull("encryptData")) {
                    String resultDeBody = "";
                    if (HttpUtils.isStaticEncrypt(service)) {
                        resultDeBody = AESTool.decryptHex(result.getString("encryptData"));
                    } else if (HttpUtils.isAutoEncrypt(service)) {
                        resultDeBody = AESTool.decryptHex(Account.getInstance().getAutoEncryptKey(), result.getString("encryptData"));
                    }
                    Log.d(TAG, "解密结果：" + resultDeBody);
                    if (!TextUtils.isEmpty(resultDeBody)) {
                        result = new JSONObject(resultDeBody);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return result;
        }

        /**
         * Returns null, which add ignores, when the URL is null, when it has no host (a bare path
         * such as "api/list" parses with no host), or when a POST has no parameters; otherwise
         * each call builds a fresh request.
         */
        public CustomRequest getJsonObjReq() {
            Map<String, String> mProps = mEntity.getRequestValue();
            url = mEntity.getUrl();
            if (url == null || (mProps == null && mMethod == Request.Method.POST) || TextUtils.isEmpty(Uri.parse(url).getHost())) {
                Log.w(TAG, "Request:" + mEntity.getService() + " parameters error");
                return null;
            }
            if (mProps != null) {
                LogUtil.e("jdoe", "http请求: " + url + "   参数: " + mProps.toString());
            } else {
                LogUtil.e("jdoe", "http请求: " + url);
            }
            // The request is created and given its retry policy under the builder's lock, so two
            // concurrent calls on one builder do not interleave those steps.
            synchronized (this) {
                jsonRequest = new CustomRequest(mMethod, url, mProps,
                        response -> {
                            String result = "";
                            try {
                                // A null reply counts as a failure with code -1 and empty text.
                                if (response == null) {
                                    Log.e(TAG, "Request:" + mEntity.getService() + " response is null");
                                    mCallback.onResponseFailed(mEntity, -1, "");
                                    return;
                                }
                                // Once canceled, the callback is dropped for good, so any later
                                // response from this builder also stops at the mCallback check
                                // below.
                                if (jsonRequest != null && jsonRequest.isCanceled()) {
                                    Log.w(TAG, "Request:" + mEntity.getService() + " has been cancelled");
                                    mCallback = null;
                                    return;
                                }
                                if (mCallback == null) {
                                    return; //do nothing
                                }

                                // Decryption runs before the entity parses, so getResponseValue
                                // sees the decrypted body whenever one could be produced.
                                JSONObject resultJsonBody = getNewJsonObject(response);
                                Object object = mEntity.getResponseValue(resultJsonBody);
                                // A non-null parse counts as success. If onResponseSucceed throws,
                                // the catch below also calls onResponseFailed, so one reply can
                                // reach both callback methods.
                                if (object != null) {
                                    Log.d(TAG, "Request:" + mEntity.getService() + " response success");
                                    mCallback.onResponseSucceed(mEntity, object);
                                    return;
                                }

                                // getString throws when errorCode is absent, which lands in the
                                // catch and reports -1 with empty text; a JSON number in that
                                // field comes back as its text.
                                String errorCode = resultJsonBody.getString("errorCode");
                                if (TextUtils.isEmpty(resultJsonBody.toString()) || TextUtils.isEmpty(errorCode)) {
                                    Log.e(TAG, "Request:" + mEntity.getService() + " failed, no error code");
                                    // Only this service gets the raw body and the code echoed into
                                    // the failure message.
                                    if ("user_ipc_setting_v2_0.add".equals(mEntity.getService())) {
                                        mCallback.onResponseFailed(mEntity, -1, "result=" + resultJsonBody + " reCode=" + errorCode);
                                    } else {
                                        mCallback.onResponseFailed(mEntity, -1, "");
                                    }
                                    return;
                                }

                                // Worked case: {"errorCode":"1234","failureDetails":"x"} gives
                                // code 1234 and, if that is not an auth error,
                                // onResponseFailed(entity, 1234, "x"). A non-numeric code such as
                                // "E1" makes parseInt throw and ends in the catch with -1.
                                int code = Integer.parseInt(errorCode);
                                Log.e(TAG, "Request:" + mEntity.getService() + " failed, errorCode:" + errorCode);

                                // Auth errors show a long toast and log the user out without
                                // calling the callback at all; code 30040 picks the
                                // login_on_other_device_tips text, any other auth code picks
                                // login_expired.
                                if (CommonUtils.isAuthCommonError(code)) {
                                    if (code == 30040) {
                                        ToastUtils.show(mContext, mContext.getString(R.string.login_on_other_device_tips), Toast.LENGTH_LONG);
                                    } else {
                                        ToastUtils.show(mContext, mContext.getString(R.string.login_expired), Toast.LENGTH_LONG);
                                    }
                                    CommonUtils.logoutCurrentUserTask(null, false);
                                    return;
                                }

                                //如果服务器没返回failureDetails，则到本地查找，再返回
                                result = resultJsonBody.isNull("failureDetails") ? CloudErrorCodeTip.getErrorString(mContext, code) : resultJsonBody.getString("failureDetails");
                                // The server's failureDetails wins when present; the local
                                // CloudErrorCodeTip text is used only when that field is missing
                                // or null.
                                mCallback.onResponseFailed(mEntity, code, result);
                            } catch (Exception e) {
                                Log.e(TAG, "Request:" + mEntity.getService() + " response parse failed:" + e.getMessage());
                                // Any exception in decryption, parsing or the callback itself
                                // becomes a -1 failure with empty text.
                                if (mCallback != null) mCallback.onResponseFailed(mEntity, -1, "");
                            }

                        }, error -> {
                    // Transport errors, including a timeout after the retry policy is used up,
                    // report -1 with the localized network-error text; for
                    // user_ipc_setting_v2_0.add the HTTP status (when a response exists) and the
                    // error message are appended.
                    Log.e(TAG, "Request:" + mEntity.getService() + " Request failed:" + error.getMessage());
                    if (mCallback != null) {
                        if ("user_ipc_setting_v2_0.add".equals(mEntity.getService())) {
                            if (error.networkResponse != null) {
                                mCallback.onResponseFailed(mEntity, -1, mContext.getString(R.string.cloud_error_tips_network_error) + ":" + error.networkResponse.statusCode + ":" + error.getMessage());
                            } else {
                                mCallback.onResponseFailed(mEntity, -1, mContext.getString(R.string.cloud_error_tips_network_error) + ":" + error.getMessage());
                            }
                        } else {
                            mCallback.onResponseFailed(mEntity, -1, mContext.getString(R.string.cloud_error_tips_network_error));
                        }
                    }
                }) {
                    @Override
                    public Request.Priority getPriority() {
                        return Builder.this.priority;
                    }
                };
                // With the defaults, the first attempt waits 30000 ms; one retry follows, and the
                // default backoff multiplier of 1 grows its timeout to 30000 + 30000 × 1 = 60000
                // ms.
                jsonRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeOut, mRetryTimes, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            }
            return jsonRequest;
        }
    }


    /**
     * Builds a CustomJsonRequest; unlike Builder, its mTimeOut and mRetryTimes start at zero, and
     * a flag records whether the caller set them.
     */
    public static class NewBuilder {
        private final Context mContext;
        private RequestEntity mEntity;
        private ResponseCallback mCallback;
        private int mTimeOut;
        private int mRetryTimes;
        private int mMethod;
        /**
         * Decides, when the request is built, between the caller's values and the class defaults,
         * since the int fields do not start at the defaults.
         */
        private boolean isSetTimeOutAndRetryTimes;
        private Request.Priority priority = Request.Priority.NORMAL;
        private CustomJsonRequest jsonRequest;
        private String url = "";

        public void setPriority(Request.Priority priority) {
            this.priority = priority;
        }

        public NewBuilder(Context context, int method, ResponseCallback callback, RequestEntity entity) {
            mContext = context;
            mMethod = method;
            mCallback = callback;
            mEntity = entity;
            // Same rule as Builder: a null request map means GET.
            if (entity.getRequestValue() == null) {
                mMethod = Request.Method.GET;
            }
        }

        public NewBuilder setTimeOutAndRetryTimes(final int timeOut, final int retryTimes) {
            mTimeOut = timeOut;
            mRetryTimes = retryTimes;
            isSetTimeOutAndRetryTimes = true;
            return this;
        }

        /**
         * Same decryption rules as Builder.getNewJsonObject, without logging the decrypted text.
         */
        private JSONObject getNewjsonObject(JSONObject result) {
            String service = mEntity.getService();
            if (TextUtils.isEmpty(service)) return result;
            try {
                if (!result.isNull("encryptData")) {
                    String resultDeBody = "";
                    if (HttpUtils.isStaticEncrypt(service)) {
                        resultDeBody = AESTool.decryptHex(result.getString("encryptData"));
                    } else if (HttpUtils.isAutoEncrypt(service)) {
                        resultDeBody = AESTool.decryptHex(Account.getInstance().getAutoEncryptKey(), result.getString("encryptData"));
                    }
                    if (!TextUtils.isEmpty(resultDeBody)) {
                        result = new JSONObject(resultDeBody);
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
            }
            return result;
        }

        public CustomJsonRequest getJsonObjReq() {
            Map<String, String> mProps = mEntity.getRequestValue();
            url = mEntity.getUrl();
            // Same rejection rules as Builder, but returns null without logging.
            if (url == null || (mProps == null && mMethod == Request.Method.POST) || TextUtils.isEmpty(Uri.parse(url).getHost()))
                return null;

            synchronized (this) {
                jsonRequest = new CustomJsonRequest(mMethod, url, mProps,
                        result -> {
                            // A null reply calls neither callback method, unlike Builder, which
                            // reports -1.
                            if (result != null) {
                                try {
                                    // On cancellation the callback is cleared but parsing still
                                    // runs; each callback call below checks for null, so nothing
                                    // is delivered.
                                    if (jsonRequest != null && jsonRequest.isCanceled()) {
                                        mCallback = null;
                                    }
                                    JSONObject resultJsonBody = getNewjsonObject(result);
                                    Object object = mEntity.getResponseValue(resultJsonBody);
                                    if (object != null) {
                                        if (mCallback != null) mCallback.onResponseSucceed(mEntity, object);
                                        return;
                                    }

                                    if (mCallback != null) {
                                        // A missing errorCode throws into the catch, which reports
                                        // -1 with empty text.
                                        String errorCode = resultJsonBody.getString("errorCode");
                                        if (TextUtils.isEmpty(resultJsonBody.toString()) || TextUtils.isEmpty(errorCode)) {
                                            mCallback.onResponseFailed(mEntity, -1, "");
                                            return;
                                        }

                                        int code = Integer.parseInt(errorCode);
                                        // Auth errors toast and log out without calling the
                                        // callback, with the same 30040 split as Builder.
                                        if (CommonUtils.isAuthCommonError(code)) {
                                            if (code == 30040) {
                                                ToastUtils.show(mContext, mContext.getString(R.string.login_on_other_device_tips), Toast.LENGTH_LONG);
                                            } else {
                                                ToastUtils.show(mContext, mContext.getString(R.string.login_expired), Toast.LENGTH_LONG);
                                            }
                                            CommonUtils.logoutCurrentUserTask(null, false);
                                            return;
                                        }
                                        String errorMsg = "";
                                        if (!resultJsonBody.isNull("failureDetails")) {
                                            errorMsg = resultJsonBody.getString("failureDetails");
                                        }

                                        //如果本地查到错误描述，则使用本地的，不使用服务器的errorMsg
                                        String localErrorMsg = CloudErrorCodeTip.getErrorString(mContext, code);
                                        // Worked case: the server sends failureDetails "x" for
                                        // code 1234. If CloudErrorCodeTip has non-empty text for
                                        // 1234, that text is passed; otherwise "x" is passed, and
                                        // with neither the message is empty.
                                        if (!TextUtils.isEmpty(localErrorMsg)) {
                                            errorMsg = localErrorMsg;
                                        }
                                        mCallback.onResponseFailed(mEntity, code, errorMsg);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // Decrypt, parse or callback exceptions end here as a -1
                                    // failure when a callback remains.
                                    if (mCallback != null) mCallback.onResponseFailed(mEntity, -1, "");
                                }
                            }
                        }, e -> {
                    // Every transport error gives the same -1 and network-error text, with no
                    // service-specific detail.
                    if (mCallback != null) mCallback.onResponseFailed(mEntity, -1, mContext.getString(R.string.cloud_error_tips_network_error));
                }) {
                    @Override
                    public Request.Priority getPriority() {
                        return NewBuilder.this.priority;
                    }
                };

                // The retry policy is fixed here, so calling setTimeOutAndRetryTimes later has no
                // effect on this request.
                if (isSetTimeOutAndRetryTimes) {
                    jsonRequest.setRetryPolicy(new DefaultRetryPolicy(mTimeOut, mRetryTimes, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                } else {
                    jsonRequest.setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT, DEFAULT_RETRY_TIMES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                }
            }
            return jsonRequest;
        }
    }

    public static void unInit() {
        // Stops the shared queue for every instance; mQueue keeps pointing at the stopped queue
        // until a new VolleyUtil is constructed.
        if (mQueue != null) {
            mQueue.stop();
        }
    }

    /**
     * 向请求队列中加入请求
     *
     * @param req
     */
    public void add(Request<JSONObject> req) {
        // A null from getJsonObjReq is dropped, so an entity that fails validation yields no
        // request and no callback.
        if (req != null) {
            mQueue.add(req);
        }
    }

    public void add(Request<JSONObject> req, String tag) {
        if (req != null) {
            // The tag is what cancelRequest matches against, so requests added without one cannot
            // be canceled through it.
            req.setTag(tag);
            mQueue.add(req);
        }
    }

    /**
     * 取消请求
     */
    public void cancelRequest(String flag) {
        if (mQueue != null) {
            // Marks as canceled every request in the static queue whose tag equals flag, including
            // requests added through other instances.
            mQueue.cancelAll(flag);
        }
    }

    public void clearCache() {
        if (mQueue != null) {
            // Deletes the disk cache entries under the app cache's volley directory, on the
            // calling thread.
            mQueue.getCache().clear();
        }
    }

    public void release() {
        // Same as unInit, so releasing one instance stops the queue that every other instance
        // uses.
        unInit();
    }
}
