/*
 * Shows a shop's comments as a paged list with pull-to-refresh and a load-more footer, under a
 * header holding the score passed in the intent and the total comment count. Both gestures lead to
 * one POST request whose page number comes from currentPage. refresh_type tells the shared
 * response handler whether to replace the list or append to it. A rejected or failed load-more
 * rolls currentPage back, so the next attempt asks for the same page. The first refresh is fired
 * from initView, and the request queue is stopped in onDestroy.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.CommentAdapter;
import com.dorvivex.customer.adaptet.ShopsCommentAdapter;
import com.dorvivex.customer.json.GetOffLineShopCommentList;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.business.widget.LoadMoreListView;
import com.dorvivex.customer.widget.RatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentListActivity extends BaseActivity{
    private CommentAdapter adapter;
    private LoadMoreListView lv_shopsDeatails;
    private PullRefreshLayout refreshLayout;
    private ImageView img_back;
    private ShopsCommentAdapter shopsCommentAdapter;
    private View all_comment_header;
    private RequestQueue requestQueue;
    private TextView tv_commentnum,tv_score;
    private RatingBar rb_score;
    private int currentPage,refresh_type;//refresh_type=0代表刷新 =1代表加载；
    private String shopId;
    /**
     * Backing list handed to ShopsCommentAdapter; it is cleared on refresh, grown on load-more,
     * and passed back to the adapter with upData after each successful response.
     */
    private List<GetOffLineShopCommentList.ResultBean.DataBean> lists;
    /**
     * Formats the score with exactly one decimal place, so 4 shows as 4.0 and 3.56 as 3.6.
     */
    private DecimalFormat df = new DecimalFormat("0.0");
    private float score;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        shopId = getIntent().getStringExtra("shopId");
        // A missing extra falls back to 0, which gives an empty rating and 0.0 in the header.
        score = getIntent().getFloatExtra("score",0);
        initView();
    }

    private void initView() {
        // Starts at page 0 in refresh mode; onRefresh below resets the same two values before
        // every reload.
        currentPage = 0;
        refresh_type = 0;
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        lv_shopsDeatails = (LoadMoreListView) findViewById(R.id.lv_shopsDeatails);
        // Inflated with no parent so it can be attached later with addHeaderView; its child views
        // are looked up now, before it joins the list.
        all_comment_header = LayoutInflater.from(this).inflate(R.layout.all_comment_header,null);
        rb_score = (RatingBar) all_comment_header.findViewById(R.id.room_ratingbar);
        rb_score.setStar(score);
        tv_score = (TextView)all_comment_header.findViewById(R.id.tv_score);
        tv_score.setText(df.format(score)+"分");
        tv_commentnum = (TextView) all_comment_header.findViewById(R.id.tv_commentnum);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        refreshLayout = (PullRefreshLayout) findViewById(R.id.rl_cart);
        // Pull-to-refresh goes back to page 0 and marks the response as a replacement for the
        // whole list.
        onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                refresh_type = 0;
                postOffLineShopCommentList();
            }
        };
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(),refreshLayout));
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Fires the first load directly. Volley delivers the response later on the main thread, so
        // lists and the adapter created below already exist when the response is handled.
        onRefreshListener.onRefresh();
        // Load-more moves the page forward before requesting it and marks the response as an
        // append; both failure paths undo the increment.
        onLoadListener = new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                refresh_type = 1;
                postOffLineShopCommentList();
            }
        };
        lists = new ArrayList<>();
        shopsCommentAdapter = new ShopsCommentAdapter(this,lists);
        lv_shopsDeatails.setAdapter(shopsCommentAdapter);
        lv_shopsDeatails.setLoadMoreListener(onLoadListener);
        // The header occupies the first row of the list, ahead of the adapter's comment rows.
        lv_shopsDeatails.addHeaderView(all_comment_header);
    }
    private PullRefreshLayout.OnRefreshListener onRefreshListener;

    private LoadMoreListView.LoadMoreListener onLoadListener;
    /*
    * 获取评论列表*/
    private void postOffLineShopCommentList(){
        // The body carries only the shop id; the page travels as a query parameter, so a refresh
        // followed by one load-more asks for currentPage=0 and then currentPage=1.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("shopId",shopId);
            Log.e("comment.param",jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("currentPage",currentPage+"");
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.example/rest/business/comment/shopsList.json?currentPage=" + currentPage, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.e("commentlist",response.toString());
                        Gson gson = new Gson();
                        // Parsed first into the generic envelope to read the error code, then
                        // parsed a second time into the typed comment list only when that code is
                        // "success".
                        ReturnData returnData = gson.fromJson(response.toString(),ReturnData.class);
                        if(returnData.getErrorCode().equals("success")){
                            GetOffLineShopCommentList getOffLineShopCommentList = gson.fromJson(response.toString(),GetOffLineShopCommentList.class);
                            // The header count is updated on every successful response, whether it
                            // came from a refresh or a load-more.
                            if(getOffLineShopCommentList.getResult() != null)
                                tv_commentnum.setText("网友评价("+getOffLineShopCommentList.getResult().getTotalCount()+")");
                            if(refresh_type==0){
                                // A refresh drops all old rows before adding the new page, even
                                // when that page is empty, which leaves the list blank apart from
                                // the header.
                                lists.clear();
                                if(getOffLineShopCommentList.getResult() != null && getOffLineShopCommentList.getResult().getData() != null && getOffLineShopCommentList.getResult().getData().size()>0){
                                    lists.addAll(getOffLineShopCommentList.getResult().getData());
                                    lv_shopsDeatails.notifyMoreFinish(true);
                                }else{
                                    lv_shopsDeatails.notifyMoreFinish(false);
                                    Toast.makeText(CommentListActivity.this,"没有可加载的数据了",Toast.LENGTH_SHORT).show();
                                }
                            }else if(refresh_type==1){
                                // An append only adds rows. An empty or missing page adds nothing,
                                // passes false to notifyMoreFinish and shows a toast.
                                if(getOffLineShopCommentList.getResult() != null && getOffLineShopCommentList.getResult().getData() != null && getOffLineShopCommentList.getResult().getData().size()>0){
                                    lists.addAll(getOffLineShopCommentList.getResult().getData());
                                    lv_shopsDeatails.notifyMoreFinish(true);
                                }else{
                                    lv_shopsDeatails.notifyMoreFinish(false);
                                    Toast.makeText(CommentListActivity.this,"没有可加载的数据了",Toast.LENGTH_SHORT).show();
                                }
                            }
                            // The refresh indicator is cleared on every success path, whichever
                            // mode the request was in.
                            refreshLayout.setRefreshing(false);
                            if(lists==null)
                                lists = new ArrayList<>();
                            shopsCommentAdapter.upData(lists);
                        }else{
                            refreshLayout.setRefreshing(false);
                            // A rejected load-more decrements currentPage, so a failure on page 3
                            // makes the next scroll ask for page 3 again, not page 4; refreshes
                            // need no rollback because they always restart at 0.
                            if(refresh_type==1)
                                currentPage--;
                            // Passes true here, the same value used after a non-empty page, not
                            // the false used when a page comes back empty.
                            lv_shopsDeatails.notifyMoreFinish(true);
                            Toast.makeText(CommentListActivity.this,returnData.getErrorMsg(),Toast.LENGTH_SHORT).show();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("pOfSCommentList.error", volleyError.toString());
                refreshLayout.setRefreshing(false);
                // Same rollback as for a server rejection: only load-more requests move the page
                // back.
                if(refresh_type==1)
                    currentPage--;
                lv_shopsDeatails.notifyMoreFinish(true);
            }
        });
        requestQueue.add(stringRequest);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The queue is created per activity in initView, and its dispatchers are stopped when the
        // activity is destroyed.
        if(requestQueue != null)
            requestQueue.stop();
    }
}
