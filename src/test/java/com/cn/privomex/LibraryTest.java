/*
 * Exercises the app's networking, image, cache and date helpers directly through their public
 * calls, with the test server and await helper inherited from AppTest. The network tests share one
 * Volley queue and a one-slot reply array: every listener writes its response or error into that
 * slot, and send() enqueues a request and blocks until the slot is filled. A test must therefore
 * clear the slot before each further send, or the wait returns at once on the previous result. The
 * image test runs in native graphics mode so real pixels are encoded, scaled and compressed.
 */
package com.cn.privomex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.callevik.lee.androidcommon.http.mime.MultipartRequestParams;
import com.callevik.lee.androidcommon.http.request.MultipartRequest;
import com.callevik.lee.androidcommon.utils.BitmapUtil;
import com.cn.privomex.dialog.DateUtil;
import com.cn.privomex.frame.app.net.HttpUrlManage;
import com.cn.privomex.frame.util.Util;
import com.cn.privomex.frame.volley.fastjson.VolleyFastjson;
import com.cn.privomex.imagelook.MyImageCache;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 38-42: the library parts through their public calls. */
public class LibraryTest extends AppTest {

    /**
     * JUnit builds a new test instance per test method, so each test gets its own queue on the
     * Robolectric application context.
     */
    private final RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication());
    /**
     * A final one-element array, so the listener lambdas can assign into it; it holds either the
     * parsed reply or the VolleyError.
     */
    private final Object[] reply = new Object[1];

    private void send(com.android.volley.Request<?> request) {
        queue.add(request);
        // The wait ends on any non-null value, success or error, so callers cast reply[0] to
        // whichever type they expect.
        await(() -> reply[0] != null);
    }

    @Test
    public void formPostReachesTheListenerAndABadReplyTheErrorListener() throws Exception {
        Map<String, String> form = new HashMap<>();
        form.put("userid", "3");
        form.put("nickname", "新名字");
        // The form updates user 3's nickname; the server acknowledges with code "2", and the
        // read-back below checks that the change was actually stored.
        send(new VolleyFastjson(HttpUrlManage.getUpdatemyinfo(), r -> reply[0] = r, e -> reply[0] = e, form));
        assertEquals("2", ((JSONObject) reply[0]).getString("code"));
        reply[0] = null;
        send(new VolleyFastjson(HttpUrlManage.getMyinfo(), r -> reply[0] = r, e -> reply[0] = e,
                Collections.singletonMap("userid", "3")));
        assertEquals("新名字", ((JSONObject) reply[0]).getJSONObject("val").getString("nickname"));

        reply[0] = null;
        // This URL serves an image rather than JSON, so parsing the body fails and the error
        // listener receives a ParseError.
        send(new VolleyFastjson(HttpUrlManage.videoContentHead + "img/a.png", r -> reply[0] = r,
                e -> reply[0] = e, form));
        assertTrue(reply[0] instanceof ParseError);
    }

    @Test
    public void multipartUploadIsStoredByTheServer() throws Exception {
        File avatar = File.createTempFile("avatar", ".jpg");
        byte[] bytes = new byte[3000];
        // A fixed seed makes the 3000 bytes the same on every run, so the server's stored copy can
        // be matched byte for byte.
        new Random(1).nextBytes(bytes);
        Files.write(avatar.toPath(), bytes);
        MultipartRequestParams params = new MultipartRequestParams().put("userid", "2").put("thumb", avatar);
        MultipartRequest request = new MultipartRequest(HttpUrlManage.getUpdatemyinfo(), params,
                r -> reply[0] = r, e -> reply[0] = e);
        // setHeaders returns the request, which allows setTimeout to be chained; the timeout is
        // 5000 ms.
        request.setHeaders(Collections.singletonMap("X-Client", "test")).setTimeout(5000);
        send(request);
        assertEquals("2", ((JSONObject) reply[0]).getString("code"));
        // The server may hold several uploads, so the test only needs one of them to equal the
        // file's bytes exactly.
        assertTrue(server.uploads().values().stream().anyMatch(stored -> Arrays.equals(bytes, stored)));

        // A file that can no longer be read fails the request instead of sending it empty.
        reply[0] = null;
        avatar.delete();
        // The params still refer to the deleted file, so building the body fails and an error
        // arrives instead of a reply.
        send(new MultipartRequest(HttpUrlManage.getUpdatemyinfo(), params, r -> reply[0] = r, e -> reply[0] = e));
        assertTrue(reply[0] instanceof VolleyError);
    }

    @Test
    public void errorStatusReachesTheErrorListener() {
        // The params are null here; the server's 404 reaches the error listener with the status in
        // networkResponse.
        send(new VolleyFastjson(HttpUrlManage.getHttpUrl() + "nosuchcall", r -> reply[0] = r, e -> reply[0] = e, null));
        assertEquals(404, ((VolleyError) reply[0]).networkResponse.statusCode);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void largeImageIsScaledAndCompressedUnderItsBound() throws Exception {
        // Scaling into the 400 by 400 bound keeps the aspect ratio: 1600 / 400 = 4, and 1200 / 4 =
        // 300, which gives the 400 by 300 asserted below.
        Bitmap big = Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888);
        Random random = new Random(2);
        // Seeded colours on every fourth pixel in each direction give the image repeatable content
        // to encode.
        for (int y = 0; y < 1200; y += 4) {
            for (int x = 0; x < 1600; x += 4) {
                big.setPixel(x, y, Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            }
        }
        File source = File.createTempFile("big", ".png");
        try (FileOutputStream out = new FileOutputStream(source)) {
            big.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String result = BitmapUtil.compressImage(source.getPath(), 400, 400);
        File file = new File(result);
        assertTrue(file.length() > 0);
        // The compressed file must be at most 35 KB, that is 35 * 1024 = 35840 bytes.
        assertTrue(file.length() <= 35 * 1024);
        Bitmap scaled = BitmapFactory.decodeFile(result);
        assertEquals(400, scaled.getWidth());
        assertEquals(300, scaled.getHeight());
    }

    @Test
    public void bitmapEvictedFromTheCacheComesBackFromTheSoftLevel() {
        Bitmap first = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap second = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The capacity equals one 10 by 10 ARGB bitmap, 10 * 10 * 4 = 400 bytes, so the second put
        // pushes the first out of the sized level; assertSame then checks that the very same
        // object is still returned.
        MyImageCache cache = new MyImageCache(first.getByteCount());
        cache.putBitmap("a", first);
        cache.putBitmap("b", second);
        assertSame(first, cache.getBitmap("a"));
        assertSame(second, cache.getBitmap("b"));
        // A key that was never stored returns null.
        assertNull(cache.getBitmap("c"));
    }

    @Test
    public void datePartOfAnAfternoonTimeIsMidnight() {
        Calendar afternoon = Calendar.getInstance();
        // The time part is 15:30:20; getDatePart must zero the hour, minute and second and keep
        // the day.
        afternoon.set(2024, Calendar.MARCH, 5, 15, 30, 20);
        Calendar day = DateUtil.getDatePart(afternoon);
        assertEquals(0, day.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, day.get(Calendar.MINUTE));
        assertEquals(5, day.get(Calendar.DAY_OF_MONTH));
        // The expected string shows the format leaves month and day unpadded but pads the time
        // fields.
        assertEquals("2024-3-5 00:00:00", DateUtil.dateTimeToString(DateUtil.getDatePart(afternoon.getTime())));
    }

    @Test
    public void datesCompareParseAndFormatOnTheTwentyFourHourClock() {
        java.util.Date noon = new java.util.Date(1709611200000L); // 2024-03-05 12:00:00 GMT+8
        // Two distinct Date objects for the same instant compare as 0.
        assertEquals(0, new DateUtil().compare(noon, new java.util.Date(noon.getTime())));
        assertEquals(noon.getTime(), DateUtil.parseDatetime("2024-03-05 12:00:00"));
        // Twelve hours is 12 * 3600000 = 43200000 ms; the result is written on the 24-hour clock,
        // with hour 16 rather than 4.
        assertEquals("2024-03-05 16:00:00", DateUtil.ms2Date(noon.getTime() + 12 * 3600000L));
        // Text that is no date, or too short to be one, counts as now, as an empty one does.
        long before = System.currentTimeMillis();
        assertTrue(DateUtil.getMillisTime("soon") >= before);
        assertTrue(DateUtil.getMillsTime2("2024-03") >= before);
    }

    @Test
    public void epochSecondsAreFormattedAsTimeAndDateTime() {
        // Seconds times 1000 pass the int range, so the product must be a long.
        java.util.Date when = new java.util.Date(1500000000000L);
        // The expected strings come from SimpleDateFormat in the default zone, so the check does
        // not depend on the machine's zone; 1500000000 * 1000 is far above the int maximum of
        // 2147483647.
        assertEquals(new java.text.SimpleDateFormat("HH:mm:ss").format(when), Util.formatTime("1500000000"));
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(when), Util.formatAllTime("1500000000"));
    }
}
