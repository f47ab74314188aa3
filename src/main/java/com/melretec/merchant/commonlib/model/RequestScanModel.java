/*
 * Serializable holder for the details of a scan verification request: type, URL, version,
 * parameters and HTTP method. Two getters supply defaults. getVerifyMethod falls back to "POST",
 * and getVerifyParams creates an empty map on first read, so callers never see a null method or
 * map.
 */
package com.melretec.merchant.commonlib.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.HashMap;

public class RequestScanModel implements Serializable {
    /**
     * 扫描类型
     */
    private int type;
    /**
     * 扫描返回验证的url
     */
    private String verifyUrl;
    /**
     * 构建请求url时使用的版本号
     */
    private String verifyVersion;
    /**
     * 构建请求url时使用的参数
     */
    private HashMap<String,String> verifyParams;
    /**
     * 扫描结果请求使用的请求方式
     *
     * 默认使用 POST 方式访问
     */
    private String verifyMethod;

    /**
     * Leaves every field null or 0; the getters then apply their defaults.
     */
    public RequestScanModel() {
    }

    /**
     * Stores the given map reference without copying it.
     */
    public RequestScanModel(int type, String verifyUrl, String verifyVersion, HashMap<String, String> verifyParams, String verifyMethod) {
        this.type = type;
        this.verifyUrl = verifyUrl;
        this.verifyVersion = verifyVersion;
        this.verifyParams = verifyParams;
        this.verifyMethod = verifyMethod;
    }

    public int getType() {
        return type;
    }

    public String getVerifyMethod() {
        // A null or empty method yields "POST", but the field is left unchanged. For example,
        // after setVerifyMethod("") this returns "POST".
        return ((!TextUtils.isEmpty(verifyMethod))?verifyMethod:"POST");
    }

    public HashMap<String, String> getVerifyParams() {
        // Creates and keeps an empty map, so entries a caller adds to the returned map stay in
        // this model. setVerifyParams(null) brings back this lazy path.
        if (verifyParams == null){
            verifyParams = new HashMap<>();
        }
        return verifyParams;
    }

    public String getVerifyUrl() {
        return verifyUrl;
    }

    public String getVerifyVersion() {
        return verifyVersion;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVerifyMethod(String verifyMethod) {
        this.verifyMethod = verifyMethod;
    }

    public void setVerifyParams(HashMap<String, String> verifyParams) {
        this.verifyParams = verifyParams;
    }

    public void setVerifyUrl(String verifyUrl) {
        this.verifyUrl = verifyUrl;
    }

    public void setVerifyVersion(String verifyVersion) {
        this.verifyVersion = verifyVersion;
    }
}
