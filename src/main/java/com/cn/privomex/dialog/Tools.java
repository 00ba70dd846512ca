/*
 * Turns a bitmap into PNG bytes held in memory.
 */
package com.cn.privomex.dialog;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Tools {

    /**
     * The bitmap as PNG bytes.
     */
    public static byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect.
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }
}
