/*
 * Serializable contract for an advert that exposes its link, title and image.
 */
package com.briratec.yuzhaiban.interfaces;

import java.io.Serializable;

public interface AdvertBase extends Serializable {
	
	public String getUrl();
	public String getTitle();
	public String getImg();

}
