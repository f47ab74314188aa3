/*
 * Holds the user's profile as returned in result data: identity and contact details, points,
 * coupon and bubble counts, activation, the bound card, the creator profile and order-status
 * counts. Nested OrderWaitToPayInfo and OrderBubbles carry the pending-payment time and the
 * per-state order counts. Apart from the constructor's default for active and the red-point check
 * in OrderBubbles, each member only stores or returns a field. UserInfoModel extends this class
 * for its static helpers.
 */
package com.cysalix.lib.model;

import com.cysalix.lib.restful.resultdata.BaseRestfulResultData;

import java.io.Serializable;

public class UserInfoResultData extends BaseRestfulResultData {
    /**
     * Compare active with ACTIVED and canReceive with CAN_RECEIVE; both codes are 1.
     */
    public static final int ACTIVED = 1;
    public static final int CAN_RECEIVE = 1;
    /**
     * Gender codes are stored in gender as one-letter strings. Compare them with equals, since
     * gender may be null.
     */
    public static final String GENDER_M = "M"; //男
    public static final String gender_F = "F"; //女
    public static final String GENDER_S = "S"; //保密

    private String avatar;
    private String name;
    private int canReceive;
    private String birthday;
    private String userId;
    private String gender;//"M":男，"F"： 女，"S"： 保密
    /**
     * point is an int, while bubblesCount and eventingCount are strings, so those two need parsing
     * before any numeric use.
     */
    private int point;
    private String pointCleanTime;
    private String address;
    private String token;
    private String mobile;
    private String city;
    private String area;
    private int commentReceivedBubblesCount;
    private String nickname;
    private String idNumber; //证件号码
    private int idType; //证件类型
    private String id;
    private int active; //是否被激活，1为已激活
    private int availableCouponCount; //用户的可用优惠券总数
    private String level;
    private String isCompleteUserInfo; //是否完善了用户资料
    private String bubblesCount; //泡泡总数
    private String eventingCount; //进行中的活动数
    private String province;

    /**
     * The object fields below stay null until set, so check bindCard, creatorInfo and the nested
     * models before use. hasPassword defaults to false.
     */
    private boolean hasPassword; //用户是否设置密码
    private OrderWaitToPayInfo orderWaitToPaySnapBar;
    private CardInfo bindCard;
    private OrderBubbles orderBubbles;
    private String upgradeRemind;
    private UGCCreatorInfoModel creatorInfo;
    private int messageBoxNotificationsCount; //消息盒子通知类型消息总数

    public UserInfoResultData() {
        // Starts active at 1, so an instance never given an active value counts as activated. A
        // deserializer such as Gson that calls this no-arg constructor keeps that default when the
        // JSON omits the field, whereas unset ints elsewhere read as 0.
        active = 1;
    }

    /**
     * 用户是否被激活
     *
     * @return 1为已激活
     */
    public int getActive() {
        return active;
    }

    public String getAddress() {
        return address;
    }

    public String getArea() {
        return area;
    }

    /**
     * Reads 0 when unset, which cannot be told apart from having no coupons.
     */
    public int getAvailableCouponCount() {
        return availableCouponCount;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns null until setBindCard is given a card.
     */
    public CardInfo getBindCard() {
        return bindCard;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getBubblesCount() {
        return bubblesCount;
    }

    public int getCanReceive() {
        return canReceive;
    }

    public String getCity() {
        return city;
    }

    public int getCommentReceivedBubblesCount() {
        return commentReceivedBubblesCount;
    }

    public UGCCreatorInfoModel getCreatorInfo() {
        return creatorInfo;
    }

    public String getEventingCount() {
        return eventingCount;
    }

    public String getGender() {
        return gender;
    }

    public String getId() {
        return id;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public int getIdType() {
        return idType;
    }

    public String getIsCompleteUserInfo() {
        return isCompleteUserInfo;
    }

    public String getLevel() {
        return level;
    }

    public int getMessageBoxNotificationsCount() {
        return messageBoxNotificationsCount;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public OrderBubbles getOrderBubbles() {
        return orderBubbles;
    }

    public OrderWaitToPayInfo getOrderWaitToPaySnapBar() {
        return orderWaitToPaySnapBar;
    }

    /**
     * Point balance carried in this result. UserInfoModel.getUserPoint asks the user-info service
     * instead and does not read this field.
     */
    public int getPoint() {
        return point;
    }

    public String getPointCleanTime() {
        return pointCleanTime;
    }

    public String getProvince() {
        return province;
    }

    /**
     * Returns the field as stored, possibly null. UserInfoModel.isLogin separately treats a
     * non-empty token from the user-info service as logged in.
     */
    public String getToken() {
        return token;
    }

    public String getUpgradeRemind() {
        return upgradeRemind;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setActive(int active) {
        this.active = active;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAvailableCouponCount(int availableCouponCount) {
        this.availableCouponCount = availableCouponCount;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    /**
     * Keeps the given reference without copying, so later changes to that CardInfo show through
     * getBindCard.
     */
    public void setBindCard(CardInfo bindCard) {
        this.bindCard = bindCard;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public void setBubblesCount(String bubblesCount) {
        this.bubblesCount = bubblesCount;
    }

    public void setCanReceive(int canReceive) {
        this.canReceive = canReceive;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setCommentReceivedBubblesCount(int commentReceivedBubblesCount) {
        this.commentReceivedBubblesCount = commentReceivedBubblesCount;
    }

    public void setCreatorInfo(UGCCreatorInfoModel creatorInfo) {
        this.creatorInfo = creatorInfo;
    }

    public void setEventingCount(String eventingCount) {
        this.eventingCount = eventingCount;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setIdType(int idType) {
        this.idType = idType;
    }

    public void setIsCompleteUserInfo(String isCompleteUserInfo) {
        this.isCompleteUserInfo = isCompleteUserInfo;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setMessageBoxNotificationsCount(int messageBoxNotificationsCount) {
        this.messageBoxNotificationsCount = messageBoxNotificationsCount;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderBubbles(OrderBubbles orderBubbles) {
        this.orderBubbles = orderBubbles;
    }

    public void setOrderWaitToPaySnapBar(OrderWaitToPayInfo orderWaitToPaySnapBar) {
        this.orderWaitToPaySnapBar = orderWaitToPaySnapBar;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPointCleanTime(String pointCleanTime) {
        this.pointCleanTime = pointCleanTime;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUpgradeRemind(String upgradeRemind) {
        this.upgradeRemind = upgradeRemind;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Non-static inner class, so code that creates one needs an enclosing UserInfoResultData.
     * remainingTime starts at 0, and its unit is not fixed here.
     */
    public class OrderWaitToPayInfo implements Serializable {
        private int remainingTime = 0;

        public int getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
        }
    }

    /**
     * Counts orders in three states. All start at 0 and are not checked for sign.
     */
    public class OrderBubbles implements Serializable {
        private int refund; //售后
        private int waitConsume; //待项目
        private int waitPay; //待付款

        public int getRefund() {
            return refund;
        }

        public int getWaitConsume() {
            return waitConsume;
        }

        public int getWaitPay() {
            return waitPay;
        }

        public void setRefund(int refund) {
            this.refund = refund;
        }

        public boolean isHasRedPoint() {
            // True when any of the three counts is non-zero. For example, refund 0, waitConsume 0
            // and waitPay 2 gives true, while all three at 0 gives false. A negative count also
            // gives true.
            return refund == 0 && waitConsume == 0 && waitPay == 0 ? false : true;
        }

        public void setWaitConsume(int waitConsume) {
            this.waitConsume = waitConsume;
        }

        public void setWaitPay(int waitPay) {
            this.waitPay = waitPay;
        }
    }
}
