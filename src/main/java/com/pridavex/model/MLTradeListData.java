/*
 * Serializable bean of sixteen @Expose String fields for Gson mapping. Every amount, rebate, time
 * and type code is held as text, so callers parse values such as allMoney or redMoney themselves
 * before any arithmetic.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLTradeListData implements Serializable {

	@Expose
	public String allMoney;
	@Expose
	public String balance;
	@Expose
	public String beneficiary;
	@Expose
	public String companyId;
	@Expose
	public String companyRebate;
	@Expose
	public String createTime;
	@Expose
	public String depotId;
	@Expose
	public String depotRebate;
	@Expose
	public String headPic;
	@Expose
	public String isUseRed;
	@Expose
	public String kid;
	@Expose
	public String payType;
	@Expose
	public String recordNumber;
	@Expose
	public String recordType;
	@Expose
	public String redMoney;
	@Expose
	public String returnTime;
}
