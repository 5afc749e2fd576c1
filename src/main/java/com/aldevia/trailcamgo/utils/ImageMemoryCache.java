/*
 * Two-level memory cache for bitmaps: a byte-sized LruCache backed by an access-ordered map of at
 * most 15 soft references, which receives entries evicted from the LRU. Both levels are static, so
 * every instance shares them and each construction replaces them with empty caches. A lookup that
 * finds a bitmap in the soft level moves it back into the LRU, and a soft entry whose bitmap was
 * reclaimed is dropped. Each level is guarded by its own lock object.
 */
package com.aldevia.trailcamgo.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import androidx.collection.LruCache;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;
import java.util.Map;

public class ImageMemoryCache {
    private static final int SOFT_CACHE_SIZE = 15;
    private static LruCache<String, Bitmap> mLruCache;
    private static LinkedHashMap<String, SoftReference<Bitmap>> mSoftCache;

    private static final Object mLruCacheSyncObj = new Object();
    private static final Object mSoftCacheSyncObj = new Object();

    ImageMemoryCache(Context context) {
        try {
            int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
            int cacheSize = 1024 * 1024 * memClass / 32;// 该进程最大内存的1/32，不足1M时设为1024
            // The limit is in bytes because sizeOf counts bitmap bytes, e.g. a memory class of 256
            // gives 8 MB. Below 1 MB the limit becomes 1024 bytes, so nearly any bitmap is evicted
            // into the soft level as soon as it is added.
            if (cacheSize < 1024 * 1024) {
                cacheSize = 1024;
            }
            mLruCache = new LruCache<String, Bitmap>(cacheSize) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    // The cache size will be measured in bytes rather than
                    // number
                    // of items.
                    return value.getRowBytes() * value.getHeight();
                }

                @Override
                protected void entryRemoved(boolean evicted, String key,
                                            Bitmap oldValue, Bitmap newValue) {
                    // Runs on eviction, on replacement and on explicit remove; only evicted
                    // entries are copied into the soft cache.
                    if (evicted) {
                        synchronized (mSoftCacheSyncObj) {
                            mSoftCache.put(key, new SoftReference<>(oldValue));
                        }
                    }
                }
            };
            mSoftCache = new LinkedHashMap<String, SoftReference<Bitmap>>(SOFT_CACHE_SIZE, 0.75f, true) {
                private static final long serialVersionUID = 6040103833179403725L;

                @Override
                protected boolean removeEldestEntry(Map.Entry<String, SoftReference<Bitmap>> eldest) {
                    // With access order the eldest is the least recently read entry, removed once
                    // a 16th is added.
                    return size() > SOFT_CACHE_SIZE;
                }
            };
        } catch (Exception e) {
            Log.e("LinkBell", "Create Image memory cache fail:" + e.getMessage());
        }
    }

    /**
     * Returns null when neither level holds a live bitmap for url.
     */
    public Bitmap getBitmapFromCache(String url) {
        synchronized (mLruCacheSyncObj) {
            // 先从一级缓存中获取
            Bitmap bitmap = mLruCache.get(url);
            // Removing and re-adding calls entryRemoved with evicted false, so the bitmap is not
            // copied into the soft level.
            if (bitmap != null) {
                // 如果一级缓存中获取到了,把它移到首位
                mLruCache.remove(url);
                mLruCache.put(url, bitmap);
                return bitmap;
            }
        }
        synchronized (mSoftCacheSyncObj) {
            // 如果一级缓存中没有获取到,就从二级缓存中获取
            SoftReference<Bitmap> bitmapReference = mSoftCache.get(url);
            if (bitmapReference != null) {
                Bitmap bitmap = bitmapReference.get();
                // Move the bitmap back to the LRU and drop its soft entry, so it is held in one
                // level at a time.
                if (bitmap != null) {
                    // cache到mlrucache中
                    mLruCache.put(url, bitmap);
                    mSoftCache.remove(url);
                    return bitmap;
                } else {
                    mSoftCache.remove(url);
                    return null;
                }
            }
        }

        return null;
    }

    /**
     * Null bitmaps are ignored. Replacing an existing key does not send the old bitmap to the soft
     * level, since entryRemoved sees evicted false.
     */
    public void addBitmapToCache(String url, Bitmap bitmap) {
        if (bitmap != null) {
            synchronized (mLruCacheSyncObj) {
                mLruCache.put(url, bitmap);
            }
        }
    }

    /**
     * Clears only the soft level; LRU entries stay.
     */
    public void clearCache() {
        synchronized (mSoftCacheSyncObj) {
            mSoftCache.clear();
        }
    }
}
