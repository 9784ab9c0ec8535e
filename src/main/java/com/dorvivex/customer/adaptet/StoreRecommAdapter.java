/*
 * Feeds a RecyclerView with recommended shops, using one layout for every row chosen through
 * setItemViewType. Code 0 shows the logo, name, city and category; any other value gives a
 * title-only row. Binding reads each shop's nested line-shop record. The detailed holder records
 * its bound position and handles its own taps and long presses, reporting that position to the
 * listener set with setOnRecyclerViewListener.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.StoreRecommResult;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

public class StoreRecommAdapter extends RecyclerView.Adapter {

	private Context context;
	private List<StoreRecommResult.ResultBean.DataBean> lists;
	private int itemViewType = 0;

	public StoreRecommAdapter(Context context, List<StoreRecommResult.ResultBean.DataBean> lists) {
		this.context = context;
		this.lists = lists;
	}

	// 监听
	private OnRecyclerViewListener onRecyclerViewListener = null;

	/**
	 * Callbacks receive the position saved at bind time, and the long-click result decides whether
	 * the press is consumed.
	 */
	public interface OnRecyclerViewListener {
		void onItemClick(int position);

		boolean onItemLongClick(int position);
	}

	public void setOnRecyclerViewListener(OnRecyclerViewListener onRecyclerViewListener) {
		this.onRecyclerViewListener = onRecyclerViewListener;
	}

	class ViewHolder1 extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

		/**
		 * Written in onBindViewHolder; clicks report this stored value, so it reflects where the
		 * row sat when it was last bound.
		 */
		public int position;
		public View rootView;
		
		public ImageView img_logo;
		public TextView tv_name, tv_city,tv_type;

		public ViewHolder1(View itemView) {
			super(itemView);

			img_logo = (ImageView) itemView.findViewById(R.id.iv_logo);
			tv_name = (TextView) itemView.findViewById(R.id.tv_name);
			tv_city = (TextView) itemView.findViewById(R.id.tv_city);
			tv_type = (TextView) itemView.findViewById(R.id.tv_type);

			itemView.setOnClickListener(this);
			itemView.setOnLongClickListener(this);
		}

		@Override
		public void onClick(View v) {
			if (onRecyclerViewListener != null) {
				onRecyclerViewListener.onItemClick(position);
			}
		}

		@Override
		public boolean onLongClick(View v) {
			// With no listener this returns false, which leaves the long press unconsumed.
			return onRecyclerViewListener != null && onRecyclerViewListener.onItemLongClick(position);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

		View view ;
		RecyclerView.ViewHolder viewHolder;
		
		if(viewType==0){
			// Inflated without a parent, so the layout parameters are set here instead: full
			// width, with height taken from the content.
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_recomm, null);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			view.setLayoutParams(lp);
			viewHolder = new ViewHolder1(view);
		}else{
			// Any view type other than 0 falls to the title-only layout, which has no click
			// handling.
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_none, parent, false);
			viewHolder = new Item3ViewHolder(view);
		}
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

		// Fetched before the type check because both branches read the shop name from its nested
		// line-shop record.
		StoreRecommResult.ResultBean.DataBean mShopInfo = lists.get(position);
		if(viewHolder instanceof ViewHolder1){
			ViewHolder1 holder = (ViewHolder1) viewHolder;
			// Saved here because the click handlers see only the view and need this value to know
			// which row was pressed.
			holder.position = position;
			ImageLoader.getInstance().displayImage(Constant.imgurl(mShopInfo.getLineShop().getSmallImage()),
					holder.img_logo, MyTool.getImageOptions());

			holder.tv_name.setText(mShopInfo.getLineShop().getName());
			holder.tv_city.setText(mShopInfo.getLineShop().getCity());
			holder.tv_type.setText(mShopInfo.getLineShop().getCategoryInfo());
			
		}else{
			
			((Item3ViewHolder) viewHolder).tv_title.setText(mShopInfo.getLineShop().getName());
		}
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemCount() {
		// Both branches yield the list size, so an empty list gives 0 rows.
		return lists.size() == 0 ? 0 : lists.size();
	}

	@Override
	public int getItemViewType(int position) {
		return itemViewType;
	}

	public void setItemViewType(int itemViewType) {
		this.itemViewType = itemViewType;
	}

	/**
	 * Title-only holder used for every non-zero view type; it shows just the shop name.
	 */
	class Item3ViewHolder extends RecyclerView.ViewHolder {

		TextView tv_title;

		public Item3ViewHolder(View itemView) {
			super(itemView);

			tv_title = (TextView) itemView.findViewById(R.id.tv_title);

		}

	}

}
