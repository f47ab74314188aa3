/*
 * Refresh-header loading arc; it is AVLoadingIndicatorView with its color set in the constructor.
 */
package com.cysalix.lib.common.recyclerview.view;

import android.content.Context;

import com.cysalix.lib.common.recyclerview.progressindicator.AVLoadingIndicatorView;

/**
 * 刷新中的转圈，橙色
 */
public class RefreshLoadingView extends AVLoadingIndicatorView {

    public RefreshLoadingView(Context context) {
        super(context);
        setIndicatorColor(0xffFE694B);
    }
}
