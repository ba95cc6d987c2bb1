/*
 * Sends GET requests through AQuery to the server endpoints and reports back through
 * IResponse.onBoardCast. Each public method builds its URL with String.format and hands it to the
 * private ajax helper, which sets a 5000 ms timeout and attaches the cookies saved at login.
 * getLookAround parses its own reply; the follow-list and chat-user replies go to
 * FollowListCallback and ChatUsersCallback.
 */
package com.briratec.yuzhaiban.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.briratec.yuzhaiban.interfaces.IResponse;
import com.briratec.yuzhaiban.model.AroundModel;

import java.util.Set;

/**
 * 网络请求接口
 */
public class CommandHelper {
    public static final String UPDATE_URL = "https://api.service.example/app/update";
    private static final String LOOK_AROUND_URL = "https://api.appserver.example/user/finduser?lng=%s&lat=%s&locate_info=%s&sex=%d&distance=%d";

    /**
     * 看看附近：1 附近用户列表，2 数据解析错误，3 无响应
     */
    public static void getLookAround(Context context, AQuery aq, final IResponse response, String lng, String lat,
            String locate_info, int sex, int distance) {
        // With lng "116.40", lat "39.90", locate_info "x", sex 1 and distance 5, the query ends
        // "lng=116.40&lat=39.90&locate_info=x&sex=1&distance=5"; values are inserted as given.
        String url = String.format(LOOK_AROUND_URL, lng, lat, locate_info, sex, distance);
        AjaxCallback<String> ajaxCallback = new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                if (object == null) {
                    response.onBoardCast(3);
                    return;
                }
                // Any failure while reading data.dataList or mapping it to AroundModel, including
                // missing keys, is reported as code 2.
                try {
                    JSONArray array = JSON.parseObject(object).getJSONObject("data").getJSONArray("dataList");
                    // objects[0] is the URL template and objects[1] the List<AroundModel>.
                    response.onBoardCast(1, LOOK_AROUND_URL, JSON.parseArray(array.toString(), AroundModel.class));
                } catch (Exception e) {
                    response.onBoardCast(2);
                }
            }
        };
        ajax(aq, url, ajaxCallback);
    }

    /**
     * 关注列表的一页
     */
    public static void getFollowList(Context context, AQuery aq, IResponse response, int page, int limit) {
        ajax(aq, String.format("https://api.service.example/follow/userfollowlist?&page=%d&limit=%d", page, limit),
                new FollowListCallback(page, response, context));
    }

    /**
     * 聊天用户信息，uids 以逗号分隔
     */
    public static void getChatUsers(Context context, AQuery aq, IResponse response, String uids) {
        ajax(aq, String.format("https://api.service.example/user/getusersInfo?uid=%s", uids),
                new ChatUsersCallback(context, response));
    }

    private static void ajax(AQuery aq, String url, AjaxCallback<String> ajaxCallback) {
        ajaxCallback.timeout(5000);
        Set<String> cookies = PreferencesUtil.getCookies();
        if (cookies != null) {
            for (String value : cookies) {
                // Entries are stored as "name,value"; splitting at the first comma keeps later
                // commas in the value, so "sid,a,b" gives name "sid" and value "a,b".
                int i = value.indexOf(',');
                ajaxCallback.cookie(value.substring(0, i), value.substring(i + 1));
            }
        }
        aq.ajax(url, String.class, ajaxCallback);
    }
}
