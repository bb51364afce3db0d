/*
 * Signed-in member, kept as JSON by DDUserSharePreference.
 */
package com.alsavo.commons.bean;

public class DDUserBean {

	public String memberId;
	public String memberName;
	public DDImage avatar;
}
