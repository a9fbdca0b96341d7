/*
 * Describes one car goods item mapped from JSON, plus fields without @Expose that hold local
 * state.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLCarListData implements Serializable {

	@Expose
	public String id;

	@Expose
	public String images;
	
	@Expose
	public String kid;
	
	@Expose
	public String productId;
	
	@Expose
	public String count;//库存
	
	@Expose
	public String price;//原价
	
	@Expose
	public String memberPrice;//会员价
	
	@Expose
	public String unit;//单位
	
	@Expose
	public String name;//名称
	
	/**
	 * An int, unlike the string count above it.
	 */
	@Expose
	public int productNum;//数量
	
	@Expose
	public String picture;//图片名称(图片前缀加上名称)

	public int position;

	@Expose
	public String oldPrice;

	@Expose
	public String group_number;

	@Expose
	public String groupNumber;
	
	
	public String addplus;
	public int buyednum;
	public boolean isChoose;
}
