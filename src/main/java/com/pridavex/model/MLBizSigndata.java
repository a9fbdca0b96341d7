/*
 * Holds account details: user name, balance, points, two phone numbers, area, address and uid, all
 * exposed strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLBizSigndata implements Serializable {
	@Expose
	public String userAccount; //7.字符串,用户名称
	@Expose
	public String balance; //8.字符串,余额(便利域)
	/**
	 * Kept as one string, so any numeric use needs parsing first.
	 */
	@Expose
	public String integral; //9.字符串,积分(使用如：52/104等-索引键值)
	@Expose
	public String servicePhone; //10.字符串,会所电话
	@Expose
	public String depotPhones; //11.字符串,仓库电话
	@Expose
	public String mechanicsArea; //12.字符串,会所地区
	@Expose
	public String mechanicsAddress; //13.字符串,详细地址
	@Expose
	public String uid; //14.字符串,uid
}
