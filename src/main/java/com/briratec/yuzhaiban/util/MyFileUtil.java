/*
 * Stores and loads UTF-8 text in the app's private files by name.
 */
package com.briratec.yuzhaiban.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 应用私有文件的读写
 */
public class MyFileUtil {
    public static void writeFile(Context context, String name, String text) {
        try {
            // MODE_PRIVATE replaces any earlier content of the file; failures are printed and
            // otherwise ignored.
            FileOutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
            out.write(text.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 文件不存在时返回 null */
    public static String readFile(Context context, String name) {
        try {
            FileInputStream in = context.openFileInput(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; the 4096-byte buffer caps
            // memory per read while out collects the whole file.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }
}
