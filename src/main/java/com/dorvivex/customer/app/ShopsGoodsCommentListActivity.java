/*
 * Shows a paged list of comments for one offline goods item, under a header that holds the
 * passed-in score and the server's total comment count. Pull-to-refresh requests page 0 and
 * replaces the list, and reaching the end of the list requests the next page and appends it. Both
 * paths send through postOffLineShopCommentList, which captures currentPage, refresh_type and a
 * generation counter at send time. The counter lets responses from superseded requests be dropped.
 * Failed requests roll the page back through onListRequestFailed.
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
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.business.widget.LoadMoreListView;
import com.dorvivex.customer.widget.RatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShopsGoodsCommentListActivity extends BaseActivity{
    private ImageView img_back;
    private LoadMoreListView lv_shopsDeatails;
    private View all_comment_header;
    private RatingBar rb_score;
    private TextView tv_score;
    private TextView tv_commentnum;
    private CommentAdapter adapter;
    private ShopsCommentAdapter shopsCommentAdapter;
    /**
     * Defaults to -1 when the intent lacks the extra, and is sent unchanged.
     */
    private long offLineGoodsId;
    private float score;
    private RequestQueue requestQueue;
    /**
     * Shared with shopsCommentAdapter and changed only in place.
     */
    private List<GetOffLineShopCommentList.ResultBean.DataBean> lists=new ArrayList<>();
    private LoadMoreListView.LoadMoreListener onLoadListener;
    private PullRefreshLayout refreshLayout;
    private PullRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Zero-based page number, sent in the query string.
     */
    private int currentPage;
    /**
     * 0 means replace the list (refresh), 1 means append (load more).
     */
    private int refresh_type;
    /**
     * Bumped whenever earlier in-flight requests should be ignored; each request remembers the
     * value it was sent with.
     */
    private int requestGeneration;
    /**
     * Pattern "0.0" keeps one decimal, e.g. 4.56 gives "4.6" and 0.5 gives "0.5".
     */
    private DecimalFormat df=new DecimalFormat("0.0");
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        offLineGoodsId=getIntent().getLongExtra("offLineGoodsId",-1);
        score=getIntent().getFloatExtra("score",0f);
        LogUtil.d("offLineGoodsId:"+offLineGoodsId+"===score:"+score);
        initView();
    }

    private void initView() {
        currentPage=0;
        refresh_type=0;
        requestQueue= Volley.newRequestQueue(getApplicationContext());
        lv_shopsDeatails= (LoadMoreListView) findViewById(R.id.lv_shopsDeatails);
        all_comment_header= LayoutInflater.from(this).inflate(R.layout.all_comment_header,null);
        rb_score= (RatingBar) all_comment_header.findViewById(R.id.room_ratingbar);
        rb_score.setStar(score);
        tv_score= (TextView) all_comment_header.findViewById(R.id.tv_score);
        tv_score.setText(df.format(score) + "分");
        tv_commentnum = (TextView) all_comment_header.findViewById(R.id.tv_commentnum);
        img_back= (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        refreshLayout= (PullRefreshLayout) findViewById(R.id.rl_cart);
        onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage=0;
                refresh_type=0;
                // Bumping the generation first makes any pending load-more response stale, so it
                // cannot append to the refreshed list.
                requestGeneration++;
                postOffLineShopCommentList();
            }

        };
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(),refreshLayout));
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Calling the listener directly loads page 0 at startup. The response arrives later on the
        // main thread, after the adapter below has been attached.
        onRefreshListener.onRefresh();
        onLoadListener=new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before sending because postOffLineShopCommentList reads
                // currentPage when it builds the URL.
                currentPage+=1;
                refresh_type=1;
                postOffLineShopCommentList();
            }
        };

        shopsCommentAdapter = new ShopsCommentAdapter(this, lists);
        lv_shopsDeatails.setAdapter(shopsCommentAdapter);
        lv_shopsDeatails.setLoadMoreListener(onLoadListener);
        lv_shopsDeatails.addHeaderView(all_comment_header);
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    /**
     * For a failed load-more, the page step is undone so the next attempt asks for the same page.
     * E.g. if loading page 2 fails, currentPage returns to 1 and the next load requests 2 again.
     */
    private void onListRequestFailed(int type) {
        if (type==1) currentPage-=1;
        lv_shopsDeatails.notifyMoreFinish(true);
        refreshLayout.setRefreshing(false);
    }


    /**
     *    postOffLineShopCommentList :实体商铺商品评论列表
     *    currentPage :当前页
     *    offLineGoodsId :实体商铺商品Id
     */
    private void postOffLineShopCommentList(){
        // Captured now so that a later refresh or load-more changing the fields cannot alter how
        // this response is handled.
        final int type=refresh_type;
        final int generation=requestGeneration;
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("offLineGoodsId",offLineGoodsId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = "http://api.shop.example/rest/business/comment/shopsGoodsList.json"+"?currentPage="+currentPage;
        LogUtil.d("请求："+url);
        LogUtil.d("参数："+jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(
                Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LogUtil.d("结果："+response.toString());
                // Responses sent under an older generation are discarded, both here and in the
                // error listener.
                if (generation!=requestGeneration) return;
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    GetOffLineShopCommentList getOffLineShopCommentList = gson.fromJson(response.toString(), GetOffLineShopCommentList.class);
                    GetOffLineShopCommentList.ResultBean result = getOffLineShopCommentList.getResult();
                    List<GetOffLineShopCommentList.ResultBean.DataBean> list=result.getData();
                    tv_commentnum.setText("网友评价(" + result.getTotalCount() + ")");
                    int pageSize=result.getPageSize();
                    int size = result.getSize();
                    boolean hashMore=false;
                    // A full page suggests more may follow; e.g. pageSize 10 with size 10 keeps
                    // loading enabled, and size 7 marks the last page.
                    if (size==pageSize){
                        hashMore=true;
                    }
                    if (type==0){
                        // A successful refresh bumps the generation again and resets the page, so
                        // load-more requests sent before it are ignored.
                        requestGeneration++;
                        currentPage=0;
                        lists.clear();
                        lists.addAll(list);
                    }else if (type==1){
                        lists.addAll(list);
                    }
                    lv_shopsDeatails.notifyMoreFinish(hashMore);
                    refreshLayout.setRefreshing(false);
                    shopsCommentAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(),returnData.getErrorMsg(),Toast.LENGTH_SHORT).show();
                    // A server-side error is handled like a network failure: the page is rolled
                    // back and both loading indicators stop.
                    onListRequestFailed(type);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                error.printStackTrace();
                Log.e("pOfSCommentList.error",error.toString());
                if (generation!=requestGeneration) return;
                onListRequestFailed(type);

            }
        });
        requestQueue.add(stringRequest);
    }
}
