/*
 * Keeps the running Application in a static field set in onCreate, so helpers without a Context
 * can reach it; getInstance returns null before onCreate has run.
 */
package com.briratec.yuzhaiban;

import android.app.Application;

import com.briratec.yuzhaiban.model.UserModel;

public class BaseApplication extends Application {
    /** 登录用户，未登录时为 null */
    public static UserModel userModel;
    private static BaseApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static BaseApplication getInstance() {
        return instance;
    }
}
