package com.cysalix.lib.restful.result;

/**
 * BaseLibCallback 使用的返回，data 为具体类型
 */
public class BaseLibResultData<T> extends BaseResultData {
    private T data;
    private long timestamp;

    public T getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
