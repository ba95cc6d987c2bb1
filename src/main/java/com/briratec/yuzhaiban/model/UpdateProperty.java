/*
 * Supplies the settings for an app update download: the update URL chosen by build type, the local
 * save directory, and a unique APK file name. getUpdatePath asks getVersionType for the type and
 * then calls the matching path getter.
 */
package com.briratec.yuzhaiban.model;

import android.content.Context;

import com.briratec.yuzhaiban.R;
import com.briratec.yuzhaiban.util.CommandHelper;
import com.briratec.yuzhaiban.util.FileUtil;

public class UpdateProperty {
	private Context context;
	public static final int TYPE_ALPHA = 1;
	public static final int TYPE_BETA = 2;
	public static final int TYPE_RELEASE = 3;


	public UpdateProperty(Context context) {
		this.context = context;
	}
	/**
	 * if version type change.please change this function(alpha,beta and release)
	 * */
	public int getVersionType(){
		// The type is fixed to beta, so getUpdatePath always takes the beta branch.
		return TYPE_BETA;
	}
	public String getAlphaUpdatePath() {
		return CommandHelper.UPDATE_URL;
	}
	public String getBateUpdatePath() {
		return CommandHelper.UPDATE_URL;
	}
	public String getReleaseUpdatePath() {
		return CommandHelper.UPDATE_URL;
	}
	public String getUpdatePath() {
		String url = "";
		int type = getVersionType();
		switch (type) {
		case TYPE_ALPHA:
			url = getAlphaUpdatePath();
			break;
		case TYPE_BETA:
			url = getBateUpdatePath();
			break;
		case TYPE_RELEASE:
			url = getReleaseUpdatePath();
			break;
		// An unknown type leaves url as the empty string.
		default:
			break;
		}
		return url;
	}
	public String getSDCardSavePath(){
		String url = FileUtil.getUpdatePath(context);
		return url;
	}
	/**
	 * get the apk name confirm the download of apk which not the same with old version
	 * **/
	public String getApkName(){
		// Appending the current time in milliseconds gives names like appname_<millis>.apk, so
		// downloads made at different moments get different file names.
		String name = context.getString(R.string.app_name)+"_"+System.currentTimeMillis()+".apk";
		return name;
	}
}
