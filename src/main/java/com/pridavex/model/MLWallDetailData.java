/*
 * Serializable Gson-mappable holder of six String fields; amounts like banlance and allCount, and
 * createTime, stay unparsed text with no conversion to numbers or dates.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLWallDetailData implements Serializable {

	@Expose
	public String createTime;
	@Expose
	public String alipay;
	@Expose
	public String banlance;
	@Expose
	public String content ;
	@Expose
	public String moneyType;
	@Expose
	public String allCount ;

}
