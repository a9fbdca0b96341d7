/*
 * Serializable Gson-mappable holder carrying only a code string and a phone string.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLWallCashData implements Serializable {

	@Expose
	public String code;
	@Expose
	public String phone;
}
