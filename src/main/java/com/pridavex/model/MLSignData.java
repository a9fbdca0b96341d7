/*
 * Serializable holder of nine String fields, each marked @Expose so a Gson instance that filters
 * on that annotation maps them; numeric-looking values such as balance and integral stay text.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLSignData implements Serializable {
	@Expose
	public String balance;
	@Expose	
	public String headPic;
	@Expose
	public String isSign ;
	@Expose
	public String mechanicsAddress;
	@Expose
	public String mechanicsArea;
	@Expose
	public String servicePhone ;
	@Expose
	public String userAccount;
	@Expose
	public String depotPhones;
	@Expose
	public String integral;

}
