/*
 * Holds app-wide state for the customer screens in one instance, which getInstance returns once
 * onCreate has run. Most values live in the private preferences file "cinapp": getters read them
 * with fallback defaults, and setters go through put, which picks the stored type from the value.
 * payFrom and tocartId are plain fields, so they last only as long as the process. The pay
 * callback reads payFrom to decide which EventBus message to post.
 */
package com.dorvivex.customer.application;

import android.content.SharedPreferences;

import com.dorvivex.business.application.BusApplication;
import com.dorvivex.customer.bean.UserBean;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app's Application: the merchant part's set-up (Realm, Baidu) runs in BusApplication, then the
 * image loader; keeps the signed-in customer and the user's choices in SharedPreferences.
 */
public class CINAPP extends BusApplication {

    private static CINAPP instance;
    private SharedPreferences preferences;
    /**
     * This starts at -1 and is never saved, so it resets whenever the process restarts.
     */
    private long tocartId = -1;
    /**
     * This is null until setPayFrom runs. The pay callback posts it on EventBus only when it is
     * non-null and the payment succeeded.
     */
    private String payFrom;

    public static CINAPP getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set after super.onCreate and before any screen starts, so getInstance returns
        // null only to code that runs earlier than this line.
        instance = this;
        // Every getter and setter uses preferences directly, so it must exist before any of them
        // runs.
        preferences = getSharedPreferences("cinapp", MODE_PRIVATE);
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    /**
     * A missing key comes back as "" rather than null.
     */
    private String getString(String key) {
        return preferences.getString(key, "");
    }

    /**
     * The editor call is chosen from the runtime type. setSex(1) boxes to Integer and uses putInt,
     * setCurrlat(31.2f) boxes to Float and uses putFloat, and anything else is stored as its
     * toString, with null stored as "". Each getter must read its key with the matching type, or
     * SharedPreferences throws ClassCastException.
     */
    private void put(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? "" : value.toString());
        }
        // apply updates the in-memory values at once and writes the file in the background, so a
        // getter called right after a setter already sees the new value.
        editor.apply();
    }

    /**
     * -1 when no customer is signed in.
     */
    public int getUserId() {
        return preferences.getInt("userId", -1);
    }

    public String getUserName() {
        return getString("userName");
    }

    public String getMobile() {
        return getString("mobile");
    }

    public String getPassword() {
        return getString("password");
    }

    public String getLiveCity() {
        return getString("liveCity");
    }

    /**
     * Keeps the signed-in user as the server sent it (login, or a fresh user-info reply).
     */
    public void setUserInfo(UserBean user) {
        // One editor and one apply make all eleven keys change together, and these are exactly the
        // keys that cleanUserInfo removes.
        preferences.edit().putInt("userId", user.getId()).putString("userName", user.getUserName())
                .putString("mobile", user.getMobile()).putString("password", user.getPassword())
                .putString("payPassword", user.getPaypassword()).putString("nickName", user.getNickName())
                .putString("headImg", user.getHeadImg()).putInt("sex", user.getSex())
                .putString("brithday", user.getBrithday()).putString("liveCity", user.getLiveCity())
                .putInt("superior", user.getSuperior()).apply();
    }

    /**
     * Signs the user out: getUserId() is -1 again and the profile is forgotten.
     */
    public void cleanUserInfo() {
        // bindingType, rechargeType and the location and city keys are not removed, so they
        // outlive sign-out.
        preferences.edit().remove("userId").remove("userName").remove("mobile").remove("password")
                .remove("payPassword").remove("nickName").remove("headImg").remove("sex")
                .remove("brithday").remove("liveCity").remove("superior").apply();
    }

    public String getNickName() {
        return getString("nickName");
    }

    public void setNickName(String nickName) {
        put("nickName", nickName);
    }

    public String getHeadImg() {
        return getString("headImg");
    }

    public void setHeadImg(String headImg) {
        put("headImg", headImg);
    }

    public int getSex() {
        return preferences.getInt("sex", 0);
    }

    public void setSex(int sex) {
        put("sex", sex);
    }

    public String getBrithday() {
        return getString("brithday");
    }

    public void setBrithday(String brithday) {
        put("brithday", brithday);
    }

    public int getSuperior() {
        return preferences.getInt("superior", 0);
    }

    public void setSuperior(int superior) {
        put("superior", superior);
    }

    public String getPayPassword() {
        return getString("payPassword");
    }

    public void setPayPassword(String payPassword) {
        put("payPassword", payPassword);
    }

    public int getBindingType() {
        return preferences.getInt("bindingType", -1);
    }

    public void setBindingType(int bindingType) {
        put("bindingType", bindingType);
    }

    public int getRechargeType() {
        return preferences.getInt("rechargeType", -1);
    }

    public void setRechargeType(int rechargeType) {
        put("rechargeType", rechargeType);
    }

    public String getPayFrom() {
        return payFrom;
    }

    public void setPayFrom(String payFrom) {
        this.payFrom = payFrom;
    }

    public float getCurrlat() {
        return preferences.getFloat("currlat", 0f);
    }

    public void setCurrlat(float currlat) {
        put("currlat", currlat);
    }

    public float getCurrlon() {
        return preferences.getFloat("currlon", 0f);
    }

    public void setCurrlon(float currlon) {
        put("currlon", currlon);
    }

    public String getCity() {
        return getString("city");
    }

    public void setCity(String city) {
        put("city", city);
    }

    public String getDistrict() {
        // Unlike the other string getters, this one returns a fixed label instead of "" for a
        // missing district.
        return preferences.getString("district", "全城");
    }

    public void setDistrict(String district) {
        put("district", district);
    }

    public String getRecordCity() {
        return getString("recordCity");
    }

    public void setRecordCity(String recordCity) {
        put("recordCity", recordCity);
    }

    public int getIsCity() {
        return preferences.getInt("isCity", 0);
    }

    public void setIsCity(int isCity) {
        put("isCity", isCity);
    }

    public long getTocartId() {
        return tocartId;
    }

    public void setTocartId(long tocartId) {
        this.tocartId = tocartId;
    }
}
