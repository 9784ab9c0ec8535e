/*
 * Describes one points listing put up by a seller and later bought by a buyer: a title, points
 * type and amount, unit and total price, status, on-sale flag, buy time and both parties' ids,
 * nicknames and head images. IntegralOrder holds this record's id in integralTransactionId. Like
 * that class, this one only stores values through getters and setters, with nothing derived.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;

public class IntegralTransaction implements Serializable {
	private static final long serialVersionUID = 1L;
	private String title;

	/**
	 * A new instance starts as points type 1 with 100 points, status 0 and isOnSale 0. These
	 * initialisers apply on construction, but fields absent from an older serialized stream take
	 * Java defaults instead.
	 */
	private int integralType = 1;// 积分类型
	private Long integralCount = 100L;// 积分数量(默认100)
	private int status = 0;// 交易状态
	private Long buyDate;// 买交易的时间
	/**
	 * Prices are public boxed Doubles, null until set, and totalPrice is never recalculated here
	 * from unitPrice and integralCount.
	 */
	public Double unitPrice;// 积分单价
	public Double totalPrice;// 总价
	private Long saleUserId;// 出卖者id
	private String saleNickName;
	private String saleHeadImg;
	private Long buyUserId;// 购买者id
	private String buyNickName;
	private String buyHeadImg;
	private int isOnSale = 0;// 是否上架
	/**
	 * id, createDate and buyDate are nullable Longs, whereas updateDate is a primitive long and
	 * reads 0 when never set.
	 */
	private Long id;
	private Long createDate;
	private String updateBy;
	private int isEffective;
	private long updateDate;
	/**
	 * Because the getter is named isNewX, this is a JavaBeans boolean property named newX.
	 */
	private boolean newX;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getIntegralType() {
		return integralType;
	}

	public void setIntegralType(int integralType) {
		this.integralType = integralType;
	}

	public Long getIntegralCount() {
		return integralCount;
	}

	public void setIntegralCount(Long integralCount) {
		this.integralCount = integralCount;
	}

	public Double getUnitPrice() {
		return unitPrice;
	}

	public void setUnitPrice(Double unitPrice) {
		this.unitPrice = unitPrice;
	}

	public Double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(Double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public Long getSaleUserId() {
		return saleUserId;
	}

	public void setSaleUserId(Long saleUserId) {
		this.saleUserId = saleUserId;
	}

	public String getSaleNickName() {
		return saleNickName;
	}

	public void setSaleNickName(String saleNickName) {
		this.saleNickName = saleNickName;
	}

	public String getSaleHeadImg() {
		return saleHeadImg;
	}

	public void setSaleHeadImg(String saleHeadImg) {
		this.saleHeadImg = saleHeadImg;
	}

	public Long getBuyUserId() {
		return buyUserId;
	}

	public void setBuyUserId(Long buyUserId) {
		this.buyUserId = buyUserId;
	}

	public String getBuyNickName() {
		return buyNickName;
	}

	public void setBuyNickName(String buyNickName) {
		this.buyNickName = buyNickName;
	}

	public String getBuyHeadImg() {
		return buyHeadImg;
	}

	public void setBuyHeadImg(String buyHeadImg) {
		this.buyHeadImg = buyHeadImg;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public Long getBuyDate() {
		return buyDate;
	}

	public void setBuyDate(Long buyDate) {
		this.buyDate = buyDate;
	}

	public int getIsOnSale() {
		return isOnSale;
	}

	public void setIsOnSale(int isOnSale) {
		this.isOnSale = isOnSale;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public Long getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Long createDate) {
		this.createDate = createDate;
	}

	public String getUpdateBy() {
		return updateBy;
	}

	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}

	public int getIsEffective() {
		return isEffective;
	}

	public void setIsEffective(int isEffective) {
		this.isEffective = isEffective;
	}

	public long getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(long updateDate) {
		this.updateDate = updateDate;
	}

	public boolean isNewX() {
		return newX;
	}

	public void setNewX(boolean newX) {
		this.newX = newX;
	}

}
