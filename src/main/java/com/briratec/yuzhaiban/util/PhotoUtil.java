/*
 * Loads an image from a URL into an ImageView with a new AQuery bound to the view's context.
 */
package com.briratec.yuzhaiban.util;

import android.widget.ImageView;

import com.androidquery.AQuery;

public class PhotoUtil {
    /** 加载网络图片 */
    public static void displayLocal(String url, ImageView imageView) {
        new AQuery(imageView.getContext()).id(imageView).image(url);
    }
}
