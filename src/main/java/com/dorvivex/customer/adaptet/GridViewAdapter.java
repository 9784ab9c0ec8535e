/*
 * Fills one page of the home screen's paged category grid from a shared list of
 * OffLineCategoryCity entries, eight cells per page. A page value of -1 means a single page
 * showing the whole list. The constructor derives the page count from the list size, and getCount
 * returns eight, or the remainder on the last page. getView maps each cell to list index page * 8
 * + position. Tapping a cell opens ClassifyListActivity for its category, except the last cell of
 * the last page, which opens AllCategoryActivity with type 1.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.AllCategoryActivity;
import com.dorvivex.customer.app.ClassifyListActivity;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.OffLineCategoryCity;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;

import java.util.List;

/**
 * 主页的GridViewAdapter
 */
public class GridViewAdapter extends BaseAdapter implements
        ListAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * The number of eight-cell pages, rounded up: 20 items give 3 pages and 16 give 2, while an
     * empty list gives 0.
     */
    private int size;
    private int page;
    private List<OffLineCategoryCity> lists;

    public GridViewAdapter(Context context, int page, List<OffLineCategoryCity> lists) {
        // An exact multiple of eight needs no extra page; any remainder adds one.
        if (lists.size() % 8 == 0) {
            size = lists.size() / 8;
        } else {
            size = lists.size() / 8 + 1;
        }
        Log.e("gridView.ppp", "page:" + page + ",size:" + size + ",lists:" + lists.size() + "," + 0);
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.page = page;
        this.lists = lists;
    }

    @Override
    public int getCount() {
        // 默认一页8个
        int count = 8;
        // For a paged grid only the last page can be short. With 20 items, page 2 shows 20 % 8 = 4
        // cells, while with 16 items page 1 shows a full 8.
        if (page != -1) {
            // 最后一页，数据除以8有余数;余数就是最后一页的数据对应的个数
            if (page == size - 1 && lists.size() % 8 != 0) {
                count = lists.size() % 8;
            }
        } else { // 单页时的情况
            // A page of -1 shows every item in one grid.
            count = lists.size();
        }
        return count;
    }

    @Override
    public Object getItem(int arg0) {
        // No item object is exposed here, so callers must read entries from the list themselves.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        // Every cell reports id 0.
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
        // With page -1 the index is just the position; otherwise page 1, cell 2 reads item 10.
        final int index = page == -1 ? position : page * 8 + position;
        // With page -1 and a non-empty list, size - 1 is at least 0, so single-page grids also
        // bind through this branch.
        if (page != size - 1) { // 不是最后一页
            holder.tv_navsort.setText(lists.get(index).getName());
            ImageLoader.getInstance().displayImage(Constant.imgurl(lists.get(index).getImage()), holder.iv_navsort, MyTool.getImageOptions());
        } else {
            // The bounds check keeps a last-page cell from reading past the end of the list.
            if (page == size - 1 && page * 8 + position < lists.size()) { // 最后一页且有数据
                holder.tv_navsort.setText(lists.get(page * 8 + position).getName());
                OffLineCategoryCity offLineCategoryCity = lists.get(page * 8 + position);
                // An entry named "全部分类" shows the bundled icon_all image instead of a network
                // image; getName must not return null here.
                if (offLineCategoryCity.getName().equals("全部分类")) {
                    holder.iv_navsort.setImageResource(R.mipmap.icon_all);
                } else {
                    ImageLoader.getInstance().displayImage(Constant.imgurl(offLineCategoryCity.getImage()), holder.iv_navsort, MyTool.getImageOptions());
                }
            }
        }
        // The number of cells on the last page: 20 items give 4, and 16 give 8.
        int margin = lists.size() % 8 == 0 ? 8 : lists.size() % 8;
        // With 20 items this matches page 2, position 3. A page of -1 never equals size - 1 for a
        // non-empty list, so in single-page mode every cell opens a category list.
        if (position == margin - 1 && page == size - 1) { // 最后一页的最后一个显示所有分类
            // Listeners are reassigned on each bind, so a recycled cell does not keep the target
            // of the row it showed before.
            holder.iv_navsort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent = new Intent(context, AllCategoryActivity.class);
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }
            });
        } else { // 其他项进入对应分类列表
            holder.iv_navsort.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // The entry is read when the tap happens, so the list must still hold this
                    // index then.
                    OffLineCategoryCity result = lists.get(index);
                    Intent intent = new Intent(context, ClassifyListActivity.class);
                    intent.putExtra("categoryId", result.getCategoryId());
                    // A first-level category is opened with categoryTwoId 0 and an empty
                    // second-level name.
                    intent.putExtra("categoryTwoId", 0);
                    intent.putExtra("categoryName", result.getName());
                    intent.putExtra("categoryTwoName", "");
                    context.startActivity(intent);
                }
            });
        }

        return convertView;
    }

    /**
     * Holds the icon and label views of one grid cell.
     */
    class ViewHolder {
        RoundImageView iv_navsort;
        TextView tv_navsort;
    }
}
