/*
 * Plain data holder for a mall user's info: an authentication object, mall and merchant codes, the
 * merchant name and two ints. It has only getters and setters, with no checks. The int fields read
 * 0 and the references read null until set.
 */
package com.melretec.merchant.commonlib.model;

public class MixcMallUserInfoModel {

    /**
     * The fields have package access, so other classes in this package can read and write them
     * without the accessors.
     */
    AuthenticateBean authenticate;
    int hasManyMerchant;
    String mallcode;
    String merchantCode;
    String merchantName;
    int period;

    public AuthenticateBean getAuthenticate() {
        return authenticate;
    }

    public int getHasManyMerchant() {
        return hasManyMerchant;
    }

    public String getMallcode() {
        return mallcode;
    }

    public String getMerchantCode() {
        return merchantCode;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public int getPeriod() {
        return period;
    }

    public void setAuthenticate(AuthenticateBean authenticate) {
        this.authenticate = authenticate;
    }

    public void setHasManyMerchant(int hasManyMerchant) {
        this.hasManyMerchant = hasManyMerchant;
    }

    public void setMallcode(String mallcode) {
        this.mallcode = mallcode;
    }

    public void setMerchantCode(String merchantCode) {
        this.merchantCode = merchantCode;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setPeriod(int period) {
        this.period = period;
    }


}
