/*
 * Lets the user give a star score and a written review for an offline shop order, attach pictures,
 * and post them. onCreate reads the shop, goods and order identifiers from the launching intent,
 * then init sets up the title bar, rating bar and image grid. Tapping the grid's last cell opens a
 * multi-photo picker, and each picked file is uploaded on its own; each id the server returns goes
 * into imgIdList ahead of a trailing placeholder. The publish button checks the score and text,
 * then postComment sends a JSON body with the ids joined by commas. Every request shares the tag
 * "req" on one queue, which onStop cancels.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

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
import com.dorvivex.customer.adaptet.ImageGridAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.ImageUpLoad;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MultipartRequest;
import com.dorvivex.customer.widget.RatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class OffLineGoodsCommentActivity extends BaseActivity implements RatingBar.OnRatingChangeListener, AdapterView.OnItemClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.rb_score)
    RatingBar rbScore;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;
    /**
     * Created once in init and reused by every postComment; dismissed on response, on error and in
     * onStop.
     */
    private ProgressDialog progressDialog;
    private ImageGridAdapter imageGridAdapter;
    /**
     * Holds uploaded image ids followed by exactly one empty placeholder entry, so its size is the
     * number of uploaded ids plus one.
     */
    private List<String> imgIdList = new ArrayList<>();
    /**
     * Starts at 5 to match the five stars set in init; only onRatingChange changes it.
     */
    private int score = 5;
    /**
     * Defaults to -1 when the intent has no extra and is sent to the server unchanged.
     */
    private long shopId;
    /**
     * -1 means no goods id was passed; postComment then leaves the field out of the request.
     */
    private long offLineGoodsId;
    private String orderCode;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_comment);
        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        Intent intent = getIntent();
        shopId = intent.getLongExtra("shopId", -1);
        offLineGoodsId = intent.getLongExtra("offLineGoodsId", -1);
        orderCode = intent.getStringExtra("orderCode");
        init();
    }

    private void init() {
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("发布");
        tvTitle.setText("评价");
        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);
        rbScore.setStar(5.0f);
        rbScore.setmClickable(true);
        rbScore.setOnRatingChangeListener(this);
        // The trailing empty entry is the "add image" cell of the grid
        imgIdList.add("");
        imageGridAdapter = new ImageGridAdapter(getApplicationContext(), imgIdList);
        noScrollgridview.setAdapter(imageGridAdapter);
        noScrollgridview.setOnItemClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag drops pending uploads and the comment post, so their callbacks do not
        // touch the UI once the activity is stopped; a cancelled upload never adds its id to the
        // grid.
        requestQueue.cancelAll("req");
        // Dismissing here keeps the dialog's window from outliving the stopped activity.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue's dispatch threads created in onCreate.
        requestQueue.stop();
        super.onDestroy();
    }

    @OnClick({R.id.img_back, R.id.tv_title, R.id.btn_right})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_right:
                // Blocks a zero-star rating, which the listener can report; the text check below
                // rejects an empty review.
                if(score == 0){
                    Toast.makeText(getApplicationContext(), "您还没评分", Toast.LENGTH_SHORT).show();
                    return;
                }
                if(TextUtils.isEmpty(etContent.getText().toString())){
                    Toast.makeText(getApplicationContext(), "说点什么吧", Toast.LENGTH_SHORT).show();
                    return;
                }
                postComment();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the last cell opens the gallery; at most 9 images in total
        if(position == imgIdList.size()-1){
            GalleryFinal.openGalleryMuti(1011, 9-(imgIdList.size()-1), mOnHanlderResultCallback);
        }
    }

    GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            // Only results carrying the same request code passed to openGalleryMuti are handled.
            if (reqeustCode == 1011) {
                Log.e("resultList", ""+resultList.size());
                // Each photo starts a separate upload, and ids are added in the order their
                // responses arrive.
                for(PhotoInfo photoInfo : resultList){
                    Log.e("photoInfo", ""+photoInfo.getPhotoPath());
                    upload(photoInfo.getPhotoPath());
                }

            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @Override
    public void onRatingChange(int rating) {
        score = rating;
    }

    private void upload(String path) {
        Map<String, String> params = new HashMap<>();

        File f1 = new File(path);

        // A missing file shows a toast and skips the upload; other picked files are not affected.
        if (!f1.exists()) {
            Toast.makeText(getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT).show();
            return;
        } else {

            MultipartRequest request = new MultipartRequest("http://api.service.example/rest/basedata/upload/image.json", "file", f1, params, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.e("Upload", "success,response = " + response);
                    Gson gson = new Gson();
                    ReturnData returnData = gson.fromJson(response, ReturnData.class);
                    // The body is parsed twice: first as ReturnData to read the error code, then
                    // as ImageUpLoad to get the new image id.
                    if(returnData.getErrorCode().equals("success")){
                        ImageUpLoad imageUpLoad = gson.fromJson(response, ImageUpLoad.class);
                        // Insert the uploaded image id before the "add image" cell
                        imgIdList.remove(imgIdList.get(imgIdList.size()-1));
                        imgIdList.add(imageUpLoad.getResult());
                        imgIdList.add("");
                        imageGridAdapter.notifyDataSetChanged();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Failed uploads are only logged, so the grid shows no sign of the failure.
                    Log.e("Upload", "error,response = " + error.getMessage());
                }
            });
            request.setTag("req");
            requestQueue.add(request);
        }
    }

    private void postComment() {
        JSONObject jsonObject = new JSONObject();
        // A JSONException is printed and ignored, and the request is still sent with whatever
        // fields were set before it.
        try {
            jsonObject.put("shopId", shopId);
            jsonObject.put("orderCode", orderCode);
            if(offLineGoodsId != -1){
                jsonObject.put("offLineGoodsId", offLineGoodsId);
            }
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("score", score);
            jsonObject.put("content", etContent.getText().toString());
            // A size of 1 means only the placeholder is present, so no images field is sent.
            if(imgIdList.size() > 1) {
                // Skip the trailing "add image" cell without removing it from the grid
                String images = TextUtils.join(",", imgIdList.subList(0, imgIdList.size() - 1));
                jsonObject.put("images", images);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("发布中...");
        progressDialog.show();
        LogUtil.d("请求：http://api.service.example/rest/business/comment/addShops.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.service.example/rest/business/comment/addShops.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                // The dialog is dismissed before the body is checked, so it closes for both
                // success and server-reported errors.
                progressDialog.dismiss();
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if(returnData.getErrorCode().equals("success")){
                    Toast.makeText(getApplicationContext(), "发布成功！", Toast.LENGTH_SHORT).show();
                    // Returns the launching intent with result code 100, which tells the caller
                    // the comment was posted, before closing.
                    setResult(100, getIntent());
                    finish();
                }else {
                    String msg = returnData.getErrorMsg();
                    // Falls back to a generic server-error message when the server gives no
                    // message.
                    if(msg == null || "".equals(msg)){
                        msg = "服务器错误";
                    }
                    Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // Timeouts, server errors and network errors each get their own toast, and any
                // other Volley error gets a generic one; the full error is logged in every case.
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
