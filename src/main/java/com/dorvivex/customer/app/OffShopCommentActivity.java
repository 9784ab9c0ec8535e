/*
 * Lets the user rate a shop with a star bar that starts at 5, write text, attach up to nine photos
 * and post the comment. imgid is the shared state: uploaded image ids in order, followed by one ""
 * placeholder that the grid draws as the add button. Photos picked through GalleryFinal are
 * uploaded one by one, and each successful upload puts its returned id just before the
 * placeholder. postComment joins the ids into a comma-separated string and posts it with shop,
 * order, user, score and text; only a "success" reply closes the screen. Result code 111 is set at
 * creation, as on the payment summary screen.
 */
package com.dorvivex.customer.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.ImageUpLoad;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MultipartRequest;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RatingBar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class OffShopCommentActivity extends BaseActivity {
    private Intent intent;
    private ImageView img_back;
    private RatingBar rb_score;
    private TextView tv_post;

    /**
     * Starts at 5 to match the initial star setting; the rating listener overwrites it with the
     * tapped count.
     */
    private int score = 5;

    private EditText et_content;
    private GridView noScrollgridview;
    private ImageGridAdapter imageGridAdapter;
    private RequestQueue requestQueue;

    /**
     * Empty defaults until initData copies the extras in; images is rebuilt on every post.
     */
    private String shopId = "", orderCode = "", images = "";
    /**
     * Invariant: the last entry is always the "" placeholder and every entry before it is an
     * uploaded id, so size 1 means no images yet.
     */
    private List<String> imgid = new ArrayList<>();

    /**
     * Handles the multi-pick result; only request code 1011, the code used by the grid, triggers
     * uploads, and failures are ignored.
     */
    GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
            if (reqeustCode == 1011) {
                Log.e("resultList", "" + resultList.size());
                for (PhotoInfo photoInfo: resultList) {
                    Log.e("photoInfo", "" + photoInfo.getPhotoPath());
                    // Each photo is a separate request, so ids are appended in the order the
                    // uploads finish, not the order they were picked.
                    upload(photoInfo.getPhotoPath());
                }
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offshop_comment);
        intent = new Intent();
        setResult(111, intent);
        // initView wires the post and upload paths, but the request queue only exists after
        // initData runs next.
        initView();
        initData();
    }

    private void initView(){
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_post = (TextView) findViewById(R.id.tv_post);
        tv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A score of 0 or empty text blocks posting with a toast; otherwise the comment is
                // sent.
                if (score == 0) {
                    Toast.makeText(getApplicationContext(), "您还没评分", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(et_content.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "说点什么吧", Toast.LENGTH_SHORT).show();
                } else {
                    postComment();
                }
            }
        });
        rb_score = (RatingBar) findViewById(R.id.rb_score);
        rb_score.setStar(5.0f);
        // 设置是否可点击
        rb_score.setmClickable(true);
        rb_score.setOnRatingChangeListener(
                new RatingBar.OnRatingChangeListener() {
                    @Override
                    public void onRatingChange(int ratingCount) {
                        score = ratingCount;
                    }
                });
        et_content = (EditText) findViewById(R.id.et_content);

        // Seeds the placeholder so the grid starts with a single add cell.
        imgid.add("");
        noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
        imageGridAdapter = new ImageGridAdapter(getApplicationContext());
        noScrollgridview.setAdapter(imageGridAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // Only the last cell, the placeholder, opens the picker; the limit is 9 minus the
                // uploaded ids, e.g. 3 ids make size 4 and allow 6 more.
                if (position == imgid.size() - 1) {
                    GalleryFinal.openGalleryMuti(1011, 9 - (imgid.size() - 1), mOnHanlderResultCallback);
                }
            }
        });
    }

    //初始化
    private void initData() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        shopId = getIntent().getStringExtra("shopId");
        orderCode = getIntent().getStringExtra("orderCode");
    }

    private void upload(String path) {
        String url = "http://api.example/rest/basedata/upload/image.json";
        Map<String,String> params = new HashMap<String,String>();
        File file = new File(path);
        // A missing file only shows a toast and sends no request.
        if(!file.exists()){
            Toast.makeText(getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT).show();
        }else{
            // Sends the image as multipart field "file" with no extra parameters.
            MultipartRequest request = new MultipartRequest(url, "file", file, params, new Response.Listener<String>(){
                @Override
                public void onResponse(String response) {
                    Log.e("YanZi", "success,response = "+response);

                    Gson gson = new Gson();
                    ReturnData returnData = gson.fromJson(response, ReturnData.class);
                    // The reply is parsed first as ReturnData to check errorCode, then again as
                    // ImageUpLoad to read the new id; a non-success reply changes nothing.
                    if(returnData.getErrorCode().equals("success")){
                        ImageUpLoad imageUpLoad = gson.fromJson(response, ImageUpLoad.class);
                        // Drops the trailing placeholder, appends the new id and restores the
                        // placeholder, e.g. ["a",""] becomes ["a","b",""].
                        imgid.remove(imgid.get(imgid.size() - 1));
                        imgid.add(imageUpLoad.getResult());
                        imgid.add("");
                        imageGridAdapter.update(imgid);
                    }
                }
            }, new Response.ErrorListener() {
                @Override public void onErrorResponse(VolleyError error) {
                    Log.e("YanZi", "error,response = "+error.getMessage());
                    Toast.makeText(getApplicationContext(), "图片上传失败", Toast.LENGTH_SHORT).show();
                }
            });
            requestQueue.add(request);
        }
    }

    // 评论门店
    private void postComment() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId", shopId);
            jsonObject.put("orderCode", orderCode);
            // User id comes from the application singleton; it and the score are sent as strings.
            jsonObject.put("userId", "" + CINAPP.getInstance().getUserId());
            jsonObject.put("score", "" + score);
            jsonObject.put("content", et_content.getText().toString());
            // More than one entry means at least one id; the placeholder is removed only while
            // joining and then put back, e.g. ["a","b",""] sends "a,b," with the trailing comma
            // kept.
            if (imgid.size() > 1) {
                images = "";
                imgid.remove(imgid.size() - 1);
                for (int i = 0 ; i < imgid.size(); i++) {
                    images += imgid.get(i) + ",";
                }
                imgid.add("");
                jsonObject.put("images", images);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.d(jsonObject.toString());

        String url = "http://api.example/rest/business/comment/addShops.json";

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                Log.e("ORDER_GENERATE", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);

                // Only a "success" reply shows the toast and closes the screen; other codes leave
                // it open with no message.
                if(returnData.getErrorCode().equals("success")){
                    // 成功
                    Toast.makeText(getApplicationContext(), "发布成功！", Toast.LENGTH_SHORT).show();
                    finish();
                }


            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("onErrorResponse", volleyError.toString());
                // On a network failure the screen stays open, so the user can post again.
                Toast.makeText(getApplicationContext(), "发布失败", Toast.LENGTH_SHORT).show();
            }
        });
        requestQueue.add(stringRequest);
    }

    // 适配器
    public class ImageGridAdapter extends BaseAdapter {
        private Context context;

        public ImageGridAdapter(Context context) {
            this.context = context;
        }

        // 刷新列表
        public void update( List<String> picturelist) {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            Log.e("aaa", "imgs.size()=====" + imgid.size());
            // Yields the number of entries in imgid, placeholder included.
            return imgid.size() != 9 ? imgid.size() : 9;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        // 每次重新创建条目视图，不复用convertView
        @Override
        public synchronized View getView(final int position, View convertView, ViewGroup parent) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_image_grid_layout, parent, false);

            ViewHolder holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img_main);
            holder.item_grida_del=(ImageView)convertView.findViewById(R.id.item_grida_del);
            // Cells at index 9 or beyond hide their image.
            if (position >= 9) {
                holder.image.setVisibility(View.GONE);
            }
            Log.e(position + "---" + holder.toString(), new JSONArray(imgid).toString());

            // A cell with an id loads its image through Constant.imgurl and shows the delete icon;
            // the placeholder cell shows the add-image icon without one.
            if (!imgid.get(position).equals("")) {
                ImageLoader.getInstance().displayImage(Constant.imgurl(imgid.get(position)), holder.image, MyTool.getImageOptions());
                holder.item_grida_del.setVisibility(View.VISIBLE);
            } else {
                holder.image.setImageResource(R.mipmap.ic_add_image);
                holder.item_grida_del.setVisibility(View.GONE);
            }

            holder.item_grida_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the entry at this cell's index; the delete icon appears only on id
                    // cells, so the trailing placeholder is kept.
                    imgid.remove(position);
                    imageGridAdapter.update(imgid);
                }
            });
            return convertView;
        }

        public class ViewHolder {
            public ImageView image;
            public ImageView item_grida_del;
        }

    }
}
