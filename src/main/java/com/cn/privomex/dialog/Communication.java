/*
 * Builds a multipart/form-data body from the parameters, each turned into text, plus one PNG part,
 * then sends it by POST over HttpURLConnection and reads the whole reply as UTF-8 text. Any
 * exception inside the try is logged and turned into a null result. That covers a bad URL, a
 * timeout, or an HTTP error status, which getInputStream reports by throwing. The connection is
 * disconnected on every path out of the try.
 */
package com.cn.privomex.dialog;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Blocking multipart upload; call it off the main thread.
 */
public class Communication {

    /**
     * Posts params as text parts and file as the file part fileField, and returns the reply body
     * (null when the request fails).
     */
    public String upload(String url, Map<String, Object> params, byte[] file, String fileField) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create()
                .setMode(HttpMultipartMode.BROWSER_COMPATIBLE).setCharset(Charset.forName("UTF-8"));
        for (Map.Entry<String, Object> param : params.entrySet()) {
            // String.valueOf turns each value into text, so a null value is sent as the text
            // "null" and other objects by their toString. A null map throws before the try is
            // reached instead of giving null.
            builder.addTextBody(param.getKey(), String.valueOf(param.getValue()),
                    ContentType.create("text/plain", "UTF-8"));
        }
        // The part's file name is the field name plus ".png": fileField "pic" sends "pic.png".
        builder.addBinaryBody(fileField, file, ContentType.create("image/png"), fileField + ".png");
        HttpEntity entity = builder.build();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            // The header must be the entity's own content type, because that carries the boundary
            // separating the parts written below.
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            OutputStream out = conn.getOutputStream();
            entity.writeTo(out);
            out.close();
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies in 4096-byte chunks until read reports end of stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e("Communication", "upload failed", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
