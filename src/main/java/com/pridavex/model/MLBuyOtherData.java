/*
 * Describes one purchase record: time, buyer count, buyer name and id, and the buyer's head
 * picture name.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLBuyOtherData implements Serializable {
	@Expose
	public String createTime;//	时间
	@Expose
	public String number;//	购买用户数量
	@Expose
	public String userName;//	购买用户名称
	@Expose
	public String userId;//	购买用户id
	@Expose
	public String headPic;//	购买用户头像名称
}
