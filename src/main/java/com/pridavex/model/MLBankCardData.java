/*
 * Holds the minimum withdrawal amount and a list of bank card entries, each an inner class of
 * string fields.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLBankCardData implements Serializable {
	@Expose
	public String minDrawcashMoney; //1.字符串,最低提现金额(分)
	@Expose
	public List<BankCards> bankCards;//2.列表对象,银行信息列表
	
	/**
	 * BankCards is a non-static inner class, so creating one in code needs an MLBankCardData
	 * instance.
	 */
	public class BankCards implements Serializable {
		@Expose
		public String id; //2.字符串,id
		@Expose
		public String kid; //3.字符串,kid
		@Expose
		public String userId; //4.字符串,用户id
		@Expose
		public String bankName; //5.字符串,银行账户名称
		@Expose
		public String bankCard; //6.字符串,银行账户
		@Expose
		public String userName; //姓名
		@Expose
		public String isDefault; //8.字符串1-默认账户
		@Expose
		public String createTime; //9.字符串,添加时间
	}
}
