/*
 * Pairs a collect type code and a source code with a LineGoods and an OffLineShop reference. The
 * two references are set independently, and nothing here ties which one is filled to collectType.
 */
package com.dorvivex.customer.bean;

public class UserCollectBean {
	private static final long serialVersionUID = 1L;
	public int collectType;

	private LineGoods goods;

	private OffLineShop offLineShop;

	public int source;

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public int getCollectType() {
		return collectType;
	}

	public void setCollectType(int collectType) {
		this.collectType = collectType;
	}

	public OffLineShop getOffLineShop() {
		return offLineShop;
	}

	public void setOffLineShop(OffLineShop offLineShop) {
		this.offLineShop = offLineShop;
	}

	public LineGoods getGoods() {
		return goods;
	}

	public void setGoods(LineGoods goods) {
		this.goods = goods;
	}

}
