/*
 * Describes one slider entry with id, image, picture, order number, content path, city, company
 * and type, all strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLBizSliderData implements Serializable {
	@Expose
	public String id; //3.字符串,ID
	@Expose
	public String image; //4.字符串,appid
	@Expose
	public String picture; //3.字符串,名称
	/**
	 * A string, so sorting on it compares text unless it is parsed first.
	 */
	@Expose
	public String orderNum; //4.字符串,排序号
	@Expose
	public String contentPath; //5.字符串,内容绝对路径
	@Expose
	public String cityId; //6.字符串,城市ID
	@Expose
	public String companyId; //7.字符串,商会ID
	@Expose
	public String type; //8.字符串,类型
}
