/*
 * Lets the user choose a quantity of one offline shop item, optionally offset part of the total
 * with offline points, and submit an order. onCreate reads the goods and shop from the intent
 * extras, init shows the total with no points deducted, and postUserInfo fetches the user. Once
 * the user arrives, setisIntegral recomputes countMoney, payMoney and xfb, and every quantity or
 * checkbox change calls it again. The pay button sends those values to the order endpoint. On
 * success the returned order goes to PayMoneyActivity2 if unpaid, or to OffLinePayResultActivity
 * if already paid. Both requests share one Volley queue and the tag "req", which onStop cancels.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.OffLineGoods;
import com.dorvivex.customer.bean.OffLineOrder;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.OffLineOrderGenerateResult;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;

import org.json.JSONObject;

public class PayMoneyOffLineGoodsActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_num)
    LinearLayout rlNum;
    @BindView(R.id.tv_money_none)
    TextView tvMoneyNone;
    @BindView(R.id.iv_reduce)
    ImageView ivReduce;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.btn_is_integral)
    CheckBox btnIsIntegral;
    @BindView(R.id.tv_return_proportion)
    TextView tvReturnProportion;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.fh_rmb)
    TextView fhRmb;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_moneys)
    TextView tvMoneys;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_goods_name)
    TextView tvGoodsName;
    @BindView(R.id.tv_count_money)
    TextView tvCountMoney;
    @BindView(R.id.tv_integral)
    TextView tvIntegral;
    private OffLineShop offLineShop;
    private OffLineGoods offLineGoods;

    /**
     * The reduce handler keeps this at 1 or more; it is multiplied by the unit price on every
     * recalculation.
     */
    private int goodsNum = 1;// 购买数量
    /**
     * Only setisIntegral writes this, and it is kept in step with the checkbox; it may end up
     * false even after the user asked for true.
     */
    private boolean isIntegral = false;// 是否选择用线下积分抵扣

    /**
     * Created in init and shared by both requests, so onStop can cancel them together by tag.
     */
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;// 进度条
    /**
     * Null until postUserInfo succeeds; while null, setisIntegral shows only the plain total and
     * applies no points.
     */
    private UserBean user;// 用户信息
    private double payMoney;// 用钱支付金额
    private double countMoney;// 总金额
    /**
     * Sent as the order's points amount; it is 0 whenever no deduction is applied.
     */
    private double xfb;// 用线下积分支付金额

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_money_off_line_goods);
        ButterKnife.bind(this);

        // init reads both objects without a null check, so the launching intent must supply both
        // extras.
        Intent intent = getIntent();
        offLineGoods = (OffLineGoods) intent.getSerializableExtra("offLineGoods");
        offLineShop = (OffLineShop) intent.getSerializableExtra("offLineShop");

        init();
        // Runs after init because it uses the progress dialog and request queue created there.
        postUserInfo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops pending requests so their callbacks do not run on a stopped screen, and re-enables
        // pay so the user can retry on return.
        requestQueue.cancelAll("req");
        progressDialog.dismiss();
        btnPay.setEnabled(true);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refetches only if the first fetch did not produce a user, such as after a network or
        // server error.
        if (user == null) {
            postUserInfo();
        }
    }

    private void init() {
        tvTitle.setText("提交订单");

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        progressDialog = new ProgressDialog(this);

        // 设置
        tvReturnProportion.setText("线下积分可抵扣" + (int) (offLineShop.getReturnScale() * 100) + "%的消费额，全现金消费返" + (int) (offLineShop.getReturnScale() * 100) + "%等值线上积分");
        // The proportion text just set truncates returnScale × 100 to an int, e.g. 0.2 shows as
        // 20.
        tvPrice.setText(offLineGoods.getSalesPrice() + "元");
        tvNum.setText(goodsNum + "");

        // Starting total with no points deducted, e.g. 1 × 30.0 shows ¥30.00 for both total and
        // amount to pay.
        countMoney = goodsNum * offLineGoods.getSalesPrice();
        payMoney = countMoney;
        tvCountMoney.setText("¥" + String.format("%.2f", countMoney));
        tvMoneys.setText("¥" + String.format("%.2f", payMoney));
        tvGoodsName.setText(offLineGoods.getName());
    }

    @OnClick({R.id.img_back, R.id.btn_pay, R.id.iv_reduce, R.id.iv_add, R.id.rl_is_integral, R.id.btn_is_integral})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:// 返回
                onBackPressed();
                break;
            case R.id.rl_is_integral:// 是否用积分支付
            case R.id.btn_is_integral:
                // Passes the requested new state; setisIntegral may refuse it and reset the
                // checkbox when no points are usable.
                setisIntegral(!isIntegral);
                break;
            case R.id.iv_reduce:// 减商品购买数量
                goodsNum--;
                // Clamps the quantity so it never drops below one.
                if (goodsNum < 1) {
                    goodsNum = 1;
                }
                tvNum.setText(goodsNum + "");
                // Reapplies the current choice so the total, deduction and amount to pay follow
                // the new quantity.
                setisIntegral(isIntegral);
                break;
            case R.id.iv_add:// 加商品购买数量
                goodsNum++;
                tvNum.setText(goodsNum + "");
                setisIntegral(isIntegral);
                break;
            case R.id.btn_pay:// 生成订单
                // Stays disabled until the order response arrives; error, failure and onStop each
                // re-enable it, which blocks duplicate submits.
                btnPay.setEnabled(false);
                // Sends the unit price and the xfb worked out by the most recent setisIntegral
                // call.
                orderGenerate(offLineShop.getId(), offLineGoods.getSalesPrice(), xfb, goodsNum, offLineGoods.getId());
                break;
        }
    }

    /**
     * Recomputes the total, caps the usable points at total × returnScale, then applies or clears
     * the deduction. The parameter is the requested state, and this.isIntegral records what was
     * actually applied.
     */
    private void setisIntegral(boolean isIntegral) {
        countMoney = goodsNum * offLineGoods.getSalesPrice();
        payMoney = countMoney;
        tvCountMoney.setText("¥" + String.format("%.2f", countMoney));
        // Before user info is loaded, only the undiscounted amount is shown.
        if (user == null) {
            tvMoneys.setText("¥" + String.format("%.2f", payMoney));
            return;
        }
        // 可用线下积分
        double offLineXFB = user.getOffLineXFB();
        // 最大可用线下积分
        double maxXfb = countMoney * offLineShop.getReturnScale();
        // Caps points at the shop's share, e.g. total 60.0 with scale 0.2 gives 12.0, so a balance
        // of 50 is cut to 12.
        if (offLineXFB > maxXfb) {
            offLineXFB = maxXfb;
        }
        if (isIntegral) {
            // 是否可用线下积分
            if (offLineXFB == 0) {
                // No usable points after the cap: the checkbox is unchecked and disabled, and a
                // toast explains why.
                this.isIntegral = false;
                btnIsIntegral.setChecked(this.isIntegral);
                btnIsIntegral.setEnabled(this.isIntegral);
                Toast.makeText(getApplicationContext(), "您的线下积分不足,无法使用线下积分抵扣", Toast.LENGTH_LONG).show();
                xfb = 0;
            } else if (offLineXFB > countMoney) {
                // Branch where the capped points exceed the whole total: the full amount is
                // covered and payMoney becomes 0.
                this.isIntegral = true;
                btnIsIntegral.setChecked(this.isIntegral);
                SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + payMoney + "元", payMoney + "");
                tvIntegral.setText(textString);
                xfb = payMoney;
                payMoney -= xfb;
                tvMoneys.setText("¥" + payMoney);
            } else {
                // 还有需要支付的金额
                this.isIntegral = true;
                btnIsIntegral.setChecked(this.isIntegral);
                // Partial deduction, e.g. 60.0 − 12.0 leaves 48.0 to pay, with xfb set to 12.0.
                payMoney -= offLineXFB;
                SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + offLineXFB + "元", offLineXFB + "");
                tvIntegral.setText(textString);
                tvMoneys.setText("¥" + payMoney);
                xfb = offLineXFB;
            }
        } else {
            // Not deducting: still shows how much could be deducted, the smaller of capped points
            // and total, but charges the full total.
            this.isIntegral = false;
            btnIsIntegral.setChecked(this.isIntegral);
            if (countMoney >= offLineXFB) {
                SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + offLineXFB + "元", offLineXFB + "");
                tvIntegral.setText(textString);
            } else {
                SpannableStringBuilder textString = MyTool.highlight("可用线下积分抵扣" + countMoney + "元", countMoney + "");
                tvIntegral.setText(textString);
            }
            payMoney = countMoney;
            tvMoneys.setText("¥" + payMoney);
            xfb = 0;
        }
        btnPay.setText("确认买单");
        // A zero amount to pay reveals tvMoneyNone.
        if (payMoney == 0) {
            tvMoneyNone.setVisibility(View.VISIBLE);
        } else {
            tvMoneyNone.setVisibility(View.GONE);
        }
    }

    /**
     * 生成订单
     *
     * @param shopId
     * @param salesPrice
     * @param xfb
     * @param count
     * @param goodsId
     */
    private void orderGenerate(Long shopId, double salesPrice, double xfb, int count, Long goodsId) {
        // Builds the order body; a failure to put a field is only printed, and the request is
        // still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("type", "offline");
            jsonObject.put("shopId", shopId);
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("salesPrice", salesPrice);
            jsonObject.put("xfb", xfb);
            jsonObject.put("count", count);
            jsonObject.put("goodsId", goodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：https://api.shop.example/rest/business/order/generate.json");
        LogUtil.d("参数：" + jsonObject.toString());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://api.shop.example/rest/business/order/generate.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.d("结果：" + response.toString());
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                        // Parses only the error fields first, then parses again into the full
                        // result type once the code is "success".
                        if (returnData.getErrorCode().equals("success")) {
                            // 成功
                            OffLineOrderGenerateResult orderGenerateResult = gson.fromJson(response.toString(), OffLineOrderGenerateResult.class);

                            OffLineOrder offLineOrder = orderGenerateResult.getResult();
                            // A success with no order re-enables pay without any message.
                            if (offLineOrder != null) {
                                // 判断是否支付过了
                                if (offLineOrder.getIsPay() != 1) {
                                    // 未支付
                                    Intent intent = new Intent();
                                    intent.setClass(PayMoneyOffLineGoodsActivity.this, PayMoneyActivity2.class);
                                    intent.putExtra("offLineOrder", offLineOrder);
                                    startActivity(intent);
                                } else {
                                    // 已支付
                                    Intent intent = new Intent(getApplicationContext(), OffLinePayResultActivity.class);
                                    intent.putExtra("orderbean", offLineOrder);
                                    startActivity(intent);
                                }
                                // Closes this screen so going back from the next screen does not
                                // return to a submitted order.
                                finish();
                            } else {
                                btnPay.setEnabled(true);
                            }
                        } else {
                            btnPay.setEnabled(true);
                            Toast.makeText(getApplicationContext(), "获取订单失败：" + returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        error.printStackTrace();
                        Log.e("onErrorResponse", error.toString());
                        btnPay.setEnabled(true);
                        Toast.makeText(getApplicationContext(), "获取订单失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                }
        );
        // The tag lets onStop cancel this request.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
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
        progressDialog.setMessage("Loading...");
        // The dialog stays up until one of the two callbacks dismisses it.
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.shop.example/rest/mycenter/user/info.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        LogUtil.d(response.toString());
                        Gson gson = new Gson();
                        UserInfoResult result = gson.fromJson(response.toString(), UserInfoResult.class);
                        if (result.getErrorCode().equals("success")) {
                            //成功
                            user = result.getResult();
                            // Starts with the deduction off, which fills in the available points
                            // text and the amount to pay.
                            setisIntegral(false);
                            String phone = user.getMobile();
                            if (TextUtils.isEmpty(phone)) {
                                tvPhone.setText("未绑定手机号");
                            } else {
                                // Keeps the first three characters and everything from index 7,
                                // e.g. an 11-digit number shows its first three digits, ****, then
                                // its last four.
                                tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7));
                            }
                        } else {
                            // On failure the user stays null, so the next onRestart tries again.
                            LogUtil.e(result.getErrorMsg());
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        LogUtil.e(error.toString());
                    }
                }
        );
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
