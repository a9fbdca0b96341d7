/*
 * Holds one withdrawal request record: id, amount in fen, review state, request time and a failure
 * reason, all strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLBankRuleData implements Serializable {
	
	@Expose
	public String id; //		2.字符串,申请记录ID(cash_out的id)
	@Expose
	public String money; //		3.字符串,申请提现金额(分)
	@Expose
	public String cashState; //		4.字符串,提现审核状态(0-提现中|1-提现成功|2-提现失败)
	@Expose
	public String createTime; //		5.字符串,申请时间
	@Expose
	public String failInfo; //		6.字符串,如果提现失败显示失败原因
	
}
