package com.callevik.lee.androidcommon.http.mime;

import java.io.File;
import java.nio.charset.Charset;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * The text and file parts of a multipart/form-data request body.
 */
public class MultipartRequestParams {

    private final MultipartEntityBuilder builder = MultipartEntityBuilder.create()
            .setMode(HttpMultipartMode.BROWSER_COMPATIBLE)
            .setCharset(Charset.forName("UTF-8"));

    public MultipartRequestParams put(String key, String value) {
        builder.addTextBody(key, value, ContentType.create("text/plain", "UTF-8"));
        return this;
    }

    public MultipartRequestParams put(String key, File file) {
        builder.addBinaryBody(key, file);
        return this;
    }

    /**
     * The body with all parts put so far; its content type carries the boundary.
     */
    public HttpEntity getEntity() {
        return builder.build();
    }
}
