/*
 * Describes one redeemed goods record: head image name, goods name, time and price.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLConvertData implements Serializable {
	@Expose
	public String headImg;//	兑换后的商品图头像名称
	@Expose
	public String name;//	兑换后的商品名称
	@Expose
	public String createTime;//	兑换商品的时间
	@Expose
	public String price;//	兑换后的商品价格
}
