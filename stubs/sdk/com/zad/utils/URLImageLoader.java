// Stand-in for the URLImageLoader image library: hands the loading on to AQuery's image loading.
package com.zad.utils;

import android.content.Context;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;

public class URLImageLoader {
    public enum Type { FIFO, LIFO }

    private static URLImageLoader instance;
    private final AQuery aq;

    private URLImageLoader(Context context) {
        aq = new AQuery(context.getApplicationContext());
    }

    public static synchronized URLImageLoader getInstance(Context context, int threadCount, Type type) {
        if (instance == null) {
            instance = new URLImageLoader(context);
        }
        return instance;
    }

    public void loadImageFromUrl(String url, ImageView view, int defaultRes) {
        view.setImageResource(defaultRes);
        aq.id(view).image(url, true, true, 0, defaultRes);
    }

    public void onFlush() {
        BitmapAjaxCallback.clearCache();
    }
}
