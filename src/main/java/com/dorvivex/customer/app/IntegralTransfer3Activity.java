/*
 * Converts the logged-in user's offline points into online points at a multiplier read from the
 * "tag" extra, which defaults to 1. onCreate first fetches the user's profile. Only a successful
 * response stores sendUser and runs init, which sets the click listeners, fills the header and
 * shows the offline balance, so the back and submit buttons do nothing before then. A text watcher
 * keeps the typed amount within the offline balance and previews the amount times the multiplier.
 * Submit checks the amount and opens PayPwdInputActivity for a result. A 800/666 result sends the
 * conversion through RestfulUtils.transferToLine, and the screen finishes on success.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IntegralTransfer3Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.img_header) RoundImageView imgHeader;
    @BindView(R.id.tv_nick_name) TextView tvNickName;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.btn_comment) Button btnComment;
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.tv_lable1) TextView tvLable;
    @BindView(R.id.tv_max_xfb) TextView tvMaxXfb;
    @BindView(R.id.et_xfb) EditText etXfb;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Null until postUserInfo succeeds; onClick and grandTransfer can only run after that, because
     * the listeners are set in init.
     */
    private UserBean sendUser;
    /**
     * Multiplier from the "tag" extra, used in the preview and the label.
     */
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_transfer3);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("tag", 1);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        tvTitle.setText("线下积分转线上积分");
        // The watcher below checks sendUser for null because typing can begin before this response
        // arrives.
        postUserInfo();
        etXfb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String ed = editable.toString();
                // Empty text and a lone "." count as 0 so that Double.valueOf does not throw.
                if (ed.equals("") || ed.equals(".")) {
                    ed = "0";
                }
                // An amount above the balance loses its last character: with a balance of 50,
                // typing "505" leaves "50". The setText call runs this watcher again on the
                // shortened text, which is then checked again.
                if (sendUser != null && (Double.valueOf(ed)) > sendUser.getOffLineXFB()) {
                    String text = etXfb.getText().toString();
                    etXfb.setText(text.subSequence(0, text.length() - 1));
                } else {
                    // For example "12.5" with a multiplier of 2 shows 25.00, formatted to two
                    // decimals.
                    tvMaxXfb.setText(String.format("将获得线上积分:%.2f", new Double(ed) * type));
                }
            }
        });
    }

    /**
     * Runs from the profile response, so it needs sendUser to be set and the views to be bound.
     */
    private void init() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        imgBack.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        String nickName = sendUser.getNickName();
        String headImg = sendUser.getHeadImg();
        tvNickName.setText(nickName);
        if (headImg == null || "".equals(headImg)) {
            imgHeader.setImageResource(R.mipmap.wdltx);
        } else {
            ImageLoader.getInstance().displayImage(Constant.imgurl(headImg), imgHeader, MyTool.getImageOptions());
        }
        // The phone view shows the offline balance here instead of a phone number.
        tvPhone.setText("可转换积分 " + sendUser.getOffLineXFB());
        // The label states the multiplier, for example 2 when the extra is 2.
        tvLable.setText("线下积分可以" + type + "倍转成线上积分");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Fetches again only when no profile was stored, for example when onStop cancelled the
        // first request or the request failed.
        if (sendUser == null) {
            postUserInfo();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels only the profile request; grandTransfer's call goes through RestfulUtils and not
        // through this queue.
        requestQueue.cancelAll("req");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_comment:
                String xfb = etXfb.getText().toString();
                //转赠积分
                if (xfb != null && xfb.length() >= 1 && !xfb.equals(".")) {
                    if (Double.valueOf(xfb) <= 0) {
                        Toast.makeText(this, "转换数量必须大于0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // An amount equal to the offline balance is allowed; only a larger one is
                    // refused.
                    if (Double.valueOf(xfb) > sendUser.getOffLineXFB()) {
                        Toast.makeText(this, "数量不足", Toast.LENGTH_SHORT).show();
                    } else {
                        //弹出输入密码
                        Intent intent = new Intent(this, PayPwdInputActivity.class);
                        // Request code 800 is the one onActivityResult checks before converting.
                        startActivityForResult(intent, 800);
                    }
                } else {
                    Toast.makeText(this, "请输入数量", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning without data, for example after backing out of the password screen, leaves the
        // screen as it is.
        if (data == null) {
            return;
        }
        // The conversion is sent only for request 800 with result code 666.
        if (requestCode == 800 && resultCode == 666) {
            String paypassword = data.getStringExtra("payPwd");
            grandTransfer(paypassword);
        }
    }

    /**
     * 积分转账
     */
    private void grandTransfer(String paypassword) {
        String xfb = etXfb.getText().toString();
        // The amount is sent as the raw text of the field, and the sender ID comes from the
        // fetched profile, not from CINAPP.
        Map<String, Object> param = new HashMap<>();
        param.put("paypassword", paypassword);
        param.put("transferCount", xfb);
        param.put("sendUserId", sendUser.getId());
        RestfulUtils.transferToLine(
                param
                , new RestfulCallback<ResultVo>() {
                    @Override
                    public void success(ResultVo resultVo) {
                        // Success shows a message and finishes without calling setResult, so the
                        // caller receives the default cancelled result.
                        if (resultVo.getErrorCode().equals("success")) {
                            Map res = (Map) resultVo.getResult();
                            Toast.makeText(getApplicationContext(), "转换成功", Toast.LENGTH_SHORT).show();
                            finish();
                        } else {
                            Toast.makeText(getApplicationContext(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    // A transport failure leaves the screen open with no message.
                    @Override
                    public void failure() {

                    }
                }

        );
    }


    /**
     * 获取用户信息
     */
    private void postUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The profile of the logged-in user is the source of the offline balance.
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String tag = "req";
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example/rest/mycenter/user/info.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("USER_INFO", jsonObject.toString());
                        Gson gson = new Gson();
                        UserInfoResult result = gson.fromJson(jsonObject.toString(), UserInfoResult.class);
                        // Only a "success" code stores the user and runs init; otherwise the
                        // server message is shown and the screen stays unbound.
                        if (result.getErrorCode().equals("success")) {
                            sendUser = result.getResult();
                            init();
                        } else {
                            Toast.makeText(IntegralTransfer3Activity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Maps the Volley error subclass to a message, with a generic message for
                        // any other kind; onRestart will try again later because sendUser is still
                        // null.
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(IntegralTransfer3Activity.this, "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(IntegralTransfer3Activity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(IntegralTransfer3Activity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(IntegralTransfer3Activity.this, "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("onErrorResponse", volleyError.toString());
                    }
                });
        // The tag lets onStop cancel this request.
        stringRequest.setTag(tag);
        requestQueue.add(stringRequest);
    }
}
