/*
 * Holds account name, hxUser, mobile and head picture key; MLHXFriendData has these plus userId.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLHXAddFriendData implements Serializable {
	
	@Expose
	public String userAccount;//1.字符串,用户名称
	
	@Expose
	public String hxUser;//2.字符串,环信用户名称
	
	@Expose
	public String mobile;//3.字符串,手机号
	
	@Expose
	public String headPic;//4.字符串,用户头像唯一标识
}
