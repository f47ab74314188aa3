/*
 * Tests ImageLoader.downloadImg against a local MockWebServer. A served PNG arrives as a bitmap,
 * and a 404 still calls back with the url as id and a null bitmap. After ImageConfig is set up, a
 * complete memory trim removes a downloaded bitmap from Fresco's memory cache. Each test queues
 * one response, so the server answers exactly one request.
 */
package com.cysalix.lib.common.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.cysalix.lib.BaseLibApplication;
import com.facebook.drawee.backends.pipeline.Fresco;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    private final MockWebServer server = new MockWebServer();
    private String gotId;
    private Bitmap gotBitmap;

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The callback stores its id and bitmap in fields. The loop waits at most 10 seconds, idling
     * the main looper every 20 ms so the posted answer can run, and stops as soon as gotId is set.
     * On a timeout gotId stays null and the caller's assertions fail.
     */
    private String download(MockResponse response) throws Exception {
        server.enqueue(response);
        String url = server.url("/push.png").toString();
        ImageLoader.downloadImg(BaseLibApplication.getInstance(), url, new ImageLoader.IResultListener() {
            @Override
            public void result(String id, Bitmap bitmap) {
                gotId = id;
                gotBitmap = bitmap;
            }
        });
        // the pipeline fetches and decodes on its own threads and answers on the main looper
        long end = System.currentTimeMillis() + 10000;
        while (gotId == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return url;
    }

    @Test
    public void downloadImgDeliversTheServedBitmap() throws Exception {
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/down_3.png"));
        String url = download(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png)));
        assertEquals(url, gotId);
        assertEquals(48, gotBitmap.getWidth());
    }

    @Test
    public void downloadImgAnswersNullWhenTheServerFails() throws Exception {
        // The failed fetch still reports the requested url as id, so a caller can match a null
        // bitmap to its request.
        String url = download(new MockResponse().setResponseCode(404));
        assertEquals(url, gotId);
        assertNull(gotBitmap);
    }

    @Test
    public void lowMemoryEmptiesTheMemoryCache() throws Exception {
        // ImageConfig keeps the first application it was given: set it up on this test's one
        Field config = ImageConfig.class.getDeclaredField("senbaImageConfig");
        config.setAccessible(true);
        config.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ImageConfig.getInstance(app).initImageConfig();
        byte[] png = Files.readAllBytes(Paths.get("src/main/res/drawable/down_3.png"));
        Uri uri = Uri.parse(download(new MockResponse().setHeader("Content-Type", "image/png").setBody(new Buffer().write(png))));
        assertTrue(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
        // The trim is sent to the application, so the next assertion holds only if the config
        // built above reacts to this trim level.
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertFalse(Fresco.getImagePipeline().isInBitmapMemoryCache(uri));
    }
}
