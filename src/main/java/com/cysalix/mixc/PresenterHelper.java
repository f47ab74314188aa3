package com.cysalix.mixc;

import com.cysalix.lib.activity.view.IBaseView;

/**
 * IBaseView 回调的默认实现（空）；两组名字是同一回事
 */
public class PresenterHelper {

    public static void onLoadDataFail(IBaseView view, String errorDesc) {
    }

    public static void onLoadDataSuccess(IBaseView view, Object data) {
    }

    public static void loadDataFail(IBaseView view, String errorDesc) {
    }

    public static void loadDataSuccess(IBaseView view, Object data) {
    }
}
