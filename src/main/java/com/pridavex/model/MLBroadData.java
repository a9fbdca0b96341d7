/*
 * Holds one broadcast with id, title, content and a system flag.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLBroadData implements Serializable {
	@Expose
	public String id;//3.字符串,广播id
	@Expose
	public String title;//4.字符串,标题
	@Expose
	public String content;//5.字符串,内容
	/**
	 * Its note gives "0" as system and "1" as not.
	 */
	@Expose
	public String isSystem;//6.字符串,是否系统(0-是1-否)

}
