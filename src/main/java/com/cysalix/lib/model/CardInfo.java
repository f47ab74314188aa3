/*
 * Holds one membership card's state as returned in result data: number, level, image, mall code,
 * binding flag, status and points. It extends BaseRestfulResultData and adds only plain fields
 * with getters and setters, with no validation or derived values. UserInfoResultData keeps one as
 * bindCard. UserInfoModel reads the level name from the card held by the user-info service.
 */
package com.cysalix.lib.model;

import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;

public class CardInfo extends BaseRestfulResultData {

    /**
     * Status codes for a card. The class itself never checks that status holds one of them, so any
     * int passed to setStatus is kept.
     */
    public static final int STATEUS_NOT_ISSUING = 0; // 不可发卡
    public static final int STATUS_ISSUING = 1; // 发卡中.
    public static final int STATUS_TO_VOID = 2;// 作废

    private String id;
    private String cardNumber;
    private String pointResetTime;
    private int isBingding; // 是否已绑卡 0 未绑卡, 1 已绑卡
    private String mallCode;
    /**
     * qualPoint and badMoney are kept as strings, unlike the int point totals, so callers must
     * parse them before doing arithmetic.
     */
    private String qualPoint;
    private String badMoney;
    private int totalPoint; // 总积分
    private int availablePoint; // 可用积分
    /**
     * Unset int fields read as 0. For status that matches the not-issuing code, and for isBingding
     * it means unbound.
     */
    private int status;
    private String cardImageUrl;
    private String cardLevel;
    private String cardLevelName;

    public int getAvailablePoint() {
        return availablePoint;
    }

    public String getBadMoney() {
        return badMoney;
    }

    public String getCardImageUrl() {
        return cardImageUrl;
    }

    public String getCardLevel() {
        return cardLevel;
    }

    public String getCardLevelName() {
        return cardLevelName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getId() {
        return id;
    }

    public int getIsBingding() {
        return isBingding;
    }

    public String getMallCode() {
        return mallCode;
    }

    public String getPointResetTime() {
        return pointResetTime;
    }

    public String getQualPoint() {
        return qualPoint;
    }

    public int getStatus() {
        return status;
    }

    public int getTotalPoint() {
        return totalPoint;
    }

    public void setAvailablePoint(final int availablePoint) {
        this.availablePoint = availablePoint;
    }

    public void setBadMoney(final String badMoney) {
        this.badMoney = badMoney;
    }

    public void setCardImageUrl(final String cardImageUrl) {
        this.cardImageUrl = cardImageUrl;
    }

    public void setCardLevel(final String cardLevel) {
        this.cardLevel = cardLevel;
    }

    public void setCardLevelName(final String cardLevelName) {
        this.cardLevelName = cardLevelName;
    }

    public void setCardNumber(final String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setIsBingding(final int isBingding) {
        this.isBingding = isBingding;
    }

    public void setMallCode(final String mallCode) {
        this.mallCode = mallCode;
    }

    public void setPointResetTime(final String pointResetTime) {
        this.pointResetTime = pointResetTime;
    }

    public void setQualPoint(final String qualPoint) {
        this.qualPoint = qualPoint;
    }

    public void setStatus(final int status) {
        this.status = status;
    }

    public void setTotalPoint(final int totalPoint) {
        this.totalPoint = totalPoint;
    }

}
