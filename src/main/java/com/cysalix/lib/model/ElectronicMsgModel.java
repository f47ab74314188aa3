/*
 * Holds one electronic receipt's trade time, amount and detail. MessageModel.getElectronicMsgModel
 * fills it by parsing its extraParams JSON with Gson, so these field names must match the JSON
 * keys, and the amount stays a string.
 */
package com.cysalix.lib.model;

import java.io.Serializable;

public class ElectronicMsgModel implements Serializable {
    private String tradeTime;       //交易时间
    private String tradeAmount;     //交易金额
    private String tradeContent;    //电子小票详情

    public String getTradeAmount() {
        return tradeAmount;
    }

    public String getTradeContent() {
        return tradeContent;
    }

    public String getTradeTime() {
        return tradeTime;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public void setTradeContent(String tradeContent) {
        this.tradeContent = tradeContent;
    }

    public void setTradeTime(String tradeTime) {
        this.tradeTime = tradeTime;
    }
}
