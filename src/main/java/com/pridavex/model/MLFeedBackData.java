/*
 * Carries a feedback text and the id of the user sending it.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLFeedBackData implements Serializable {
		
		@Expose
		public String userId; //用户Id
		
		@Expose
		public String feedBackDetail; //反馈内容
}
