/*
 * Serializable Gson-mappable holder for a video's name, url and integer id.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLVideoData implements Serializable {
	@Expose
	public String name ;
	@Expose
	public String url ;
	@Expose
	public int id ;
	
}
