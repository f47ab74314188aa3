/*
 * Abstract view holder. Every constructor calls initView once the item view exists. bindData
 * records the position and then calls setData. Helpers find child views by id and load images
 * through a new ImageLoader per call, using the item view's context.
 */
package com.cysalix.lib.common.recyclerview.adapter.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cysalix.lib.common.image.ImageLoader;
import com.cysalix.lib.protocal.IBaseDelegate;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;

public abstract class BaseRecyclerViewHolder<M> extends RecyclerView.ViewHolder {

    public static final String HOLDER_TAG_HEADER = "holder";
    //绑定数据的位置
    protected int mBasePosition;

    protected IBaseDelegate mBaseDelegate;


    public BaseRecyclerViewHolder(View itemView) {
        super(itemView);
        // initView runs inside this constructor, before subclass field initializers, so any field
        // assigned there that also has an initializer is overwritten afterwards.
        initView();
    }

    public BaseRecyclerViewHolder(ViewGroup parent, @LayoutRes int layoutId) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        initView();
    }

    public BaseRecyclerViewHolder(ViewGroup parent, @LayoutRes int layoutId, IBaseDelegate delegate) {
        super(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
        // Set before initView so subclasses can use it there; the other constructors leave it
        // null.
        mBaseDelegate = delegate;
        initView();
    }

    public void bindData(M data, int position) {
        // Stored before setData so setData can read mBasePosition.
        mBasePosition = position;
        setData(data);
    }

    /**
     * Default no-op hooks for subclasses to override.
     */
    public void changeData(int type, Object object) {
    }

    public void onDestroy() {

    }

    public abstract void initView();

    public abstract void setData(M data);

    /**
     * The generic return type avoids casts at the call site; returns null when the id is not in
     * the item layout.
     */
    protected <T extends View> T $(@IdRes int resId) {
        return itemView.findViewById(resId);
    }

    protected Context getContext() {
        return itemView.getContext();
    }

    protected ResizeOptions createResizeOptions(int width, int height) {
        return ImageLoader.newInstance(getContext()).createResizeOptions(width, height);
    }

    protected void loadImage(String url, SimpleDraweeView draweeView, int width, ResizeOptions resizeOptions) {
        ImageLoader.newInstance(getContext()).setImage(draweeView, url, width, resizeOptions);
    }

    protected void loadImage(String url, SimpleDraweeView draweeView, int width) {
        ImageLoader.newInstance(getContext()).setImage(draweeView, url, width);
    }

    protected void loadImage(String url, SimpleDraweeView draweeView, ResizeOptions resizeOptions) {
        ImageLoader.newInstance(getContext()).setImage(draweeView, url, resizeOptions);
    }

    protected void loadImage(String url, SimpleDraweeView draweeView) {
        ImageLoader.newInstance(getContext()).setImage(draweeView, url);
    }

}
