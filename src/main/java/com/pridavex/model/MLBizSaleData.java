package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLBizSaleData implements Serializable {
	@Expose
	public String id; //1.字符串,id
	@Expose
	public String number; //2.字符串,编码
	@Expose
	public String groupNumber; //3.字符串,组编号
	@Expose
	public String commpanyId; //5.字符串,公司id
	@Expose
	public String carId; //6.字符串,车辆id
	@Expose
	public String shelveState; //7.字符串,内部状态id
	@Expose
	public String name; //9.字符串,名称
	/**
	 * In fen, so "1999" is 19.99 yuan.
	 */
	@Expose
	public String price; //10.字符串,原价(分)
	/**
	 * oldPrice is the VIP price and memberPrice the member price; no unit is stated for either.
	 */
	@Expose
	public String oldPrice; //11.字符换,vip价格
	@Expose
	public String memberPrice; //12,字符串,会员价格
	@Expose
	public String unit; //13.字符串,单位
	@Expose
	public String mobile; //14.字符串,联系方式
	@Expose
	public String orderNum; //15.字符串,排序号
	/**
	 * Stock count arrives as a string; parse before comparing with a quantity.
	 */
	@Expose
	public String count; //16.字符串,库存
	@Expose
	public String status; //17,字符串,状态
	@Expose
	public String cityId; //18.字符串,城市id
	@Expose
	public String typeId; //19,字符串,类型id
	@Expose
	public String createTime; //20.字符串,创建时间
	@Expose
	public String picture; //21.字符串,图片
	@Expose
	public String applyId; //22.字符串,申请id
	@Expose
	public String evaluationCount; //23.字符串,评估量
	@Expose
	public String commentPoints; //24.字符串,评论点
	@Expose
	public String detail; //25.字符串,详情
	@Expose
	public String sales; //26.字符串,售量
	@Expose
	public String paramsInfo; //27.字符串,参数信息
	@Expose
	public String afterService; //28.字符串,售后服务
	/**
	 * Several image names in one string, separated by '/'.
	 */
	@Expose
	public String images; //29.字符串,图片(商品多张名称地址/分隔)
}
