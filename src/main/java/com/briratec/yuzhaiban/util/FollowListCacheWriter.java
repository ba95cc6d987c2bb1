/*
 * Background thread that saves a follow-list JSON body to a per-user file named uid +
 * "followJson". BaseApplication.userModel is checked when run executes, and nothing is written if
 * it is null then.
 */
package com.briratec.yuzhaiban.util;

import android.content.Context;

import com.briratec.yuzhaiban.BaseApplication;

class FollowListCacheWriter extends Thread {
    private final String json;
    private final Context context;

    FollowListCacheWriter(Context context, String json) {
        super();
        this.context = context;
        this.json = json;

    }

    @Override
    public void run() {
        if(BaseApplication.userModel != null){
            MyFileUtil.writeFile(context,BaseApplication.userModel.getUid()+"followJson",json);
        }
    }
}
