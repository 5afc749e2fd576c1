package com.aldevia.trailcamgo.utils;

import android.text.TextUtils;
import android.util.Log;

import com.aldevia.trailcamgo.cloud.request.APIURL;
import com.aldevia.trailcamgo.cloud.request.OkhttpManager;
import com.aldevia.trailcamgo.model.AiOssUploadInfo;
import com.aldevia.trailcamgo.utils.prefs.PrefsMethod;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * AI feedback photos: a photo the user reports as wrongly labelled is queued with the label
 * (saveUploadFile, from the camera media viewer) and later uploaded by the home screen
 * (asyncPutImage) while no camera session is open.
 * <p>
 * The queue is a JSON list of AiOssUploadInfo in the ai_photo_upload_list preference. The upload
 * is an HTTP PUT of the JPEG through the app's OkHttp client to
 * APIURL.get_ai_photo_upload_url(label, file name).
 */
public class AliOssUtils {
    private static final String TAG = "AliOssUtils";

    /**
     * Set when an upload starts. The caller clears it once its queue is done; a failed upload
     * clears it here, so the queue is tried again on the next home screen resume.
     */
    public static boolean isUploading = false;

    /**
     * True when the photo is already waiting in the upload queue.
     */
    public static boolean isNeedUploadFile(String path) {
        for (AiOssUploadInfo info : readQueue()) {
            if (info.photoPath != null && info.photoPath.equals(path)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Appends the photo and its label to the upload queue.
     */
    public static void saveUploadFile(String aiName, String path) {
        List<AiOssUploadInfo> queue = readQueue();
        AiOssUploadInfo info = new AiOssUploadInfo();
        info.AiName = aiName;
        info.photoPath = path;
        queue.add(info);
        PrefsMethod.getInstance().setAiPhotoUploadList(new Gson().toJson(queue));
    }

    /**
     * Uploads one photo. A missing file is reported through onPutNotExist at once, on the calling
     * thread; the other results arrive on an OkHttp worker thread. Each callback gets the path.
     */
    public static void asyncPutImage(String aiName, String path, OssPutImageLister lister) {
        isUploading = true;
        File file = new File(path);
        if (TextUtils.isEmpty(path) || !file.exists()) {
            lister.onPutNotExist(path);
            return;
        }

        // The cache names the file <md5>.cachAi; the uploaded object is named <md5>.jpg.
        String fileName = file.getName();
        int dot = fileName.lastIndexOf('.');
        if (dot > 0) {
            fileName = fileName.substring(0, dot);
        }
        fileName = fileName + ".jpg";

        Request request = new Request.Builder()
                .url(APIURL.get_ai_photo_upload_url(aiName, fileName))
                .put(RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        OkhttpManager.okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Upload failed: " + e.getMessage());
                isUploading = false;
                lister.onPutError(path);
            }

            @Override
            public void onResponse(Call call, Response response) {
                boolean ok = response.isSuccessful();
                response.close();
                if (ok) {
                    lister.onPutOk(path);
                } else {
                    Log.e(TAG, "Upload failed, HTTP " + response.code());
                    isUploading = false;
                    lister.onPutError(path);
                }
            }
        });
    }

    private static List<AiOssUploadInfo> readQueue() {
        String json = PrefsMethod.getInstance().getAiPhotoUploadList();
        List<AiOssUploadInfo> queue = null;
        if (!TextUtils.isEmpty(json)) {
            Type type = new TypeToken<List<AiOssUploadInfo>>() {
            }.getType();
            queue = new Gson().fromJson(json, type);
        }
        return queue != null ? queue : new ArrayList<>();
    }

    public interface OssPutImageLister {
        void onPutOk(String path);

        void onPutError(String path);

        void onPutNotExist(String path);
    }
}
