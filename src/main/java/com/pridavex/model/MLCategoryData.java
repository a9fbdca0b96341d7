/*
 * Holds one category with id, name, parent id, logistics flag, image id and status, plus local
 * sort and search fields.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLCategoryData implements Serializable {
	/**
	 * Fixes the version id of the serialized form.
	 */
	private static final long serialVersionUID = -8337224921705988278L;

	@Expose
	public String id;

	@Expose
	public String name;

	@Expose
	public String superId;

	@Expose
	public String isLogistics;//是否是物流

	@Expose
	public String imageId;

	@Expose
	public String status;

	public String sortLetters;
	
	public String searchKeyWord = "";//搜索只用的关键字

}
