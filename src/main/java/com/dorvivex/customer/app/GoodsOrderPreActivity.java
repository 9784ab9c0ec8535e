/*
 * Confirms an order for the cart groups passed under "params". It totals item count, goods price,
 * shipping and a cap on redeemable online points, then requests user info and the address list in
 * parallel. showTwoPrice turns those totals and the user's point balances into the payable amount,
 * and it only works once user info has arrived. The pay button builds the order from the cart
 * groups and per-group notes, then opens either the payment screen or the result screen. An
 * EventBus string event closes the screen.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.GoodsOrderPreAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.CartBean;
import com.dorvivex.customer.bean.GoodsBean;
import com.dorvivex.customer.bean.LineTotalOrder;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.GetUserAddressList;
import com.dorvivex.customer.json.LineOrderGenerateResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.ExpandListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsOrderPreActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private ImageView imgBack;
    private TextView tvAddUsername, tvAddPhone, tvAddAddress, tvGoodstjb, tvGoodsxsb, tvGoodscount2, tvGoodsprice2;
    private Button tv_address_none;
    private LinearLayout rl_address;
    private LinearLayout rl_address_none;
    private RelativeLayout tvGoodstjbLine, tvGoodsxfbLine;
    private CheckBox btn_statustjb, btn_statusxsb;
    private Button btnPay;
    private RequestQueue requestQueue;
    private long id;
    private int count;
    /**
     * Sum of count times option sales price over all goods, without shipping.
     */
    private double salesPrice = 0;
    /**
     * Shipping for the whole order: the largest per-item dispatch price, not their sum.
     */
    private double dispatchPrice = 0;
    /**
     * Upper bound on online points usable: the sum of count times option xfb over all goods.
     */
    private double xfbMax = 0;
    private double recommendXFBMax = 0;
    /**
     * Recommended points actually applied, kept as a whole number because showTwoPrice truncates
     * it.
     */
    private int recommendXFB = 0;
    /**
     * Online points applied as last computed by showTwoPrice, and sent with two decimals when its
     * checkbox is ticked.
     */
    private double xfb = 0;
    GoodsOrderPreAdapter goodsOrderPreAdapter;
    ExpandListView lv_goods_order;
    private LineTotalOrder order;
    GetUserAddressList.ResultBean addressBean;
    private UserBean user;
    private ProgressDialog progressDialog;

    List<CartBean> cartlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_pre);
        // Registration must happen before the screen can receive "inlinepayresult"; the matching
        // unregister in onDestroy lets the bus drop its reference to this activity.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //重写onEventMainThread方法后，收到消息后会在UI线程中执行该方法。此外，还有onEvent，onEventBackgroundThread和onEventAsync，他们也是只有在接收到消息后执行的线程不同。
    public void onEventMainThread(String event) {
        String msg = "onEventMainThread收到了消息：" + event;
        Log.d("msg", msg);
        // Any other string event is only logged.
        if (event.equals("inlinepayresult")) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1022 is the request code that every address-picker launch in onClick uses. The picked
        // address comes back as a Serializable extra "address", replaces addressBean and switches
        // the address panels.
        if (requestCode == 1022) {
            if (resultCode == RESULT_OK) {
                Bundle bundle = data.getExtras();
                addressBean = (GetUserAddressList.ResultBean) bundle.getSerializable("address");
                rl_address.setVisibility(View.VISIBLE);
                rl_address_none.setVisibility(View.GONE);
                tvAddUsername.setText(addressBean.getRealName());
                tvAddPhone.setText(addressBean.getMobile());
                tvAddAddress.setText(addressBean.getAddress());
            }
        }
    }

    private void initView() {
        progressDialog = new ProgressDialog(this);

        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        tvAddUsername = (TextView) findViewById(R.id.tv_add_username);
        tvAddPhone = (TextView) findViewById(R.id.tv_add_phone);
        tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        tvGoodstjb = (TextView) findViewById(R.id.tv_goodstjb);
        tvGoodsxsb = (TextView) findViewById(R.id.tv_goodsxsb);
        tvGoodscount2 = (TextView) findViewById(R.id.tv_goodscount2);
        tvGoodsprice2 = (TextView) findViewById(R.id.tv_goodsprice2);
        btnPay = (Button) findViewById(R.id.btn_Pay);
        btnPay.setOnClickListener(this);

        btn_statustjb = (CheckBox) findViewById(R.id.btn_statustjb);
        btn_statustjb.setOnCheckedChangeListener(this);
        btn_statusxsb = (CheckBox) findViewById(R.id.btn_statusxsb);
        btn_statusxsb.setOnCheckedChangeListener(this);
        tvGoodstjbLine = (RelativeLayout) findViewById(R.id.tv_goodstjbLine);
        tvGoodstjbLine.setOnClickListener(this);
        tvGoodsxfbLine = (RelativeLayout) findViewById(R.id.tv_goodsxfbLine);
        tvGoodsxfbLine.setOnClickListener(this);

        rl_address = (LinearLayout) findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        tv_address_none = (Button) findViewById(R.id.tv_address_none);
        tv_address_none.setOnClickListener(this);
        rl_address_none = (LinearLayout) findViewById(R.id.rl_address_none);
        rl_address_none.setOnClickListener(this);
        lv_goods_order = (ExpandListView) findViewById(R.id.lv_goods_order);

    }

    private void initData() {
        requestQueue = Volley.newRequestQueue(this);

        // Unchecked cast: the caller must pass a Serializable List of CartBean. Each CartBean
        // groups GoodsBean entries, and the adapter shows one row per group.
        cartlist = (List<CartBean>) getIntent().getSerializableExtra("params");
        Log.e("Serializable", cartlist.size() + "");

        goodsOrderPreAdapter = new GoodsOrderPreAdapter(this, cartlist);
        lv_goods_order.setAdapter(goodsOrderPreAdapter);

        // For example, goods with counts 2 and 1, sales prices 10 and 5, dispatch prices 6 and 8,
        // and xfb 1.5 and 2 give count 3, salesPrice 25, dispatchPrice 8 and xfbMax 5.
        for (CartBean cartBean : cartlist) {
            for (GoodsBean goodsBean : cartBean.getGoods()) {
                count += goodsBean.getCount();
                salesPrice += goodsBean.getCount() * goodsBean.getOptionBean().getSalesPrice();
//                计算运费
                if (dispatchPrice <= goodsBean.getDispatchPrice()) {
                    dispatchPrice = goodsBean.getDispatchPrice();
                }
//                计算单个商品的线下积分总和
                xfbMax += goodsBean.getCount() * goodsBean.getOptionBean().getXfb();
            }
        }

        id = getIntent().getLongExtra("goodsId", 0);
        tvGoodscount2.setText("共计" + count + "件商品");
        // Initial undiscounted total shown before user info arrives, as plain double
        // concatenation. For the example above it shows "¥33.0"; showTwoPrice later rewrites it
        // with two decimals.
        tvGoodsprice2.setText("¥" + (salesPrice + dispatchPrice));
        // Both requests are asynchronous and their responses may arrive in either order. Prices
        // and address are filled independently as each arrives.
        postUserInfo();
        postUserAddressList();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_Pay:
                postGenerate();
                break;
            // All three address views, whether an address is shown or missing, open the same
            // picker, tagged "orderpre", for result 1022.
            case R.id.rl_address:
                Intent intent1 = new Intent();
                intent1.setClass(this, LocationCityActivity.class);
                intent1.putExtra("from", "orderpre");
                startActivityForResult(intent1, 1022);
                break;
            case R.id.rl_address_none:
                Intent intent11 = new Intent();
                intent11.setClass(this, LocationCityActivity.class);
                intent11.putExtra("from", "orderpre");
                startActivityForResult(intent11, 1022);
                break;
            case R.id.tv_address_none:
                Intent intent = new Intent();
                intent.setClass(this, LocationCityActivity.class);
                intent.putExtra("from", "orderpre");
                startActivityForResult(intent, 1022);
                break;
            // Tapping the row flips its checkbox. setChecked also fires onCheckedChanged, so
            // showTwoPrice runs twice from the same checkbox state and ends with the same result.
            case R.id.tv_goodstjbLine:
            case R.id.btn_statustjb:
                if (btn_statustjb.isChecked()) {
                    btn_statustjb.setChecked(false);
                } else {
                    btn_statustjb.setChecked(true);
                }
                showTwoPrice(btn_statustjb.isChecked(), btn_statusxsb.isChecked());
                break;
            case R.id.tv_goodsxfbLine:
            case R.id.btn_statusxsb:
                if (btn_statusxsb.isChecked()) {
                    btn_statusxsb.setChecked(false);
                } else {
                    btn_statusxsb.setChecked(true);
                }
                showTwoPrice(btn_statustjb.isChecked(), btn_statusxsb.isChecked());
                break;
            default:
                break;

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        showTwoPrice(btn_statustjb.isChecked(), btn_statusxsb.isChecked());
    }


    /**
     * 获取用户信息
     */
    private void postUserInfo() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.shop.example/rest/mycenter/user/info.json",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("USER_INFO", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                // Only a "success" response stores the user and triggers the first real price
                // computation; until then showTwoPrice returns at once.
                if (returnData.getErrorCode().equals("success")) {
                    UserInfoResult userInfoResult = gson.fromJson(jsonObject.toString(), UserInfoResult.class);
                    user = userInfoResult.getResult();
                    showTwoPrice(btn_statustjb.isChecked(), btn_statusxsb.isChecked());
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * 提交订单
     */
    private void postGenerate() {
        // An address is required. It comes either from the default address in postUserAddressList
        // or from the picker in onActivityResult.
        if (addressBean == null) {

            Toast toast = Toast.makeText(this, "请选择收货地址后提交订单！", Toast.LENGTH_LONG);
            toast.show();
        } else {

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("type", "inline");
                jsonObject.put("addressId", addressBean.getId());
                jsonObject.put("userId", CINAPP.getInstance().getUserId());
                jsonObject.put("leaveMessage", "");
                // Online points are sent as a two-decimal string when ticked and as integer 0
                // otherwise; recommended points are sent as the truncated int.
                jsonObject.put("xfb", btn_statusxsb.isChecked() ? String.format("%.2f", xfb) : 0);
                jsonObject.put("recommendXFB", btn_statustjb.isChecked() ? recommendXFB : 0);
                JSONArray jsonArray = new JSONArray();
                for (int j = 0; j < cartlist.size(); j++) {
                    CartBean cartBean = cartlist.get(j);
                    String msg = "";
                    // Row j of the list corresponds to cart group j. Its et_bz field holds that
                    // group's note, which is used as leaveMessage for every goods entry in the
                    // group. A row without a child view gives an empty note.
                    if (lv_goods_order.getChildAt(j) != null) {
                        msg = ((EditText) lv_goods_order.getChildAt(j).findViewById(R.id.et_bz)).getText().toString();
                    }
                    for (int i = 0; i < cartBean.getGoods().size(); i++) {
                        GoodsBean goodsBean = cartBean.getGoods().get(i);
                        JSONObject obj = new JSONObject();
                        obj.put("leaveMessage", msg);
                        obj.put("shoppingCartId", goodsBean.getCartId());
                        obj.put("goodsId", goodsBean.getId());
                        obj.put("shopId", goodsBean.getShopId());
                        obj.put("optionId", goodsBean.getOptionBean().getId());
                        obj.put("count", goodsBean.getCount());
                        // Each goods entry carries its own dispatch price, even though the
                        // displayed total used only the largest one.
                        obj.put("dispatchPrice", goodsBean.getDispatchPrice());
                        jsonArray.put(obj);
                    }
                }
                jsonObject.put("options", jsonArray);
                Log.e("ORDER_GENERATE.params", jsonObject.toString());
            } catch (Exception e) {
                Log.e("exception", e.getMessage());
                e.printStackTrace();
            }

            // The dialog and the disabled button block repeat submissions while the request is in
            // flight. The button is re-enabled only on an error code or a Volley error, because
            // success always leaves for another screen.
            progressDialog.setMessage("提交订单中...");
            progressDialog.show();
            btnPay.setEnabled(false);

            LogUtil.d("请求：https://api.shop.example/rest/business/order/generate.json");
            LogUtil.d("参数：" + jsonObject.toString());
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                    "https://api.shop.example/rest/business/order/generate.json",
                    jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    LogUtil.d("返回："+jsonObject.toString());
                    progressDialog.dismiss();
                    Gson gson = new Gson();
                    ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                    if (returnData.getErrorCode().equals("success")) {
                        LineOrderGenerateResult orderGenerateResult = gson.fromJson(jsonObject.toString(),
                                LineOrderGenerateResult.class);
                        order = orderGenerateResult.getResult();
                        // Status 0 opens the payment screen and keeps this screen, which later
                        // closes on "inlinepayresult". Any other status goes straight to the
                        // result screen and finishes here.
                        if (order.getStatus() == 0) {
                            Intent intent = new Intent();
                            intent.setClass(GoodsOrderPreActivity.this, GoodsPayPreActivity.class);
                            intent.putExtra("orderbean", order);
                            startActivityForResult(intent, 1023);
                        } else {
                            Intent intent = new Intent(getApplicationContext(), LinePayResultActivity.class);
                            intent.putExtra("orderbean", order);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        btnPay.setEnabled(true);
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    progressDialog.dismiss();
                    btnPay.setEnabled(true);
                    volleyError.printStackTrace();
                    Log.e("onErrorResponse", volleyError.toString());
                }
            });
            requestQueue.add(stringRequest);
        }
    }

    /**
     * 获取用户地址
     */
    private void postUserAddressList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://api.shop.example/rest/mycenter/addr/list.json",
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("aaa", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    GetUserAddressList getUserAddressList = gson.fromJson(jsonObject.toString(),
                            GetUserAddressList.class);
                    // An empty address list shows the missing-address panel with a prompt to add
                    // an address.
                    if (getUserAddressList.getResult().size() == 0) {
                        rl_address.setVisibility(View.GONE);
                        rl_address_none.setVisibility(View.VISIBLE);
                        tv_address_none.setText("请填写收货地址");
                    } else {
                        // The loop has no break, so if several entries have isDefault 1, the last
                        // one wins.
                        for (GetUserAddressList.ResultBean resultBean : getUserAddressList.getResult()) {
                            if (resultBean.getIsDefault() == 1) {
                                addressBean = resultBean;
                            }
                        }
                        // If addresses exist but none is default, the panel asks the user to set
                        // or pick one, and postGenerate will refuse to submit until one is chosen.
                        if (addressBean == null) {
                            rl_address.setVisibility(View.GONE);
                            rl_address_none.setVisibility(View.VISIBLE);
                            tv_address_none.setText("暂无默认收货地址，请去设置或选择。");
                        } else {
                            rl_address.setVisibility(View.VISIBLE);
                            rl_address_none.setVisibility(View.GONE);
                            tvAddUsername.setText(addressBean.getRealName());
                            tvAddPhone.setText(addressBean.getMobile());
                            tvAddAddress.setText(addressBean.getAddress());
                        }
                    }
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * @param istjb   是否选择推荐积分
     * @param isxsb   是否选择线上积分
     */
    private void showTwoPrice(boolean istjb, boolean isxsb) {
        // 用户信息尚未加载
        if (user == null) {
            return;
        }

        double ptjb = user.getRecommendXFB();
        double pxsb = user.getLineXFB();

        // Recommended points may cover at most 20% of the goods total, excluding shipping. With
        // salesPrice 25 the cap is 5.
        recommendXFBMax = salesPrice * 0.2;
        double realPrice = salesPrice + dispatchPrice;
        // The smaller of the balance and the cap, truncated to an int. A balance of 3.7 against a
        // cap of 5 gives 3.
        recommendXFB = ptjb > recommendXFBMax ? (int) recommendXFBMax : (int) ptjb;
        if (istjb) {
            // With recommended points on, online points are limited to what is left of xfbMax.
            // Math.max keeps this at 0 when recommendXFB exceeds xfbMax. For example, balance 10
            // against 5 - 3 leaves xfb 2, and the total goes from 33 to 30 and then to 28 with
            // online points.
            xfb = pxsb > (xfbMax - recommendXFB) ? Math.max(xfbMax - recommendXFB, 0) : pxsb;
            realPrice = realPrice - recommendXFB;
        } else {
            // Without recommended points, online points are limited only by xfbMax. A balance of
            // 10 against 5 gives xfb 5, so 33 becomes 28 with online points ticked.
            xfb = pxsb > xfbMax ? xfbMax : pxsb;
        }
        if (isxsb) {
            realPrice = realPrice - xfb;
        }
        // The labels show the available deductions even when a box is unticked; only realPrice
        // depends on the checkboxes.
        tvGoodstjb.setText(String.format("可用推荐积分抵扣%d元", recommendXFB));
        tvGoodsxsb.setText(String.format("可用线上积分抵扣%.2f元", xfb));
        tvGoodsprice2.setText(String.format("¥%.2f", realPrice));

    }


}
