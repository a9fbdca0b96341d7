/*
 * Pairs one picture name with a list of picture strings; BBizPictureData has the same fields.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLBizPictureData implements Serializable {
	
	@Expose
	public String name; //图片名称
	
	@Expose
	public List<String> pic;//图片列表
}
