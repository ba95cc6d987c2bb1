/*
 * Returns the path of the app's external "update" files directory; getExternalFilesDir returns
 * null when shared storage is unavailable.
 */
package com.briratec.yuzhaiban.util;

import android.content.Context;

public class FileUtil {
    /** 下载更新包的目录 */
    public static String getUpdatePath(Context context) {
        return context.getExternalFilesDir("update").getAbsolutePath();
    }
}
