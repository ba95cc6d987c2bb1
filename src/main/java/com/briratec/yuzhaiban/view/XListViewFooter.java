/*
 * TextView used as XListView's footer, showing either a load-more hint or a loading hint. Any
 * state other than STATE_LOADING shows the load-more hint.
 */
package com.briratec.yuzhaiban.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

/** XListView 的底部：0 普通，1 正在加载 */
public class XListViewFooter extends TextView {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_LOADING = 1;

    public XListViewFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Padding of 30 pixels above and below, not scaled for density.
        setPadding(0, 30, 0, 30);
        setState(STATE_NORMAL);
    }

    public void setState(int state) {
        setText(state == STATE_LOADING ? "正在加载…" : "查看更多");
    }
}
