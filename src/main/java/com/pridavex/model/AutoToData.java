/*
 * Carries a collected item id and a total count, both kept as strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AutoToData implements Serializable {
	
	@Expose
	public String id; //收藏id
	
	@Expose
	public String total; //首页自驾机构总数
	
}
