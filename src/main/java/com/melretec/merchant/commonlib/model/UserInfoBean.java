/*
 * Mutable data holder for a user's profile: department, admin flag, names, position, password
 * update time, state and ids. It has getters and setters only, with no checks. The int fields read
 * 0 and the strings read null until set.
 */
package com.melretec.merchant.commonlib.model;

public class UserInfoBean {

    /**
     * The fields have package access, so code in this package can bypass the accessors.
     */
    String department;
    int isSysAdmin;
    String nickName;
    String position;
    String pwdUpdateTime;
    String realName;
    int state;
    String userId;
    String username;

    /**
     * 所在部门
     */
    public String getDepartment() {
        return department;
    }

    /**
     * 是否是商家超级管理员
     */
    public int getIsSysAdmin() {
        // Returns the stored int unchanged; no value-to-meaning mapping is applied here.
        return isSysAdmin;
    }

    public String getNickName() {
        return nickName;
    }

    /**
     * 职位
     */
    public String getPosition() {
        return position;
    }

    /**
     * Kept as a String and never parsed here, so its format depends on whoever calls the setter.
     */
    public String getPwdUpdateTime() {
        return pwdUpdateTime;
    }

    public String getRealName() {
        return realName;
    }

    /**
     * 状态
     */
    public int getState() {
        // Returned as stored; this class gives no meaning to particular state values.
        return state;
    }

    /**
     * 用户编码
     */
    public String getUserId() {
        return userId;
    }

    /**
     * 用户名
     */
    public String getUsername() {
        return username;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public void setIsSysAdmin(int isSysAdmin) {
        this.isSysAdmin = isSysAdmin;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setPwdUpdateTime(String pwdUpdateTime) {
        this.pwdUpdateTime = pwdUpdateTime;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
