/*
 * Holds one goods list entry with id, name, price, quality, city, image address and release time,
 * all as strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLAdvantagesData implements Serializable {

	@Expose
	public String id; //商品Id
	
	@Expose
	public String productName; //商品名称
	
	@Expose
	public String presentPrice; //售价
	
	@Expose
	public String quality; //品质
	
	@Expose
	public String cityName; //城市
	
	@Expose
	public String images; //图片地址
	
	@Expose
	public String releaseTime; //发布时间
}
