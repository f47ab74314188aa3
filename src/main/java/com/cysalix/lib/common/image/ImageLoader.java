/*
 * Loads images through the Fresco pipeline, which must already be initialized. Every path builds
 * its request in buildRequest, which turns a URL string into an ImageRequest with optional resize
 * options. The setImage overloads all end in the ResizeOptions variant, which swaps the view's
 * controller. fetchBitmap subscribes to a decoded-image data source and hands the listener a
 * copied Bitmap, or null, on the main thread. savaImage and downloadImg are thin users of
 * fetchBitmap.
 */
package com.cysalix.lib.common.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.cysalix.lib.R;
import com.cysalix.lib.utils.LogUtil;
import com.cysalix.lib.utils.ToastUtils;
import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * Fresco 图片加载。Fresco 须已由 ImageConfig 初始化。
 */
public class ImageLoader {

    /**
     * Receives the requested URL as id, plus the decoded bitmap; the bitmap is null when loading
     * failed or nothing was decoded.
     */
    public interface IResultListener {
        void result(String id, Bitmap bitmap);
    }

    private final Context mContext;

    private ImageLoader(Context context) {
        // Keeps the application context rather than the caller's, so a loader built from an
        // Activity does not retain it; fetchBitmap passes this context to the pipeline.
        mContext = context.getApplicationContext();
    }

    public static ImageLoader newInstance(Context context) {
        return new ImageLoader(context);
    }

    /**
     * 宽或高不大于 0 时为 null，即不缩放
     */
    public ResizeOptions createResizeOptions(int width, int height) {
        return ResizeOptions.forDimensions(width, height);
    }

    public void setImage(SimpleDraweeView view, String url) {
        setImage(view, url, (ResizeOptions) null);
    }

    /**
     * width 为解码宽度上限（按正方形缩放）
     */
    public void setImage(SimpleDraweeView view, String url, int width) {
        setImage(view, url, width, null);
    }

    /**
     * 没给 resizeOptions 时按 width 缩放
     */
    public void setImage(SimpleDraweeView view, String url, int width, ResizeOptions resizeOptions) {
        // With no options, width 200 gives a 200x200 decode bound, while width 0 gives null
        // options and so no downscaling.
        setImage(view, url, resizeOptions != null ? resizeOptions : createResizeOptions(width, width));
    }

    public void setImage(SimpleDraweeView view, String url, int holderRes, int failRes, ResizeOptions resizeOptions) {
        // The placeholder and failure images are set on the view's hierarchy, so they stay in
        // effect for later loads into the same view.
        view.getHierarchy().setPlaceholderImage(holderRes);
        view.getHierarchy().setFailureImage(failRes);
        setImage(view, url, resizeOptions);
    }

    public void setImage(SimpleDraweeView view, String url, ResizeOptions resizeOptions) {
        // Passing the current controller lets the builder reuse it. An empty or null url reaches
        // the builder as a null request.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setImageRequest(buildRequest(url, resizeOptions))
                .setOldController(view.getController())
                .build());
    }

    /**
     * 预先解码到内存缓存
     */
    public void preLoadImage(String url) {
        // Decodes at full size into the bitmap cache with no caller context.
        Fresco.getImagePipeline().prefetchToBitmapCache(buildRequest(url, null), null);
    }

    /**
     * 把图片存入系统相册，结果以 toast 提示
     */
    public void savaImage(final Context context, final String path) {
        fetchBitmap(path, new IResultListener() {
            @Override
            public void result(String id, Bitmap bitmap) {
                // A null bitmap skips the insert, and insertImage returns null when it fails;
                // either way uri is null and the failure toast is shown. The title is made unique
                // by the current time in milliseconds.
                String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(
                        context.getContentResolver(), bitmap, "IMG_" + System.currentTimeMillis(), null);
                ToastUtils.toast(context, uri != null ? R.string.save_image_success : R.string.save_image_fail);
            }
        });
    }

    /**
     * 下载并解码图片，在主线程回调；失败时 bitmap 为 null
     */
    public static void downloadImg(Context context, String url, IResultListener listener) {
        newInstance(context).fetchBitmap(url, listener);
    }

    private void fetchBitmap(final String url, final IResultListener listener) {
        DataSource dataSource = Fresco.getImagePipeline().fetchDecodedImage(buildRequest(url, null), mContext);
        // Callbacks run on the UI-thread executor, so the listener may touch views directly.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                // the pipeline recycles its bitmap once this returns, so the listener gets a copy
                listener.result(url, bitmap == null ? null : bitmap.copy(bitmap.getConfig(), false));
            }

            @Override
            protected void onFailureImpl(DataSource dataSource) {
                // Failure is logged, then reported to the listener as a null bitmap, so callers
                // see success and failure through the same callback.
                LogUtil.e("ImageLoader", "load failed: " + url);
                listener.result(url, null);
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }

    /**
     * A null or empty url returns a null request; otherwise the string is parsed as a Uri, and
     * resizeOptions may be null to mean no resizing.
     */
    private static ImageRequest buildRequest(String url, ResizeOptions resizeOptions) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(resizeOptions)
                .build();
    }
}
