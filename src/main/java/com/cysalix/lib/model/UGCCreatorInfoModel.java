/*
 * Holds a content creator's public profile: avatar, name, bio, location, certification status,
 * follower and like counts, and the linked shop's name and number. UserInfoResultData carries one
 * as creatorInfo. The class stores and returns each value unchanged, with no validation. It is
 * Serializable so it can be passed whole between components.
 */
package com.cysalix.lib.model;

import java.io.Serializable;

public class UGCCreatorInfoModel implements Serializable {
    //头像
    private String avatar;
    //认证状态(0:黄金认证 1:个人认证 2:关注公众号 3:未认证)
    private int certificationStatus;
    //创作者ID
    private String creatorId;
    //粉丝数
    private int fansCount;
    //关注数
    private int followCount;
    //获赞总数
    private int likeCount;
    //归属地
    private String location;
    //昵称
    private String name;
    //个人简介
    private String profile;
    //店铺名称
    private String shopName;
    //商铺编号
    private String shopNo;
    /**
     * The meaning of type is not fixed by this class; it is stored and returned unchanged.
     */
    private int type;

    public String getAvatar() {
        return avatar;
    }

    /**
     * Returns the raw code. A value outside 0 to 3 is returned as is, and an unset field reads as
     * 0.
     */
    public int getCertificationStatus() {
        return certificationStatus;
    }

    public String getCreatorId() {
        return creatorId;
    }

    /**
     * Counts are plain ints that read as 0 when never set, so a zero can mean either no fans or no
     * data.
     */
    public int getFansCount() {
        return fansCount;
    }

    public int getFollowCount() {
        return followCount;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public String getProfile() {
        return profile;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopNo() {
        return shopNo;
    }

    public int getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCertificationStatus(int certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public void setCreatorId(String creatorId) {
        this.creatorId = creatorId;
    }

    public void setFansCount(int fansCount) {
        this.fansCount = fansCount;
    }

    public void setFollowCount(int followCount) {
        this.followCount = followCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public void setShopNo(String shopNo) {
        this.shopNo = shopNo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
