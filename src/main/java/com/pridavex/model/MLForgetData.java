/*
 * Pairs a phone number with a verification code, both strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLForgetData implements Serializable {
	@Expose
	public String phone;//		2.字符串,手机号
	@Expose
	public String code;//		3.字符串,验证码
}
