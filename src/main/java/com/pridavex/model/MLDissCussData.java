/*
 * Holds one shop review: ids, reviewer and shop names, score, time, text and a valid flag, all
 * strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLDissCussData implements Serializable {
	@Expose
	public String id; //3.字符串,ID
	@Expose
	public String kid;//4.字符串,kid
	@Expose
	public String commentUserId;//5.字符串,点评的用户id
	@Expose
	public String commpanyUserName;//6.字符串,商铺会员名称
	@Expose
	public String companyId;//7.字符串,商铺信息ID
	@Expose
	public String point;//8.字符串,点评分数
	@Expose
	public String createTime;//9.字符串,点评时间
	@Expose
	public String content;//10.字符串,点评内容
	/**
	 * Its note gives "0" as invalid and "1" as valid.
	 */
	@Expose
	public String status;//11.字符串,状态(0-无效|1-有效)
}
