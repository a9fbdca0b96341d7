/*
 * Serializable item whose name, redMoney and logo are set through its only constructor.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLWallPayData implements Serializable {

	@Expose
	public String name ;
	@Expose
	public String redMoney ;
	@Expose
	public String logo ;
	

	public MLWallPayData(String name, String redMoney, String logo) {	
		this.name = name;
		this.redMoney = redMoney;
		this.logo = logo;
	}

	public String position;

}
