/*
 * Builds and installs a Fresco image pipeline configuration. getInstance returns one process-wide
 * ImageConfig bound to the first Application passed in. initImageConfig fills a single builder
 * through configureCaches and configureOptions, then hands the result to Fresco.initialize, so it
 * must run before any image is loaded. configureCaches routes system memory-pressure callbacks to
 * a registry whose listener clears Fresco's memory caches. It also sets the disk and bitmap memory
 * cache limits.
 */
package com.cysalix.lib.common.image;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.SparseIntArray;

import com.cysalix.lib.utils.LogUtil;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.MemoryTrimmableRegistry;
import com.facebook.common.util.ByteConstants;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.memory.PoolConfig;
import com.facebook.imagepipeline.memory.PoolFactory;
import com.facebook.imagepipeline.memory.PoolParams;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ImageConfig {
    private static ImageConfig senbaImageConfig;
    private Application mApplication;
    /**
     * Read once at class load; a 256 MB heap gives a memory cache limit of 268435456 / 3 =
     * 89478485 bytes.
     */
    private static final int MAX_HEAP_SIZE = (int) Runtime.getRuntime().maxMemory();
    public static final int MAX_MEMORY_CACHE_SIZE = MAX_HEAP_SIZE / 3;
    private static final int MAX_DISK_CACHE_SIZE = 400 * ByteConstants.MB;

    private ImageConfig(Application application) {
        mApplication = application;
    }

    /**
     * Connects system trim events to the registered trimmables and applies the cache limits and
     * pool factory to the builder.
     */
    private void configureCaches(ImagePipelineConfig.Builder builder) {
        // 系统内存紧张时（Application.onTrimMemory / onLowMemory）通知登记的对象
        final List<MemoryTrimmable> trimmables = new CopyOnWriteArrayList<>();
        // Anything registered here is trimmed by the component callbacks below; the copy-on-write
        // list allows registration while a trim loop is iterating.
        MemoryTrimmableRegistry memoryTrimmableRegistry = new MemoryTrimmableRegistry() {
            @Override
            public void registerMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.add(trimmable);
            }

            @Override
            public void unregisterMemoryTrimmable(MemoryTrimmable trimmable) {
                trimmables.remove(trimmable);
            }
        };
        mApplication.registerComponentCallbacks(new ComponentCallbacks2() {
            @Override
            public void onTrimMemory(int level) {
                // Levels below RUNNING_LOW are ignored, as is UI_HIDDEN. For example
                // RUNNING_CRITICAL (15) maps to the foreground type, while MODERATE (60) is at
                // least BACKGROUND (40) and maps to the background type.
                if (level >= TRIM_MEMORY_RUNNING_LOW && level != TRIM_MEMORY_UI_HIDDEN) {
                    MemoryTrimType type = level >= TRIM_MEMORY_BACKGROUND
                            ? MemoryTrimType.OnSystemLowMemoryWhileAppInBackground
                            : MemoryTrimType.OnSystemLowMemoryWhileAppInForeground;
                    for (MemoryTrimmable trimmable : trimmables) {
                        trimmable.trim(type);
                    }
                }
            }

            @Override
            public void onLowMemory() {
                // COMPLETE (80) is above BACKGROUND, so trimmables receive the background type.
                onTrimMemory(TRIM_MEMORY_COMPLETE);
            }

            @Override
            public void onConfigurationChanged(Configuration newConfig) {
            }
        });
        // Compares by suggested trim ratio, so any trim type whose ratio equals one of these three
        // also clears all Fresco memory caches.
        memoryTrimmableRegistry.registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
                LogUtil.e("MemoryTrimType.....");
                final double suggestedTrimRatio = trimType.getSuggestedTrimRatio();
                if (MemoryTrimType.OnCloseToDalvikHeapLimit.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInBackground.getSuggestedTrimRatio() == suggestedTrimRatio
                        || MemoryTrimType.OnSystemLowMemoryWhileAppInForeground.getSuggestedTrimRatio() == suggestedTrimRatio) {
                    Fresco.getImagePipeline().clearMemoryCaches();
                }
            }
        });
        // Only the two byte limits, each a third of the maximum heap, cause eviction; entry counts
        // and single-entry size are unbounded.
        final MemoryCacheParams bitmapCacheParams = new MemoryCacheParams(MAX_MEMORY_CACHE_SIZE, // 内存缓存中总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, // 内存缓存中图片的最大数量。
                MAX_MEMORY_CACHE_SIZE, // 内存缓存中准备清除但尚未被删除的总图片的最大大小,以字节为单位。
                Integer.MAX_VALUE, // 内存缓存中准备清除的总图片的最大数量。
                Integer.MAX_VALUE); // 内存缓存中单个图片的最大大小。

        // The disk cache is the "images" folder under the app cache directory; the supplier always
        // returns the same params object, so memory limits stay fixed after init.
        builder.setMainDiskCacheConfig(DiskCacheConfig.newBuilder(mApplication)
                .setBaseDirectoryName("images")
                .setBaseDirectoryPath(mApplication.getCacheDir())
                .setMaxCacheSize(MAX_DISK_CACHE_SIZE)
                .build())
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        return bitmapCacheParams;
                    }
                }).setMemoryTrimmableRegistry(memoryTrimmableRegistry).setPoolFactory(getPoolFactory());
    }

    private void configureOptions(ImagePipelineConfig.Builder builder) {
        // Downsampling plus RGB_565 (2 bytes per pixel instead of 4) halves bitmap memory: a
        // 1000x1000 image takes 2,000,000 bytes instead of 4,000,000.
        builder.setDownsampleEnabled(true);
        builder.setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                // Java-heap chunks: native chunks need Fresco's imagepipeline library, which not every host loads
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER);
    }

    /**
     * Synchronized, so concurrent first calls create one instance; later calls ignore their
     * argument.
     */
    public static synchronized ImageConfig getInstance(Application application) {
        if (senbaImageConfig == null) {
            senbaImageConfig = new ImageConfig(application);
        }
        return senbaImageConfig;
    }

    private PoolFactory getPoolFactory() {
        final SparseIntArray BUCKETS = new SparseIntArray();
        BUCKETS.put(16 * ByteConstants.KB, 32);
        // 创建后未使用，池配置只设置了忽略bitmap池上限
        PoolParams POOL_PARAMS = new PoolParams(512 * ByteConstants.KB, MAX_DISK_CACHE_SIZE, BUCKETS);
        // Only the ignore-hard-cap flag is set, letting the bitmap pool grow past its cap; other
        // pool settings keep Fresco defaults.
        PoolConfig.Builder setBuilder = PoolConfig.newBuilder().setIgnoreBitmapPoolHardCap(true);
        return new PoolFactory(setBuilder.build());
    }

    public void initImageConfig() {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(mApplication);
        configureCaches(builder);
        configureOptions(builder);
        // Verbose Fresco logging applies in every build.
        FLog.setMinimumLoggingLevel(FLog.VERBOSE);
        Fresco.initialize(mApplication, builder.build());
    }

}
