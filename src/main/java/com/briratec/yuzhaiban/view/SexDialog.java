/*
 * Titleless dialog with three options that reports the tapped one to an OnSelectClickListener. The
 * dialog is the click handler for all three views, and onClick maps the view id to the matching
 * callback.
 */
package com.briratec.yuzhaiban.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.briratec.yuzhaiban.R;

/** 性别筛选：全部、男、女 */
public class SexDialog extends Dialog implements View.OnClickListener {
    public interface OnSelectClickListener {
        void selectAll();

        void selectMan();

        void selectWoman();
    }

    private OnSelectClickListener mListener;

    public SexDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sex);
        findViewById(R.id.tv_sex_all).setOnClickListener(this);
        findViewById(R.id.tv_sex_man).setOnClickListener(this);
        findViewById(R.id.tv_sex_woman).setOnClickListener(this);
    }

    public void setOnSelectClickListener(OnSelectClickListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // A listener must be set before any option is tapped, because every branch calls it
        // directly. Any id other than man or woman, tv_sex_all included, calls selectAll.
        if (v.getId() == R.id.tv_sex_man) {
            mListener.selectMan();
        } else if (v.getId() == R.id.tv_sex_woman) {
            mListener.selectWoman();
        } else {
            mListener.selectAll();
        }
    }
}
