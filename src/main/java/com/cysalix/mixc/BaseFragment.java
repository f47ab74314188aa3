/*
 * Gives app fragments defaults for hooks the lib base class leaves to subclasses: a title from the
 * arguments, no load on creation and a loading-view background color.
 */
package com.cysalix.mixc;

import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.cysalix.lib.fragment.BaseLibFragment;

/**
 * 应用内 Fragment 基类，补上 BaseLibFragment 留给子类的方法
 */
public abstract class BaseFragment extends BaseLibFragment {

    /**
     * 页面标题，取路由参数 title，没有时为空
     */
    public String getTitle() {
        Bundle arguments = getArguments();
        return arguments == null ? "" : arguments.getString("title", "");
    }

    /**
     * 默认不在创建时加载数据
     */
    @Override
    protected void isCanLoadData() {
    }

    @Override
    public void setLoadingViewBG(int resId) {
        // Skipped before the loading view exists or once the fragment has no context, since the
        // color lookup needs one.
        if (mLoadingView != null && getContext() != null) {
            mLoadingView.setBG(ContextCompat.getColor(getContext(), resId));
        }
    }
}
