/*
 * Serializable holder of one coupon code, set once in the constructor and not exposed by any
 * accessor.
 */
package com.melretec.mixcmall.model;

import java.io.Serializable;

/**
 * 扫码得到的券码
 */
public class ScanCouponModel implements Serializable {
    private String couponCode;

    public ScanCouponModel(String couponCode) {
        this.couponCode = couponCode;
    }
}
