package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.widget.ImageView;

import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.LineCategory;

import java.util.List;

/**
 * The mall page's category shortcuts: icon and name. The page appends a "全部分类" entry with no
 * image, which gets the bundled all-categories icon.
 */
public class StoreCategoryAdapter extends CategoreGridAdapter {

    public StoreCategoryAdapter(Context context, List<LineCategory> lists) {
        super(context, lists);
    }

    @Override
    protected void showImage(ImageView image, LineCategory lineCategory) {
        if ("全部分类".equals(lineCategory.getName())) {
            image.setImageResource(R.mipmap.icon_all);
        } else {
            super.showImage(image, lineCategory);
        }
    }
}
