/*
 * Lists products of a store category in a RecyclerView, in one of three layouts chosen for the
 * whole adapter by setItemViewType: 0 is a list row with shop name, sales and shipping text, 1 is
 * a grid cell with monthly sales, and 2 is a plain row with only the name. onCreateViewHolder
 * inflates the layout for the type and, for the first two, routes clicks to this adapter.
 * onBindViewHolder fills whichever holder class it gets and stores the product id in the item
 * view's tag. onClick reads that tag back and hands it to the registered listener.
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
import com.dorvivex.customer.json.GetStoreAllClassify;
import com.dorvivex.customer.tools.MyTool;

import java.util.ArrayList;
import java.util.List;

public class StoreClassifyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private Context context;
    /**
     * Replaced by the constructor's list; the adapter reads that list directly, so callers notify
     * the adapter after changing it.
     */
    private List<GetStoreAllClassify.ResultBean> datas = new ArrayList<>();
    private LayoutInflater mLayoutInflater;
    /**
     * One type for every position, read by getItemViewType; it defaults to the list layout.
     */
    private int itemViewType = 0;
    private OnRecyclerViewItemClickListener mOnItemClickListener = null;
    public StoreClassifyAdapter(Context context,List<GetStoreAllClassify.ResultBean> lists){
        this.context =context;
        datas = lists;
        mLayoutInflater = LayoutInflater.from(context);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view;
        if(viewType==0){
            view = mLayoutInflater.inflate(R.layout.item_store_list_classify1,parent,false);
            vh = new Item1ViewHolder(view);
            // The adapter itself handles clicks; the row's tag, set in onBindViewHolder, carries
            // the product id.
            view.setOnClickListener(this);
        }else if(viewType==1){
            view = mLayoutInflater.inflate(R.layout.item_store_grid_classify1,parent,false);
            vh = new Item2ViewHolder(view);
            view.setOnClickListener(this);
        }else if(viewType==2){
            view = mLayoutInflater.inflate(R.layout.item_store_none,parent,false);
            // This layout gets no click listener, so type 2 rows do not report clicks.
            vh = new Item3ViewHolder(view);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder class rather than the position, so each layout fills only the
        // fields it has.
        if(holder instanceof Item1ViewHolder){
            // The shown price is the sales price string parsed as a float minus xfb: a price of
            // "100" with xfb 20 shows numberShow(80). A non-numeric price string makes
            // Float.valueOf throw NumberFormatException.
            ImageLoader.getInstance().displayImage(Constant.imgurl(datas.get(position).getImage()),((Item1ViewHolder) holder).img_main, MyTool.getImageOptions());
            ((Item1ViewHolder) holder).tv_title.setText(datas.get(position).getName());
            ((Item1ViewHolder) holder).tv_shopname.setText(datas.get(position).getShopName());
            ((Item1ViewHolder) holder).tv_price.setText(MyTool.numberShow(Float.valueOf(datas.get(position).getSalesPrice())-datas.get(position).getXfb()));
            // A positive xfb adds a "+N online points" label; otherwise the label is cleared,
            // because recycled holders keep their old text.
            if(datas.get(position).getXfb()>0){
                ((Item1ViewHolder) holder).tv_return.setText("+"+MyTool.numberShow(datas.get(position).getXfb())+"线上积分");
            }else{
                ((Item1ViewHolder) holder).tv_return.setText("");
            }
            ((Item1ViewHolder) holder).tv_sales.setText("销量 "+datas.get(position).getSales());
            // Shipping text: type 0 shows free shipping, type 5 shows freight collect, and any
            // other type shows the freight label followed by dispatchPrice.
            if(datas.get(position).getDispatchType()==0){
                ((Item1ViewHolder) holder).tv_fare.setText("免运费");
            }else if(datas.get(position).getDispatchType()==5){
                ((Item1ViewHolder) holder).tv_fare.setText("运费到付");
            } else{
                ((Item1ViewHolder) holder).tv_fare.setText("运费"+datas.get(position).getDispatchPrice());
            }
            ((Item1ViewHolder) holder).itemView.setTag(datas.get(position).getId());
        }else if(holder instanceof Item2ViewHolder){
            // Grid cells repeat the price and points rules of the list row, but show monthly sales
            // instead of total sales and have no shop or shipping fields.
            ImageLoader.getInstance().displayImage(Constant.imgurl(datas.get(position).getImage()),((Item2ViewHolder) holder).img_main,MyTool.getImageOptions());
            ((Item2ViewHolder) holder).tv_title.setText(datas.get(position).getName());
            ((Item2ViewHolder) holder).tv_price.setText(MyTool.numberShow(Float.valueOf(datas.get(position).getSalesPrice())-datas.get(position).getXfb()));
            ((Item2ViewHolder) holder).tv_sales.setText("月销"+datas.get(position).getSalesMonth()+"笔");
            if(datas.get(position).getXfb()>0){
                ((Item2ViewHolder) holder).tv_return.setText("+"+MyTool.numberShow(datas.get(position).getXfb())+"线上积分");
            }else{
                ((Item2ViewHolder) holder).tv_return.setText("");
            }
            ((Item2ViewHolder) holder).itemView.setTag(datas.get(position).getId());
        }else if(holder instanceof Item3ViewHolder){
            ((Item3ViewHolder) holder).tv_title.setText(datas.get(position).getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks before a listener is set are dropped. The tag is unboxed to int, then widened to
        // long for onItemClick.
        if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClick(v, (int)v.getTag());
        }
    }
    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * id is the product id stored in the clicked view's tag, not the adapter position.
         */
        void onItemClick(View view, long id);
    }
    class Item1ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_main;
        TextView tv_shopname;
        TextView tv_title;
        TextView tv_return;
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
    class Item2ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_main;
        TextView tv_title;
        TextView tv_return;
        TextView tv_price;
        TextView tv_sales;
        public Item2ViewHolder(View itemView) {
            super(itemView);
            img_main = (ImageView) itemView.findViewById(R.id.img_main);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            tv_sales = (TextView) itemView.findViewById(R.id.tv_sales);
            tv_return = (TextView) itemView.findViewById(R.id.tv_return);
        }
    }
    class Item3ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        public Item3ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
    /**
     * Returns the same value for every position, so a list never mixes layouts.
     */
    @Override
    public int getItemViewType(int position) {
        return itemViewType;
    }
    /**
     * The new type is read only when RecyclerView next queries getItemViewType, for instance after
     * notifyDataSetChanged; rows already on screen keep their layout until then.
     */
    public void setItemViewType(int type){
        itemViewType= type;
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }
}
