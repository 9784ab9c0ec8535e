package com.dorvivex.customer.bean;

import java.io.Serializable;

/**
 * One footprint kept in the local cache: type 1 holds a goods, type 2 a shop; time is when it was
 * last seen (ms).
 */
public class FootmarkBean implements Serializable {
    private long id;
    private int type;
    private LineGoods lineGoods;
    private OffLineShop offLineShop;
    private long time;

    public void setId(long id) {
        this.id = id;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LineGoods getLineGoods() {
        return lineGoods;
    }

    public void setLineGoods(LineGoods lineGoods) {
        this.lineGoods = lineGoods;
    }

    public OffLineShop getOffLineShop() {
        return offLineShop;
    }

    public void setOffLineShop(OffLineShop offLineShop) {
        this.offLineShop = offLineShop;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
