/*
 * Holds one collected goods entry as strings: name, quality, mileage, price, image name, car type,
 * city and release time.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLAdvantageCollectData implements Serializable {

	@Expose
	public String id; //商品Id
	
	@Expose
	public String quality; //品质
	
	@Expose
	public String productName; //商品名称
	
	@Expose
	public String mileage; //里程
	
	@Expose
	public String presentPrice; //售价
	
	/**
	 * Holds only a name; a full address needs the image URL prefix joined in front.
	 */
	@Expose
	public String images; //图片名称(与图片url拼接成完整的图片地址)
	
	@Expose
	public String cartype; //车辆类型(1.事故车 2.本地好车团车)
	
	@Expose
	public String cityName; //城市名称
	
	@Expose
	public String releaseTime; //发布时间
}
