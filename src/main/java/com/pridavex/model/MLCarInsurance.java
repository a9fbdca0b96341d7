/*
 * Holds one car insurance entry: an int id plus strings for image, name, success count, today's
 * commission, order count and head picture.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLCarInsurance implements Serializable {
	
	@Expose
	public int id;	//车险id
	
	@Expose
	public String image;	//车险图片
	
	@Expose
	public String name;	//车险名称
	
	@Expose
	public String success_count;	//成功量
	
	@Expose
	public String today_poundage;	//今日佣金
	
	@Expose
	public String order_num;	//预约次数
	
	@Expose
	public String head_pic;	//头像地址
}
