/*
 * Serializable logged-in user, parsed by fastjson from the "user" field of the login reply and
 * stored in BaseApplication.userModel. Every field is a String, so uid and sex must be parsed
 * before any numeric use, unlike in UserInfoModel.
 */
package com.briratec.yuzhaiban.model;

import java.io.Serializable;

public class UserModel implements Serializable {
    private String uid;
    private String username;
    private String avatar;
    private String sex;
    private String rank;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
