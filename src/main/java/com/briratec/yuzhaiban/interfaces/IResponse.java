/*
 * Screen setup contract plus a callback that takes a result code and a variable payload.
 */
package com.briratec.yuzhaiban.interfaces;

public interface IResponse extends IActivity{
    /**广播方法，用于回调后更新UI*/
	public void onBoardCast(int resultCode,Object ... objects);
}
