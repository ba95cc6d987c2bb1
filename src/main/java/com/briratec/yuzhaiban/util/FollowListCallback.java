/*
 * Handles the follow-list HTTP response. A body is parsed into UserInfoModel items and broadcast
 * with code 1, and for page 1 it is also cached on a background thread. With no body, page 1 falls
 * back to the current user's cached copy, and otherwise code 3 is broadcast; a parse failure on a
 * received body broadcasts code 2.
 */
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

class FollowListCallback extends AjaxCallback<String> {
    private final int pageIndex;
    private final IResponse response;

    private final Context context;

    FollowListCallback(int pageIndex, IResponse response, Context context) {
        super();
        this.pageIndex = pageIndex;
        this.response = response;
        this.context = context;
    }

    @Override
    public void callback(String url, String object, AjaxStatus status) {
        if (object != null) {
            try {
                analysisJson(null, object);
                if (pageIndex == 1) {
                    // Caching runs only after parsing has succeeded, so a body that cannot be
                    // parsed never replaces the cache; later pages are not cached.
                    new FollowListCacheWriter(context, object).start();
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.onBoardCast(2);
            }
        } else if (pageIndex == 1 && BaseApplication.userModel != null
                && context.getFileStreamPath(BaseApplication.userModel.getUid() + "followJson").exists()) {
            // 请求失败时（含离线）读取当前用户第一页的缓存
            analysisJson(null, MyFileUtil.readFile(context,BaseApplication.userModel.getUid()+"followJson"));
        } else {
            // Code 3 covers a missing body on any page after 1, and page 1 when there is no
            // logged-in user or no cache file.
            response.onBoardCast(3);
        }
    }

    public void analysisJson(List<UserInfoModel> datas, String json) {
        JSONObject jsonObject = JSONObject.parseObject(json);
        JSONObject jsonData = jsonObject.getJSONObject("data");
        // Expects data.dataList to be an array; a missing level throws NullPointerException, which
        // the first branch of callback reports as code 2.
        JSONArray dataArray = jsonData.getJSONArray("dataList");
        List<UserInfoModel> dataList = JSON.parseArray(dataArray.toString(), UserInfoModel.class);
        // Code 1 carries the URL format string and the parsed list as its two payload objects.
        response.onBoardCast(1, "https://api.service.example/follow/userfollowlist?&page=%d&limit=%d", dataList);
    }
}
