/*
 * Carries one shop search result: company and user ids and phones, name, address, main business,
 * ratings and pictures, all strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLBizSearchData implements Serializable {
	@Expose
	public String companyId; //1.字符串,公司ID
	@Expose
	public String userPhone; //2.字符串,用户电话
	@Expose
	public String companyName; //3.字符串,公司名称
	@Expose
	public String companyPhones; //4.字符串,公司电话
	@Expose
	public String companyAddress; //5.字符串,公司地址
	@Expose
	public String marjorName; //6.字符串,公司专业名称
	@Expose
	public String satisfaction; //7字符串,满意度
	@Expose
	public String commentsCount; //8.字符串,点评量
	@Expose
	public String servicePhone; //9.字符串,客服电话
	/**
	 * Picture links are joined in one string with ";" between them, per its note.
	 */
	@Expose
	public String companyImages; //10.字符串,公司轮播图(图片链接拼接组成数组/分割用;)
	@Expose
	public String companyPicture; //11.字符串,公司图片
	@Expose
	public String homeReminderOrder; //12.字符串,首页提醒预约(1张商品图片+2个服务名称)
}
