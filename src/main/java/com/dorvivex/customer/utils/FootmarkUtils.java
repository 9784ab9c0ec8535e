/*
 * Records goods and offline shops as FootmarkBean entries in an ACache, each kind in its own
 * HashMap keyed by id string under its own cache key. Each add reads the map, inserts or replaces
 * one entry, and writes the whole map back. Each get reads the map and unwraps the stored goods or
 * shops. Any failure on either path is logged and swallowed, so callers never see an exception.
 */
package com.dorvivex.customer.utils;

import com.dorvivex.customer.bean.FootmarkBean;
import com.dorvivex.customer.bean.LineGoods;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.tools.ACache;
import com.dorvivex.customer.tools.LogUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FootmarkUtils {


    private static final String KEY_GOODS = "FOOTMARK_GOODS";

    private static final String KEY_SHOP = "FOOTMARK_SHOP";

    public static void addLineGoods(ACache cache, LineGoods lineGoods) {
        if (lineGoods != null) {
            try {
                // Unchecked cast of whatever is stored under KEY_GOODS. A null result, meaning
                // nothing is stored yet, starts a fresh map.
                HashMap<String, FootmarkBean> lineList = (HashMap<String, FootmarkBean>) cache.getAsObject(KEY_GOODS);
                if (lineList == null) {
                    lineList = new HashMap<>();
                }
                FootmarkBean footmark = new FootmarkBean();
                footmark.setId(lineGoods.getId());
                // Type 1 marks goods; shop entries use 2.
                footmark.setType(1);
                footmark.setLineGoods(lineGoods);
                footmark.setTime(new Date().getTime());
                // Keyed by the id as a string, so id 42 goes under "42". Adding the same goods
                // again replaces the entry and its time instead of adding a duplicate.
                lineList.put("" + lineGoods.getId(), footmark);
                cache.put(KEY_GOODS, lineList);
            } catch (Exception e) {
                LogUtil.e("保存足迹出错", e);
            }
        }
    }

    public static void addShopFootmark(ACache cache, OffLineShop offLineShop) {
        if (offLineShop != null) {
            try {
                HashMap<String, FootmarkBean> shopList = (HashMap<String, FootmarkBean>) cache.getAsObject(KEY_SHOP);
                if (shopList == null) {
                    shopList = new HashMap<>();
                }
                FootmarkBean footmark = new FootmarkBean();
                footmark.setId(offLineShop.getId());
                footmark.setType(2);
                footmark.setOffLineShop(offLineShop);
                footmark.setTime(new Date().getTime());
                shopList.put("" + offLineShop.getId(), footmark);
                cache.put(KEY_SHOP, shopList);
            } catch (Exception e) {
                LogUtil.e("保存足迹出错", e);
            }
        }
    }


    /**
     * When nothing is stored, footmarkList is null and the exception is caught, so an empty list
     * comes back. Order follows HashMap iteration, not the recorded time.
     */
    public static List<LineGoods> getLineGoods(ACache cache) {
        List<LineGoods> lineList = new ArrayList<>();
        try {
            HashMap<String, FootmarkBean> footmarkList = (HashMap<String, FootmarkBean>) cache.getAsObject(KEY_GOODS);
            Iterator<Map.Entry<String, FootmarkBean>> iterator = footmarkList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FootmarkBean> next = iterator.next();
                FootmarkBean value = next.getValue();
                lineList.add(value.getLineGoods());
            }

        } catch (Exception e) {
            LogUtil.e("查询足迹出错", e);
        }
        return lineList;
    }

    /**
     * Same as getLineGoods but reads the KEY_SHOP map; an empty list comes back when none is
     * stored.
     */
    public static List<OffLineShop> getOffLineShop(ACache cache) {
        List<OffLineShop> offLineList = new ArrayList<>();
        try {
            HashMap<String, FootmarkBean> footmarkList = (HashMap<String, FootmarkBean>) cache.getAsObject(KEY_SHOP);
            Iterator<Map.Entry<String, FootmarkBean>> iterator = footmarkList.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, FootmarkBean> next = iterator.next();
                FootmarkBean value = next.getValue();
                offLineList.add(value.getOffLineShop());
            }

        } catch (Exception e) {
            LogUtil.e("查询足迹出错", e);
        }

        return offLineList;
    }
}
