/*
 * Stores bitmaps as JPEG files in the app cache directory, each named by the hex MD5 of a key plus
 * a suffix: ".cach" for general images, ".cachnew" for camera images and ".cachAi" for AI images.
 * Reads decode at full size, retry with coarser sampling on OutOfMemoryError, delete files that
 * fail to decode and touch the last-modified time of those that succeed. That time drives
 * eviction: on construction, if cache files total 512 MB or more while free space is under 128 MB,
 * the oldest files are deleted first. Saves are refused while free space is under 128 MB.
 */
package com.aldevia.trailcamgo.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;

public class ImageFileCache {
    /**
     * In MB; compared with cacheFreeSpaceMB before each save and when trimming.
     */
    private static final int SPACE_NEEDED_FOR_CACHE = 128;
    /**
     * ".cach" is also a prefix of the other two suffixes, so name.contains(WHOLESALE_CONV) matches
     * all three kinds of cache file.
     */
    private static final String WHOLESALE_CONV = ".cach";
    private static final String WHOLESALE_CONV_NEW = ".cachnew";
    private static final String WHOLESALE_CONV_Ai = ".cachAi";
    private static final int MB = 1024 * 1024;
    /**
     * In MB; 512 * 1024 * 1024 = 536,870,912 bytes still fits an int.
     */
    private static final int MAX_CACHE_SIZE = 512;

    private final Context mContext;

    /**
     * Sorts ascending by last-modified time, so the oldest file ends up at index 0.
     */
    private static class FileLastModifySort implements Comparator<File> {
        @Override
        public int compare(File arg0, File arg1) {
            return Long.compare(arg0.lastModified(), arg1.lastModified());
        }
    }

    public ImageFileCache(Context context) {
        mContext = context;
        // Trim old files before first use.
        removeCacheIfNeed(Paths.getCacheDirectory(mContext));
    }

    /**
     * The url is hashed here, and isCamera picks the ".cachnew" or ".cach" file. Returns null when
     * that file is missing or cannot be decoded.
     */
    public Bitmap getImage(String url, boolean isCamera) {
        final String path;
        if (isCamera) {
            path = Paths.getCacheDirectory(mContext) + "/" + stringToMD5(url) + WHOLESALE_CONV_NEW;
        } else {
            path = Paths.getCacheDirectory(mContext) + "/" + stringToMD5(url) + WHOLESALE_CONV;
        }

        final File file = new File(path);
        if (file.exists()) {
            Bitmap bmp;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            try {
                bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                // A file that exists but cannot be decoded is removed, so it is not retried on
                // every lookup.
                if (bmp == null) {
                    Log.e("xiao", "Thumbnail file can not be decoded, delete it");
                    if (!file.delete()) {
                        Log.e("xiao", "Delete file failed");
                    }
                }else{
                    // Touch the file so eviction treats it as recently used.
                    updateFileTime(file.getAbsolutePath());
                }
                return bmp;
            } catch (OutOfMemoryError e) {
                Log.w("xiao", "Bitmap too large, try use smaller bitmap");
                options = new BitmapFactory.Options();
                // Retry with sampling coarser than 1 after the full decode ran out of memory; a
                // second OutOfMemoryError here is not caught.
                options.inSampleSize = 3;
                bmp = BitmapFactory.decodeFile(path, options);
                if (bmp == null) {
                    if (!file.delete()) {
                        Log.e("xiao", "Delete file failed");
                    }
                }else{
                    updateFileTime(path);
                }
                return bmp;
            }

        } else {
            return null;
        }
    }

    /**
     * Checks existence only, so a file that later fails to decode still counts as cached.
     */
    public boolean hasBitmapCached(String uniquePathName) {
        String path = Paths.getCacheDirectory(mContext) + "/" + stringToMD5(uniquePathName) + WHOLESALE_CONV;
        File file = new File(path);
        return file.exists();
    }

    public boolean hasBitmapNewCached(String uniquePathName) {
        String path = Paths.getCacheDirectory(mContext) + "/" + stringToMD5(uniquePathName) + WHOLESALE_CONV_NEW;
        File file = new File(path);
        return file.exists();
    }

    /**
     * Builds the AI file path whether or not the file exists.
     */
    public String getBitmapPath(String uniquePathName) {
        return Paths.getCacheDirectory(mContext) + "/" + stringToMD5(uniquePathName) + WHOLESALE_CONV_Ai;
    }

    /**
     * Returns false for a null bitmap, low free space, a directory or file that cannot be created,
     * or an I/O error.
     */
    public boolean saveBitmap(Bitmap bitmap, String uniquePathName, boolean isCamera) {
        if (bitmap == null) {
            return false;
        }
        if (SPACE_NEEDED_FOR_CACHE > cacheFreeSpaceMB()) {
            Log.e("xiao", "Space not enough for cache");
            return false;
        }
        final String fileName;
        if (isCamera) {
            fileName = stringToMD5(uniquePathName) + WHOLESALE_CONV_NEW;
        } else {
            fileName = stringToMD5(uniquePathName) + WHOLESALE_CONV;
        }
        String fileAbsPath = Paths.getCacheDirectory(mContext);
        File fileToCreate = new File(fileAbsPath);
        if(!fileToCreate.exists()){
            if(!fileToCreate.mkdirs()){
                Log.e("xiao", "create dir failed");
                return false;
            }
        }
        File f = new File(fileAbsPath + "/" + fileName);

        try {
            // Delete first so createNewFile can succeed; if the old file cannot be removed, the
            // save is abandoned and the old image stays.
            if(f.exists()){
                Log.d("xiao", "Cache file already exist, delete it first");
                if(!f.delete()){
                    Log.e("xiao", "Delete cache file failed");
                    return false;
                }
            }
            if(!f.createNewFile()) {
                Log.e("xiao", "create file failed");
                return false;
            }
            if (isCamera) {
                // Both sides must exceed the limit. The image is then scaled by one factor on both
                // axes to fit 2560x1440, so 4000x3000 becomes 1920x1440. A 3000x1440 image is kept
                // at full size.
                if (bitmap.getWidth() > 2560 && bitmap.getHeight() > 1440) {
                    float scale = Math.min(2560f / bitmap.getWidth(), 1440f / bitmap.getHeight());
                    Bitmap MybetMap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
                    try (OutputStream outStream = new FileOutputStream(f)) {
                        MybetMap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                        outStream.flush();
                        outStream.close();
                    }
                    return true;
                }
            }
            // Non-camera images, and camera images within the size limit, are written at their own
            // size as JPEG at quality 100.
            try (OutputStream outStream = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            Log.w("ImageFileCache", "FileNotFoundException:" + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("ImageFileCache", "IOException:" + e.getMessage());
            return false;
        }
    }

    public boolean hasBitmapAiCached(String uniquePathName) {
        String path = Paths.getCacheDirectory(mContext) + "/" + stringToMD5(uniquePathName) + WHOLESALE_CONV_Ai;
        File file = new File(path);
        return file.exists();
    }

    /**
     * Same decode, delete-on-failure and touch steps as getImage, applied to the ".cachAi" file.
     */
    public Bitmap getAiImage(String url) {
        String path = Paths.getCacheDirectory(mContext) + "/" + stringToMD5(url) + WHOLESALE_CONV_Ai;

        final File file = new File(path);
        if (file.exists()) {
            Bitmap bmp;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            try {
                bmp = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (bmp == null) {
                    Log.e("xiao", "Thumbnail file can not be decoded, delete it");
                    if (!file.delete()) {
                        Log.e("xiao", "Delete file failed");
                    }
                }else{
                    updateFileTime(file.getAbsolutePath());
                }
                return bmp;
            } catch (OutOfMemoryError e) {
                Log.w("xiao", "Bitmap too large, try use smaller bitmap");
                options = new BitmapFactory.Options();
                options.inSampleSize = 3;
                bmp = BitmapFactory.decodeFile(path, options);
                if (bmp == null) {
                    if (!file.delete()) {
                        Log.e("xiao", "Delete file failed");
                    }
                }else{
                    updateFileTime(path);
                }
                return bmp;
            }

        } else {
            return null;
        }
    }

    public boolean saveAiBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return false;
        }
        if (SPACE_NEEDED_FOR_CACHE > cacheFreeSpaceMB()) {
            Log.e("xiao", "Space not enough for cache");
            return false;
        }
        final String fileName;
        fileName = stringToMD5(path) + WHOLESALE_CONV_Ai;
        String fileAbsPath = Paths.getCacheDirectory(mContext);
        File fileToCreate = new File(fileAbsPath);
        if(!fileToCreate.exists()){
            if(!fileToCreate.mkdirs()){
                Log.e("xiao", "create dir failed");
                return false;
            }
        }
        File f = new File(fileAbsPath + "/" + fileName);

        try {
            if(f.exists()){
                Log.d("xiao", "Cache file already exist, delete it first");
                if(!f.delete()){
                    Log.e("xiao", "Delete cache file failed");
                    return false;
                }
            }
            if(!f.createNewFile()) {
                Log.e("xiao", "create file failed");
                return false;
            }
            // Unlike the camera case, both sides are forced to 1280x720 without keeping the aspect
            // ratio, e.g. 4000x3000 becomes 1280x720. Images at or below either limit are saved as
            // they are.
            if (bitmap.getWidth() > 1280 && bitmap.getHeight() > 720) {
                Bitmap MybetMap = Bitmap.createScaledBitmap(bitmap, 1280, 720, true);
                try (OutputStream outStream = new FileOutputStream(f)) {
                    MybetMap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                    outStream.flush();
                    outStream.close();
                }
                return true;
            }
            try (OutputStream outStream = new FileOutputStream(f)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
                outStream.flush();
                outStream.close();
            }
            return true;
        } catch (FileNotFoundException e) {
            Log.w("ImageFileCache", "FileNotFoundException:" + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("ImageFileCache", "IOException:" + e.getMessage());
            return false;
        }
    }

    public String getCacheFilePath(String url) {
        return Paths.getCacheDirectory(mContext) + "/" + stringToMD5(url) + WHOLESALE_CONV;
    }


    /**
     * Deletes every entry in the cache directory, not only files with a cache suffix; failures are
     * logged and the loop goes on.
     */
    public void clearCaches() {
        String fileAbsPath = Paths.getCacheDirectory(mContext);
        File folder = new File(fileAbsPath);
        File[] files = folder.listFiles();
        if (files == null) {
            Log.w("xiao", "Cache directory is empty");
            return;
        }
        for(File file : files){
            if(!file.delete()){
                Log.e("xiao", "Delete cache file failed");
            }
        }
    }

    /**
     * 缓存超过最大值且剩余空间不足时删除最老的缓存
     * @return true 剩余空间大于128M false 剩余空间不足
     */
    private boolean removeCacheIfNeed(String fileAbsPath) {

        // 1、创建File
        File file = new File(fileAbsPath);
        // files is null when the directory does not exist or cannot be listed. The constructor
        // ignores the returned value.
        File[] files = file.listFiles();

        // 2、判断其下是否有文件，没有文件直接返回true
        if (files == null) {
            return true;
        }

        // 3、获取所有的文件大小
        long totalSize = 0;
        for (File file1 : files) {
            // Counts all three kinds of cache file, since each name contains ".cach".
            if (file1.getName().contains(WHOLESALE_CONV)) {
                totalSize += file1.length();
            }
        }
        //4、判断文件是否超过最大值
        if (totalSize >= MAX_CACHE_SIZE * 1024 * 1024) {
            // 5、检测剩余容量是否小于128M,小于则执行筛选
            if (cacheFreeSpaceMB() < SPACE_NEEDED_FOR_CACHE) {
                // 6、则删除最老的40%的缓存
                int removeFactor = (int) (0.4 * files.length + 1);
                // 7、根据文件的最后修改时间排序
                Arrays.sort(files, new FileLastModifySort());
                // 8、开始删除
                for (int i = 0; i < removeFactor; i++) {
                    // removeFactor is taken over every file in the directory, e.g. 10 files give
                    // (int)(4 + 1) = 5 oldest entries. Non-cache files among them are skipped, so
                    // fewer files may be deleted. One file gives (int)1.4 = 1, so the index stays
                    // in range.
                    if (files[i].getName().contains(WHOLESALE_CONV)) {
                        files[i].delete();
                    }
                }
            }
        }
        // 9、再次判断剩余空间是否足够
        return !(cacheFreeSpaceMB() <= SPACE_NEEDED_FOR_CACHE);
    }

    /**
     * Eviction sorts by this time, so reads call it to keep used files from being deleted first.
     */
    public void updateFileTime(String path) {
        // 更新文件的最后修改时间
        File file = new File(path);
        file.setLastModified(System.currentTimeMillis());
    }

    // 剩余空间
    private int cacheFreeSpaceMB() {
        StatFs stat;
        int freeSpace;
        try {
            String fileAbsPath = Paths.getCacheDirectory(mContext);
            stat = new StatFs(fileAbsPath);
            // Available blocks times block size, in MB and truncated, e.g. 1,000,000 blocks of
            // 4096 bytes give 3906.25, stored as 3906.
            double sdFreeMB = ((double) stat.getAvailableBlocksLong())
                    * ((double) stat.getBlockSizeLong()) / MB;
            freeSpace = (int) sdFreeMB;
        } catch (Exception e) {
            // Any failure reports 0 MB, which is below 128, so saves are refused until the
            // directory can be measured.
            freeSpace = 0;
        }
        return freeSpace;
    }

    // Hash
    private String stringToMD5(String string) {
        // A null or empty key yields "", so all such keys share one file named by the suffix
        // alone.
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        byte[] hash;

        try {
            // Hashes UTF-8 bytes, so for non-ASCII text the bytes hashed differ from those
            // FileCache.MD5 hashes.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pad each byte to two hex digits, giving 32 characters.
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }
}
