/*
 * Shows only the shared title bar, titled with the "name" string extra, with a back button that
 * closes the screen; ViewInit runs after setContentView so the title views exist.
 */
package com.briratec.yuzhaiban.activity;

import android.os.Bundle;

import com.briratec.yuzhaiban.BaseActivity;
import com.briratec.yuzhaiban.R;

/** 用户主页：标题栏显示用户名 */
public class HomepageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_bar);
        ViewInit();
        setTitle(getIntent().getStringExtra("name"));
        setButtonBackListener();
    }
}
