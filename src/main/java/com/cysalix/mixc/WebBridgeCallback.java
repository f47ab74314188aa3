/*
 * Implemented by the page host. WebJsBridge calls both methods through runOnUiThread.
 */
package com.cysalix.mixc;

import com.melretec.merchant.commonlib.model.RequestScanModel;

/**
 * WebJsBridge 转给页面宿主的请求
 */
public interface WebBridgeCallback {
    void requestScan(RequestScanModel model);

    void onActionBack();
}
