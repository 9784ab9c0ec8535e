/*
 * Holds one comment record as a plain JavaBean: an int type code, text and image fields in the
 * project's own String type, numeric date stamps, a score, a praise count and the author as a
 * UserBean. Every field is private and reached through a getter and setter that store or return
 * the value unchanged, with no validation, copying or derived state, so callers may set fields in
 * any order. Because the class is Serializable, serializing an instance also writes the user and
 * text objects it references, so those types must be serializable whenever they are set.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it, and instances serialized before the change then fail to
 * deserialize.
 */
public class CommentBean implements Serializable {
	private int commentType;
	/**
	 * These text fields are com.dorvivex.business.widget.plist.domain.String, not java.lang.String, so plain string
	 * literals cannot be assigned to them.
	 */
	private com.dorvivex.business.widget.plist.domain.String content;
	/**
	 * Create and update stamps are primitive longs, so an unset bean reports 0 rather than null;
	 * lastUpdateTime and replyDate, by contrast, are held as text and stay null until set.
	 */
	private long createDate;
	private int id;
	private com.dorvivex.business.widget.plist.domain.String images;
	/**
	 * These three flags are ints, not booleans, and default to 0; any int is accepted, so the
	 * meaning of other values rests with callers.
	 */
	private int isAnonymous;
	private int isEffective;
	private int isImage;
	private com.dorvivex.business.widget.plist.domain.String lastUpdateTime;
	/**
	 * Because the getter is named isNewX, JavaBeans introspection exposes this as a boolean
	 * property called newX.
	 */
	private boolean newX;
	private int praiseCount;
	private com.dorvivex.business.widget.plist.domain.String replyContent;
	private com.dorvivex.business.widget.plist.domain.String replyDate;
	private com.dorvivex.business.widget.plist.domain.String replyImages;
	private double score;
	private long updateDate;
	private UserBean user;

	public int getCommentType() {
		return commentType;
	}

	public void setCommentType(int commentType) {
		this.commentType = commentType;
	}

	public com.dorvivex.business.widget.plist.domain.String getContent() {
		return content;
	}

	public void setContent(com.dorvivex.business.widget.plist.domain.String content) {
		this.content = content;
	}

	public long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public com.dorvivex.business.widget.plist.domain.String getImages() {
		return images;
	}

	public void setImages(com.dorvivex.business.widget.plist.domain.String images) {
		this.images = images;
	}

	public int getIsAnonymous() {
		return isAnonymous;
	}

	public void setIsAnonymous(int isAnonymous) {
		this.isAnonymous = isAnonymous;
	}

	public int getIsEffective() {
		return isEffective;
	}

	public void setIsEffective(int isEffective) {
		this.isEffective = isEffective;
	}

	public int getIsImage() {
		return isImage;
	}

	public void setIsImage(int isImage) {
		this.isImage = isImage;
	}

	public com.dorvivex.business.widget.plist.domain.String getLastUpdateTime() {
		return lastUpdateTime;
	}

	public void setLastUpdateTime(com.dorvivex.business.widget.plist.domain.String lastUpdateTime) {
		this.lastUpdateTime = lastUpdateTime;
	}

	public boolean isNewX() {
		return newX;
	}

	public void setNewX(boolean newX) {
		this.newX = newX;
	}

	public int getPraiseCount() {
		return praiseCount;
	}

	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}

	public com.dorvivex.business.widget.plist.domain.String getReplyContent() {
		return replyContent;
	}

	public void setReplyContent(com.dorvivex.business.widget.plist.domain.String replyContent) {
		this.replyContent = replyContent;
	}

	public com.dorvivex.business.widget.plist.domain.String getReplyDate() {
		return replyDate;
	}

	public void setReplyDate(com.dorvivex.business.widget.plist.domain.String replyDate) {
		this.replyDate = replyDate;
	}

	public com.dorvivex.business.widget.plist.domain.String getReplyImages() {
		return replyImages;
	}

	public void setReplyImages(com.dorvivex.business.widget.plist.domain.String replyImages) {
		this.replyImages = replyImages;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public UserBean getUser() {
		return user;
	}

	public void setUser(UserBean user) {
		this.user = user;
	}

}
