/*
 * Caches bitmaps under a 32-character hex MD5 of a URL or file path, layering an optional
 * in-memory cache over ImageFileCache on disk. Reads look in memory first, then fall back to the
 * plain ".cach" file on disk, and copy any disk hit into memory. Saves write to disk and, for
 * camera images, also into memory. If the memory cache cannot be built, the field stays null and
 * every path works from disk alone. ImageFileCache hashes the key again, so each file name is an
 * MD5 of this class's MD5; a static helper also checks that a content URI can be opened.
 */
package com.aldevia.trailcamgo.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.MessageDigest;

public class FileCache {
    private final Context mContext;
    private final ImageFileCache imgFileCache;
    private ImageMemoryCache imgMemoryCache;

    /**
     * A failure while building the memory cache is logged and swallowed, so construction still
     * succeeds with disk-only caching.
     */
    public FileCache(Context context) {
        mContext = context;
        try {
            imgMemoryCache = new ImageMemoryCache(mContext);
        } catch (Exception exc) {
            Log.e("xiao", "Init ImageMemoryCache fail:" + exc.getMessage());
            imgMemoryCache = null;
        }
        // Creating the file cache may delete the oldest cache files, since ImageFileCache trims
        // its directory on construction.
        imgFileCache = new ImageFileCache(mContext);
    }

    /**
     * Returns null when hashing is unavailable or neither cache holds the key. Only the non-camera
     * file is read here, so a camera save is found through this method only while it is still in
     * memory.
     */
    public Bitmap getBitmap(String url) {
        String cacheKey = this.MD5(url);
        if (cacheKey == null) {
            return null;
        }
        Bitmap bmp = null;

        if(imgMemoryCache != null) {
            bmp = imgMemoryCache.getBitmapFromCache(cacheKey);
        }
        if (bmp == null) {
            bmp = imgFileCache.getImage(cacheKey, false);
            // Promote the disk hit so the next lookup skips file decoding.
            if (bmp != null && imgMemoryCache != null) {
                imgMemoryCache.addBitmapToCache(cacheKey, bmp);
            }
        }
        return bmp;
    }

    /**
     * Keeps only the last '/' segment, e.g. "dir/img.png" gives "img.pngcach.jpg".
     */
    private String convertUrlToFileName(String url) {
        String[] strs = url.split("/");
        return strs[strs.length - 1] + "cach" + ".jpg";
    }

    /**
     * Reads disk only, without consulting or filling the memory cache.
     */
    public Bitmap getBitmapFromCache(String url) {
        String cacheKey = this.MD5(url);
        if (cacheKey == null) {
            return null;
        }
        return imgFileCache.getImage(cacheKey, false);
    }

    public void saveBitmap(Bitmap bitmap, String url, boolean isCamera) {
        String cacheKey = this.MD5(url);
        if (cacheKey == null) {
            return;
        }
        this.imgFileCache.saveBitmap(bitmap, cacheKey, isCamera);
        // Only camera images go to memory, and the memory copy is added whether or not the disk
        // write succeeded, since its result is not checked.
        if (isCamera && this.imgMemoryCache != null) {
            this.imgMemoryCache.addBitmapToCache(cacheKey, bitmap);
        }
    }

    /**
     * The path is built without checking that the file exists; a null hash reaches ImageFileCache,
     * which maps it to a name made of the suffix alone.
     */
    public String getCacheFilePath(String url) {
        String cacheKey = this.MD5(url);
        return imgFileCache.getCacheFilePath(cacheKey);
    }

    /**
     * Looks up the same two cache levels as getBitmap, keyed by filePath; nothing is decoded from
     * the file itself.
     */
    public Bitmap getThumbnail(String filePath, int width, int height, int kind) {
        String cacheKey = this.MD5(filePath);
        if (cacheKey == null) {
            return null;
        }
        Bitmap bmp = null;

        if (imgMemoryCache != null) {
            bmp = imgMemoryCache.getBitmapFromCache(cacheKey);
        }
        if (bmp == null) {
            bmp = imgFileCache.getImage(cacheKey, false);
            if (bmp != null && imgMemoryCache != null) {
                imgMemoryCache.addBitmapToCache(cacheKey, bmp);
            }
        }
        return bmp;
    }

    /**
     * Returns null only if the MD5 algorithm cannot be obtained.
     */
    public String MD5(String str) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        char[] charArray = str.toCharArray();
        byte[] byteArray = new byte[charArray.length];

        byte md5Bytes[];
        for (int i = 0; i < charArray.length; i++)

        {
            // Each char is cut to its low 8 bits, so a character above U+00FF hashes the same as
            // the Latin-1 character sharing that low byte. This differs from ImageFileCache's
            // UTF-8 hashing.
            byteArray[i] = (byte) charArray[i];
        }
        md5Bytes = md5.digest(byteArray);

        StringBuffer hexValue = new StringBuffer();
        for (int i = 0; i < md5Bytes.length; i++) {
            int val = ((int) md5Bytes[i]) & 0xff;
            // Pad each byte to two digits so the result is always 32 hex characters, e.g. byte
            // 0x0A gives "0a", not "a".
            if (val < 16) {
                hexValue.append("0");
            }
            hexValue.append(Integer.toHexString(val));
        }
        return hexValue.toString();
    }

    /*
     * 获取图片的缩略图，按1/4采样
     * 调用ThumbnailUtils.extractThumbnail 以及传入入参ThumbnailUtils.OPTIONS_RECYCLE_INPUT
     */
    private Bitmap getImageThumbnail(String videoPath, int width, int height) {
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. The second
        // pass decodes at 1/4 per side, so a 4000x3000 file gives a 1000x750 target.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(videoPath, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 4;
        int w = options.outWidth / options.inSampleSize;
        int h = options.outHeight / options.inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(videoPath, options);
        return ThumbnailUtils.extractThumbnail(bitmap, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }

    /*
     * 获取视频的缩略图
     * 调用ThumbnailUtils.extractThumbnail 以及传入入参ThumbnailUtils.OPTIONS_RECYCLE_INPUT
     */
    private Bitmap getVideoThumbnail(String videoPath, int width, int height) {

        // MICRO_KIND asks for a small frame; OPTIONS_RECYCLE_INPUT frees that frame once the width
        // x height crop is made.
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
        return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
    }
    /**
     * Treats path as a URI and reports whether it can be opened for reading; a null context or
     * FileNotFoundException gives false.
     */
    public static boolean isAndroidQFileExists(Context context, String path) {
        if (context == null) {
            return false;
        } else {
            ContentResolver cr = context.getContentResolver();
            AssetFileDescriptor afd;

            try {
                Uri uri = Uri.parse(path);
                afd = cr.openAssetFileDescriptor(Uri.parse(path), "r");
            } catch (FileNotFoundException e) {
                return false;
            }

            // The descriptor is closed at once, since only whether the open succeeded matters.
            if (afd != null) {
                try {
                    afd.close();
                } catch (IOException ignored) {
                }
            }
            return afd != null;
        }
    }
}
