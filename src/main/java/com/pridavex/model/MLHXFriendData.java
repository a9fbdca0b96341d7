/*
 * Describes a friend or group member by user id, account name, hxUser, mobile and head picture
 * key.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLHXFriendData implements Serializable {

	@Expose
	public String userId;//1.字符串,用户ID
	
	@Expose
	public String userAccount;//2.字符串,用户名称
	
	@Expose
	public String hxUser;//3.字符串,环信用户名称
	
	@Expose
	public String mobile;//4.字符串,手机号
	
	@Expose
	public String headPic;//	5.字符串,用户头像唯一标识
}
