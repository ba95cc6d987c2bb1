package com.briratec.yuzhaiban.share;

import cn.sharesdk.framework.Platform;

/**一键分享界面的接口回调*/
public interface ShareContentCustomizeCallback {
	/**
	 * 在此方法中，根据不同的平台定义不同的分享内容
	 */
	public void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
