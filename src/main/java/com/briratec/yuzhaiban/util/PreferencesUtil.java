/*
 * Persists login cookies in the "user" shared preferences under the key "cookies", reached through
 * BaseApplication.getInstance, so it works only after the Application's onCreate has run.
 */
package com.briratec.yuzhaiban.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.briratec.yuzhaiban.BaseApplication;

import org.apache.http.cookie.Cookie;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 登录时保存的 cookie，每项为 "名称,值"
 */
public class PreferencesUtil {
    private static SharedPreferences getPreferences() {
        return BaseApplication.getInstance().getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static Set<String> getCookies() {
        // Null until saveCookies has run once.
        return getPreferences().getStringSet("cookies", null);
    }

    public static void saveCookies(List<Cookie> cookies) {
        Set<String> values = new HashSet<String>();
        for (Cookie cookie : cookies) {
            values.add(cookie.getName() + "," + cookie.getValue());
        }
        // Replaces the whole saved set; commit writes synchronously, so a request started right
        // after login sees the new cookies.
        getPreferences().edit().putStringSet("cookies", values).commit();
    }
}
