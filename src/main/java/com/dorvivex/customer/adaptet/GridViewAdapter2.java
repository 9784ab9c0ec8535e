/*
 * Fills one page of a second home-screen category grid from GetAllLineCategory.ResultBean entries,
 * ten cells per page, with page -1 meaning one page for the whole list. The page count, the
 * per-page cell count and the page * 10 + position indexing follow the same scheme as the
 * eight-cell grid. Tapping a cell opens StoreClassifyListActivity with the entry's parent id and
 * its own id. The last cell of the last page instead opens AllCategoryActivity with type 2.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.AllCategoryActivity;
import com.dorvivex.customer.app.StoreClassifyListActivity;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetAllLineCategory;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;

import java.util.List;

/**
 * 主页的GridViewAdapter2
 */
public class GridViewAdapter2 extends BaseAdapter implements
        ListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The number of ten-cell pages, rounded up: 25 items give 3 pages and 30 give 3, while an
     * empty list gives 0.
     */
    private int size;
    private int page;
    private List<GetAllLineCategory.ResultBean> lists;

    public GridViewAdapter2(Context context, int page, List<GetAllLineCategory.ResultBean> lists) {
        // Only a remainder adds a partial last page.
        if (lists.size() % 10 == 0) {
            size = lists.size() / 10;
        } else {
            size = lists.size() / 10 + 1;
        }
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.page = page;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // 默认一页10个
        int count = 10;
        // Only the last page of a paged grid shrinks: 25 items leave 5 cells on page 2.
        if (page != -1) {
            // 最后一页，数据除以10有余数;余数就是最后一页的数据对应的个数
            if (page == size - 1 && lists.size() % 10 != 0) {
                count = lists.size() % 10;
            }
        } else { // 单页时的情况
            // Page -1 lays the whole list out as one grid.
            count = lists.size();
        }
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        // No item object is returned, so data must come from the list directly.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        // All cells share id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup arg2) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.index_home_grid_item, null);
            holder.iv_navsort = (RoundImageView) convertView
                    .findViewById(R.id.index_home_iv_navsort);
            holder.tv_navsort = (TextView) convertView
                    .findViewById(R.id.index_home_tv_navsort);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Item index is page * 10 + position: page 2, cell 1 reads item 21. Page -1 reads item position.
        final int index = page == -1 ? position : page * 10 + position;
        // For page -1 with a non-empty list, size - 1 is 0 or more, so single-page grids bind here
        // by index.
        if (page != size - 1) { // 不是最后一页
            holder.tv_navsort.setText(lists.get(index).getName());
            ImageLoader.getInstance().displayImage(Constant.imgurl(lists.get(index).getImage()), holder.iv_navsort, MyTool.getImageOptions());
        } else {
            // There is no bounds check here; indexes stay in range only because getCount limits
            // the last page to the remainder.
            if (page == size - 1) { // 最后一页
                holder.tv_navsort.setText(lists.get(page * 10 + position).getName());
                // An entry named "全部分类" gets the bundled icon_all icon, and every other entry
                // loads its remote image.
                if (lists.get(page * 10 + position).getName().equals("全部分类")) {
                    holder.iv_navsort.setImageResource(R.mipmap.icon_all);
                } else {
                    ImageLoader.getInstance().displayImage(Constant.imgurl(lists.get(page * 10 + position).getImage()), holder.iv_navsort, MyTool.getImageOptions());
                }
            }
        }

        // The cell count on the last page: 25 items give 5, and 30 give 10.
        int margin = lists.size() % 10 == 0 ? 10 : lists.size() % 10;
        // With 25 items, only page 2, position 4 opens the all-categories screen. Page -1 does not
        // match size - 1 for a non-empty list, so no cell gets this listener in single-page mode.
        if (position == margin - 1 && page == size - 1) { // 最后一页的最后一个显示所有分类
            holder.iv_navsort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, AllCategoryActivity.class);
                    // Type 2 is passed to AllCategoryActivity, where the eight-cell grid passes 1.
                    intent.putExtra("type", 2);
                    context.startActivity(intent);
                }
            });
        } else { // 其他项进入对应分类列表
            holder.iv_navsort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, StoreClassifyListActivity.class);
                    // The parent id goes out as categoryId and the entry's own id as
                    // categoryTwoId.
                    intent.putExtra("categoryId", lists.get(index).getParentId());
                    intent.putExtra("categoryTwoId", lists.get(index).getId());
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the icon and label views of a grid cell.
     */
    private class ViewHolder {
        RoundImageView iv_navsort;
        TextView tv_navsort;
    }
}
