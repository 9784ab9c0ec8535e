/*
 * Shows the current user's balance for one kind of points: online, offline or recommendation.
 * onCreate reads the "type" extra, and init fills in static texts plus the avatar and nickname
 * cached in CINAPP. Each onResume sends the user-info request and the interest-settings request
 * again, refreshing the balance, the profile and the offline-to-online multiple. The user-info
 * request is tagged "req" so onStop can cancel it while pending, and onDestroy stops the queue.
 * The buttons open the transfer, detail and conversion screens, passing on the type or the
 * multiple stored as the tag of tvDescription1.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IntegralActivity extends BaseActivity {

    /**
     * Codes passed as the "type" extra; init and postUserInfo test only for 1 and 2, so any other
     * value falls into the recommendation branch.
     */
    public static int TYPE_RECOMMEND= 0;
    public static int TYPE_LINE= 1;
    public static int TYPE_OFF_LINE= 2;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.img_header)
    RoundImageView imgHeader;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.btn_comment)
    Button btnComment;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.btn_comment1)
    Button btnComment1;
    @BindView(R.id.tv_description1)
    TextView tvDescription1;

    private Intent intent;
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;

    /**
     * Last successful user-info payload; it is reset to null when the server answers with a
     * non-success code.
     */
    private UserBean userInfoResult;
    /**
     * Holds -1 only until onCreate replaces it with the intent extra.
     */
    private int type = -1;
    /**
     * Balance for the selected type, parsed from a string field of the user payload; for example
     * "12.5" becomes 12.5 and is shown as "12.5元".
     */
    private double XFB=0.;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral);
        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        // A missing extra means online points.
        type = getIntent().getIntExtra("type", TYPE_LINE);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Running in onResume rather than onCreate re-reads the balance whenever the user returns
        // from a transfer or conversion screen.
        postUserInfo();
        Map<String, Object> param = new HashMap<>();
        RestfulUtils.interestSettings(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                // The multiple is written for every type, but tvDescription1 is visible only for
                // offline points, as set in init.
                if(resultVo.getErrorCode().equals("success")){
                    Map<String, Object> map = (Map<String, Object>) resultVo.getResult();
                    tvDescription1.setText("线下积分可以"
                            + map.get("offLineTransLineMultiple")
                            + "倍转成线上积分");
                    // the multiple is kept on the view for the conversion screen
                    tvDescription1.setTag(map.get("offLineTransLineMultiple"));
                } else {
                    Toast.makeText(getApplicationContext(),resultVo.getErrorMsg(), Toast.LENGTH_SHORT)
                            .show();
                }
            }

            // Failures are ignored, so the text set in init stays on screen.
            @Override
            public void failure() {
            }
        });


    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels only requests in this queue tagged "req", so a user-info response arriving late
        // does not update a stopped screen.
        requestQueue.cancelAll("req");
    }

    @Override
    public void onDestroy() {
        // The queue is created per activity in onCreate, so it is stopped along with the activity.
        requestQueue.stop();
        super.onDestroy();
    }

    private void init() {
        // The dialog has to exist before onResume runs, because postUserInfo shows it; onCreate
        // calls init first.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("明细");

        // The cached avatar and nickname show at once and are replaced when postUserInfo gets its
        // answer.
        String headImg = CINAPP.getInstance().getHeadImg();
        if (headImg != null && !"".equals(headImg)) {
            ImageLoader.getInstance().displayImage(Constant.imgurl(headImg),
                    imgHeader, MyTool.getImageOptions());
        } else {
            imgHeader.setImageResource(R.mipmap.wdltx);
        }
        tvNickName.setText(CINAPP.getInstance().getNickName());

        // The type picks the title, transfer label and description; only offline points reveal the
        // conversion button and text, which starts at a multiple of 1 until the interest-settings
        // answer arrives.
        if (type == TYPE_LINE){
            tvTitle.setText("线上积分");
            btnComment.setText("转赠线上积分");
            tvDescription.setText("线上积分在线下商家消费所得，可在线上商城支付抵扣等额现金。");
        }else if (type == TYPE_OFF_LINE) {
            tvTitle.setText("线下积分");
            btnComment.setText("转赠线下积分");
            tvDescription.setText("线下积分在线上商城消费所得，可在线下商家支付抵扣等额现金。");
            btnComment1.setVisibility(View.VISIBLE);
            tvDescription1.setVisibility(View.VISIBLE);
            btnComment1.setText("线下积分转成线上积分");
            tvDescription1.setText("线下积分可以1倍转成线上积分");
        }else {
            tvTitle.setText("推荐积分");
            btnComment.setText("转赠推荐积分");
            tvDescription.setText("推荐积分是推荐用户注册所得，可在线上商城支付抵扣等额现金。");
        }
    }

    /**
     * The transfer and detail screens receive the same type, so they work on the same kind of
     * points.
     */
    @OnClick({R.id.img_back,R.id.btn_comment,R.id.btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_comment:
                intent = new Intent(IntegralActivity.this,IntegralTransferActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.btn_right:
                intent = new Intent(IntegralActivity.this,IntegralDetailActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
        }
    }

    @OnClick(R.id.btn_comment1)
    public void transaferOnClick(View view) {
        // The multiple comes from the tag that onResume's interest-settings callback stores;
        // before that callback succeeds, the tag is unset.
        Intent intent = new Intent(IntegralActivity.this,IntegralTransfer3Activity.class);
        intent.putExtra("tag", (Integer) tvDescription1.getTag());
        startActivity(intent);
    }

    /**
     * Posts the user id, shows the progress dialog, and on success fills in the balance for the
     * current type and refreshes the cached profile.
     */
    private void postUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            // An exception from put is only logged, and the request is still sent.
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("Loading...");
        // The dialog is dismissed in both the success and the error listener.
        progressDialog.show();
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.example/rest/mycenter/user/info.json", jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        progressDialog.dismiss();
                        LogUtil.d(response.toString());
                        Gson gson = new Gson();
                        UserInfoResult userInfoResult = gson.fromJson(response.toString(), UserInfoResult.class);
                        if (userInfoResult.getErrorCode().equals("success")) {
                            IntegralActivity.this.userInfoResult = userInfoResult.getResult();
                            // Branches the same way as init, so the balance shown matches the
                            // title.
                            if (type == TYPE_LINE){
                                XFB = Double.valueOf(IntegralActivity.this.userInfoResult.getLineXFB());
                            }else if (type == TYPE_OFF_LINE) {
                                XFB = Double.valueOf(IntegralActivity.this.userInfoResult.getOffLineXFB());
                            }else{
                                XFB = Double.valueOf(IntegralActivity.this.userInfoResult.getRecommendXFB());
                            }
                            tvMoney.setText(XFB+"元");

                            String nickName = IntegralActivity.this.userInfoResult.getNickName();
                            String headImg = IntegralActivity.this.userInfoResult.getHeadImg();
                            // Writing the profile back to CINAPP lets later screens show the fresh
                            // nickname and avatar before their own requests finish.
                            CINAPP.getInstance().setNickName(nickName);
                            CINAPP.getInstance().setHeadImg(headImg);
                            tvNickName.setText(nickName);
                            if (headImg != null && !"".equals(headImg)) {
                                ImageLoader.getInstance().displayImage(Constant.imgurl(headImg),
                                        imgHeader, MyTool.getImageOptions());
                            } else {
                                imgHeader.setImageResource(R.mipmap.wdltx);
                            }

                        } else {
                            // The balance and profile views keep their earlier values in this
                            // case.
                            IntegralActivity.this.userInfoResult = null;
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();

                // Each Volley error class gets its own toast: timeout, server or network error,
                // and anything else is reported as unknown.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(IntegralActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(IntegralActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(IntegralActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(IntegralActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });
        // This tag is what onStop cancels.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

}
