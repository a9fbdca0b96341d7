/*
 * Holds one int membership flag, read as a number rather than a string.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class IsVipData implements Serializable {

	@Expose
	public int isMember; //是否是商会会员(0-否|1-是)
	
}
