/*
 * Serializable holder of three plain String fields, none marked @Expose.
 */
package com.pridavex.model;

import java.io.Serializable;

public class ToBizTwoData  implements Serializable {
	
	public String type;
	public String isSmallType;
	public String majorId;
}
