/*
 * Serializable holder for a mall's name and number, with a getter and a setter for each; both stay
 * null until they are set.
 */
package com.melretec.mixcflutter.model;

import java.io.Serializable;

public class FlutterMallInfoModel implements Serializable {

    public String getMallName() {
        return mallName;
    }

    public String getMallNo() {
        return mallNo;
    }

    public void setMallName(String mallName) {
        this.mallName = mallName;
    }

    public void setMallNo(String mallNo) {
        this.mallNo = mallNo;
    }

    private String mallName;
    private String mallNo;
}
