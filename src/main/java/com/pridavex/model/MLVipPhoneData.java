/*
 * Serializable Gson-mappable holder pairing a phone string with a price, kept as text.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLVipPhoneData implements Serializable {

	@Expose
	public String phone;
	@Expose
	public String price;
}
