package com.dorvivex.customer.widget.lib;

/**
 * One banner picture: its image URL, a caption, and where a tap leads: atype (what kind of
 * target, as the screen's server data defines it), aid (the shop or goods id) and alink (a web
 * page).
 */
public class ADInfo {
    private String url;
    private String content;
    private int atype;
    private long aid;
    private String alink;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getAtype() {
        return atype;
    }

    public void setAtype(int atype) {
        this.atype = atype;
    }

    public long getAid() {
        return aid;
    }

    public void setAid(long aid) {
        this.aid = aid;
    }

    public String getAlink() {
        return alink;
    }

    public void setAlink(String alink) {
        this.alink = alink;
    }
}
