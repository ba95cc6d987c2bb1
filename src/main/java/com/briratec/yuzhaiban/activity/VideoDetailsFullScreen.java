/*
 * Shows the HTML string from the "data" extra in a full-screen WebView created in code, with
 * JavaScript turned on so scripts in that page run.
 */
package com.briratec.yuzhaiban.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;

/** 全屏显示 data 中的 HTML */
public class VideoDetailsFullScreen extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // The MIME type names the charset so non-ASCII text in the page is read as UTF-8.
        webView.loadData(getIntent().getStringExtra("data"), "text/html; charset=UTF-8", null);
    }
}
