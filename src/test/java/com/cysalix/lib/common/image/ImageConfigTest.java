package com.cysalix.lib.common.image;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.graphics.Bitmap;

import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.image.CloseableStaticBitmap;
import com.facebook.imagepipeline.image.ImmutableQualityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ImageConfigTest {

    @Test
    public void lowMemoryClearsTheBitmapCache() throws Exception {
        // the singleton may hold an earlier test's application
        Field instance = ImageConfig.class.getDeclaredField("senbaImageConfig");
        instance.setAccessible(true);
        instance.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        ImageConfig.getInstance(app).initImageConfig();

        CountingMemoryCache<CacheKey, CloseableImage> cache =
                Fresco.getImagePipelineFactory().getBitmapCountingMemoryCache();
        CacheKey key = new SimpleCacheKey("banner");
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        CloseableReference<CloseableImage> image = CloseableReference.of(
                new CloseableStaticBitmap(bitmap, b -> { }, ImmutableQualityInfo.FULL_QUALITY, 0));
        cache.cache(key, image).close();
        assertTrue(cache.contains(key));

        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertTrue("hiding the UI is no memory shortage", cache.contains(key));
        app.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_COMPLETE);
        assertFalse(cache.contains(key));
    }
}
