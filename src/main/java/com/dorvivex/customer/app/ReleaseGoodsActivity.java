/*
 * Runs the screen where the user lists points for sale: a picker sets the point type, two text
 * fields take the quantity and the unit price, and a button submits them. On start it sends two
 * requests, one for the day's reference prices and one for the user's balances. Choosing a type
 * reads whichever of those responses have arrived so far, to set the field hints and the quantity
 * cap. Submitting checks the fields, stores the parsed values in fields, and opens a payment
 * password screen. Only when that screen returns a password is the publish request sent, using the
 * stored values.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.IntegralTransaction;
import com.dorvivex.customer.bean.ResultVo;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.IntegralTrendVo;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.tools.LogUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

/**
 * 发布商品
 */
public class ReleaseGoodsActivity extends AppCompatActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;


    @BindView(R.id.tv_points_type)
    TextView tvPointsType;
    @BindView(R.id.btn_sell_all)
    Button btnSellAll;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.btn_see_trends)
    Button btnSeeTrends;
    @BindView(R.id.btn_release)
    Button btnRelease;
    @BindView(R.id.edt_number)
    EditText edtNumber;
    @BindView(R.id.edt_price)
    EditText edtPrice;


    //1-推荐;2-线积分;3-线下积分
    private Integer integralType = null;
    /**
     * Set by releaseGoods only after the quantity text parses; postReleaseGoods reads it later,
     * once the password screen returns.
     */
    private  Double integralCount = null; //交易数量
    /**
     * Set in releaseGoods just after integralCount, and read by postReleaseGoods in the same way.
     */
    private  Double unitPrice = null; //成交价

    /**
     * Stays null until a type is picked after the user info has loaded. While it is null the
     * quantity field has no cap and the sell-all button does nothing.
     */
    private Double maxNumber = null; //最大可输入数量

    /**
     * Stays null until the trend request succeeds. It only affects the price hint shown after the
     * next picker selection.
     */
    private IntegralTrendVo.ResultBean integralTrend = null; //当日行情
    /**
     * Stays null until the user info request succeeds. The picker listener reads the balance for
     * the chosen type from it.
     */
    private UserBean userBean = null; //用户信息


    private RequestQueue requestQueue;
    private OptionsPickerView pvOptions;

    /**
     * Shared by the user info request and the publish request; each hides it in both its success
     * and its error callback.
     */
    private ProgressDialog progressDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_release_goods);
        ButterKnife.bind(this);

        initView();
        // Must run after initView, because the requests use requestQueue and progressDialog, which
        // initView creates.
        initData();
    }


    /**
     * Fires both requests at once without waiting. Their responses can arrive in either order, or
     * after the user has already picked a type.
     */
    private void initData() {
        //请求当日积分趋势接口
        postIntegralTrend();
        //请求个人信息接口
        postUserInfo();

    }


    /**
     * Sets up the title bar, the request queue, the progress dialog, the type picker and the input
     * checks on both fields. It has to run before any request is sent.
     */
    private void initView() {
        tvTitle.setText("发布积分出售");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("帮助");
        requestQueue = Volley.newRequestQueue(this);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

//        1-推荐;2-线积分;3-线下积分
        final String[] causes = getResources().getStringArray(R.array.point_types);
        //Picker 需要在加载的时候进行初始化
        pvOptions = new OptionsPickerView(this);
        // The picker shows the string array in resource order. Its index is turned into a type
        // code below, so the array order must match the codes 1, 2 and 3.
        pvOptions.setPicker(new ArrayList<>(Arrays.asList(causes)));
        pvOptions.setCyclic(false);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // The zero-based picker index becomes the one-based type code. For example,
                // picking the first entry gives index 0, so integralType becomes 1.
                integralType = options1 + 1;
                tvPointsType.setText(causes[options1]);

                //当根据选择积分的类型，显示对应的信息
                String strHintPrice = "输入单价";
                Double price = null;
                // If the trend response has not arrived yet, the hint stays plain "输入单价". Picking
                // the type again after the response arrives adds the reference price.
                if(integralTrend != null){
                    if(integralType == 1){
                        price = integralTrend.getTodayRecommendPrice();
                    }else if(integralType == 2){
                        price = integralTrend.getTodayLinePrice();
                    }else if(integralType == 3){
                        price = integralTrend.getTodayOffLinePrice();
                    }

                    if (price != null) {
                        strHintPrice += ","+"最新参考单价"+price+"元/个";
                    }
                }
                edtPrice.setHint(strHintPrice);

                String strHintSum = "输入出售数量";
                // If the user info has not arrived, maxNumber keeps its old value, which is null
                // before any load. For a type code outside 1 to 3 it also keeps its old value.
                if(userBean != null){
                    if(integralType == 1){
                        maxNumber = userBean.getRecommendXFB();
                    }else if(integralType == 2){
                        maxNumber = userBean.getLineXFB();
                    }else if(integralType == 3){
                        maxNumber = userBean.getOffLineXFB();
                    }

                    if (maxNumber != null) {
                        strHintSum += ","+"当前剩余"+String.valueOf(maxNumber)+"个";
                    }
                }
                edtNumber.setHint(strHintSum);

            }
        });

        //出售数量输入限制
        edtNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the quantity as the user types. For example, with maxNumber 50.0, typing
                // "500" parses to 500 > 50, so the text is replaced with "50.0". setText runs this
                // watcher again, but 50.0 is not greater than 50, so the replacement does not
                // repeat.
                if(maxNumber != null){//有最大值限制
                    Double value = parseOrNull(s);
                    if(!TextUtils.isEmpty(s) && value != null && value>maxNumber){
                        edtNumber.setText(""+String.valueOf(maxNumber));
                        // setText puts the cursor at the start, so it is moved back to the end for
                        // further typing.
                        edtNumber.setSelection(edtNumber.getText().length());
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        edtPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checked only when focus leaves the field. Empty text is left alone, but "0",
                // "0." or text that does not parse becomes "0.01".
                if (!hasFocus){//失去焦点
                    if(!TextUtils.isEmpty(edtPrice.getText()) && (parseOrNull(edtPrice.getText()) == null || parseOrNull(edtPrice.getText())<=0)){
                        edtPrice.setText("0.01");
                        edtPrice.setSelection(edtPrice.getText().length());
                        Toast.makeText(getApplicationContext(), "最小值为0.01元", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });

        //积分价格，限制输入为1以内的小数
        edtPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Caps the price at 1 as the user types. For example, "1.5" parses to 1.5 > 1 and
                // is replaced with "1.00". The re-entered watcher sees 1.0, which is not over 1,
                // and leaves it.
                if(s.length()>0){
                    Double value = parseOrNull(s);
                    if(value != null && value>1){
                        edtPrice.setText("1.00");
                        edtPrice.setSelection(edtPrice.getText().length());
                        Toast.makeText(getApplicationContext(), "最大不能超过1元", Toast.LENGTH_SHORT).show();

                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The filter returns null to accept the input as typed, "" to reject it, or a string to
        // replace it. A "." typed into an empty field becomes "0." and a "1" becomes "1.00".
        edtPrice.setFilters(new InputFilter[]{
                new InputFilter() {
                    @Override
                    public CharSequence filter(CharSequence source, int start, int end,
                                               Spanned dest, int dstart, int dend) {
                        //如果只输入了一个点,则为0.
                        if (source.equals(".") && dest.toString().length() == 0) {
                            return "0.";
                        }

                        //只输入“1”
                        if (source.equals("1") && dest.toString().length() == 0) {
                            Toast.makeText(getApplicationContext(), "最大设置为1元", Toast.LENGTH_SHORT).show();
                            return "1.00";
                        }

                        //输入点后最多2位
                        if (dest.toString().contains(".")) {
                            int index = dest.toString().indexOf(".");
                            // The substring starts at the dot, so a length of 3 means two decimal
                            // digits already exist. For "0.25" the substring is ".25", and any
                            // further insertion is rejected; deletions still go through.
                            String substring = dest.toString().substring(index);
                            if (substring.length() == 3) {
                                return "";
                            }
                        }

                        return null;
                    }
                }});



    }

    /**
     * Handles the clicks for all views bound in the annotation.
     */
    @OnClick({R.id.img_back, R.id.ll_points_type, R.id.btn_sell_all, R.id.tv_state, R.id.btn_see_trends, R.id.btn_release, R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_points_type:
                // Hides the soft keyboard before the picker opens over the form.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                pvOptions.show();
                break;
            case R.id.btn_sell_all:
                if(maxNumber != null){
                    // Fills in the whole balance for the chosen type. For example, 120.0 is shown
                    // as "120.0". This only works once a type has been picked with the user info
                    // loaded.
                    edtNumber.setText(""+maxNumber);
                    edtNumber.setSelection(edtNumber.getText().length());
                }
                break;
            case R.id.btn_see_trends://查看行情
                Intent intent1 = new Intent(this,IntegralTrendActivity.class);
                startActivity(intent1);

                break;
            case R.id.btn_release:
                //发布出售
                releaseGoods();

                break;
            case R.id.btn_right://帮助
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra("url", "http://m.points-market.example/bzwd/integral.html");
                intent.putExtra("title", "帮助");
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // All three requests in this screen share the tag "req", so destroying the activity cancels
        // whichever are still pending, and their callbacks are not delivered.
        requestQueue.cancelAll("req");
        // Stops the queue's dispatcher threads once the pending requests have been cancelled.
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Returns null for any text Double.valueOf rejects, including the empty string. Callers
     * therefore use a null result to mean "no usable number".
     */
    private static Double parseOrNull(CharSequence s) {
        try {
            return Double.valueOf(s.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only to the password screen started with request code 800 in releaseGoods, and
        // only when it returns result code 666 with data.
        if (data != null && requestCode == 800 && resultCode == 666) {
            //提交申请
            String paypassword = data.getStringExtra("payPwd");
            //请求发布接口
            postReleaseGoods(paypassword);
        }

    }

    /**
     * Checks the fields in this order: type, then quantity, then price. It shows a toast for the
     * first one that fails and stops there. The quantity and price are stored in fields before the
     * password screen opens, because the publish request is sent later from onActivityResult.
     */
    private void releaseGoods() {
        //1、判断类型
        String strIntegralCount  = edtNumber.getText().toString();
        String strUnitPrice = edtPrice.getText().toString();

        if (integralType == null) {
            Toast.makeText(getApplicationContext(), "请选择积分类型", Toast.LENGTH_SHORT).show();
        }else if(parseOrNull(strIntegralCount) == null){
            Toast.makeText(getApplicationContext(), "请输入积分数量", Toast.LENGTH_SHORT).show();
        }else{
            integralCount = Double.valueOf(strIntegralCount);
            if(parseOrNull(strUnitPrice) == null){
                Toast.makeText(getApplicationContext(), "请选输入积分单价", Toast.LENGTH_SHORT).show();
            }else{
                unitPrice = Double.valueOf(strUnitPrice);
                // The price is only checked against zero here, because the watcher and the filter
                // already keep it between 0 and 1 while typing. For example, "0.00" parses to 0.0
                // and is refused.
                if(unitPrice == 0){
                    Toast.makeText(getApplicationContext(), "积分单价需 大于0,小于1", Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent(this,PayPwdInputActivity.class);
                    // The request code 800 must match the one onActivityResult checks.
                    startActivityForResult(intent, 800);
                }

            }
        }
    }


    /**
     * Sends the stored type, quantity and unit price together with the given password, tagged
     * "req" like the other requests.
     */
    private void postReleaseGoods(String paypassword) {
        //1-推荐;2-线积分;3-线下积分
        JSONObject jsonObject = new JSONObject();
        try {
            int userId = CINAPP.getInstance().getUserId();
            jsonObject.put("saleUserId", userId);
            jsonObject.put("integralType", integralType);
            jsonObject.put("integralCount", integralCount);
            jsonObject.put("unitPrice",unitPrice);
            jsonObject.put("paypassword",paypassword);
        } catch (Exception e) {
            e.printStackTrace();
        }

        String url = "https://appapi.points-market.example/rest/business/integral/publish.json";
        LogUtil.d("请求：" + url);
        //支付密码不写入日志
        LogUtil.d("参数：" + "integralType=" + integralType + ", integralCount=" + integralCount
                + ", unitPrice=" + unitPrice);

        progressDialog.setMessage("发布中......");
        // Stays shown until one of the two callbacks below hides it.
        progressDialog.show();
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        progressDialog.dismiss();
                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<IntegralTransaction>>() {
                        }.getType();
                        ResultVo<IntegralTransaction> returnData = gson.fromJson(jsonObject.toString(),
                                type);
                        // On success it opens the result screen and finishes this one, so going
                        // back does not return to the filled form.
                        if (returnData.getErrorCode().equals("success")) {
                            //跳到发布成功页面
                            Intent  intent = new Intent(getApplicationContext(),ReleaseGoodsResultActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // On failure the server's message is shown and the form keeps its
                            // values, so the user can submit again.
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // Each Volley error type gets its own toast, and anything else falls through to
                // the generic message. The error is always logged afterwards.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });
        // The shared tag lets onDestroy cancel this request.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * Posts an empty body and shows no progress dialog, so the form stays usable while the prices
     * load.
     */
    private void postIntegralTrend() {
        //1-推荐;2-线积分;3-线下积分
        JSONObject jsonObject = new JSONObject();

        String url = "https://appapi.points-market.example/rest/business/integral/integralTrend.json";
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        IntegralTrendVo returnData = gson.fromJson(jsonObject.toString(),
                                IntegralTrendVo.class);
                        if (returnData.getErrorCode().equals("success")) {
                            // Only stored here. The price hint changes the next time a type is
                            // picked.
                            integralTrend = returnData.getResult();

                        } else {
                            Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);

    }

    /**
     * Loads the current user's balances for each point type; maxNumber is later read from these.
     */
    private void postUserInfo() {
        //请求个人信息接口
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("Loading...");
        // Shown while the balances load, and it cannot be closed by touching outside it.
        progressDialog.show();
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://appapi.points-market.example/rest/mycenter/user/info.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        progressDialog.dismiss();
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        UserInfoResult result = gson.fromJson(jsonObject.toString(), UserInfoResult.class);
                        if (result.getErrorCode().equals("success")) {
                            // When the response is not a success, userBean stays null without any
                            // message, and the quantity stays uncapped.
                            userBean = result.getResult();
                        }
                    }
                }
                , new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });

        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }


}
