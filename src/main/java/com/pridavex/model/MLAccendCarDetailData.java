/*
 * Carries the detail of one listed car, including an images string, prices, a collection flag and
 * publisher contact; every field is an exposed string.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLAccendCarDetailData implements Serializable {

	@Expose
	public String id; //:id
	
	/**
	 * Kept as a string, so a check must compare it against "1" rather than a number.
	 */
	@Expose
	public String isCollectionFlag; //是否收藏标识(0-否|1-是)
	
	@Expose
	public String images; //图片前缀加轮播图用”；“分割(0-64；“1-64）
	
	@Expose
	public String carIntroduce; //车辆介绍
	
	@Expose
	public String presalePrice; //预售价格
	
	@Expose
	public String licenseplateTime; //上牌时间 
	
	@Expose
	public String mileage; //里程数
	
	@Expose
	public String displacement; //排量
	
	@Expose
	public String nakedcar; //裸车价格
	
	@Expose
	public String damagedparts; //受损部件
	
	@Expose
	public String cartype; //车辆类型(1.事故车 2.本地好车团车)
	
	@Expose
	public String cityName; //城市名称
	
	@Expose
	public String publisherName; //发布者名称
	
	@Expose
	public String publisherPhone; //发布人电话
	
	@Expose
	public String releaseTime; //发布时间
}
