/*
 * Represents one goods line of an order. It links to the total order, order, shop, goods and
 * selected option, and holds the goods' names, codes and image, prices and quantity, xfb amounts
 * for cashback, deduction and recommendation rewards, the paid amount, and review and refund
 * markers. Getters and setters store values as given, so no amount is computed from another;
 * payMoney, for example, does not follow from salesPrice, count and discont. Initialisers make a
 * fresh line one item at price 0 with no cashback.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;

public class LineOrderGoods implements Serializable {
	/**
	 * This explicit version id fixes serialization compatibility for the class; changing it makes
	 * streams written with the current value fail to deserialize.
	 */
	private static final long serialVersionUID = -38505367280618267L;
	private Long totalOrderId;
	private Long orderId;
	private Long shopId;
	private String shopName;
	private Long goodsId;
	private String goodsName;
	private String image;
	/**
	 * The field is spelled goodsOptoinId, so the JavaBeans property name is goodsOptoinId as well;
	 * renaming the field or its accessors changes the name seen by anything that binds properties
	 * by name.
	 */
	private Long goodsOptoinId;
	private String goodsOptionInfo;
	private Double marketPrice = 0d;// 商品市场价格
	private Double salesPrice = 0d;// 商品销售价格
	private String goodsCode;// 商品编码
	private String goodsBarcode;// 商品条码
	private Long userId; // 用户ID
	/**
	 * discont and count both start at 1, so an untouched line reads as a single unit with a
	 * discont value of 1.
	 */
	private Double discont = 1d;// 折扣后金额
	private int count = 1;// 商品数量
	private Double xfb = 0d;

	/**
	 * Review and refund markers are int flags starting at 0; refundId and refundDate stay null
	 * until set.
	 */
	private int isComment = 0;// 是否评价
	private int isRefund = 0;// 是否退款
	private Long refundId;// 退款ID
	private Long refundDate;// 退款时间
	
	private Double backXfb=0d;//返现金额
	
	/**
	 * Unlike backXfb and payMoney, dkXfb and userRecommendXFB have no initialiser and stay null
	 * until set, so unboxing them unchecked throws NullPointerException.
	 */
	private Double dkXfb;//抵扣金额
	
	private Double userRecommendXFB;//用户获得推荐返现XFB
	
	private Double payMoney=0d;//实付金额
	
	/**
	 * id is a primitive long defaulting to 0, while every other id in this class is a nullable
	 * Long.
	 */
	private long id;
	
	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	
	public Double getUserRecommendXFB() {
		return userRecommendXFB;
	}

	public void setUserRecommendXFB(Double userRecommendXFB) {
		this.userRecommendXFB = userRecommendXFB;
	}

	public Double getPayMoney() {
		return payMoney;
	}

	public void setPayMoney(Double payMoney) {
		this.payMoney = payMoney;
	}

	public Long getTotalOrderId() {
		return totalOrderId;
	}

	public void setTotalOrderId(Long totalOrderId) {
		this.totalOrderId = totalOrderId;
	}

	public Long getOrderId() {
		return orderId;
	}

	public void setOrderId(Long orderId) {
		this.orderId = orderId;
	}

	public Long getShopId() {
		return shopId;
	}

	public void setShopId(Long shopId) {
		this.shopId = shopId;
	}

	public Long getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(Long goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public Long getGoodsOptoinId() {
		return goodsOptoinId;
	}

	public void setGoodsOptoinId(Long goodsOptoinId) {
		this.goodsOptoinId = goodsOptoinId;
	}

	public String getGoodsOptionInfo() {
		return goodsOptionInfo;
	}

	public void setGoodsOptionInfo(String goodsOptionInfo) {
		this.goodsOptionInfo = goodsOptionInfo;
	}

	public Double getMarketPrice() {
		return marketPrice;
	}

	public void setMarketPrice(Double marketPrice) {
		this.marketPrice = marketPrice;
	}

	public Double getSalesPrice() {
		return salesPrice;
	}

	public void setSalesPrice(Double salesPrice) {
		this.salesPrice = salesPrice;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

	public String getGoodsBarcode() {
		return goodsBarcode;
	}

	public void setGoodsBarcode(String goodsBarcode) {
		this.goodsBarcode = goodsBarcode;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public Double getDiscont() {
		return discont;
	}

	public void setDiscont(Double discont) {
		this.discont = discont;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public Double getXfb() {
		return xfb;
	}

	public void setXfb(Double xfb) {
		this.xfb = xfb;
	}

	public int getIsComment() {
		return isComment;
	}

	public void setIsComment(int isComment) {
		this.isComment = isComment;
	}

	public int getIsRefund() {
		return isRefund;
	}

	public void setIsRefund(int isRefund) {
		this.isRefund = isRefund;
	}

	public Long getRefundId() {
		return refundId;
	}

	public void setRefundId(Long refundId) {
		this.refundId = refundId;
	}

	public Long getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(Long refundDate) {
		this.refundDate = refundDate;
	}

	public Double getDkXfb() {
		return dkXfb;
	}

	public void setDkXfb(Double dkXfb) {
		this.dkXfb = dkXfb;
	}

	public Double getBackXfb() {
		return backXfb;
	}

	public void setBackXfb(Double backXfb) {
		this.backXfb = backXfb;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

}
