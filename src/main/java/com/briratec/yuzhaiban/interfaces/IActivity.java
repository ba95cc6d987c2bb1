/*
 * Screen setup contract with separate hooks for loading data and for finding views.
 */
package com.briratec.yuzhaiban.interfaces;

/**
 * 界面初始化
 */
public interface IActivity {
    public void doInitData();
	public void doInitFindView();
}
