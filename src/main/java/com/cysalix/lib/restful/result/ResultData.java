/*
 * Adds a generic data payload and a server timestamp in milliseconds; both are read-only and start
 * as null and 0.
 */
package com.cysalix.lib.restful.result;

/**
 * 带数据和服务器时间（毫秒）的返回
 */
public class ResultData<T> extends BaseResultData {
    private T data;
    private long timestamp;

    public T getData() {
        return data;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
