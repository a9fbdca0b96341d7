/*
 * Serializable bean of three @Expose String fields; even createTime and number are kept as text.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLSignListData  implements Serializable {
	@Expose
	public String createTime;
	@Expose
	public String number;
	@Expose
	public String state;


}
