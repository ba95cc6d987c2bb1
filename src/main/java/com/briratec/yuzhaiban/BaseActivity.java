/*
 * Base for the app's screens: it wires a shared title bar (centre text and back button) and gives
 * empty IResponse callbacks that subclasses override. A subclass calls setContentView with a
 * layout holding both title views, then ViewInit, and only then setTitle or setButtonBackListener;
 * called earlier, the title fields are still null.
 */
package com.briratec.yuzhaiban;

import android.app.ProgressDialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.briratec.yuzhaiban.interfaces.IResponse;

public class BaseActivity extends FragmentActivity implements IResponse {
    private TextView mTitleCenter;
    private View mTitleBack;
    protected ProgressDialog mProgressDialog;

    protected void initView() {
    }

    protected void initData() {
    }

    @Override
    public void doInitData() {
    }

    @Override
    public void doInitFindView() {
    }

    @Override
    public void onBoardCast(int resultCode, Object... objects) {
    }

    /** 查找公共标题栏 */
    public void ViewInit() {
        mTitleCenter = (TextView) findViewById(R.id.ll_title_center);
        mTitleBack = findViewById(R.id.iv_title_back);
    }

    /**
     * Takes a String, so calls with a String pick this over Activity.setTitle and change the title
     * bar text, not the window title.
     */
    public void setTitle(String title) {
        mTitleCenter.setText(title);
    }

    public void setButtonBackListener() {
        mTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Does nothing when no dialog was assigned or it is already hidden.
     */
    public void closeProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
}
