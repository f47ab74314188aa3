/*
 * Serializable common part of API responses: a numeric code and a message, with plain getters and
 * setters.
 */
package com.cysalix.lib.restful.result;

import java.io.Serializable;

/**
 * 接口返回的公共部分：code 为 0 表示成功
 */
public class BaseResultData implements Serializable {
    /**
     * An int field starts at 0, the success code, until setCode is called.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
