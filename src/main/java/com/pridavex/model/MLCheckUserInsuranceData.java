/*
 * Reports whether the user has an insurance, with a url and a telephone, all strings.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class MLCheckUserInsuranceData implements Serializable {
	@Expose
	public String isInsurance; //1.字符串,是否有该车险
	@Expose
	public String url; //2.字符串,urls
	@Expose
	public String telephone; //2.字符串,电话
}
