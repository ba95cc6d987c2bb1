/*
 * Serializable holder pairing a DistanceModel, stored as locate, with a UserInfoModel, stored as
 * user_info; both stay null until their setters run.
 */
package com.briratec.yuzhaiban.model;

import java.io.Serializable;

public class AroundModel implements Serializable {

        private DistanceModel locate;
        private UserInfoModel user_info;

    public DistanceModel getLocate() {
        return locate;
    }

    public void setLocate(DistanceModel locate) {
        this.locate = locate;
    }

    public UserInfoModel getUser_info() {
        return user_info;
    }

    public void setUser_info(UserInfoModel user_info) {
        this.user_info = user_info;
    }
}
