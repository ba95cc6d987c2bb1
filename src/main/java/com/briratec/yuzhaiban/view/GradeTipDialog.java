/*
 * Shows a titleless dialog with a grade image and a share button, and passes share clicks to a
 * listener. The button handler is wired once in the constructor and reads mListener only at click
 * time, so the listener can be set or replaced later. With no listener set, a click does nothing.
 * setImageSource loads a local path into the image through PhotoUtil.displayLocal.
 */
package com.briratec.yuzhaiban.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.util.PhotoUtil;

/** 获得称号提示，可分享称号图片 */
public class GradeTipDialog extends Dialog {
    public interface OnSetGoShareClickListener {
        void onClick(View v);
    }

    private OnSetGoShareClickListener mListener;

    public GradeTipDialog(Context context) {
        super(context);
        // Must come before setContentView, because Android rejects window feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_grade_tip);
        findViewById(R.id.tv_grade_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClick(v);
                }
            }
        });
    }

    public void setImageSource(String url) {
        PhotoUtil.displayLocal(url, (ImageView) findViewById(R.id.iv_grade_title));
    }

    public void setOnSetGoShareClickListener(OnSetGoShareClickListener listener) {
        mListener = listener;
    }
}
