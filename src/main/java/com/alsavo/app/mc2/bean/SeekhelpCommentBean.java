/*
 * Comment passed in intents; cid, commentType and sortId feed the create request, memberName and
 * content the rows.
 */
package com.alsavo.app.mc2.bean;

import com.alsavo.commons.bean.DDImage;

import java.io.Serializable;

public class SeekhelpCommentBean implements Serializable {

	public String cid;
	public String commentType;
	public String sortId;
	public String content;
	public String memberId;
	public String memberName;
	public DDImage memberAvatar;
}
