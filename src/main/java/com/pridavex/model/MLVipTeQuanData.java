/*
 * Serializable Gson-mappable holder with a name, an orderNum string and an integer id.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLVipTeQuanData implements Serializable {

	@Expose
	public String name;
	@Expose
	public String orderNum;
	@Expose
	public int id;
}
