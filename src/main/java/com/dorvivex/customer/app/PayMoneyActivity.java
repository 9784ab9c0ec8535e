/*
 * Takes the total spent at a store, optionally offsets part of it with the user's offline points,
 * and sends the user on to pay the rest or straight to an order. onCreate reads the shop extras
 * and builds the views. It then starts two Volley requests: one loads the user's points balance,
 * the other reloads the shop and its return scale. The text watcher and the deduction toggle share
 * the fields money (cash still owed), xfb (points applied) and type. Both cap the deduction at the
 * entered total times returnscale, rounded to cents. Paying with zero cash owed generates the
 * order here; otherwise PayMoneyActivity2 takes over with the entered total and xfb.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.json.GetOffLineShop;
import com.dorvivex.customer.json.OrderGenerateResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.tools.UserUtil;

import org.json.JSONObject;

/**
 * 线下支付
 */
public class PayMoneyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_back;
    private EditText ed_money;
    private TextView tv_pay_shop;
    private LinearLayout ll_preferential;
    private TextView tv_return_proportion;
    private Button btn_pay;
    private Intent intent;
    private CheckBox btn_status;
    private TextView tv_moneys, tv_reduce, fh_rmb;
    /**
     * Cash left to pay after the points deduction, rounded to cents and recomputed by both the
     * watcher and onClick. A value of 0 sends the pay button down the direct order path.
     */
    private double money = 0.00d;

    private String shopId;
    private String name;

    private String image;
    /**
     * Fraction of the total that points may cover, also shown as the return rate. It defaults to
     * 1.0 when the extra is missing, so the whole amount could be deducted until the shop response
     * replaces it.
     */
    private double returnscale;
    /**
     * Set to 1 only by onClick when it turns the deduction on, and back to 0 when it turns it off.
     * The watcher does not update it; it reads the checkbox state instead.
     */
    private int type;
    private RelativeLayout rl_reduce;
    /**
     * Stays null until the user info response arrives, or for good when postUserInfo sends no
     * request. Every reader treats null as a balance of 0.
     */
    private UserInfoResult userInfoResult;

    private RequestQueue requestQueue;

    private TextView tv_money_none;

    /**
     * Shown only while the shop detail request is pending.
     */
    private ProgressDialog pg;
    /**
     * Points applied to this payment, sent with the entered total to the next screen or the order
     * request.
     */
    private double xfb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money);

        intent = getIntent();
        shopId = intent.getStringExtra("shopId");
        name = intent.getStringExtra("name");
        image = intent.getStringExtra("image");
        // Missing string extras stay null until postOffLineShop replaces them on success.
        returnscale = intent.getDoubleExtra("returnscale", 1.0d);

        // init must run first, because initData writes into tv_pay_shop, which init looks up.
        init();
        initData();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());

        pg = new ProgressDialog(this);
        pg.setCanceledOnTouchOutside(false);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        ed_money = (EditText) findViewById(R.id.ed_money);
        // The watcher drives all recalculation as the user types, so the amount field must exist
        // before any other view reacts.
        ed_money.addTextChangedListener(watcher);
        ed_money.setHint("输入到店消费总额");

        tv_pay_shop = (TextView) findViewById(R.id.tv_pay_shop);

        tv_moneys = (TextView) findViewById(R.id.tv_moneys);
        tv_reduce = (TextView) findViewById(R.id.tv_reduce);
        tv_money_none = (TextView) findViewById(R.id.tv_money_none);
        fh_rmb = (TextView) findViewById(R.id.fh_rmb);
        rl_reduce = (RelativeLayout) findViewById(R.id.rl_reduce);
        rl_reduce.setOnClickListener(this);

        ll_preferential = (LinearLayout) findViewById(R.id.ll_preferential);

        tv_return_proportion = (TextView) findViewById(R.id.tv_return_proportion);

        btn_status = (CheckBox) findViewById(R.id.btn_status);
        btn_status.setOnClickListener(this);

        btn_pay = (Button) findViewById(R.id.btn_pay);
        // Stays disabled until the watcher sees non-empty text, so onClick is never reached with
        // an empty field through this button.
        btn_pay.setEnabled(false);
        btn_pay.setOnClickListener(this);

        // Both requests run at the same time and can finish in either order. Until user info
        // arrives, any deduction is computed with a balance of 0.
        postUserInfo();
        postOffLineShop();
    }

    private void initData() {
        tv_pay_shop.setText(name);
        // The scale is shown as a whole percent and truncated, not rounded. For example, 0.3 shows
        // as 30%, and 0.295 shows as 29%.
        tv_return_proportion.setText("线下积分可抵扣" + ((int) (returnscale * 100)) + "%的消费额，全现金消费返" + ((int) (returnscale * 100)) + "%等值线上积分");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.rl_reduce:
            case R.id.btn_status:
                // Tapping the row or the checkbox toggles the deduction against the entered total.
                // A bare "." counts as 0 so parseDouble is not called on it.
                String moneyStr = ed_money.getText().toString();
                if (!TextUtils.isEmpty(moneyStr)) {
                    double money2 = ".".equals(moneyStr) ? 0 : Double.parseDouble(moneyStr);
                    double offLineXfb = userInfoResult == null ? 0 : userInfoResult.getResult().getOffLineXFB();
                    // Cap in cents. For example, a total of 100 at scale 0.3 gives round(3000)/100
                    // = 30.0.
                    double maxXfb = Math.round(money2 * returnscale * 100) / 100.0;
                    // The deduction is on, so this turns it off. The cash owed goes back to the
                    // full total, and the label still shows the deduction that would be available.
                    if (type == 1) {
                        btn_status.setChecked(false);

                        money = money2;
                        if (offLineXfb > maxXfb) {
                            SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + maxXfb + "元", maxXfb + "");
                            tv_reduce.setText(textString);
                        } else {
                            SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + offLineXfb + "元", offLineXfb + "");
                            tv_reduce.setText(textString);
                        }
                        tv_moneys.setText("¥" + money);
                        btn_pay.setText("¥" + money + " 确认买单");
                        xfb = 0;

                        type = 0;
                    } else {
                        // With no points, the checkbox is unchecked and disabled. The watcher
                        // enables it again on the next edit of the amount.
                        if (offLineXfb == 0) {
                            btn_status.setChecked(false);
                            btn_status.setEnabled(false);
                            Toast.makeText(getApplicationContext(), "您的线下积分不足,无法使用线下积分抵扣", Toast.LENGTH_LONG).show();
                        } else {
                            // The balance exceeds the cap, so only the cap is used. For example,
                            // with a balance of 50, a total of 100 and scale 0.3, xfb is 30 and
                            // money is 70.0.
                            if (offLineXfb > maxXfb) {
                                btn_status.setChecked(true);

                                SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + maxXfb + "元", maxXfb + "");
                                tv_reduce.setText(textString);

                                money = Math.round((money2 - maxXfb) * 100) / 100.0;
                                tv_moneys.setText("¥" + money);
                                btn_pay.setText("¥" + money + " 确认买单");
                                xfb = maxXfb;

                                type = 1;
                            } else {
                                btn_status.setChecked(true);

                                money = Math.round((money2 - offLineXfb) * 100) / 100.0;

                                SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + offLineXfb + "元", offLineXfb + "");
                                tv_reduce.setText(textString);
                                tv_moneys.setText("¥" + money);
                                btn_pay.setText("¥" + money + " 确认买单");
                                xfb = offLineXfb;

                                type = 1;
                            }
                        }
                    }
                    // The note appears when points cover everything. For example, this happens
                    // with scale 1.0 and a balance of at least the total.
                    if (money == 0) {
                        tv_money_none.setVisibility(View.VISIBLE);
                    } else {
                        tv_money_none.setVisibility(View.GONE);
                    }
                } else {
                    // With an empty field nothing is computed. Because a click has already flipped
                    // the CheckBox, this restores it to match type.
                    btn_status.setChecked(type == 1);
                }
                break;
            case R.id.btn_pay:
                // The "." check comes first so parseDouble never sees it. The 1 yuan minimum
                // applies to the entered total, not to the cash left after points.
                if (".".equals(ed_money.getText().toString()) || Double.parseDouble(ed_money.getText().toString())< 1.00d) {
                    Toast.makeText(getApplicationContext(), "您的支付金额不得少于1元", Toast.LENGTH_LONG).show();
                } else {
                // With nothing left to pay in cash, the order is created directly. The button is
                // disabled to block repeat submits, and both failure paths of postWxGenerate
                // enable it again.
                if (money == 0.0d) {
                    btn_pay.setEnabled(false);
                    postWxGenerate();
                } else {
                    Log.e("intentbuldu", "shopId" + shopId + "salesPrice" + ed_money.getText().toString() + "xfb" + xfb);
                    // The raw entered text and xfb go on as strings. Finishing here removes this
                    // screen from the back stack.
                    intent = new Intent(getApplicationContext(), PayMoneyActivity2.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("name", name);
                    intent.putExtra("salesPrice", ed_money.getText().toString());
                    intent.putExtra("xfb", String.valueOf(xfb));
                    intent.putExtra("image", image);

                    startActivity(intent);
                    finish();
                }
              }
                break;
        }
    }

    /**
     * Reloads the shop by id and, on a success code, overwrites shopId, name, image and
     * returnscale, then redraws the header. Amounts already computed keep the old scale until the
     * next edit or toggle.
     */
    private void postOffLineShop() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", shopId);
            // The type field is sent as an empty string.
            jsonObject.put("type", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog blocks outside touches, and only this request's two callbacks dismiss it.
        pg.setMessage("Loading...");
        pg.show();
        String url = "http://api.example/rest/business/search/shopsDetail.json";

        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                pg.dismiss();
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                // Only the exact error code "success" is accepted. Any other code shows the
                // server's message and leaves the intent values in place.
                if (returnData.getErrorCode().equals("success")) {
                    GetOffLineShop result = gson.fromJson(jsonObject.toString(), GetOffLineShop.class);

                    OffLineShop shop = result.getResult();
                    // The shop id is rebuilt as a string from the server's id value.
                    shopId = shop.getId() + "";
                    name = shop.getName();
                    image = shop.getImage();
                    returnscale = shop.getReturnScale();
                    initData();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pg.dismiss();
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
            }
        });

        // The tag is set, but onDestroy cancels every request regardless of tag.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }


    /**
     * Runs on each change to the amount field. It reads btn_status.isChecked() rather than type to
     * decide whether the deduction applies, then updates money, xfb, the label and the button
     * text.
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.toString().length() > 0) {
                btn_pay.setEnabled(true);
                btn_status.setEnabled(true);
                btn_pay.setBackground(getResources().getDrawable(R.drawable.circle_corner_et7));
                ed_money.setHint("");
                // The same parsing as onClick: a bare "." is 0.
                double money2 = ".".equals(s.toString()) ? 0 : Double.parseDouble(s.toString());
                double offLineXfb = userInfoResult == null ? 0 : userInfoResult.getResult().getOffLineXFB();
                // This is the same cent-rounded cap as in onClick. For example, 88.8 at scale 0.3
                // gives 26.64.
                double maxXfb = Math.round(money2 * returnscale * 100) / 100.0;
                // With the deduction on, xfb becomes the smaller of the balance and the cap, and
                // money is the total minus xfb, rounded to cents.
                if (btn_status.isChecked()) {
                    if (offLineXfb > maxXfb) {
                        SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + maxXfb + "元", maxXfb + "");

                        tv_reduce.setText(textString);

                        xfb = maxXfb;
                    } else {
                        SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + offLineXfb + "元", offLineXfb + "");
                        tv_reduce.setText(textString);

                        xfb = offLineXfb;
                    }
                    // For example, a total of 88.8 with xfb 26.64 gives round(6216.0)/100 = 62.16.
                    money = Math.round((money2 - xfb) * 100) / 100.0;
                    tv_moneys.setText("¥" + money);
                    btn_pay.setText("¥" + money + " 确认买单");
                } else {
                    // With the deduction off, nothing is applied, but the label still shows how
                    // much could be deducted.
                    xfb = 0;
                    money = money2;

                    if (offLineXfb > maxXfb) {
                        SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + maxXfb + "元", maxXfb + "");
                        tv_reduce.setText(textString);
                    } else {
                        SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + offLineXfb + "元", offLineXfb + "");
                        tv_reduce.setText(textString);
                    }

                    tv_moneys.setText("¥" + money);
                    btn_pay.setText("¥" + money + " 确认买单");
                }
                // The currency sign beside the field is visible only while the field has text. It
                // is hidden, but keeps its space, when the field is empty.
                fh_rmb.setVisibility(View.VISIBLE);
            } else {
                // Clearing the field resets the screen to its starting state: both controls
                // disabled, the amounts zeroed, the label set to 0 and the hint restored.
                btn_pay.setEnabled(false);
                btn_status.setEnabled(false);
                btn_pay.setBackground(getResources().getDrawable(R.drawable.circle_corner_et6));
                money = 0.00d;
                xfb = 0.00d;

                SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣0元", "0");
                tv_reduce.setText(textString);

                tv_moneys.setText("¥" + money);
                btn_pay.setText("¥" + money + " 确认买单");
                ed_money.setHint("输入到店消费总额");
                fh_rmb.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Fetches the current user's details, which include the offline points balance. When
     * UserUtil.toLoginActivity returns true, no request is sent and userInfoResult stays null.
     */
    private void postUserInfo() {

        if (!UserUtil.toLoginActivity(this)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("userId", CINAPP.getInstance().getUserId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            String url = "http://api.example/rest/mycenter/user/info.json";
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Log.e("USER_INFO", jsonObject.toString());
                    Gson gson = new Gson();
                    ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                    // A success code stores the parsed result. Any other code stores a new, empty
                    // UserInfoResult, so the field is no longer null.
                    if (returnData.getErrorCode().equals("success")) {
                        UserInfoResult userInfoResult1 = gson.fromJson(jsonObject.toString(), UserInfoResult.class);
                        userInfoResult = userInfoResult1;
                    } else {
                        userInfoResult = new UserInfoResult();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Log.e("onErrorResponse", volleyError.toString());
                }
            });
            requestQueue.add(stringRequest);
        }

    }

    /**
     * Creates an offline order for the shop and user, sending the entered total and xfb. On
     * success it opens OffPayResultActivity with the order code and the returned backXfb, then
     * finishes.
     */
    private void postWxGenerate() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "offline");
            jsonObject.put("shopId", shopId);
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            // The total is sent exactly as typed, not the cash remainder. The server receives the
            // deduction separately as xfb.
            jsonObject.put("salesPrice", ed_money.getText().toString());
            jsonObject.put("xfb", xfb);
            Log.e("USER_INFO", "shopId====" + shopId + "!!" + "userId====" + CINAPP.getInstance().getUserId() + "!!" + "xfb====" + xfb);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://api.example/rest/business/order/generate.json";
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("ORDER_GENERATE", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    OrderGenerateResult orderGenerateResult = gson.fromJson(jsonObject.toString(), OrderGenerateResult.class);
                    intent = new Intent(getApplicationContext(), OffPayResultActivity.class);
                    intent.putExtra("shopId", shopId);
                    intent.putExtra("name", name);
                    // The amount shown on the result screen is the typed total minus xfb, without
                    // the cent rounding used for money.
                    intent.putExtra("salesPrice", (Double.parseDouble(ed_money.getText().toString()) - xfb) + "");
                    intent.putExtra("returnMoney", String.valueOf(orderGenerateResult.getResult().getBackXfb()));
                    intent.putExtra("orderCode", String.valueOf(orderGenerateResult.getResult().getOrderCode()));
                    intent.putExtra("image", image);
                    startActivity(intent);
                    finish();
                } else {
                    // A failure code, or the network failure below, enables the button again so
                    // the user can retry.
                    btn_pay.setEnabled(true);
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                btn_pay.setEnabled(true);
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
                Toast.makeText(getApplicationContext(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every pending request and stops the queue, so their callbacks are not delivered
        // after the activity is gone.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
    }
}
