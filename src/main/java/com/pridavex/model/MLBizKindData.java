/*
 * Holds a list of main business categories, each an inner MaiJor entry with id, image, logistics
 * flag, name, status and parent id.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLBizKindData implements Serializable {
	@Expose
	public List<MaiJor> major;//1.列表对象,主营
	
	public class MaiJor implements Serializable{
		@Expose
		public String id; //2.字符串,ID
		@Expose
		public String image; //3.字符串,appid
		@Expose
		public String isLogistics; //4.字符串,是否物流
		@Expose
		public String name; //5.字符串,名称
		@Expose
		public String status; //6.字符串,状态
		/**
		 * Links a category to its parent by id.
		 */
		@Expose
		public String superId; //7.字符串,父类ID
	}
}
