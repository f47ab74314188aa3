/*
 * Lets QrScanPresenter report to the scan page: submitted or verified codes, self-handled results,
 * errors, loading text, completion and cancel.
 */
package com.cysalix.mixc;

/**
 * 扫码页对 QrScanPresenter 结果的回调
 */
public interface ScanCallback {

    /** 录入的码（扫码类型 1，或由页面自己处理），附验证返回的 action */
    void onDataSubmitted(String data, String action);

    /** 录入的码（扫码类型 2，或由页面自己处理），附验证返回的 action */
    void onCodeSubmitted(String data, String action);

    /** 扫到的码已由服务端验证，getData()/getAction() 为码和返回的 action */
    void onRemoteVerified(ScanResult result);

    /** 由页面自己处理的扫码结果；hasCoupon 时 getData() 为券码 couponNo */
    void onSelfHandled(ScanResult result, boolean hasCoupon);

    /**
     * Receives the failed result; getCode and getMessage carry the error, as set by
     * ScanResult.error or the (code, message) constructor.
     */
    void onScanError(ScanResult result);

    void showLoading(String message);

    void onScanComplete();

    void onCancel();
}
