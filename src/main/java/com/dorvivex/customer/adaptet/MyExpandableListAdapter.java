/*
 * Drives an ExpandableListView of the cart from a list of CartBean groups, each holding its
 * GoodsBean lines. Two sets are the only UI state: selectedIds of ticked cart line ids and
 * editGroups of shop positions in edit mode. Every click handler changes one of them, then calls
 * notifyDataSetChanged so each row is rebound, then dataChanged so the listener gets fresh totals.
 * Server calls go through the shared Volley RequestQueue, and their outcome reaches the cart page
 * only through the EventBus "refresh" post.
 */
package com.dorvivex.customer.adaptet;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.dorvivex.customer.app.GoodsOrderPreActivity;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.CartBean;
import com.dorvivex.customer.bean.GoodsBean;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.MyTool;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The shopping cart: one group per shop, one child per cart line. Lines are ticked one by one or a
 * whole shop at a time, and the page's select-all button and checkout button use
 * getAdapterListener(). The ticks are kept by cart line id, so they survive a reload of the cart.
 * Every change reports the ticked quantity and amount (count × option price, two decimals) and
 * whether everything is ticked through OnShoppingCartChangeListener.
 * A shop's "编辑" switches its lines to a quantity editor with a delete button; "完成" sends each
 * line's count to cart/update. A deleted line is removed on the server and the page reloads the
 * cart through the EventBus "refresh" event.
 */
public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Shared queue that cartDel and cartEdit add their POST requests to; it is not created or
     * stopped here.
     */
    private RequestQueue requestQueue;
    /**
     * Empty until setList, so counts, totals and isSelectAll read an empty cart before the first
     * load.
     */
    private List<CartBean> list = new ArrayList<>();
    /**
     * Cart line ids (GoodsBean.getCartId) that are ticked.
     */
    private Set<Integer> selectedIds = new HashSet<>();
    /**
     * Positions of the shops whose lines show the quantity editor.
     */
    private Set<Integer> editGroups = new HashSet<>();
    /**
     * When null, dataChanged returns at once; set it before setList so the first load already
     * reports totals.
     */
    private OnShoppingCartChangeListener onShoppingCartChangeListener;

    public MyExpandableListAdapter(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
    }

    /**
     * Takes the freshly loaded cart. Ticks of lines that are gone are dropped, edit modes end, and
     * the totals are reported again. The caller redraws.
     */
    public void setList(List<CartBean> list) {
        this.list = list;
        Set<Integer> ids = new HashSet<>();
        for (CartBean cartBean : list) {
            for (GoodsBean goodsBean : cartBean.getGoods()) {
                ids.add(goodsBean.getCartId());
            }
        }
        selectedIds.retainAll(ids);
        // Edit modes are keyed by shop position, which may point to another shop after a reload,
        // so they are all ended.
        editGroups.clear();
        // Reports totals for the new cart even when no tick changed, since counts and prices may
        // have.
        dataChanged();
    }

    public void setOnShoppingCartChangeListener(OnShoppingCartChangeListener onShoppingCartChangeListener) {
        this.onShoppingCartChangeListener = onShoppingCartChangeListener;
    }

    /**
     * Handles the page's select-all button (rb_store_all) and checkout button (btn_Pay).
     */
    public View.OnClickListener getAdapterListener() {
        return adapterListener;
    }

    /**
     * A single listener for both page buttons, told apart by view id; clicks on any other view do
     * nothing.
     */
    private View.OnClickListener adapterListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rb_store_all:
                    // Ticks everything, or clears everything when all is already ticked.
                    boolean selectAll = !isSelectAll();
                    // Clearing first makes the untick case leave nothing selected and the tick
                    // case rebuild the set from the current lines only.
                    selectedIds.clear();
                    if (selectAll) {
                        for (CartBean cartBean : list) {
                            for (GoodsBean goodsBean : cartBean.getGoods()) {
                                selectedIds.add(goodsBean.getCartId());
                            }
                        }
                    }
                    // Redraw before reporting so every row's tick image matches the set the
                    // listener's totals come from.
                    notifyDataSetChanged();
                    dataChanged();
                    break;
                case R.id.btn_Pay:
                    checkout();
                    break;
            }
        }
    };

    /**
     * Sends the ticked lines, grouped by shop, to the order confirmation page. A shop with nothing
     * ticked is left out.
     */
    private void checkout() {
        // Each shop with ticked lines becomes a new CartBean holding only its id, shop name and
        // those lines; the GoodsBean objects are the same instances as in the cart, not copies.
        ArrayList<CartBean> cartList = new ArrayList<>();
        for (CartBean cartBean : list) {
            List<GoodsBean> goods = new ArrayList<>();
            for (GoodsBean goodsBean : cartBean.getGoods()) {
                if (selectedIds.contains(goodsBean.getCartId())) {
                    goods.add(goodsBean);
                }
            }
            if (goods.size() > 0) {
                CartBean cBean = new CartBean();
                cBean.setId(cartBean.getId());
                cBean.setShopName(cartBean.getShopName());
                cBean.setGoods(goods);
                cartList.add(cBean);
            }
        }
        if (cartList.size() == 0) {
            Toast.makeText(context, "请先选择一个订单哟！", Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent(context, GoodsOrderPreActivity.class);
            // The order page receives "from" set to "cart" and the ArrayList, which is
            // Serializable, as "params".
            intent.putExtra("from", "cart");
            intent.putExtra("params", (Serializable) cartList);
            context.startActivity(intent);
        }
    }

    private boolean isSelectAll() {
        // Compares the ticked count with the number of lines across all shops, which works because
        // ticks only come from current lines and setList drops stale ones. Two shops with 2 and 3
        // lines and 5 ticks give true; an empty cart gives false.
        int total = 0;
        for (CartBean cartBean : list) {
            total += cartBean.getGoods().size();
        }
        return total > 0 && selectedIds.size() == total;
    }

    private boolean isGroupSelected(CartBean cartBean) {
        // A shop counts as ticked when every line is ticked; a shop without lines counts as
        // unticked, so its icon shows the unticked image.
        for (GoodsBean goodsBean : cartBean.getGoods()) {
            if (!selectedIds.contains(goodsBean.getCartId())) {
                return false;
            }
        }
        return cartBean.getGoods().size() > 0;
    }

    /**
     * Reports the ticked quantity, the ticked amount and whether all lines are ticked.
     */
    private void dataChanged() {
        if (onShoppingCartChangeListener == null) {
            return;
        }
        // Sums count and count × salesPrice over ticked lines. Example: a ticked line of 2 at 3.5
        // and one of 1 at 18.5 give "3" and "25.50"; money is a float and is cut to two places
        // only by the format.
        int count = 0;
        float money = 0;
        for (CartBean cartBean : list) {
            for (GoodsBean goodsBean : cartBean.getGoods()) {
                if (selectedIds.contains(goodsBean.getCartId())) {
                    count += goodsBean.getCount();
                    money += goodsBean.getCount() * goodsBean.getOptionBean().getSalesPrice();
                }
            }
        }
        onShoppingCartChangeListener.onDataChange(String.valueOf(count), String.format("%.2f", money));
        // isSelectAll is recomputed here so the page's select-all button follows line and shop
        // ticks as well.
        onShoppingCartChangeListener.onSelectItem(isSelectAll());
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return list.get(groupPosition).getGoods().size();
    }

    @Override
    public CartBean getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public GoodsBean getChild(int groupPosition, int childPosition) {
        return list.get(groupPosition).getGoods().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are plain positions, and hasStableIds reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_group, null);
            holder = new GroupViewHolder();
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.tvShopName = (TextView) convertView.findViewById(R.id.tv_shop_name);
            holder.tvEdit = (TextView) convertView.findViewById(R.id.tv_edit);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        // groupSelected and editing are captured at bind time; the click handlers can rely on them
        // because every handler ends in notifyDataSetChanged, which rebinds the row with fresh
        // values.
        final CartBean cartBean = getGroup(groupPosition);
        holder.tvShopName.setText(cartBean.getShopName());
        final boolean groupSelected = isGroupSelected(cartBean);
        // xuanze2 is shown when groupSelected is true and xuanze1png when false, the same pair
        // used on line rows.
        holder.ivSelect.setImageResource(groupSelected ? R.drawable.xuanze2 : R.drawable.xuanze1png);
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A shop tick sets every line of that shop to the opposite of the shop's state.
                for (GoodsBean goodsBean : cartBean.getGoods()) {
                    if (groupSelected) {
                        selectedIds.remove(goodsBean.getCartId());
                    } else {
                        selectedIds.add(goodsBean.getCartId());
                    }
                }
                notifyDataSetChanged();
                dataChanged();
            }
        });
        // Edit mode is per shop position; several shops can be in edit mode at once.
        final boolean editing = editGroups.contains(groupPosition);
        holder.tvEdit.setText(editing ? "完成" : "编辑");
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editing) {
                    editGroups.remove(groupPosition);
                    // Leaving edit mode sends every line's count of this shop, one request each.
                    for (GoodsBean goodsBean : cartBean.getGoods()) {
                        // Each request sends the count held in the GoodsBean, which countChanged
                        // updates while editing; the option id and title are sent unchanged.
                        cartEdit(goodsBean.getCartId(), goodsBean.getOptionBean().getId(), goodsBean.getCount(), goodsBean.getOptionBean().getTitle());
                    }
                } else {
                    // Entering edit mode sends nothing; the view swap happens when the child rows
                    // rebind.
                    editGroups.add(groupPosition);
                }
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // holder and goodsBean are final because the count listener below reads them after
        // binding.
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cart_child, null);
            holder = new ChildViewHolder();
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            holder.imgMain = (ImageView) convertView.findViewById(R.id.img_main);
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tvOption = (TextView) convertView.findViewById(R.id.tv_option);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.llInfo = (LinearLayout) convertView.findViewById(R.id.ll_info);
            holder.llEdit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.cartNet = (NumEditText) convertView.findViewById(R.id.cart_net);
            holder.ivCartDelete = (ImageView) convertView.findViewById(R.id.iv_cart_delete);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final GoodsBean goodsBean = getChild(groupPosition, childPosition);
        // Every field is set on each bind so a recycled row shows nothing of the line it showed
        // before.
        ImageLoader.getInstance().displayImage(Constant.imgurl(goodsBean.getImage()), holder.imgMain, MyTool.getImageOptions());
        holder.tvTitle.setText(goodsBean.getName());
        holder.tvOption.setText(goodsBean.getOptionBean().getTitle());
        // The price is the option's unit sales price with a ¥ prefix; it is not multiplied by the
        // count.
        holder.tvPrice.setText("¥" + goodsBean.getOptionBean().getSalesPrice());
        holder.tvCount.setText("x" + goodsBean.getCount());

        // Captured like groupSelected, so the toggle below flips the state this bind showed.
        final boolean selected = selectedIds.contains(goodsBean.getCartId());
        holder.ivSelect.setImageResource(selected ? R.drawable.xuanze2 : R.drawable.xuanze1png);
        View.OnClickListener toggle = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selected) {
                    selectedIds.remove(goodsBean.getCartId());
                } else {
                    selectedIds.add(goodsBean.getCartId());
                }
                notifyDataSetChanged();
                dataChanged();
            }
        };
        holder.ivSelect.setOnClickListener(toggle);
        // The same toggle is set on the tick image and on the whole row, so tapping anywhere on a
        // line ticks or unticks it.
        convertView.setOnClickListener(toggle);

        // Lines of a shop in edit mode hide the info block and show the quantity editor instead.
        if (editGroups.contains(groupPosition)) {
            holder.llInfo.setVisibility(View.GONE);
            holder.llEdit.setVisibility(View.VISIBLE);
        } else {
            holder.llInfo.setVisibility(View.VISIBLE);
            holder.llEdit.setVisibility(View.GONE);
        }
        // The listener is cleared while the count is shown, so binding does not count as an edit.
        holder.cartNet.setOnNumChangedListener(null);
        holder.cartNet.setNum("" + goodsBean.getCount());
        // A new listener per bind ties the editor to the line now shown, replacing the one set for
        // the row's previous line.
        holder.cartNet.setOnNumChangedListener(new NumEditText.OnNumChangedListener() {
            @Override
            public void onAddClick() {
                countChanged();
            }

            @Override
            public void onMinusClick() {
                countChanged();
            }

            @Override
            public void onEditChange() {
                countChanged();
            }

            private void countChanged() {
                // The editor's number is truncated to int, so 2.7 becomes 2; 0 or less is ignored
                // and the line keeps its count. The count changes only locally and reaches the
                // server when the shop leaves edit mode.
                int count = (int) holder.cartNet.getNumDouble();
                if (count > 0) {
                    goodsBean.setCount(count);
                    holder.tvCount.setText("x" + count);
                    // Totals follow the edited count at once, before any request is sent.
                    dataChanged();
                }
            }
        });
        holder.ivCartDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes go through a confirmation dialog, never straight to the server.
                showDeleteDialog(goodsBean.getCartId());
            }
        });
        return convertView;
    }

    private void showDeleteDialog(final int shoppingCartId) {
        // Only the positive button calls cartDel; both buttons dismiss the dialog first.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认删除购物车吗?");
        builder.setTitle("删除购物车");
        builder.setPositiveButton("狠心删除", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                cartDel(shoppingCartId);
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

    private void cartDel(final int shoppingCartId) {
        JSONObject jsonObject = new JSONObject();
        // put can throw JSONException; it is only logged, and the request is still sent with
        // whatever the object holds.
        try {
            jsonObject.put("shoppingCartId", shoppingCartId);
            Log.e("cartDel.param", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.example/rest/business/cart/del.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("cartDel", jsonObject.toString());
                        // The reply is parsed into ReturnData, and errorCode "success" is the only
                        // value read as success.
                        ReturnData returnData = new Gson().fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            Toast.makeText(context, "删除成功！", Toast.LENGTH_LONG).show();
                            // The tick is dropped so the deleted line stops counting; this method
                            // calls neither dataChanged nor notifyDataSetChanged itself.
                            selectedIds.remove(shoppingCartId);
                            // The cart page reloads on this event.
                            EventBus.getDefault().post("refresh");
                        } else {
                            Toast.makeText(context, "删除失败！" + returnData.getErrorMsg(), Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // A network or HTTP failure is only logged: no toast, no refresh post, and the
                // line stays in the cart view.
                volleyError.printStackTrace();
                Log.e("cartDel.e", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Sends one line's count and option. Only a failure is shown, and the cart is then reloaded.
     */
    private void cartEdit(int shoppingCartId, int goodsOptionId, int count, String goodsOptionInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shoppingCartId", shoppingCartId);
            jsonObject.put("goodsOptionId", goodsOptionId);
            jsonObject.put("count", count);
            jsonObject.put("goodsOptionInfo", goodsOptionInfo);
            Log.e("cartEdit.param", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.example/rest/business/cart/update.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("cartEdit.r", jsonObject.toString());
                        ReturnData returnData = new Gson().fromJson(jsonObject.toString(), ReturnData.class);
                        if (!returnData.getErrorCode().equals("success")) {
                            Toast.makeText(context, "编辑失败！" + returnData.getErrorMsg(), Toast.LENGTH_LONG).show();
                            // The cart page reloads the counts that the server holds.
                            EventBus.getDefault().post("refresh");
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("cartEdit.e", volleyError.toString());
                // Unlike cartDel, a transport failure here shows a toast and posts refresh, so the
                // locally edited count can be replaced.
                Toast.makeText(context, "编辑失败！", Toast.LENGTH_LONG).show();
                // The cart page reloads the counts that the server holds.
                EventBus.getDefault().post("refresh");
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * Holds the group row's tick image, shop name and edit toggle, stored as the row's tag.
     */
    class GroupViewHolder {
        ImageView ivSelect;
        TextView tvShopName;
        TextView tvEdit;
    }

    /**
     * Holds every child row view, including both the info block and the edit block, since a row
     * can switch between them on rebind.
     */
    class ChildViewHolder {
        ImageView ivSelect;
        ImageView imgMain;
        TextView tvTitle;
        TextView tvOption;
        TextView tvPrice;
        TextView tvCount;
        LinearLayout llInfo;
        LinearLayout llEdit;
        NumEditText cartNet;
        ImageView ivCartDelete;
    }

    /**
     * Told about every change of the ticks or counts.
     */
    public interface OnShoppingCartChangeListener {
        /**
         * @param selectCount ticked quantity, e.g. "3"
         * @param selectMoney ticked amount with two decimals, e.g. "25.50"
         */
        void onDataChange(String selectCount, String selectMoney);

        /**
         * True only when the cart has at least one line and every line is ticked; an empty cart
         * reports false.
         */
        void onSelectItem(boolean isSelectedAll);
    }
}
