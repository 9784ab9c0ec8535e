/*
 * Binds shops into rows, each nesting a CartGoodsListAdapter for that shop's goods inside an
 * ExpandListView. This adapter owns three sets: shops in edit mode, checked shops and checked
 * goods. The goods set is handed to every nested adapter, so the goods selection outlives the
 * nested adapters, which are rebuilt on each bind, and isChecked can answer without a laid-out
 * row. The edit button flips the nested adapter's mode, and leaving edit mode posts one update
 * request per goods with its current count. Checking a shop checks all its goods through the
 * nested adapter's checkAll.
 */
package com.dorvivex.customer.adaptet;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.xzg.customer.app.R;
import com.dorvivex.customer.bean.CartBean;
import com.dorvivex.customer.bean.GoodsBean;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.widget.ExpandListView;

import java.util.Collections;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class CartListAdapter extends BaseAdapter {
    private Context context;
    private List<CartBean> lists;
    private ListView mListview;
    private RequestQueue requestQueue;
    /**
     * HashSet relies on CartBean's equals and hashCode, unlike the identity-keyed goods set.
     */
    private Set<CartBean> editingShops = new HashSet<CartBean>();
    private Set<CartBean> checkedShops = new HashSet<CartBean>();
    /**
     * The same instance is given to every nested adapter, so the goods ticks of all shops live
     * here.
     */
    private Set<GoodsBean> checkedGoods = Collections.newSetFromMap(new IdentityHashMap<GoodsBean, Boolean>());

    public CartListAdapter(Context context, List<CartBean> lists, ListView mListview, RequestQueue requestQueue) {
        this.context = context;
        this.mListview = mListview;
        this.lists = lists;
        this.requestQueue = requestQueue;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvTitle.setText(lists.get(position).getShopName());
        // A new nested adapter is built on every bind, so any state that must last has to sit in
        // the sets above and not in the nested adapter.
        final CartGoodsListAdapter cartGoodsListAdapter = new CartGoodsListAdapter(context, lists.get(position).getGoods(), holder.lvCartGoods, requestQueue);
        cartGoodsListAdapter.setCheckedGoods(checkedGoods);
        holder.lvCartGoods.setAdapter(cartGoodsListAdapter);
        final CartBean shop = lists.get(position);
        // The label is restored from editingShops, because a recycled view may carry the label of
        // another shop.
        holder.btnCartEdit.setText(editingShops.contains(shop) ? "完成" : "编辑");
        Log.e("------", holder.btnCartEdit.getText().toString());
        // The button label shows edit mode: "完成" shown means editing. It is set from the shop's
        // stored edit state on every bind.
        if (holder.btnCartEdit.getText().toString().equals("完成")) {
            cartGoodsListAdapter.setEdit(true);
        } else {
            cartGoodsListAdapter.setEdit(false);
        }
        holder.btnCartEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current label decides the branch, so the label and editingShops have to
                // change together, as both branches do.
                if (holder.btnCartEdit.getText().toString().equals("编辑")) {
                    holder.btnCartEdit.setText("完成");
                    editingShops.add(shop);
                    cartGoodsListAdapter.setEdit(true);
                    cartGoodsListAdapter.notifyDataSetChanged();
                } else {
                    holder.btnCartEdit.setText("编辑");
                    editingShops.remove(shop);
                    cartGoodsListAdapter.setEdit(false);
                    cartGoodsListAdapter.notifyDataSetChanged();
                    // Leaving edit mode: push every item's current count to the server
                    for (int i = 0; i < lists.get(position).getGoods().size(); i++) {
                        // Each goods is sent on its own, so there are as many requests as goods,
                        // and each reply is handled independently.
                        GoodsBean goodsBean = lists.get(position).getGoods().get(i);
                        // The option id and title come from the goods' OptionBean, and the count
                        // is the one the nested adapter last wrote back.
                        cartEdit(goodsBean.getCartId(), goodsBean.getOptionBean().getId(), goodsBean.getCount(), goodsBean.getOptionBean().getTitle());
                    }
                }

            }

            // Posts the id, option and count; a successful reply is silent, and a failure code or
            // a network error shows a toast.
            private void cartEdit(int shoppingCartId, int goodsOptionId, int c, String goodsOptionInfo) {
                JSONObject jsonObject = new JSONObject();
                int count = c;
                try {
                    jsonObject.put("shoppingCartId", shoppingCartId);
                    jsonObject.put("goodsOptionId", goodsOptionId);
                    jsonObject.put("count", count);
                    jsonObject.put("goodsOptionInfo", goodsOptionInfo);
                    Log.e("cartEdit.param", jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                JsonObjectRequest stringRequest = new JsonObjectRequest(
                        Request.Method.POST,
                        "http://appapi.example/rest/business/cart/update.json", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                Log.e("cartEdit.r", jsonObject.toString());
                                Gson gson = new Gson();
                                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                                if (!returnData.getErrorCode().equals("success")) {
                                    Toast.makeText(context, "编辑失败！" + returnData.getErrorMsg(), Toast.LENGTH_LONG).show();
                                }
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        Log.e("cartEdit.e", volleyError.toString());
                        Toast.makeText(context, "编辑失败！", Toast.LENGTH_LONG).show();
                    }
                });

                requestQueue.add(stringRequest);
            }
        });
        // The listener is detached before the state is restored, so setChecked does not add or
        // remove the shop or cascade to its goods.
        holder.rbStore.setOnCheckedChangeListener(null);
        holder.rbStore.setChecked(checkedShops.contains(shop));
        // A checked shop re-ticks all its goods on every bind, which adds them to the shared goods
        // set even when the nested list has no laid-out children yet.
        if (holder.rbStore.isChecked()) {
            cartGoodsListAdapter.checkAll(true);
        }
        holder.rbStore.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    checkedShops.add(shop);
                } else {
                    checkedShops.remove(shop);
                }
                // Unticking a shop unticks all its goods, but unticking a single goods leaves the
                // shop ticked.
                cartGoodsListAdapter.checkAll(isChecked);
            }
        });
        return convertView;
    }

    /**
     * Whether the shop or the goods is checked, whether or not its row is laid out.
     */
    public boolean isChecked(Object shopOrGoods) {
        // A CartBean looked up in the goods set, or a GoodsBean in the shop set, simply misses, so
        // one method serves both types.
        return checkedShops.contains(shopOrGoods) || checkedGoods.contains(shopOrGoods);
    }

    /**
     * Records the state for every shop and updates the rows currently laid out.
     */
    public void checkAll(boolean isChecked) {
        // Updates the set for every shop, including shops off screen, then the visible rows; each
        // visible setChecked fires the row listener, which cascades the tick to that shop's goods.
        for (int i = 0; i < lists.size(); i++) {
            if (isChecked) {
                checkedShops.add(lists.get(i));
            } else {
                checkedShops.remove(lists.get(i));
            }
        }
        for (int i = 0; i < mListview.getChildCount(); i++) {
            CheckBox cb = (CheckBox) mListview.getChildAt(i).findViewById(R.id.rb_store);
            // The null check skips children that lack the store checkbox.
            if (cb != null) {
                cb.setChecked(isChecked);
            }
        }
    }


    /**
     * Looks up the child views of a shop row once, when the row is inflated.
     */
    public static class ViewHolder {
        public View rootView;
        public CheckBox rbStore;
        public ImageView imgMain;
        public TextView tvTitle;
        public Button btnCartEdit;
        public ExpandListView lvCartGoods;


        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.rbStore = (CheckBox) rootView.findViewById(R.id.rb_store);
            this.imgMain = (ImageView) rootView.findViewById(R.id.img_main);
            this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);

            this.btnCartEdit = (Button) rootView.findViewById(R.id.btn_cart_edit);
            this.lvCartGoods = (ExpandListView) rootView.findViewById(R.id.lv_cart_goods);
        }
    }


}
