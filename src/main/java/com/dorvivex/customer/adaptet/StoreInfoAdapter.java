/*
 * Feeds a RecyclerView with a shop's goods and draws every row in one of three layouts: a list
 * row, a grid cell or a plain title row. The caller picks the layout for all rows at once with
 * setItemViewType. onCreateViewHolder then inflates the matching layout, and onBindViewHolder
 * fills it by position from the shared goods list. List and grid rows store the goods id as the
 * row view's tag and send taps through the adapter's own onClick to the listener registered with
 * setOnItemClickListener. Title rows get no click handling.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.LineShopGoodsResult;
import com.dorvivex.customer.tools.MyTool;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 线上商铺里面的全部分类里面的商品
 *
 */
public class StoreInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

	private Context context;
	private LayoutInflater mLayoutInflater;
	/**
	 * The constructor replaces this empty list with the caller's list and keeps that list by
	 * reference, so every read below sees the caller's current contents.
	 */
	List<LineShopGoodsResult.ResultBean.DataBean> lists = new ArrayList<LineShopGoodsResult.ResultBean.DataBean>();
	/**
	 * Layout code returned for every position: 0 is the list row, 1 the grid cell and 2 the
	 * title-only row; one value covers the whole list.
	 */
	private int itemViewType = 0;

	public StoreInfoAdapter(Context context, List<LineShopGoodsResult.ResultBean.DataBean> lists) {
		this.context = context;
		this.lists = lists;
		this.mLayoutInflater = LayoutInflater.from(context);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view = null;
		RecyclerView.ViewHolder vh = null;
		// Only codes 0, 1 and 2 are handled here; any other viewType returns the initial null
		// holder.
		if (viewType == 0) {

			view = mLayoutInflater.inflate(R.layout.item_store_list_classify1, parent, false);
			vh = new Item1ViewHolder(view);
			// The adapter itself is the click listener, so onClick can read the goods id from the
			// tag that onBindViewHolder stores on this view.
			view.setOnClickListener(this);

		} else if (viewType == 1) {

			view = mLayoutInflater.inflate(R.layout.item_store_grid_classify1, parent, false);
			vh = new Item2ViewHolder(view);
			view.setOnClickListener(this);

		} else if (viewType == 2) {

			view = mLayoutInflater.inflate(R.layout.item_store_none, parent, false);
			vh = new Item3ViewHolder(view);

		}

		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Dispatches on the holder's class rather than on the view type, so each branch touches
		// only the fields its own layout found.
		if (holder instanceof Item1ViewHolder) {

			ImageLoader.getInstance().displayImage(Constant.imgurl(lists.get(position).getImage()),
					((Item1ViewHolder) holder).img_main, MyTool.getImageOptions());
			((Item1ViewHolder) holder).tv_title.setText(lists.get(position).getName());
			((Item1ViewHolder) holder).tv_shopname.setText(lists.get(position).getShopName());
			((Item1ViewHolder) holder).tv_price.setText(MyTool.numberShow(lists.get(position).getSalesPrice()-lists.get(position).getXfb()));
			// The points line appears only when xfb is positive, and the price above is already
			// net of it. For example, salesPrice 100 with xfb 20 shows numberShow(80) plus a +20
			// points line, while xfb 0 shows 100 and clears the text so a recycled row keeps no
			// old value.
			if(lists.get(position).getXfb()>0)
				((Item1ViewHolder) holder).tv_return.setText("+"+MyTool.numberShow(lists.get(position).getXfb())+"线上积分");
			else
				((Item1ViewHolder) holder).tv_return.setText("");
			((Item1ViewHolder) holder).tv_sales.setText("销量 " + lists.get(position).getSales());
			// 判断运费是否包邮
			// 0.免邮，5运费到付
			if (lists.get(position).getDispatchType() == 0) {
				((Item1ViewHolder) holder).tv_fare.setText("免运费");
			}else if (lists.get(position).getDispatchType() == 5) {
				((Item1ViewHolder) holder).tv_fare.setText("运费到付");
			} else {
				((Item1ViewHolder) holder).tv_fare.setText("运费" + lists.get(position).getDispatchPrice());
			}
			((Item1ViewHolder) holder).itemView.setTag(lists.get(position).getId());
		} else if (holder instanceof Item2ViewHolder) {
			// A grid cell shows the same net price and points rule but reports monthly sales, and
			// it has no shop name or freight field.
			ImageLoader.getInstance().displayImage(Constant.imgurl(lists.get(position).getImage()),
					((Item2ViewHolder) holder).img_main, MyTool.getImageOptions());
			((Item2ViewHolder) holder).tv_title.setText(lists.get(position).getName());
			((Item2ViewHolder) holder).tv_price.setText(MyTool.numberShow(lists.get(position).getSalesPrice()-lists.get(position).getXfb()));
			((Item2ViewHolder) holder).tv_sales.setText("月销" + lists.get(position).getSalesMonth()+ "笔");
			if(lists.get(position).getXfb()>0)
				((Item2ViewHolder) holder).tv_return.setText("+"+MyTool.numberShow(lists.get(position).getXfb())+"线上积分");
			else
				((Item2ViewHolder) holder).tv_return.setText("");
			((Item2ViewHolder) holder).itemView.setTag(lists.get(position).getId());

		} else if (holder instanceof Item3ViewHolder) {
			((Item3ViewHolder) holder).tv_title.setText(lists.get(position).getName());
		}

	}

	@Override
	public void onClick(View view) {
		// Taps that arrive before a listener is set are dropped; the tag written during binding
		// supplies the goods id passed on.
		if (mOnItemClickListener != null) {
			// 注意这里使用getTag方法获取数据
			mOnItemClickListener.onItemClick(view, (int) view.getTag());
		}
	}

	// 自定义的接口
	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	// 定义接口
	public static interface OnRecyclerViewItemClickListener {
		/**
		 * id is the goods id stored on the tapped row, not the row's position.
		 */
		void onItemClick(View view, long id);
	}

	public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	@Override
	public int getItemViewType(int position) {
		return itemViewType;
	}

	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
	}

	@Override
	public int getItemCount() {
		// Both branches yield the list size, so an empty list gives 0 rows.
		return lists.size() == 0 ? 0 : lists.size();
	}

	/**
	 * Holder for layout code 0; it caches the seven views once so binding avoids repeated
	 * findViewById lookups.
	 */
	class Item1ViewHolder extends RecyclerView.ViewHolder {

		ImageView img_main;
		TextView tv_title;
		TextView tv_return;
		TextView tv_shopname;
		TextView tv_price;
		TextView tv_fare;
		TextView tv_sales;

		public Item1ViewHolder(View itemView) {
			super(itemView);

			img_main = (ImageView) itemView.findViewById(R.id.img_main);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_return = (TextView) itemView.findViewById(R.id.tv_return);
			tv_shopname = (TextView) itemView.findViewById(R.id.tv_shopname);

			tv_price = (TextView) itemView.findViewById(R.id.tv_price);
			tv_fare = (TextView) itemView.findViewById(R.id.tv_fare);
			tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);

		}

	}

	/**
	 * Holder for layout code 1, the grid cell, which lacks the shop name and freight views.
	 */
	class Item2ViewHolder extends RecyclerView.ViewHolder {

		ImageView img_main;
		TextView tv_title;
		TextView tv_price;
		TextView tv_sales;
		TextView tv_return;

		public Item2ViewHolder(View itemView) {
			super(itemView);

			img_main = (ImageView) itemView.findViewById(R.id.img_main);
			tv_title = (TextView) itemView.findViewById(R.id.tv_title);
			tv_price = (TextView) itemView.findViewById(R.id.tv_price);

			tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
			tv_return = (TextView) itemView.findViewById(R.id.tv_return);

		}

	}

	/**
	 * Holder for layout code 2; no click listener is attached, so tapping these rows does nothing.
	 */
	class Item3ViewHolder extends RecyclerView.ViewHolder {

		TextView tv_title;

		public Item3ViewHolder(View itemView) {
			super(itemView);

			tv_title = (TextView) itemView.findViewById(R.id.tv_title);

		}

	}

}
