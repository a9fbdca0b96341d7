/*
 * Holds contact page data: three counts, a service phone, an address and a QR code address, all
 * strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLContactUsData implements Serializable {
	@Expose
	public String allCount;//	3.字符串,拥有总册名
	@Expose
	public String signCount;//	4.字符串,已注销数
	@Expose
	public String todayCount;//	5.字符串,当日
	@Expose
	public String customerServicePhone;//	6.字符串,客服热线
	@Expose
	public String address;//	7.字符串,地址
	@Expose
	public String QRCode;//	8.字符串,二维码地址

}
