/*
 * Launch advert screen: it requests the start ad, then shows its image and counts down before
 * opening the main screen. A successful reply starts a MyCount of showTime + 1 seconds. Its ticks
 * update the skip label, and when it finishes the main screen opens. Skip opens the main screen at
 * once. View opens the main screen and then the ad's target, chosen by data type: 1 opens store
 * details, 3 opens a link page. The timer field mc stays null until the ad loads, and the click
 * handlers check it. onDestroy cancels the tagged request and the timer.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetStartAdvert;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.MyTool;

import org.json.JSONObject;

/**
 * 启动广告页面
 */
public class AdvertisingActivity extends BaseActivity implements View.OnClickListener {

    private ImageView img_advertising;
    private TextView tv_skip;
    private TextView tv_toview;

    private RequestQueue requestQueue;

    /**
     * Both fields refer to the same parsed reply; one supplies the image, the other the click
     * targets.
     */
    private GetStartAdvert getStartAdvert;
    private GetStartAdvert getStartAdvert1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertising);
        init();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(this);
        img_advertising = (ImageView) findViewById(R.id.img_advertising);

        tv_skip = (TextView) findViewById(R.id.tv_skip);
        tv_skip.setOnClickListener(this);

        tv_toview = (TextView) findViewById(R.id.tv_toview);
        tv_toview.setOnClickListener(this);

        postLogin();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_advertising:
                mc.cancel();
                switch (getStartAdvert1.getResult().getDataType()) {
                    case 1:
                        Intent intent = new Intent(getApplicationContext(), StoreDetailsActivity.class);
                        intent.putExtra("id", getStartAdvert1.getResult().getDataId());
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intent1 = new Intent(getApplicationContext(), AdvertisingUrlActivity.class);
                        intent1.putExtra("link", getStartAdvert1.getResult().getLink());
                        startActivity(intent1);
                        break;
                }
                finish();
                break;
            case R.id.tv_skip:
                // the timer only exists once the ad has loaded
                if (mc != null) {
                    mc.cancel();
                }
                // The screen finishes after starting the main screen, so back does not return to
                // the ad.
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                finish();
                break;
            case R.id.tv_toview:
                // nothing to view until the ad has loaded
                if (mc == null) {
                    break;
                }
                mc.cancel();
                // the ad's page opens over the main screen, which back and "tocart" return to
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // Data type 1 passes the ad's dataId to store details, and 3 passes its link; any
                // other type opens nothing beyond the main screen.
                switch (getStartAdvert1.getResult().getDataType()) {
                    case 1:
                        Intent intent = new Intent(getApplicationContext(), StoreDetailsActivity.class);
                        intent.putExtra("id", getStartAdvert1.getResult().getDataId());
                        startActivity(intent);
                        break;
                    case 3:
                        Intent intent1 = new Intent(getApplicationContext(), AdvertisingUrlActivity.class);
                        intent1.putExtra("link", getStartAdvert1.getResult().getLink());
                        startActivity(intent1);
                        break;
                }
                finish();
                break;
        }
    }

    /**
     * 获取启动广告并开始倒计时
     */
    private void postLogin() {

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://shop.example/rest/ad/poster/home.json", new JSONObject()
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("aaa", response.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                // On a non-success code no timer is created, so the screen stays until the user
                // taps skip.
                if (returnData.getErrorCode().equals("success")) {

                    getStartAdvert1 = gson.fromJson(response.toString(), GetStartAdvert.class);
                    getStartAdvert = getStartAdvert1;
                    // The image path from the reply goes through Constant.imgurl before loading.
                    ImageLoader.getInstance().displayImage(Constant.imgurl(getStartAdvert.getResult().getImage()), img_advertising, MyTool.getImageOptions());

                    // With showTime 3 the timer runs 4000 ms in 1000 ms ticks. Because the tick
                    // value is floored to whole seconds, the added second makes the label start
                    // near showTime rather than one below it.
                    mc = new MyCount(((getStartAdvert1.getResult().getShowTime() + 1) * 1000), 1000);
                    mc.start();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request also leaves mc null, so only skip moves on from here.
                error.printStackTrace();
                Log.e("aaa", error.toString());
            }
        });
        // The tag lets onDestroy cancel the request if it is still pending.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // a reply or countdown that ends after the screen has gone opens nothing more
        requestQueue.cancelAll("req");
        if (mc != null) {
            mc.cancel();
        }
    }

    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Runs only when the full countdown ends without a click cancelling it.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, floored; e.g. 2500 ms remaining shows "2秒 跳过".
            tv_skip.setText((millisUntilFinished / 1000) + "秒 跳过");
        }
    }

    /**
     * Null until an ad loads successfully.
     */
    private MyCount mc;
}
