/*
 * Public-field holder for an extra share entry: its label, its bitmap icon and its click handler.
 */
package com.briratec.yuzhaiban.share;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 扩展自定义的图标
 */
public class CustomerLogo {
	public String label;
	public Bitmap logo;
	public View.OnClickListener listener;
}
