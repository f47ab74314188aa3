package com.cysalix.lib.restful.callback;

import com.cysalix.lib.restful.result.BaseLibResultData;
import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;

/**
 * Listener for BaseCallback results; id is the value given to the callback's constructor, 0 by
 * default, so one listener can tell its requests apart.
 */
public interface RestfulResultCallback {

    //错误类型枚举类
    public static enum ErrorType {
        ERROR_REQUEST,//请求出错
        ERROR_NETWORK,//网络出错
        EROOR_DATA;//数据出错
    }

    void getDataSuccess(int id,BaseLibResultData baseLibResultData);
    void onEmpty(int id);

    /**
     * retrofit回调失败
     *
     * @param id
     * @param errorType
     * @param code
     * @param msg
     */
    void onFail(int id, ErrorType errorType, int code, String msg);

    void onReLogin();

    /**
     * 数据成功到达
     * @param id
     * @param data
     */
    void onSuccess(int id, BaseRestfulResultData data);
}
