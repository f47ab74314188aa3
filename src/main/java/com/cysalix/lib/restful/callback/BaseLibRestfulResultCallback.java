package com.cysalix.lib.restful.callback;

import com.cysalix.lib.restful.result.BaseLibResultData;

/**
 * Its ErrorType is a separate enum from RestfulResultCallback.ErrorType, so values of one cannot
 * be passed where the other is expected.
 */
public interface BaseLibRestfulResultCallback<T> {

    //错误类型枚举类
    public static enum ErrorType {
        ERROR_REQUEST,//请求出错
        ERROR_NETWORK,//网络出错
        EROOR_DATA;//数据出错
    }

    void getDataSuccess(BaseLibResultData baseLibResultData);
    void onEmpty(int id);

    /**
     * retrofit回调失败
     *
     * @param errorType
     * @param code
     * @param msg
     */
    void onFail(ErrorType errorType, int code, String msg);

    void onReLogin();

    /**
     * 数据成功到达
     * @param data
     */
    void onSuccess(T data);
}
