/*
 * Lets a page report whether its stay-time event may be uploaded, and opt out.
 */
package com.cysalix.lib.dataUpload;

/**
 * 页面事件（停留时长）能否上报
 */
public interface PageEventUploadAble {

    boolean canUploadPageEvent();

    void setIgnoreUploadTime();
}
