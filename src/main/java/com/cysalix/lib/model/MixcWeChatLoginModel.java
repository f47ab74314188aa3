/*
 * Pairs a code string with an integer error code in a plain holder; an unset errCode reads as 0.
 */
package com.cysalix.lib.model;

public class MixcWeChatLoginModel {
    private String code;
    private int errCode;

    public String getCode() {
        return code;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }
}
