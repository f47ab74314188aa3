/*
 * Holds three customer-service phone numbers as plain strings, with no formatting or validation.
 * Implementing Serializable lets an instance be put whole into a Bundle or Intent extra, and each
 * field stays null until its setter is called.
 */
package com.cysalix.lib.model;

import java.io.Serializable;

public class CustomerServicePhoneCallModel implements Serializable {

    private String mixcServicePhone;
    private String hrtServicePhone;
    private String mallServicePhone;

    public String getHrtServicePhone() {
        return hrtServicePhone;
    }

    public String getMallServicePhone() {
        return mallServicePhone;
    }

    public String getMixcServicePhone() {
        return mixcServicePhone;
    }

    public void setHrtServicePhone(String hrtServicePhone) {
        this.hrtServicePhone = hrtServicePhone;
    }

    public void setMallServicePhone(String mallServicePhone) {
        this.mallServicePhone = mallServicePhone;
    }

    public void setMixcServicePhone(String mixcServicePhone) {
        this.mixcServicePhone = mixcServicePhone;
    }
}
