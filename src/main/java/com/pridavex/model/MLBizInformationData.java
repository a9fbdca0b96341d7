/*
 * Carries a shop's profile: ids, company name, phones, address, main business, red packet and
 * rating figures, and picture fields, all strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLBizInformationData implements Serializable {
	@Expose
	public String userId; //4.字符串,用户ID
	@Expose
	public String companyId; //5.字符串,公司ID
	@Expose
	public String companyName; //6.字符串,公司名称
	@Expose
	public String companyPhones; //7.字符串,公司电话
	@Expose
	public String companyAddress; //8.字符串,公司地址
	@Expose
	public String marjorName; //9.字符串,公司专业名称
	@Expose
	public String redCount; //10.字符串,红包量
	@Expose
	public String satisfaction; //11字符串,满意度
	/**
	 * Amount is in fen per its note, so divide by 100 before showing it in yuan.
	 */
	@Expose
	public String redMoney; //12.字符串,红包金额(分)
	@Expose
	public String commentsCount; //13.字符串,点评量
	@Expose
	public String redNorm; //14.字符串,红包规范
	@Expose
	public String servicePhone; //15.字符串,客服电话
	/**
	 * Several picture names are joined in one string with ";" between them, so split on ";" to get
	 * each.
	 */
	@Expose
	public String companyImages; //16.字符串,公司轮播图(图片链接拼接组成数组/分割用;)
	@Expose
	public String companyPicture; //17.字符串,公司图片
	@Expose
	public String homeReminderOrder; //18.字符串,首页提醒预约(1张商品图片+2个服务名称)
}
