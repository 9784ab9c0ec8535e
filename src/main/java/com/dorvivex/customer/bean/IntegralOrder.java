/*
 * Carries one points purchase order between a buyer and a seller: the ids, nicknames and
 * head-image strings of both parties, the points type and amount, unit and total price, status,
 * payment type and time, an order code and the id of the related transaction. Accessors only store
 * and return values, and no field is computed from another, so totalPrice is not updated when
 * unitPrice or integralCount changes. Field initialisers give a new order points type 1, 100
 * points, status 0 and pay type 0.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;

public class IntegralOrder implements Serializable {
	/**
	 * With a fixed version id, adding fields keeps old streams readable. A field absent from an
	 * older stream gets its Java default (0, null or false), not its initialiser value, because
	 * field initialisers do not run during deserialization.
	 */
	private static final long serialVersionUID = 1L;
	private int integralType = 1;// 积分类型
	private Long integralCount = 100L;// 积分数量
										// (默认100)
	public Double unitPrice;// 积分单价
	public Double totalPrice;// 总价
	private Long buyUserId;// 购买者id
	private Long saleUserId;// 出卖者id
	private int status = 0;// 订单状态
	private int payType = 0;// 付款方式
	private Long payDate;// 出卖者交钱的时间
	private String paySupplement;// 交钱备注和附属信息
	private String backCode;
	/**
	 * Ids and dates here are boxed Longs and may be null, while updateDate is a primitive long
	 * that defaults to 0; unboxing a null Long returned by a getter throws NullPointerException.
	 */
	private Long id;
	private Long createDate;
	private String updateBy;
	private int isEffective;// 是否有效
	private long updateDate;
	private String orderCode;// 订单唯一号
	private Long integralTransactionId;// integral_transaction 交易id

	private String buyNickName;
	private String buyHeadImg;
	private boolean newX;

	public String getOrderCode() {
		return orderCode;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public Long getIntegralTransactionId() {
		return integralTransactionId;
	}

	public void setIntegralTransactionId(Long integralTransactionId) {
		this.integralTransactionId = integralTransactionId;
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

	public Long getBuyUserId() {
		return buyUserId;
	}

	public void setBuyUserId(Long buyUserId) {
		this.buyUserId = buyUserId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public Long getPayDate() {
		return payDate;
	}

	public void setPayDate(Long payDate) {
		this.payDate = payDate;
	}

	public String getPaySupplement() {
		return paySupplement;
	}

	public void setPaySupplement(String paySupplement) {
		this.paySupplement = paySupplement;
	}

	public String getBackCode() {
		return backCode;
	}

	public void setBackCode(String backCode) {
		this.backCode = backCode;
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

	public boolean isNewX() {
		return newX;
	}

	public void setNewX(boolean newX) {
		this.newX = newX;
	}

	/**
	 * The seller display fields sit after the accessors but are ordinary instance fields like the
	 * rest; their position has no effect.
	 */
	private String saleNickName;
	private String saleHeadImg;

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

}
