package com.briratec.yuzhaiban.model;

import java.io.Serializable;

/**
 * Serializable profile of a user as shown in lists: AroundAdapter uses avatar, nickname and sex,
 * and VideoCommentAdapter uses avatar and nickname. Unlike UserModel, uid and sex are ints here.
 */
public class UserInfoModel implements Serializable {
    private int uid;
    private String nickname;
    private String username;
    private String avatar;
    /**
     * AroundAdapter treats 1 as male and any other value, including the default 0, as female.
     */
    private int sex;
    private String rank;
    private int fansNum;
    private int postNum;
    private String is_follow;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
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

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public int getFansNum() {
        return fansNum;
    }

    public void setFansNum(int fansNum) {
        this.fansNum = fansNum;
    }

    public int getPostNum() {
        return postNum;
    }

    public void setPostNum(int postNum) {
        this.postNum = postNum;
    }

    public String getIs_follow() {
        return is_follow;
    }

    public void setIs_follow(String is_follow) {
        this.is_follow = is_follow;
    }
}
