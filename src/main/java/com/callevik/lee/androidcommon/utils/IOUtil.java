package com.callevik.lee.androidcommon.utils;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

public class IOUtil {

    /**
     * Writes the bytes to the stream, then flushes and closes it.
     */
    public static void copy(byte[] data, OutputStream out) throws IOException {
        try {
            out.write(data);
            out.flush();
        } finally {
            close(out);
        }
    }

    /**
     * Closes quietly: null and errors on close are ignored.
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            //Ignored
        }
    }
}
