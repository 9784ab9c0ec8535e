/*
 * Holds the signed-in customer's profile. Only the three point balances have setters, so they are
 * the only values that can change on an instance after it is filled; every other field is
 * read-only through its getter. Being Serializable, the whole profile can be passed in an Intent
 * extra or a Bundle.
 */
package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * A customer's profile as the server sends it. sex 1 is male; superior is the referrer's id (-1 or
 * 0 when none); balance is the wallet in yuan; the three XFB fields are the online, offline and
 * recommendation points.
 */
public class UserBean implements Serializable {
    private int id;
    private String userName;
    private String mobile;
    private String password;
    private String paypassword;
    private String nickName;
    private String headImg;
    /**
     * Only 1 is defined, as male; any other value is left for callers to interpret.
     */
    private int sex;
    /**
     * The birthday stays as text, so callers parse it themselves before doing any date arithmetic.
     */
    private String brithday;
    private String liveCity;
    /**
     * Test for both -1 and 0 when asking whether there is a referrer, since either value means
     * none.
     */
    private int superior;
    /**
     * A double in yuan, so sums of several balances can pick up binary rounding; round the result
     * before showing it.
     */
    private double balance;
    private double lineXFB;
    private double offLineXFB;
    private double recommendXFB;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getPaypassword() {
        return paypassword;
    }

    public String getNickName() {
        return nickName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public int getSex() {
        return sex;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getLiveCity() {
        return liveCity;
    }

    public int getSuperior() {
        return superior;
    }

    public double getBalance() {
        return balance;
    }

    public double getLineXFB() {
        return lineXFB;
    }

    /**
     * With the two setters that follow, these are the only mutators in the class, letting the
     * local copy of the point balances be changed without touching any other field.
     */
    public void setLineXFB(double lineXFB) {
        this.lineXFB = lineXFB;
    }

    public double getOffLineXFB() {
        return offLineXFB;
    }

    public void setOffLineXFB(double offLineXFB) {
        this.offLineXFB = offLineXFB;
    }

    public double getRecommendXFB() {
        return recommendXFB;
    }

    public void setRecommendXFB(double recommendXFB) {
        this.recommendXFB = recommendXFB;
    }
}
