/*
 * Describes an app release with its notes, version string, a forced-update flag and the download
 * location, all strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLAppVesionData implements Serializable {
	
	@Expose
	public String detail; //app当前版本介绍
	
	@Expose
	public String version; //apk的版本号，如：3.1
	
	@Expose
	public String isEnforce; //是否强制更新  0否 1是
	
	@Expose
	public String downloadLink; //apk下载地址

}
