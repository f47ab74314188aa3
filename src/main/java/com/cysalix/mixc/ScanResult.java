/*
 * Holds one scan outcome that is either data or an error. Neither constructor sets action; only
 * setAction fills it, after verification.
 */
package com.cysalix.mixc;

/**
 * 扫码结果：扫到或录入的码与验证返回的 action，或错误码与错误信息
 */
public class ScanResult {
    /** 解码失败（2、3）以外的错误 */
    private static final int SCAN_ERROR = 1;

    private int code;
    private String message;
    private String data;
    private String action;

    public ScanResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * code keeps its default 0 and message stays null, while the (code, message) constructor
     * leaves data null.
     */
    public ScanResult(String data) {
        this.data = data;
    }

    /**
     * Always uses SCAN_ERROR (1); decode failures with codes 2 or 3 must use the two-argument
     * constructor.
     */
    public static ScanResult error(String message) {
        return new ScanResult(SCAN_ERROR, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
