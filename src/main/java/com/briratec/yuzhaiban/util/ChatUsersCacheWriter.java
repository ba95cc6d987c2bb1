/*
 * Background thread that saves a chat-user JSON body to a per-user file named uid +
 * "chatUsersJson". BaseApplication.userModel is checked when run executes, and nothing is written
 * if it is null then.
 */
package com.briratec.yuzhaiban.util;

import android.content.Context;

import com.briratec.yuzhaiban.BaseApplication;

class ChatUsersCacheWriter extends Thread {
    private final String json;
    private final Context context;

    ChatUsersCacheWriter(Context context, String json) {
        super();
        this.context = context;
        this.json = json;

    }

    @Override
    public void run() {
        if(BaseApplication.userModel != null){
            MyFileUtil.writeFile(context,BaseApplication.userModel.getUid()+"chatUsersJson",json);
        }
    }
}
