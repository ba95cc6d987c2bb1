/*
 * Login screen: the button sends the typed username and password to the login endpoint, and the
 * AQuery callback handles the JSON reply. On status 1 it stores the parsed user in
 * BaseApplication.userModel and saves the response cookies through PreferencesUtil, which
 * CommandHelper later attaches to its requests, then closes; otherwise it shows the server's msg
 * text.
 */
package com.briratec.yuzhaiban.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.briratec.yuzhaiban.BaseActivity;
import com.briratec.yuzhaiban.BaseApplication;
import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.model.UserModel;
import com.briratec.yuzhaiban.util.PreferencesUtil;
import com.briratec.yuzhaiban.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/** 登录：成功后保存用户和 cookie 并返回 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private EditText et_username, et_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ViewInit();
        setTitle("登录");
        setButtonBackListener();
        et_username = (EditText) findViewById(R.id.et_login_username);
        et_password = (EditText) findViewById(R.id.et_login_password);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("username", et_username.getText().toString());
        params.put("password", et_password.getText().toString());
        new AQuery(this).ajax("https://api.service.example/user/login", params, String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String object, AjaxStatus status) {
                // A null body means no reply arrived, for example on timeout; the typed fields
                // stay as they are so the user can try again.
                if (object == null) {
                    ToastUtil.showShort(LoginActivity.this, "网络连接超时，请检查网络设置!");
                    return;
                }
                // The outcome sits two levels down, at data.dataList, which holds status, msg and,
                // on success, the user object.
                JSONObject result = JSON.parseObject(object).getJSONObject("data").getJSONObject("dataList");
                if (result.getIntValue("status") == 1) {
                    BaseApplication.userModel = JSON.parseObject(result.getString("user"), UserModel.class);
                    // Cookies are saved before finish so that later requests built by
                    // CommandHelper carry them.
                    PreferencesUtil.saveCookies(status.getCookies());
                    finish();
                } else {
                    ToastUtil.showShort(LoginActivity.this, result.getString("msg"));
                }
            }
        });
    }
}
