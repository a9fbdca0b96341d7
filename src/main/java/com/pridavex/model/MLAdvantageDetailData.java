/*
 * Carries the full detail of one goods item, with two prices, parameters, collection flags, a
 * description and publisher contact, all as exposed strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLAdvantageDetailData implements Serializable {

	@Expose
	public String id; //商品Id
	
	@Expose
	public String originalPrice; //4s店价格
	
	@Expose
	public String carSubtyps; //车辆参数
	
	@Expose
	public String displacement; //排量
	
	@Expose
	public String presentPrice; //售价
	
	@Expose
	public String quality; //品质
	
	@Expose
	public String isCollectionFlag; //是否收藏(1-是|0-否)
	
	@Expose
	public String productName; //商品名称
	
	@Expose
	public String images; //图片
	
	@Expose
	public String introduce; //商品介绍
	
	@Expose
	public String cityName; //城市名称
	
	@Expose
	public String releaseTime; //发布时间
	
	@Expose
	public String publisherPhone; //联系电话
	
	@Expose
	public String publisherName; //发布人
	
	/**
	 * A second collection field beside isCollectionFlag; the two are mapped separately, so a
	 * screen must read the one the server fills.
	 */
	@Expose
	public String isCollection; //是否收藏下
}
