/*
 * Serializable pair of @Expose Strings linking a productId to a number.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLSingProductData implements Serializable {

	@Expose
	public String productId;
	@Expose
	public String number;
}
