/*
 * Holds two category lists, all and hot, whose entries share the same fields; only Major adds a
 * sortLetters field.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLBizKindListData implements Serializable {
	@Expose
	public List<Major> major;//1.列表对象,所有主营类型
	
	@Expose
	public List<HotMajor> hotMajor;//2.列表对象,热门主营类型
	
	public class HotMajor implements Serializable {
		@Expose
		public String id; //3.字符串,id
		@Expose
		public String image; //4.字符串,图片
		@Expose
		public String name; //5.字符串,名称
		/**
		 * A string "0" or "1" per its note, not a boolean.
		 */
		@Expose
		public String is_logistics; //6.字符串,是否是物流(0:否,1:是)
		@Expose
		public String status; //7.字符串,状态(0:无效1:有效)
		@Expose
		public String super_id; //8.字符串,上级id
	}
	
	public class Major implements Serializable {		
		@Expose
		public String id; //3.字符串,ID
		@Expose
		public String image; //4.字符串,图片
		@Expose
		public String name; //5.字符串,名称
		@Expose
		public String is_logistics; //6.字符串,是否是物流(0:否,1:是)
		@Expose
		public String status; //7.字符串,状态(0:无效1:有效)
		@Expose
		public String super_id; //8.字符串,上级id
		public String sortLetters; //排序字段
	}
}
