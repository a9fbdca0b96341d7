package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLBizDetailData implements Serializable {

	@Expose
	public String id; //ID
	
	@Expose
	public String userId; //商铺会员Id
	
	@Expose
	public String status; //状态
	
	@Expose
	public String companyName; //公司名称
	
	@Expose
	public String companyPhones; //公司电话
	
	@Expose
	public String servicePhone; //客服电话
	
	@Expose
	public String companyAddress; //公司地址
	
	@Expose
	public String companyPicture; //公司图片
	
	/**
	 * Carousel images come as one string, to be split into a list.
	 */
	@Expose
	public String companyImages; //公司轮播图片
	
	@Expose
	public String marjorName; //主营
	
	@Expose
	public String satisfaction; //满意度
	
	@Expose
	public String redMoney; //红包金额
	
	@Expose
	public String declaration; //公司简介
	
	@Expose
	public String firstletter;
	
	@Expose
	public String homeOrder; //首页提醒预约
	
	@Expose
	public String orderNum; //成交量
	
	@Expose
	public String phoneCount; //电话数
	
	@Expose
	public String commentsCount; //点评数
	
	@Expose
	public String successCount; //成功率
	
	/**
	 * carouselElect holds the content; isCarouselElect is the flag for it.
	 */
	@Expose
	public String carouselElect; //商铺 轮播精选
	
	@Expose
	public String isCarouselElect; //是否轮播精选
	
	@Expose
	public String platformelect; //平台精选
	
	/**
	 * isHomeElect is the flag paired with platformelect above.
	 */
	@Expose
	public String isHomeElect; //是否平台精选
	
	@Expose
	public String redCount; //红包量
	
	@Expose
	public String redNorm; //红包数
	
	@Expose
	public String productImages; //商品轮播图片
	
	@Expose
	public String hxUser; //环信用户
	
	@Expose
	public String sideline; //副业
	
	/**
	 * Coordinates are strings; parse to double before use, and an empty string will not parse.
	 */
	@Expose
	public String lat; //纬度
	
	@Expose
	public String lng; //经度
	
	@Expose
	public String shareUrl; //分享链接
	
	@Expose
	public String validityEnd; //有效截止时间
	
	@Expose
	public String isCollection; //是否收藏
	
}
