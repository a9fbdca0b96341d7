/*
 * Describes one entry with an int id, name, parent ids, type, a link, content and creation time.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLInfoData implements Serializable {
	
	@Expose
	public int id; //能力id
	
	@Expose
	public String name; //能力名称
	
	/**
	 * The parent id is a string, while id itself is an int.
	 */
	@Expose
	public String super_id; //父栏目id
	
	@Expose
	public String all_super; //所有父栏目
	
	@Expose
	public String type; //能力类型
	
	@Expose
	public String url; //跳转链接
	
	@Expose
	public String content; //内容
	
	@Expose
	public String create_time; //创建时间
}
