/*
 * Post record shared by the member list answer, the detail screen and the row view.
 */
package com.alsavo.app.mc2.bean;

import com.alsavo.commons.bean.DDImage;

import java.io.Serializable;
import java.util.ArrayList;

public class SeekhelpDetailBean implements Serializable {

	public String id;
	public String sortId;
	public String content;
	public String memberId;
	public String memberName;
	public DDImage memberAvatar;
	public int jointNum;
	public boolean is_joint;
	public int commentNum;
	/**
	 * Start empty, so a bean made with new gives empty lists rather than null.
	 */
	private ArrayList<DDImage> contentImg = new ArrayList<>();
	private ArrayList<SeekhelpCommentBean> commentList = new ArrayList<>();

	public ArrayList<DDImage> getContentImg() {
		return contentImg;
	}

	public ArrayList<SeekhelpCommentBean> getCommentList() {
		return commentList;
	}
}
