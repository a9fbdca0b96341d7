/*
 * Serializable wrapper of a String total and a list of inner MLUserList entries, each holding
 * three @Expose String fields.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLUserCountData implements Serializable {

	@Expose
	public List<MLUserList> userList;
	@Expose
	public String total;

	public class MLUserList {
		@Expose
		public String servicePhone;
		@Expose
		public String userId;
		@Expose
		public String userName;
	}
}
