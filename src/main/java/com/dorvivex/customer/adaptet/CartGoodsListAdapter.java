/*
 * Binds one shop's cart goods into rows showing image, title, option, price and count, and
 * switches each row between an info layout and an edit layout by the isEdit flag. In edit mode the
 * NumEditText's add and minus buttons write the new count back into the GoodsBean, and
 * CartListAdapter later sends it to the server. Checkbox state lives in an identity-keyed set of
 * goods, shared through setCheckedGoods, so it survives view recycling and the rebuilding of this
 * adapter. Deleting asks for confirmation, then posts to the cart delete endpoint, and on success
 * either removes the row locally or, for the last item, posts a "refresh" event on EventBus.
 */
package com.dorvivex.customer.adaptet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.lib.NumEditText;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xzg.customer.app.R;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.GoodsBean;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.MyTool;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public class CartGoodsListAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsBean> lists;
    private ListView mListview;
    private RequestQueue requestQueue;
    /**
     * Read only inside getView, so a change made through setEdit shows only after
     * notifyDataSetChanged.
     */
    private Boolean isEdit = false;
    // Checked goods, keyed by item identity so the state follows the item rather than the view.
    // CartListAdapter hands in one set for all its shops, so the state outlives each bind.
    private Set<GoodsBean> checkedGoods = Collections.newSetFromMap(new IdentityHashMap<GoodsBean, Boolean>());

    public CartGoodsListAdapter(Context context, List<GoodsBean> lists, ListView mListview, RequestQueue requestQueue) {
        this.context = context;
        this.lists = lists;
        this.mListview = mListview;
        this.requestQueue = requestQueue;
    }

    /**
     * Stores the reference it is given, so every adapter handed the same set reads and writes one
     * selection; call it before the list binds rows.
     */
    public void setCheckedGoods(Set<GoodsBean> checkedGoods) {
        this.checkedGoods = checkedGoods;
    }

    public Boolean getEdit() {
        return isEdit;
    }

    public void setEdit(Boolean edit) {
        isEdit = edit;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        // Builds a brand-new row view on each call, with no convertView so a layout is inflated
        // every time, rather than returning the GoodsBean.
        return getView(position, null, mListview);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_goods_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageLoader.getInstance().displayImage(Constant.imgurl(lists.get(position).getImage()), holder.imgMain, MyTool.getImageOptions());
        holder.tvTitle.setText(lists.get(position).getName());
        // Both option labels get the same title, one for each of the two layouts, so the option
        // stays visible in either mode.
        holder.tvOption.setText(lists.get(position).getOptionBean().getTitle());
        holder.tvOption1.setText(lists.get(position).getOptionBean().getTitle());
        // The count is turned into a string by concatenation, because setNum takes text.
        holder.cartNet.setNum(lists.get(position).getCount() + "");
        if (isEdit) {
            holder.llInfo.setVisibility(View.GONE);
            holder.llEdit.setVisibility(View.VISIBLE);
        } else {
            holder.llInfo.setVisibility(View.VISIBLE);
            holder.llEdit.setVisibility(View.GONE);
        }
        // Only the add and minus buttons store the count, truncating the double to int (2.0
        // becomes 2); onEditChange leaves the bean as it is.
        holder.cartNet.setOnNumChangedListener(new NumEditText.OnNumChangedListener() {
            @Override
            public void onAddClick() {
                lists.get(position).setCount((int) holder.cartNet.getNumDouble());
                Log.e("eee", lists.get(position).getCount() + "-----" + holder.cartNet.getNumDouble());
            }

            @Override
            public void onMinusClick() {
                lists.get(position).setCount((int) holder.cartNet.getNumDouble());
                Log.e("eee", lists.get(position).getCount() + "-----" + holder.cartNet.getNumDouble());
            }

            @Override
            public void onEditChange() {

            }
        });
        // Price and count are taken from the bean as bound, so a count changed in edit mode shows
        // here after the next rebind.
        holder.tvPrice.setText("¥" + lists.get(position).getPrice());
        holder.tvCount.setText("x" + lists.get(position).getCount());
        // The last row hides its separator; INVISIBLE keeps its space in the layout.
        if (position == lists.size() - 1) {
            holder.vFg.setVisibility(View.INVISIBLE);
        } else {

            holder.vFg.setVisibility(View.VISIBLE);
        }
        final GoodsBean goods = lists.get(position);
        // The old listener is detached first, because on a recycled view it captured the previous
        // goods, and restoring the state would otherwise add or remove that goods from the set.
        holder.rbStoreGoods.setOnCheckedChangeListener(null);
        holder.rbStoreGoods.setChecked(checkedGoods.contains(goods));
        holder.rbStoreGoods.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // For example, ticking row 2 adds that GoodsBean instance, and the next bind
                    // of any view for it restores the tick from contains.
                    checkedGoods.add(goods);
                } else {
                    checkedGoods.remove(goods);
                }
            }
        });
        // The position is captured at bind time and becomes the index that cartDel removes on
        // success.
        holder.ivCartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog(lists.get(position).getCartId(), position);
            }
        });
        // Tapping anywhere on the row flips the checkbox, and that goes through the listener above
        // so the set stays in step.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.rbStoreGoods.setChecked(!holder.rbStoreGoods.isChecked());
            }
        });
        return convertView;
    }

    /**
     * Records the state for every goods and updates the rows currently laid out.
     */
    public void checkAll(boolean isChecked) {
        if (isChecked) {
            checkedGoods.addAll(lists);
        } else {
            checkedGoods.removeAll(lists);
        }
        // Only laid-out children are touched, and rows off screen take the state from the set when
        // they next bind. Each setChecked here fires the row listener, which adds or removes a
        // goods already handled above, so the set ends up the same.
        for (int i = 0; i < mListview.getChildCount(); i++) {
            CheckBox cb = (CheckBox) mListview.getChildAt(i)
                    .findViewById(R.id.rb_store_goods);
            cb.setChecked(isChecked);
        }
    }


    /**
     * Looks up every child view of a goods row once, when the row is inflated.
     */
    public static class ViewHolder {
        public View rootView;
        public CheckBox rbStoreGoods;
        public ImageView imgMain;
        public TextView tvTitle;
        public TextView tvOption;
        public TextView tvPrice;
        public TextView tvCount;
        public LinearLayout llInfo;
        public NumEditText cartNet;
        public TextView tvOption1;
        public ImageView ivCartDelete;
        public LinearLayout llEdit;
        public View vFg;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            this.rbStoreGoods = (CheckBox) rootView.findViewById(R.id.rb_store_goods);
            this.imgMain = (ImageView) rootView.findViewById(R.id.img_main);
            this.tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            this.tvOption = (TextView) rootView.findViewById(R.id.tv_option);
            this.tvPrice = (TextView) rootView.findViewById(R.id.tv_price);
            this.tvCount = (TextView) rootView.findViewById(R.id.tv_count);
            this.llInfo = (LinearLayout) rootView.findViewById(R.id.ll_info);
            this.cartNet = (NumEditText) rootView.findViewById(R.id.cart_net);
            this.tvOption1 = (TextView) rootView.findViewById(R.id.tv_option1);
            this.ivCartDelete = (ImageView) rootView.findViewById(R.id.iv_cart_delete);
            this.llEdit = (LinearLayout) rootView.findViewById(R.id.ll_edit);
            // Consume clicks on the edit area so they don't reach the row's click handler
            this.llEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            this.vFg = rootView.findViewById(R.id.v_fg);
        }
    }

    /**
     * Deletes only after confirmation: the positive button dismisses the dialog and calls cartDel,
     * and the negative button only dismisses it.
     */
    private void showDialog(final int shoppingCartId, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认删除购物车吗?");
        builder.setTitle("删除购物车");
        builder.setPositiveButton("狠心删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cartDel(shoppingCartId, position);
            }
        });
        builder.setNegativeButton("再想想", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }


    /**
     * Posts {"shoppingCartId": id} and acts on the ReturnData parsed from the reply; the position
     * must still index the same goods when the reply arrives.
     */
    private void cartDel(int shoppingCartId, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shoppingCartId", shoppingCartId);
            Log.e("cartDel.param", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST,
                "http://appapi.example/rest/business/cart/del.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("cartDel", jsonObject.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        // Only an error code equal to "success" counts as deleted; anything else
                        // shows the server's message in a toast.
                        if (returnData.getErrorCode().equals("success")) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show();
                            // When the last goods goes, the shop row would be empty, so the list
                            // is left unchanged and the string "refresh" is posted on the default
                            // EventBus.
                            if (lists.size() == 1) {
                                EventBus.getDefault().post("refresh");
                            } else {
                                // Removing shifts the later goods down by one, and
                                // notifyDataSetChanged rebinds them so that their captured
                                // positions are updated.
                                lists.remove(position);
                                notifyDataSetChanged();
                            }
                        } else {
                            Toast.makeText(context, "删除失败！" + returnData.getErrorMsg(), Toast.LENGTH_LONG).show();
                        }

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("cartDel.e", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }
}
