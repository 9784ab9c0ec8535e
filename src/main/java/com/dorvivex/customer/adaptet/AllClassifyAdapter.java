/*
 * Binds a list of top-level categories into rows, each showing a name, an image loaded by URL and,
 * when the category has sub-categories, a nested grid of them. Tapping a grid cell starts one of
 * two list activities, chosen by the type given at construction. It passes the top-level and
 * second-level ids and names as extras, then finishes the host, so the context must be an
 * Activity. Rows reuse their views through a ViewHolder stored as the view tag.
 */
package com.dorvivex.customer.adaptet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.ClassifyListActivity;
import com.dorvivex.customer.app.StoreClassifyListActivity;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetOffLineCategoryCityListAll;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.LineGridView;

import java.util.List;

public class AllClassifyAdapter extends BaseAdapter {
    private Context context;
    private List<GetOffLineCategoryCityListAll.ResultBean> lists;
    /**
     * 1 opens ClassifyListActivity with int ids; any other value opens StoreClassifyListActivity
     * with long ids.
     */
    private int type;

    public AllClassifyAdapter(Context context, List<GetOffLineCategoryCityListAll.ResultBean> lists, int type) {
        this.context = context;
        this.lists = lists;
        this.type = type;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the ResultBean, so callers that need data
        // must index lists directly.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated without a parent, so the root layout parameters from the XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_all_classify, null);
            holder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
            holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.wv_grid = (LineGridView) convertView.findViewById(R.id.wv_grid);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_title.setText(lists.get(position).getName());
        ImageLoader.getInstance().displayImage(Constant.imgurl(lists.get(position).getImage()), holder.img_main, MyTool.getImageOptions());
        // An empty sub list hides the grid; a fresh ClassifyGridItemAdapter is built on every bind
        // because recycled rows may have held another category.
        if (lists.get(position).getSub().size() > 0) {
            holder.wv_grid.setVisibility(View.VISIBLE);
            ClassifyGridItemAdapter classifyGridIremAdapter = new ClassifyGridItemAdapter(context, lists.get(position).getSub());
            holder.wv_grid.setAdapter(classifyGridIremAdapter);
            // The listener is replaced on each bind so that its captured position matches the row
            // now shown, not the row the recycled view held before.
            holder.wv_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    Intent intent = new Intent();
                    if (type == 1) {
                        intent.setClass(context, ClassifyListActivity.class);
                    } else {
                        intent.setClass(context, StoreClassifyListActivity.class);
                    }
                    // The top-level id and name come from the row's position; the second-level
                    // ones come from the tapped grid cell p. ClassifyListActivity reads the ids as
                    // ints, StoreClassifyListActivity as longs.
                    if (type == 1) {
                        intent.putExtra("categoryId", lists.get(position).getId());
                        intent.putExtra("categoryTwoId", lists.get(position).getSub().get(p).getId());
                    } else {
                        intent.putExtra("categoryId", (long) lists.get(position).getId());
                        intent.putExtra("categoryTwoId", (long) lists.get(position).getSub().get(p).getId());
                    }
                    intent.putExtra("categoryName", lists.get(position).getName());
                    intent.putExtra("categoryTwoName", lists.get(position).getSub().get(p).getName());
                    // The cast throws ClassCastException if the adapter was built with a
                    // non-Activity context.
                    context.startActivity(intent);
                    ((Activity) context).finish();
                }
            });
        } else {
            holder.wv_grid.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Caches the three child lookups so that rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        ImageView img_main;
        TextView tv_title;
        LineGridView wv_grid;
    }
}
