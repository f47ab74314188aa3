/*
 * Static defaults for IBaseView load callbacks: the on* methods forward to loadDataSuccess and
 * loadDataFail, whose bodies are empty, so nothing reaches the view.
 */
package com.cysalix.mixc;

import com.cysalix.lib.activity.view.IBaseView;

/**
 * IBaseView 加载回调的默认实现：不做任何处理
 */
public final class PresenterHelper {

    public static void loadDataSuccess(IBaseView view, Object data) {
    }

    public static void loadDataFail(IBaseView view, String errorDesc) {
    }

    public static void onLoadDataSuccess(IBaseView view, Object data) {
        loadDataSuccess(view, data);
    }

    public static void onLoadDataFail(IBaseView view, String errorDesc) {
        loadDataFail(view, errorDesc);
    }
}
