/*
 * Serializable holder pairing a CommentModel with a UserInfoModel; both fields stay null until
 * their setters are called.
 */
package com.briratec.yuzhaiban.model;

import java.io.Serializable;

public class MessageModel implements Serializable{
   private CommentModel comment;
    private UserInfoModel userInfo;

    public CommentModel getComment() {
        return comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
    }

    public UserInfoModel getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfoModel userInfo) {
        this.userInfo = userInfo;
    }
}
