/*
 * Holds about-page content and its creation time, both as exposed strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLAboutUsData implements Serializable {
	
	@Expose
	public String create_time;	//时间
	
	@Expose
	public String content;	//关于我们内容
}
