/*
 * Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.625 is 26.25,
 * plus 0.5 is 26.75, cast to 26.
 */
package com.briratec.yuzhaiban.util;

import android.content.Context;

public class DpToPx {
    public static int dp2px(int dp, Context context) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
