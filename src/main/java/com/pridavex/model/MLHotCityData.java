/*
 * Holds a hot city list and a full city list, both of the inner City type with id, name, parent id
 * and order.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLHotCityData implements Serializable {
	    
	@Expose
	public List<City> hotCitys; //2.列表对象,热门城市
	
	
	@Expose
	public List<City> citys; //3-1.列表对象,城市名称集合
	 
	
	public class City implements Serializable {
		@Expose
		public String id; //3-2.字符串,名称ID
		
		@Expose
		public String name; //3-3.字符串,名称
		
		@Expose
		public String superId; //3-4.字符串,父类ID
		
		@Expose
		public String orderNum; //3-5.字符串,序号
		
		/**
		 * Not exposed, unlike the other City fields.
		 */
		public String sortLetters;
	}
}
