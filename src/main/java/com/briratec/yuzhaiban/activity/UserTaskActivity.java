/*
 * Task screen that shows only the shared title bar, titled "我的任务", with a back button that
 * finishes it.
 */
package com.briratec.yuzhaiban.activity;

import android.os.Bundle;

import com.briratec.yuzhaiban.BaseActivity;
import com.briratec.yuzhaiban.R;

/** 我的任务 */
public class UserTaskActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar);
        ViewInit();
        setTitle("我的任务");
        setButtonBackListener();
    }
}
