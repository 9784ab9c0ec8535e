/*
 * An order-confirmation screen for one goods option. It reads the goods id, count and option from
 * the launching Intent, then queues two requests on one Volley queue: one for the user's point
 * balances and one for their address list. The user-info reply works out how much of each of two
 * point types may offset the price. The two checkboxes copy those caps into recommendXFB and XFB,
 * which postGenerate sends with the chosen address to create an order before opening the payment
 * screen. An EventBus string "inlinepayresult" closes this screen.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.GoodsOptionBean;
import com.dorvivex.customer.json.GetUserAddressList;
import com.dorvivex.customer.json.LineOrderGenerateResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.UserInfoResult;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;

public class CartOrderPreActivity extends BaseActivity implements View.OnClickListener {
    private ImageView imgBack;
    private LinearLayout rl_address, rl_address_none;
    private Button tv_address_none;
    private TextView tvAddUsername, tvAddPhone, tvAddAddress;
    /**
     * The delivery address sent with the order. It is null until the list reply finds a default or
     * the picker returns one, and postGenerate refuses to submit while it is null.
     */
    GetUserAddressList.ResultBean addressBean;
    private EditText etBz;

    private TextView tvGoodstjb;
    private TextView tvGoodsxsb;
    private TextView tvGoodscount2;
    private TextView tvGoodsprice2;
    private Button btnPay;
    private CheckBox btn_statustjb,btn_statusxsb;

    private UserInfoResult userInfoResult;
    /**
     * pprice and pxfb are per-unit figures from the option, and ptjb and pxsb are the user's
     * balances from the user-info reply. recommendXFB is the amount actually applied, and it stays
     * 0 unless its checkbox is ticked.
     */
    private double pprice=0.0,pxfb=0.0,ptjb=0.0,pxsb=0.0,recommendXFB=0.0;
    /**
     * The cap for recommend points, truncated to whole units by postUserInfo. It stays 0 until
     * that reply succeeds, so ticking the box earlier applies nothing.
     */
    private int recommendXFBTemp =0;
    /**
     * XFB is the applied online-points amount, posted as "xfb". XFBtemp is its cap, filled by the
     * user-info reply.
     */
    private double XFB=0.0,XFBtemp=0.0;
    private RequestQueue requestQueue;


    private String attrString, count;
    private int id;

    private boolean istjb = false,isxsb = false;

    GoodsOptionBean mGoodsOptionBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_order_pre);
        // Registered here and unregistered in onDestroy, so String events reach onEventMainThread
        // only while this screen exists.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        // Stops the queue created in initData, which onCreate always runs before this can be
        // called.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread for every posted String. Only "inlinepayresult"
     * closes the screen; any other value is just logged.
     */
    public void onEventMainThread(String from){
        Log.d("msg","onEventMainThread收到了消息："+from);
        if(from.equals("inlinepayresult")){
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This switches on resultCode, not requestCode. -1 is Activity.RESULT_OK, so any OK result
        // carrying an "address" extra replaces the current address, while a cancelled picker
        // leaves it unchanged.
        switch (resultCode) {
            case -1:
                addressBean = (GetUserAddressList.ResultBean) data.getExtras().getSerializable("address");
                rl_address.setVisibility(View.VISIBLE);
                rl_address_none.setVisibility(View.GONE);
                tvAddUsername.setText(addressBean.getRealName());
                tvAddPhone.setText(addressBean.getMobile());
                tvAddAddress.setText(addressBean.getAddress());
                break;
        }
    }

    private void initView() {
        imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);

        tvAddUsername = (TextView) findViewById(R.id.tv_add_username);
        tvAddPhone = (TextView) findViewById(R.id.tv_add_phone);
        tvAddAddress = (TextView) findViewById(R.id.tv_add_address);
        etBz = (EditText) findViewById(R.id.et_bz);


        tvGoodstjb = (TextView) findViewById(R.id.tv_goodstjb);
        tvGoodsxsb = (TextView) findViewById(R.id.tv_goodsxsb);
        tvGoodscount2 = (TextView) findViewById(R.id.tv_goodscount2);
        tvGoodsprice2 = (TextView) findViewById(R.id.tv_goodsprice2);

        btnPay = (Button) findViewById(R.id.btn_Pay);
        btnPay.setOnClickListener(this);

        btn_statustjb = (CheckBox)findViewById(R.id.btn_statustjb);
        btn_statustjb.setOnClickListener(this);
        btn_statusxsb = (CheckBox)findViewById(R.id.btn_statusxsb);
        btn_statusxsb.setOnClickListener(this);
        rl_address = (LinearLayout)findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        tv_address_none = (Button) findViewById(R.id.tv_address_none);
        tv_address_none.setOnClickListener(this);
        rl_address_none = (LinearLayout) findViewById(R.id.rl_address_none);
        rl_address_none.setOnClickListener(this);
    }
    private void initData() {

        requestQueue = Volley.newRequestQueue(this);

        // goodsId falls back to 0 when the extra is absent.
        id = getIntent().getIntExtra("goodsId", 0);
        attrString = getIntent().getStringExtra("attrString");

        // count stays a string. It is parsed with Float.valueOf for the point math and with
        // Integer.valueOf when posting, so it must hold an integer such as "2".
        count = getIntent().getStringExtra("count");

        mGoodsOptionBean = (GoodsOptionBean) getIntent().getSerializableExtra("option");

        // These values are parsed as float and then widened to double, so for example "19.9"
        // becomes about 19.899999618530273 rather than exactly 19.9.
        pprice = Float.valueOf(mGoodsOptionBean.getSalesPrice());
        pxfb = Float.valueOf(mGoodsOptionBean.getXfb());

        tvGoodscount2.setText("共计" + count + "件商品");

        // The two replies arrive independently and in either order. The point caps and the default
        // address are each filled whenever their own reply lands.
        postUserInfo();
        postUserAddressList();


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_Pay:
                postGenerate();
                break;
            // All three address views open the picker with request code 1022 and from="orderpre".
            // The pick comes back through onActivityResult.
            case R.id.rl_address:
            case R.id.rl_address_none:
            case R.id.tv_address_none:
                Intent intent = new Intent();
                intent.setClass(this, LocationCityActivity.class);
                intent.putExtra("from", "orderpre");
                startActivityForResult(intent, 1022);
                break;
            // Ticking copies the cap from postUserInfo into recommendXFB, and unticking resets it
            // to 0. The background drawable is swapped as well so the box looks right.
            case R.id.btn_statustjb:
                if (istjb) {
                    istjb = false;
                    recommendXFB = 0;
                    btn_statustjb.setBackgroundResource(R.drawable.user_agreement);
                    btn_statustjb.setChecked(false);
                } else {
                    istjb = true;
                    recommendXFB = recommendXFBTemp;
                    btn_statustjb.setBackgroundResource(R.drawable.user_agreement1);
                    btn_statustjb.setChecked(true);
                }
                break;
            // The same toggle for online points, driving XFB from XFBtemp. Unlike the box above,
            // this one has no background swap.
            case R.id.btn_statusxsb:
                if (isxsb) {
                    isxsb = false;
                    XFB = 0;
                    btn_statusxsb.setChecked(false);
                } else {
                    isxsb = true;
                    XFB = XFBtemp;
                    btn_statusxsb.setChecked(true);
                }
                break;
        }
    }

    private void submit() {
        // validate
        String bz = etBz.getText().toString().trim();
        if (TextUtils.isEmpty(bz)) {
            Toast.makeText(this, "选填，可填写备注信息", Toast.LENGTH_SHORT).show();
            return;
        }


    }

    //请求用户信息接口
    private void postUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest =
                new JsonObjectRequest(
                        Request.Method.POST,
                        "http://api.example/rest/mycenter/user/info.json", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("USER_INFO", response.toString());

                                Gson gson = new Gson();
                                ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                                // The reply is parsed twice: first as ReturnData to check
                                // errorCode, and only on "success" again as UserInfoResult.
                                if (returnData.getErrorCode().equals("success")) {
                                    userInfoResult = gson.fromJson(response.toString(), UserInfoResult.class);
                                    ptjb=Double.valueOf(userInfoResult.getResult().getRecommendXFB());
                                    pxsb=Double.valueOf(userInfoResult.getResult().getLineXFB());
                                   // Recommend points may cover at most 20% of the total. For
                                   // example, with pprice 50 and count "2" the total is 100 and
                                   // 20% is 20. If ptjb is 30, which exceeds 20, recommendXFBTemp
                                   // becomes 20. The comparison uses the double 0.2, while the cap
                                   // and the label use the float 0.2f.
                                   if(ptjb>pprice*Float.valueOf(count)*0.2){
                                       recommendXFBTemp = Double.valueOf(pprice*Float.valueOf(count)*0.2f).intValue();
                                       tvGoodstjb.setText("可用推荐积分抵扣"+(int)((pprice*Float.valueOf(count))*0.2f)+"元");
                                       // The online cap is pxfb times count minus the recommend
                                       // cap, limited by the balance. Continuing the example with
                                       // pxfb 40: 80 − 20 = 60. If pxsb is 100, XFBtemp is 60; if
                                       // pxsb is 45, XFBtemp is 45.
                                       if(pxsb>pxfb*Float.valueOf(count)-(pprice*Float.valueOf(count))*0.2f){
                                           XFBtemp =pxfb*Float.valueOf(count)-(pprice*Float.valueOf(count))*0.2f;
                                           tvGoodsxsb.setText("可用线上积分抵扣"+(pxfb*Float.valueOf(count)-(pprice*Float.valueOf(count))*0.2f)+"元");

                                       }else {
                                           XFBtemp =pxsb;
                                           tvGoodsxsb.setText("可用线上积分抵扣"+pxsb+"元");
                                       }
                                   }else{
                                       // Here the whole recommend balance fits under 20%. The
                                       // label shows the full double, but the cap is truncated:
                                       // with ptjb 12.5 the label says 12.5 and recommendXFBTemp
                                       // is 12.
                                       recommendXFBTemp = (int)ptjb;
                                       tvGoodstjb.setText("可用推荐积分抵扣"+ptjb+"元");
                                       // The online cap subtracts the untruncated ptjb, so with
                                       // pxfb 40, count 2 and ptjb 12.5 the limit is 67.5.
                                       if(pxsb>pxfb*Float.valueOf(count)-ptjb){
                                           XFBtemp=pxfb*Float.valueOf(count)-ptjb;
                                           tvGoodsxsb.setText("可用线上积分抵扣"+(pxfb*Float.valueOf(count)-ptjb)+"元");
                                       }else {
                                           XFBtemp =pxsb;
                                           tvGoodsxsb.setText("可用线上积分抵扣"+pxsb+"元");
                                       }
                                   }
                                } else {
                                    // An empty result is stored and every cap keeps its previous
                                    // value, which is 0 on first load. Ticking the checkboxes then
                                    // applies nothing.
                                    userInfoResult = new UserInfoResult();
                                }

                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Failures are only logged, so the caps stay 0 and no points label is set.
                        volleyError.printStackTrace();
                        Log.e("onErrorResponse", volleyError.toString());

                    }
                });
        requestQueue.add(stringRequest);
    }

    //请求订单接口
    private void postGenerate() {
        // An order cannot be created without an address, whether it came from the default lookup
        // or from the picker.
        if(addressBean==null){
            Toast.makeText(CartOrderPreActivity.this,"请选择收货地址后提交订单！",Toast.LENGTH_LONG).show();
        }else{
            JSONObject jsonObject = new JSONObject();
            try {
                // Builds a one-element options array holding the goods id, option id and integer
                // count.
                JSONArray jsonArray = new JSONArray();
                JSONObject option = new JSONObject();
                option.put("goodsId", id);
                option.put("optionId", mGoodsOptionBean.getId());
                option.put("count", Integer.valueOf(count));
                jsonArray.put(option);
                jsonObject.put("options", jsonArray);
                jsonObject.put("type", "inline");
                jsonObject.put("addressId", addressBean.getId());
                jsonObject.put("userId", CINAPP.getInstance().getUserId());
                jsonObject.put("leaveMessage", etBz.getText().toString());
                // The box states at tap time decide both amounts: each is 0 unless its checkbox is
                // ticked, and then it equals the cap computed earlier.
                jsonObject.put("xfb", XFB);//线上积分抵扣
                jsonObject.put("recommendXFB", recommendXFB);

                Log.e("params", jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            JsonObjectRequest stringRequest =
                    new JsonObjectRequest(
                            Request.Method.POST,
                            "https://api.example/rest/business/order/generate.json", jsonObject,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Log.e("ORDER_GENERATE", response.toString());

                                    Gson gson = new Gson();
                                    ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                                    // On success the generated order goes to the payment screen as
                                    // "orderbean". This screen stays open underneath until the
                                    // "inlinepayresult" event finishes it.
                                    if (returnData.getErrorCode().equals("success")) {
                                        LineOrderGenerateResult orderGenerateResult = gson.fromJson(response.toString(), LineOrderGenerateResult.class);
                                        Intent intent = new Intent();
                                        intent.setClass(CartOrderPreActivity.this, GoodsPayPreActivity.class);
                                        intent.putExtra("orderbean",orderGenerateResult.getResult());
                                        startActivity(intent);
                                    } else {
                                        // The server's own error message is shown for any
                                        // non-success code.
                                        Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            volleyError.printStackTrace();
                            Log.e("onErrorResponse", volleyError.toString());
                            // Transport failures get a generic network message instead of a server
                            // message.
                            Toast.makeText(getApplicationContext(), "订单提交失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    });
            requestQueue.add(stringRequest);
        }

    }
    private void postUserAddressList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest =
                new JsonObjectRequest(
                        Request.Method.POST,
                        "http://api.example/rest/mycenter/addr/list.json", jsonObject,
                        new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject response) {
                                Log.e("aaa", response.toString());
                                Gson gson = new Gson();
                                ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                                if (returnData.getErrorCode().equals("success")) {
                                    GetUserAddressList getUserAddressList = gson.fromJson(response.toString(), GetUserAddressList.class);

                                    // An empty list shows the prompt to add an address, and
                                    // addressBean stays null.
                                    if (getUserAddressList.getResult().size() == 0) {
                                        rl_address.setVisibility(View.GONE);
                                        rl_address_none.setVisibility(View.VISIBLE);
                                        tv_address_none.setText("请填写收货地址");
                                    } else {
                                        // Every entry is scanned, and if several are flagged as
                                        // default the last one wins. addressBean is not cleared
                                        // first, so if the picker already returned an address, a
                                        // default found here overwrites it; if none is flagged,
                                        // the picked one stays.
                                        for (GetUserAddressList.ResultBean resultBean : getUserAddressList.getResult()) {
                                            if (resultBean.getIsDefault() == 1) {
                                                addressBean = resultBean;
                                            }
                                        }
                                        // Addresses exist but none is the default, so the user is
                                        // asked to set or choose one.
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
                                    // Failures here show the server message but leave the address
                                    // section as laid out.
                                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        volleyError.printStackTrace();
                        // Network failures are only logged, so the address section keeps its
                        // initial layout and addressBean stays null until the picker is used.
                        Log.e("aaa", volleyError.toString());

                    }
                });
        requestQueue.add(stringRequest);
    }


}
