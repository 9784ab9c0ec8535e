/*
 * Lets the logged-in user give points of one kind (online, offline or recommend, chosen by the
 * "type" extra) to the user passed in the "user" extra. onCreate shows the recipient and then
 * fetches the sender's profile. setUserInfo copies the sender's balance of the chosen kind into
 * showXFB. The submit button checks the entered amount against showXFB and opens
 * PayPwdInputActivity for a result; the returned pay password goes to grandTransfer, which posts
 * the transfer. On success it lowers the local balance, sets result 0 and finishes. Both requests
 * carry the "req" tag, so onStop cancels whichever is still pending.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.GrandTransfer;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;

import org.json.JSONObject;

public class IntegralTransfer2Activity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.img_header) RoundImageView imgHeader;
    @BindView(R.id.tv_nick_name) TextView tvNickName;
    @BindView(R.id.tv_phone) TextView tvPhone;
    @BindView(R.id.btn_comment) Button btnComment;
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.tv_lable) TextView tvLable;
    @BindView(R.id.tv_max_xfb) TextView tvMaxXfb;
    @BindView(R.id.et_xfb) EditText etXfb;
    /**
     * Point kind from the "type" extra, defaulting to 1, compared with the IntegralActivity TYPE_
     * constants to pick the label, the balance and the server transferType.
     */
    private int type;
    /**
     * Sender's balance of the selected kind; it stays 0 until postUserInfo succeeds, so until then
     * every positive amount fails the check in onClick.
     */
    private double showXFB;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Taken from the "user" extra and read by init without a null check, so the launching Intent
     * must carry it.
     */
    private UserBean receiveUser;
    /**
     * Set only by a successful postUserInfo response; grandTransfer's success branch lowers its
     * balance in place.
     */
    private UserBean sendUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_transfer2);
        // Must come before init, which reads the @BindView fields.
        ButterKnife.bind(this);
        receiveUser = (UserBean) getIntent().getSerializableExtra("user");
        type = getIntent().getIntExtra("type", 1);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        init();
        tvTitle.setText("转赠到好友账户");
        // Asynchronous; the available balance appears only when the response arrives.
        postUserInfo();
    }

    /**
     * progressDialog等初始化操作
     */
    private void init() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        imgBack.setOnClickListener(this);
        btnComment.setOnClickListener(this);
        String nickName = receiveUser.getNickName();
        String headImg = receiveUser.getHeadImg();
        tvNickName.setText(nickName);
        // A null or empty head image falls back to the bundled placeholder; otherwise the image is
        // loaded from the URL built by Constant.imgurl.
        if (headImg == null || "".equals(headImg)) {
            imgHeader.setImageResource(R.mipmap.wdltx);
        } else {
            ImageLoader.getInstance().displayImage(Constant.imgurl(headImg), imgHeader, MyTool.getImageOptions());
        }
        tvPhone.setText(receiveUser.getMobile() + "");
        // Any type other than TYPE_LINE or TYPE_OFF_LINE gets the recommend label, matching the
        // fallback in setUserInfo.
        if (type == IntegralActivity.TYPE_LINE) {
            tvLable.setText("转赠线上积分:");
        } else if (type == IntegralActivity.TYPE_OFF_LINE) {
            tvLable.setText("转赠线下积分:");
        } else {
            tvLable.setText("转赠推荐积分:");
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels both kinds of request, since they share this tag; Volley then delivers no
        // callback for them.
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue was created for this activity in onCreate, so its dispatcher threads are
        // stopped with it.
        requestQueue.stop();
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
                if (xfb != null && xfb.length() >= 1) {
                    double value;
                    try {
                        // Text such as "12.5" parses; text such as "." throws and shows the prompt
                        // again.
                        value = Double.valueOf(xfb);
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "请输入数量", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (value <= 0) {
                        Toast.makeText(this, "转赠数量必须大于0", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // With showXFB 100, an amount of 100.5 is refused and an amount of 100 goes on
                    // to the password screen.
                    if (value > showXFB) {
                        Toast.makeText(this, "数量不足", Toast.LENGTH_SHORT).show();
                    } else {
                        Intent intent = new Intent(this, PayPwdInputActivity.class);
                        // The amount is not passed along; grandTransfer reads it from the field
                        // again when the result comes back.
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
        // Returning without data, for example after pressing back on the password screen, does
        // nothing.
        if (data == null) {
            return;
        }
        // The transfer is sent only for request 800 with result code 666.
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
        // TYPE_LINE maps to 2, TYPE_OFF_LINE to 3 and TYPE_RECOMMEND to 0; any other type keeps
        // -1.
        int transferType = -1;
        if (type == IntegralActivity.TYPE_LINE) {
            transferType = 2;
        } else if (type == IntegralActivity.TYPE_OFF_LINE) {
            transferType = 3;
        } else if (type == IntegralActivity.TYPE_RECOMMEND) {
            transferType = 0;
        }

        JSONObject jsonObject = new JSONObject();
        // A put failure is only printed, and the request is still sent with the fields added up to
        // that point.
        try {
            jsonObject.put("transferType", transferType);
            jsonObject.put("transferCount", xfb);
            jsonObject.put("sendUserId", CINAPP.getInstance().getUserId());
            jsonObject.put("receiveUserId", receiveUser.getId());
            jsonObject.put("paypassword", paypassword);
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        LogUtil.d(jsonObject.toString());
        // Blocks repeat submissions; both the response and the error listener enable it again.
        btnComment.setEnabled(false);
        final String tag = "req";
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "https://api.example/rest/mycenter/grand/transfer.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        btnComment.setEnabled(true);
                        LogUtil.d(jsonObject.toString());
                        Gson gson = new Gson();
                        GrandTransfer result = gson.fromJson(jsonObject.toString(), GrandTransfer.class);
                        // The deduction parses the same string that was sent: with a balance of
                        // 100 and "30" entered, the balance becomes 70, and setUserInfo refreshes
                        // showXFB and the label before the screen finishes.
                        if (result.getErrorCode().equals("success")) {
                            if (type == IntegralActivity.TYPE_LINE) {
                                sendUser.setLineXFB(sendUser.getLineXFB() - Double.valueOf(xfb));
                            } else if (type == IntegralActivity.TYPE_OFF_LINE) {
                                sendUser.setOffLineXFB(sendUser.getOffLineXFB() - Double.valueOf(xfb));
                            } else {
                                sendUser.setRecommendXFB(sendUser.getRecommendXFB() - Double.valueOf(xfb));
                            }
                            setUserInfo(sendUser);
                            Toast.makeText(getApplicationContext(), "转赠成功", Toast.LENGTH_SHORT).show();
                            // Returns the launching Intent with result code 0 to the caller.
                            setResult(0, getIntent());
                            finish();//结束
                        } else {
                            Toast.makeText(IntegralTransfer2Activity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // Reached for both success and server-reported errors; Volley errors
                        // dismiss the dialog in the error listener.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();
                        btnComment.setEnabled(true);
                        // Maps the Volley error subclass to a message, with a generic message for
                        // any other kind.
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(IntegralTransfer2Activity.this, "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(IntegralTransfer2Activity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(IntegralTransfer2Activity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(IntegralTransfer2Activity.this, "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        LogUtil.e(volleyError.toString());
                    }
                });
        // The tag lets onStop cancel this request.
        stringRequest.setTag(tag);
        requestQueue.add(stringRequest);
    }


    /**
     * 获取用户信息
     */
    private void postUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Asks for the logged-in user's profile, the sender of the transfer.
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
                        // Only a "success" code sets sendUser; otherwise the server message is
                        // shown and showXFB keeps its old value.
                        if (result.getErrorCode().equals("success")) {
                            sendUser = result.getResult();
                            setUserInfo(sendUser);
                        } else {
                            Toast.makeText(IntegralTransfer2Activity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Same mapping as in grandTransfer, but there is no progress dialog or
                        // button to restore here.
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(IntegralTransfer2Activity.this, "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(IntegralTransfer2Activity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(IntegralTransfer2Activity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(IntegralTransfer2Activity.this, "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("onErrorResponse", volleyError.toString());
                    }
                });
        stringRequest.setTag(tag);
        requestQueue.add(stringRequest);
    }

    /**
     * 显示个人信息
     *
     * @param user
     */
    private void setUserInfo(UserBean user) {
        // A null user leaves showXFB and the label unchanged.
        if (user == null) {
            return;
        }
        // Uses the same type branching as init, so a type outside the two named kinds reads the
        // recommend balance.
        if (type == IntegralActivity.TYPE_LINE) {
            showXFB = user.getLineXFB();
            tvMaxXfb.setText("可转赠线上积分：" + showXFB);
        } else if (type == IntegralActivity.TYPE_OFF_LINE) {
            showXFB = user.getOffLineXFB();
            tvMaxXfb.setText("可转赠线下积分：" + showXFB);
        } else {
            showXFB = user.getRecommendXFB();
            tvMaxXfb.setText("可转赠推荐积分：" + showXFB);
        }
    }
}
