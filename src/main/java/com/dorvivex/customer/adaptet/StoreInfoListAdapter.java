/*
 * Feeds an AdapterView with a shop's goods in the BaseAdapter style. getView inflates a row once,
 * caches its child views in a ViewHolder stored as the row's tag, and reuses both when the
 * framework hands back a recycled convertView. Each call rebinds every field, including the
 * freight text chosen from the dispatch type, so a recycled row shows only the current goods.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.LineShopGoodsResult;
import com.dorvivex.customer.tools.MyTool;

import java.util.List;

/**
 * 
 * 线上商铺里面的全部分类里面的商品
 *
 */
public class StoreInfoListAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Held by reference; getCount reads its size on every call, so the caller's changes show after
	 * the view is refreshed.
	 */
	private List<LineShopGoodsResult.ResultBean.DataBean> datas;// 存藏的商品信息

	public StoreInfoListAdapter(Context context, List<LineShopGoodsResult.ResultBean.DataBean> datas) {
		this.context = context;
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself rather than a goods record, the same value getItemId gives.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the layout parameters declared on the row XML root
			// are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_store_list_classify, null);
			viewHolder.img_main = (ImageView) convertView.findViewById(R.id.img_main);
			viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			viewHolder.tv_return = (TextView) convertView.findViewById(R.id.tv_return);
			viewHolder.tv_shopname = (TextView) convertView.findViewById(R.id.tv_shopname);

			viewHolder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			viewHolder.tv_fare = (TextView) convertView.findViewById(R.id.tv_fare);
			viewHolder.tv_sales = (TextView) convertView.findViewById(R.id.tv_sales);

			// The tag links the row to its cached views; the else branch casts it back and relies
			// on every convertView having come from this method.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(Constant.imgurl(datas.get(position).getImage()), viewHolder.img_main,
				MyTool.getImageOptions());
		viewHolder.tv_title.setText(datas.get(position).getName());
		viewHolder.tv_shopname.setText(datas.get(position).getShopName());
		// Unlike the RecyclerView adapter, this shows the full sales price and presents the points
		// as a deduction. For example, price 100 with xfb 20 shows ¥100 and a line saying the
		// points can offset 20 yuan.
		viewHolder.tv_price.setText("¥" + datas.get(position).getSalesPrice());
		viewHolder.tv_return.setText("线上积分可抵" + datas.get(position).getXfb() + "元");
		viewHolder.tv_sales.setText("销量 " + datas.get(position).getSales());
		// 判断运费是否包邮
		// 0.免邮，5运费到付
		if (datas.get(position).getDispatchType() == 0) {
			viewHolder.tv_fare.setText("免运费");
		} else if (datas.get(position).getDispatchType() == 5) {
			viewHolder.tv_fare.setText("运费到付");
		} else {
			// Any dispatch type other than 0 or 5 prints the stored dispatchPrice after the
			// freight label.
			viewHolder.tv_fare.setText("运费" + datas.get(position).getDispatchPrice());
		}
		return convertView;
	}

	class ViewHolder {
		private ImageView img_main;
		private TextView tv_title;
		private TextView tv_return;
		private TextView tv_shopname;
		private TextView tv_price;
		private TextView tv_fare;
		private TextView tv_sales;
	}

}
