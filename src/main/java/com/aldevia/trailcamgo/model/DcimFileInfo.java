package com.aldevia.trailcamgo.model;

import android.net.Uri;

/**
 * One media file of the app's DCIM album as found in MediaStore: display name, file path and the
 * content URI of its MediaStore row.
 */
public class DcimFileInfo {
    private final String fileName;
    private final String filePath;
    private final Uri uri;

    public DcimFileInfo(String fileName, String filePath, Uri uri) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.uri = uri;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public Uri getUri() {
        return uri;
    }
}
