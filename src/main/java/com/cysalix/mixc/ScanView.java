package com.cysalix.mixc;

import com.cysalix.lib.activity.view.IBaseView;
import com.melretec.merchant.commonlib.model.RequestScanModel;

import java.util.HashMap;

/**
 * CodeVerifyPresenter 的验证回调
 */
public interface ScanView extends IBaseView<Object> {

    /** 按页面往验证请求里加入码 */
    void putRequestParams(HashMap params, RequestScanModel model, String data);

    /** 请求发出，等待结果 */
    void onWait();

    /** 验证通过，action 为服务端返回 */
    void onScanResult(String data, String action, boolean verifyRemote);

    /** 验证不通过，msg 为服务端的说明 */
    void onParseFailed(String data, String msg, boolean verifyRemote);

    /** 等待结束 */
    void onCancel();
}
