/*
 * Splits a group's people into owners and members, both lists of MLHXFriendData.
 */
package com.pridavex.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.List;

public class MLGroupMemberData implements Serializable {
	@Expose
	public List<MLHXFriendData> owners;//2.列表对象,管理者
	
	@Expose
	public List<MLHXFriendData> members;//3.列表对象,成员
}
