/*
 * Holds one day's points price snapshot: today's and yesterday's online, offline and recommended
 * prices, a canUpdate flag and a Long named ig. The date is kept as a Long, as display text and as
 * separate year, month and day strings. All of these date forms are set independently, and nothing
 * here keeps showDate, year, month or day consistent with date.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * 当天积分数据
 */
public class IntegralTrend implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * The price fields and canUpdate are public, so callers can reach them both directly and
	 * through the accessors; the prices are null until assigned, while canUpdate defaults to
	 * false.
	 */
	public Double todayLinePrice;// 今天线上价格
	public Double yesterdayLinePrice;// 昨天线上价格
	public Double todayOffLinePrice;// 今天线下价格
	public Double yesterdayOffLinePrice;// 昨天线下价格
	public Double todayRecommendPrice;// 今天智能推荐的商品价格
	public Double yesterdayRecommendPrice;// 昨天智能推荐的商品价格
	public boolean canUpdate;// 今日行情是否可以立即修改
	private Long ig;

	private String showDate;
	
	/**
	 * year, month and day are kept as strings, so values such as "03" and "3" stay distinct and no
	 * numeric range is checked.
	 */
	private String year;
	private String month;
	private String day;
	private Long date;

	public String getShowDate() {
		return showDate;
	}

	public void setShowDate(String showDate) {
		this.showDate = showDate;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public Double getTodayLinePrice() {
		return todayLinePrice;
	}

	public void setTodayLinePrice(Double todayLinePrice) {
		this.todayLinePrice = todayLinePrice;
	}

	public Double getYesterdayLinePrice() {
		return yesterdayLinePrice;
	}

	public void setYesterdayLinePrice(Double yesterdayLinePrice) {
		this.yesterdayLinePrice = yesterdayLinePrice;
	}

	public Double getTodayOffLinePrice() {
		return todayOffLinePrice;
	}

	public void setTodayOffLinePrice(Double todayOffLinePrice) {
		this.todayOffLinePrice = todayOffLinePrice;
	}

	public Double getYesterdayOffLinePrice() {
		return yesterdayOffLinePrice;
	}

	public void setYesterdayOffLinePrice(Double yesterdayOffLinePrice) {
		this.yesterdayOffLinePrice = yesterdayOffLinePrice;
	}

	public Double getTodayRecommendPrice() {
		return todayRecommendPrice;
	}

	public void setTodayRecommendPrice(Double todayRecommendPrice) {
		this.todayRecommendPrice = todayRecommendPrice;
	}

	public Double getYesterdayRecommendPrice() {
		return yesterdayRecommendPrice;
	}

	public void setYesterdayRecommendPrice(Double yesterdayRecommendPrice) {
		this.yesterdayRecommendPrice = yesterdayRecommendPrice;
	}

	public Long getDate() {
		return date;
	}

	public void setDate(Long date) {
		this.date = date;
	}

	public boolean isCanUpdate() {
		return canUpdate;
	}

	public void setCanUpdate(boolean canUpdate) {
		this.canUpdate = canUpdate;
	}

	public Long getIg() {
		return ig;
	}

	public void setIg(Long ig) {
		this.ig = ig;
	}

}
