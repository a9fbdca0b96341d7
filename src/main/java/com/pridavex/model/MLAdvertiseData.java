/*
 * Holds a single exposed string field named unit, and nothing else.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLAdvertiseData implements Serializable {
	
	@Expose
	public String unit;
}
