/*
 * Customises the ShareSDK authorization page by hiding the ShareSDK logo once the base onCreate
 * has run.
 */
package com.briratec.yuzhaiban.share;

import cn.sharesdk.framework.authorize.AuthorizeAdapter;

/**
 * 授权页面的自定义适配器
 */
@SuppressWarnings("unused")
public class MyAdapter extends AuthorizeAdapter {
	
	@Override
	public void onCreate() {
		super.onCreate();
		// 隐藏ShareSDK的LOGO
		hideShareSDKLogo();
	}
	
}
