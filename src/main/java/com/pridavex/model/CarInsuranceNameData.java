/*
 * Holds a single Gson-exposed name string and nothing else.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CarInsuranceNameData implements Serializable {
	
	@Expose
	public String name;	//车险选择名称
}
