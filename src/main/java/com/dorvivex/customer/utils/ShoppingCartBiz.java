package com.dorvivex.customer.utils;

import android.widget.ImageView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.CartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cart page helpers: keeps the last loaded cart (grouped by shop) and draws the select-all tick.
 */
public class ShoppingCartBiz {
    private static List<CartBean> shopList = new ArrayList<>();

    /**
     * Keeps the cart as just loaded from the server.
     */
    public static void updateShopList(List<CartBean> list) {
        shopList = list;
    }

    /**
     * Number of goods lines in the kept cart, over all shops.
     */
    public static int getGoodsCount() {
        int count = 0;
        for (CartBean cartBean : shopList) {
            count += cartBean.getGoods().size();
        }
        return count;
    }

    /**
     * Shows the ticked (xuanze2) or the empty (xuanze1png) select mark.
     */
    public static void checkItem(boolean isSelected, ImageView imageView) {
        imageView.setImageResource(isSelected ? R.drawable.xuanze2 : R.drawable.xuanze1png);
    }
}
