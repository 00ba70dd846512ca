/*
 * A two-level bitmap cache plugged into Volley's ImageLoader. A size-bounded LruCache, measured in
 * bitmap bytes, holds strong references. Bitmaps it evicts move into a map of SoftReferences that
 * the garbage collector may clear. Lookups try the LRU first and then the soft map; a bitmap still
 * alive there goes back into the LRU. ImageLoader calls getBitmap before fetching and putBitmap
 * after a download, and both forward to the inner BitmapLRU.
 */
package com.cn.privomex.imagelook;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

import java.lang.ref.SoftReference;
import java.util.LinkedHashMap;

public class MyImageCache implements ImageLoader.ImageCache {


    private BitmapLRU bitmapLRU;


    /**
     * 初始化，传进来一级缓存的最大值
     *
     * @param i
     */
    public MyImageCache(int i) {
        // The limit is in bytes, because sizeOf reports each bitmap's byte count; a value of
        // 4194304 lets the first level hold bitmaps totalling up to 4 MB.
        bitmapLRU = new BitmapLRU(i);
    }


    /**
     * 重写ImageCache方法，从缓存中根据url取图片
     */
    @Override
    public Bitmap getBitmap(String url) {
        return bitmapLRU.getBitmap(url);
    }


    /**
     * 从网络上获取到url和图片了，LruCache有put方法往缓存中保存，所以用LruCache的put方法得了
     */
    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        bitmapLRU.setBitmap(url, bitmap);
    }


    /**
     * 自定义LruCache，用LinkedHashMap结合的形式，增加输出图片的大小和增加一个二级缓存
     */
    private class BitmapLRU extends LruCache<String, Bitmap> {


        // 二级缓存，使用软引用来引用bitmap
        private LinkedHashMap<String, SoftReference<Bitmap>> softHashMap = new LinkedHashMap<>();


        /**
         * 在给定一级缓存大小时存入给定值
         *
         * @param maxSize
         */
        public BitmapLRU(int maxSize) {
            super(maxSize);
        }


        /**
         * 以图片的字节数作为缓存中每项的大小
         */
        @Override
        protected int sizeOf(String key, Bitmap value) {
            // A 100x100 ARGB_8888 bitmap counts as 100*100*4 = 40000 bytes against the limit.
            return value.getByteCount();
        }


        /**
         * 将传进来的url和Bitmap保存到缓存中去
         *
         * @param url
         * @param bitmap
         */
        public void setBitmap(String url, Bitmap bitmap) {
            // A put that pushes the total over the limit trims least-recently-used entries, and
            // each one trimmed passes through entryRemoved.
            put(url, bitmap);
        }


        @Override
        protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
            super.entryRemoved(evicted, key, oldValue, newValue);
            // 如果是因为LRU算法导致被移除，就添加进二级缓存中去
            if (evicted) {
                SoftReference<Bitmap> bm = new SoftReference<Bitmap>(oldValue);
                softHashMap.put(key, bm);
                remove(key);
            }
        }


        /**
         * 先从一级缓存中读取图片，读取不到再去二级缓存中读取，并放回一级缓存
         *
         * @param url
         * @return
         */
        public Bitmap getBitmap(String url) {
            // get() also marks the entry as most recently used, so hits in the first level keep
            // their bitmaps from being evicted soon.
            Bitmap bm = get(url);
            if (bm == null) {
                SoftReference<Bitmap> bm1 = softHashMap.get(url);
                if (bm1 != null) {
                    bm = bm1.get();
                    // 软引用可能已被回收
                    if (bm != null) {
                        put(url, bm);
                    }
                    // The soft entry is dropped whether or not its bitmap was cleared, so a
                    // cleared reference does not linger and a revived bitmap lives only in the LRU
                    // until it is evicted again.
                    softHashMap.remove(url);
                }
            }
            return bm;
        }

    }
}
