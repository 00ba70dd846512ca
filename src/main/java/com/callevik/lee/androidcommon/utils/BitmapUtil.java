/*
 * Turns an image file into a JPEG that fits within a width and height bound and is about 35KB at
 * most, writes it to the temp directory under the source file's name, and returns that path.
 * compressImage reads only the source bounds, then decodes through decodeSampleBitmap or
 * decodeScaledBitmap. Both use getResizedDimension and calculateInSampleSize to pick a
 * power-of-two sample size. compressQuality then lowers the JPEG quality step by step until the
 * bytes fit, writes them out and recycles the bitmap. EXIF rotation is applied only on the path
 * that scales the bitmap after decoding.
 */
package com.callevik.lee.androidcommon.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Tools for bitmap
 * 
 */
public class BitmapUtil {

    /**
     * 35 * 1024 = 35840 bytes, the target size that compressQuality works down to.
     */
    private static final int MAX_SIZE = 35 * 1024;// 35KB
    private static final int MAX_WIDTH = 720;
    private static final int MAX_HEIGHT = 1280;

    private BitmapUtil() {

    }

    public static String compressImage(String path) throws IOException {
        return compressImage(path, MAX_WIDTH, MAX_HEIGHT);
    }

    public static String compressImage(File file) throws IOException {
        return compressImage(file, MAX_WIDTH, MAX_HEIGHT);
    }

    public static String compressImage(String path, int reqWidth, int reqHeight) throws IOException {
        return compressImage(new File(path), reqWidth, reqHeight);
    }

    /**
     * Throws before decoding if the file is null, missing or a directory; a file that does not
     * decode as an image yields a null result.
     */
    public static String compressImage(File file, int reqWidth, int reqHeight) throws IOException {
        if (file == null) {
            throw new IllegalArgumentException("The argument file can't be null.");
        }
        if (!file.exists()) {
            throw new FileNotFoundException("The file \"" + file.getAbsolutePath() + "\" is not found.");
        }
        if (file.isDirectory()) {
            throw new IllegalArgumentException("The file \"" + file.getAbsolutePath() + "\" is not a file.");
        }

        String path = file.getAbsolutePath();

        Options options = getBitmapOptions(path);
        int srcWidth = options.outWidth;
        int srcHeight = options.outHeight;

        String result;

        // A source already inside the bounds, for example 600x400 against 720x1280, is decoded at
        // full size (sample size 1), with no rescale and no rotation.
        if (srcWidth <= reqWidth && srcHeight <= reqHeight) {
            Bitmap bmp = decodeSampleBitmap(path, reqWidth, reqHeight);
            result = compressQuality(bmp, file.getName());
        } else {
            // A larger source is sampled down, scaled to exact fit and rotated according to its
            // EXIF orientation.
            Bitmap bmp = decodeScaledBitmap(path, reqWidth, reqHeight);
            result = compressQuality(bmp, file.getName());
        }

        return result;
    }

    public static Bitmap decodeScaledBitmap(String path, int reqWidth, int reqHeight) throws FileNotFoundException {
        return decodeScaledBitmap(new File(path), reqWidth, reqHeight);
    }

    public static Bitmap decodeScaledBitmap(File file, int reqWidth, int reqHeight) throws FileNotFoundException {
        if (file == null) {
            throw new IllegalArgumentException("The argument file can't be null.");
        }
        if (!file.exists()) {
            throw new FileNotFoundException("The file \"" + file + "\" is not found.");
        }

        String path = file.getAbsolutePath();

        Options options = getBitmapOptions(path);
        int mActualWidth = options.outWidth;
        int mActualHeight = options.outHeight;
        // For a 3000x2000 source and 720x1280 bounds, width gives 720 and height gives 720 / 1.5 =
        // 480, so the aspect ratio is kept inside both bounds.
        int mDesiredWidth = getResizedDimension(reqWidth, reqHeight, mActualWidth, mActualHeight);
        int mDesiredHeight = getResizedDimension(reqHeight, reqWidth, mActualHeight, mActualWidth);
        // Decode to the nearest power of two scaling factor.
        options.inSampleSize = calculateInSampleSize(mActualWidth, mActualHeight, mDesiredWidth, mDesiredHeight);

        // The options were filled by a bounds-only pass, so this flag must be cleared for the next
        // decode to return pixels.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        // If necessary, scale down to the maximal acceptable size.
        if (bitmap != null && (bitmap.getWidth() > mDesiredWidth || bitmap.getHeight() > mDesiredHeight)) {
            // With sample size 4, the 3000x2000 source decodes to 750x500, which is still above
            // 720x480, so it is scaled down to 720x480 here.
            Bitmap scaled = createScaledBitmap(bitmap, path, mDesiredWidth, mDesiredHeight);
            bitmap.recycle();
            return scaled;
        }
        return bitmap;
    }

    private static Bitmap decodeSampleBitmap(String path, int reqWidth, int reqHeight) throws FileNotFoundException {
        return decodeSampleBitmap(new File(path), reqWidth, reqHeight);
    }

    private static Bitmap decodeSampleBitmap(File file, int reqWidth, int reqHeight) throws FileNotFoundException {
        if (file == null) {
            throw new IllegalArgumentException("The argument file can't be null.");
        }
        if (!file.exists()) {
            throw new FileNotFoundException("The file \"" + file + "\" is not found.");
        }

        String path = file.getAbsolutePath();

        Options options = getBitmapOptions(path);
        int mActualWidth = options.outWidth;
        int mActualHeight = options.outHeight;
        int mDesiredWidth = getResizedDimension(reqWidth, reqHeight, mActualWidth, mActualHeight);
        int mDesiredHeight = getResizedDimension(reqHeight, reqWidth, mActualHeight, mActualWidth);
        // Decode to the nearest power of two scaling factor.
        options.inSampleSize = calculateInSampleSize(mActualWidth, mActualHeight, mDesiredWidth, mDesiredHeight);

        // Unlike decodeScaledBitmap, the result may stay larger than the desired size, because
        // only power-of-two sampling is applied.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        return bitmap;
    }

    private static Bitmap createScaledBitmap(Bitmap bitmap, String path, int reqWidth, int reqHeight) {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, reqWidth, reqHeight, false);
        // Bitmap.createScaledBitmap can return the same object when the size already matches, so
        // the source is recycled only when a new bitmap was made.
        if (bitmap != scaled) {
            bitmap.recycle();
        }

        // The orientation is read from the source file's EXIF data, because decoded bitmaps do not
        // carry it.
        int orientation = readPictureOrientation(path);
        if (scaled == null || orientation == 0) {
            return scaled;
        }
        Bitmap rotateB = rotateBitmap(orientation, scaled);
        scaled.recycle();
        return rotateB;
    }

    /**
     * Returns null when decoding failed; otherwise it returns the absolute path of the written
     * JPEG.
     */
    private static String compressQuality(Bitmap bmp, String filename) throws IOException {
        if (bmp == null) {
            return null;
        }

        int options = 100;
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Quality drops 100, 90, ... down to 0, so there are at most 11 compress passes; at
        // quality 0 the output is kept even if it is still above MAX_SIZE.
        while (baos.size() > MAX_SIZE && options > 0) {
            options -= 10;
            baos.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        // The JPEG bytes are saved under the source's own file name, in the directory where the
        // system puts temp files.
        File file = createTempFile(filename);
        FileOutputStream fos = new FileOutputStream(file);
        IOUtil.copy(baos.toByteArray(), fos);
        IOUtil.close(baos);
        IOUtil.close(fos);

        if (!bmp.isRecycled()) {
            bmp.recycle();
        }

        return file.getAbsolutePath();
    }

    private static File createTempFile(String filename) throws IOException {
        File dir = File.createTempFile("temp", ".jpg");
        // The empty temp file is created only to learn the temp directory; it is then renamed to
        // the requested name in that directory.
        File file = new File(dir.getParentFile(), filename);
        dir.renameTo(file);
        return file;
    }

    /**
     * Fits the primary side to its bound while keeping the aspect ratio, and lowers it when the
     * secondary side would pass its bound. A zero bound means that side is unconstrained.
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }

        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }

        if (maxSecondary == 0) {
            return maxPrimary;
        }

        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;

        // If the resized value is off the max, shift the resized value to fit the ratio.
        if (resized * ratio > maxSecondary) {
            // For example, with primary 1280, ratio 1.5 and secondary bound 720: 1280 * 1.5 = 1920
            // is above 720, so the result is 720 / 1.5 = 480.
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }

    private static int calculateInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        final double widthRatio = (double) width / (double) reqWidth;
        final double heightRatio = (double) height / (double) reqHeight;

        double inSampleSize = 1d;

        // Sampling applies only when the source is larger than the target on both sides; otherwise
        // the factor stays 1.
        if (widthRatio > 1 && heightRatio > 1) {
            inSampleSize = Math.min(widthRatio, heightRatio);
        }

        // Largest power of two not above the ratio
        float n;
        // Doubles n while the next power of two still fits; a ratio of 4.17 gives 1, 2, then 4,
        // and stops before 8.
        for (n = 1f; n * 2 <= inSampleSize; n *= 2) {
            // nothing
        }

        return (int) n;
    }

    /**
     * Decodes only the header, so the returned options carry outWidth and outHeight without
     * loading any pixels.
     */
    private static Options getBitmapOptions(String path) {
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    /**
     * Maps the EXIF rotate tags to degrees; any other value, including a missing tag or a read
     * error, gives 0, which means no rotation.
     */
    private static int readPictureOrientation(String filePath) {
        int degree = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degree = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degree = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degree = 270;
                break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    private static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Rotating through the matrix swaps width and height for 90 and 270 degrees; the true flag
        // turns on filtering for smoother output.
        Bitmap rotateBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        return rotateBitmap;
    }

}
