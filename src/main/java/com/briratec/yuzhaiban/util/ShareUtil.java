/*
 * Opens a dialog listing every ShareSDK platform by name; when the user picks one, onShare fills
 * fresh ShareParams for it and that platform shares them. The title doubles as the text, the image
 * URL is always set, and only type "video" adds the link.
 */
package com.briratec.yuzhaiban.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.androidquery.AQuery;
import com.briratec.yuzhaiban.share.ShareContentCustomizeCallback;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享：用户选择平台后，按平台和类型填写分享内容（"video" 分享链接，"grade" 分享称号图片）
 */
public class ShareUtil implements ShareContentCustomizeCallback {
    private final String title;
    private final String imageUrl;
    private final String url;
    private final String type;

    private ShareUtil(String title, String imageUrl, String url, String type) {
        this.title = title;
        this.imageUrl = imageUrl;
        this.url = url;
        this.type = type;
    }

    public static void showShare(AQuery aq, Context context, String title, String imageUrl, String url, String type) {
        final ShareUtil callback = new ShareUtil(title, imageUrl, url, type);
        final Platform[] platforms = ShareSDK.getPlatformList();
        String[] names = new String[platforms.length];
        // names[i] matches platforms[i], so the dialog's which index selects the chosen platform.
        for (int i = 0; i < platforms.length; i++) {
            names[i] = platforms[i].getName();
        }
        new AlertDialog.Builder(context).setTitle("分享到").setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Platform.ShareParams params = new Platform.ShareParams();
                callback.onShare(platforms[which], params);
                platforms[which].share(params);
            }
        }).show();
    }

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // For type "video" on the platform named "SinaWeibo", with title "T" and url "U", the text
        // becomes "T U"; other platforms get setUrl instead. Any other type, such as "grade",
        // keeps the text equal to the title.
        paramsToShare.setTitle(title);
        paramsToShare.setText(title);
        paramsToShare.setImageUrl(imageUrl);
        if ("video".equals(type)) {
            if ("SinaWeibo".equals(platform.getName())) {
                // 微博没有链接字段，链接写在正文里
                paramsToShare.setText(title + " " + url);
            } else {
                paramsToShare.setUrl(url);
            }
        }
    }
}
