package com.briratec.yuzhaiban.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.briratec.yuzhaiban.BaseApplication;
import com.briratec.yuzhaiban.interfaces.IResponse;
import com.briratec.yuzhaiban.model.UserInfoModel;

import java.util.List;

/**
 * Loads chat user info. On success the raw body is parsed and then cached. With no body or an
 * unparsable one, the logged-in user's cache is parsed instead, when there is one.
 */
class ChatUsersCallback extends AjaxCallback<String> {
    private final IResponse response;
    private final Context context;

    ChatUsersCallback(Context context, IResponse response) {
        super();
        this.context = context;
        this.response = response;
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        if (object != null) {
            try {
                analysisJson(object);
                // Started only after analysisJson returned, so only parsable responses reach the
                // cache.
                new ChatUsersCacheWriter(context, object).start();
            } catch (Exception e) {
                e.printStackTrace();
                if (hasCache()) {
                    analysisJson(MyFileUtil.readFile(context,BaseApplication.userModel.getUid()+"chatUsersJson"));
                }
            }
        } else if (hasCache()) {
            analysisJson(MyFileUtil.readFile(context,BaseApplication.userModel.getUid()+"chatUsersJson"));
        }
    }

    private boolean hasCache() {
        return BaseApplication.userModel != null
                && context.getFileStreamPath(BaseApplication.userModel.getUid() + "chatUsersJson").exists();
    }

    /**
     * Nesting is one level deeper than the follow list: data.dataList.datas. Any missing level
     * throws a NullPointerException. This class broadcasts only code 1.
     */
    public void analysisJson(String json) {
        JSONObject jsonObject = JSONObject.parseObject(json);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        JSONObject jsonDataList = jsonData.getJSONObject("dataList");
        JSONArray dataArray = jsonDataList.getJSONArray("datas");
        List<UserInfoModel> dataList = JSON.parseArray(dataArray.toString(), UserInfoModel.class);
        response.onBoardCast(1, "https://api.service.example/user/getusersInfo?uid=%s", dataList);
    }
}
