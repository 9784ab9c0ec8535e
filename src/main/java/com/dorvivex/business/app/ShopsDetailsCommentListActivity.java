/*
 * Shows a paged list of comments under a header with the average score passed in the score extra.
 * initView binds the views and triggers a first load of page 0 at once. It then creates the
 * backing list and adapter and installs load-more paging. Pull-to-refresh resets to page 0 in
 * replace mode, and load-more advances one page in append mode; the shared fields currentPage and
 * refresh_type tell the callback which of the two happened. Comments come from the shop comment
 * endpoint by the cached shop id, or from the goods endpoint when an offLineGoodsId extra is
 * present.
 */
package com.dorvivex.business.app;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.business.adapter.ShopsCommentAdapter;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.bean.GetOffLineShopCommentList;
import com.dorvivex.business.widget.CustomRefreshDrawable;
import com.dorvivex.business.widget.LoadMoreListView;
import com.dorvivex.customer.widget.RatingBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsDetailsCommentListActivity extends Activity {
    private ImageView img_back;
    private PullRefreshLayout refreshLayout;
    private PullRefreshLayout.OnRefreshListener onRefreshListener;
    private LoadMoreListView lv_shopsDeatails;
    private List<GetOffLineShopCommentList.ResultBean.DataBean> lists;
    private LoadMoreListView.LoadMoreListener onLoadListener;
    /**
     * Zero-based page number sent with each request; refresh sets it to 0, load-more advances it,
     * and a failed load-more steps it back.
     */
    private int currentPage ;
    /**
     * 0 means the response replaces the list and 1 means it is appended; the listener sets it just
     * before each request and the callback reads it back, so overlapping refresh and load-more
     * requests share it.
     */
    private int refresh_type;
    private ShopsCommentAdapter shopsCommentAdapter;
    private View all_comment_header;
    private TextView tv_score;
    private TextView tv_commentnum;
    private RatingBar rb_score;
    private float score;
    /**
     * Pattern 0.0 always shows a leading digit and one decimal: 0 shows 0.0, 4.6 shows 4.6.
     */
    private DecimalFormat df = new DecimalFormat("0.0");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        // Defaults to 0 when the caller sends no score.
        score = getIntent().getFloatExtra("score", 0);
        initView();
    }

    private void initView() {
        currentPage=0;
        refresh_type=0;
        lv_shopsDeatails=(LoadMoreListView) findViewById(R.id.lv_shopsDeatails);
        all_comment_header = LayoutInflater.from(this).inflate(R.layout.snippet_all_comment_header, null);
        rb_score = (RatingBar) all_comment_header.findViewById(R.id.room_ratingbar);
        rb_score.setStar(score);
        tv_score = (TextView) all_comment_header.findViewById(R.id.tv_score);
        tv_score.setText(df.format(score)+"分");
        tv_commentnum = (TextView) all_comment_header.findViewById(R.id.tv_commentnum);
        img_back =(ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout=(PullRefreshLayout)findViewById(R.id.rl_cart) ;


        onRefreshListener=new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                refresh_type=0;
                postOffLineShopCommentList();
            }
        };
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), refreshLayout));
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Runs the first load right away; its callback uses lists and shopsCommentAdapter, which
        // are assigned just below, so it relies on the response arriving after initView returns.
        onRefreshListener.onRefresh();



        onLoadListener =new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number advances before the request and is moved back if it fails.
                currentPage++;
                refresh_type=1;
                postOffLineShopCommentList();
            }
        };
        lists= new ArrayList<>();
        shopsCommentAdapter=new ShopsCommentAdapter(ShopsDetailsCommentListActivity.this,lists);
        lv_shopsDeatails.setAdapter(shopsCommentAdapter);
        lv_shopsDeatails.setLoadMoreListener(onLoadListener);
        lv_shopsDeatails.addHeaderView(all_comment_header);


    }


    /**
     * 获取线下商户评论列表
     */
    private void postOffLineShopCommentList() {
        Long shopId = MapCacheUtils.instance().findShopId();
        Map<String, Object> param = new HashMap<>();
        param.put("currentPage", currentPage);
        // A goods id (sent by OffLineGoodsActivity) asks for that goods' comments instead.
        String offLineGoodsId = getIntent().getStringExtra("offLineGoodsId");
        if (offLineGoodsId != null) param.put("offLineGoodsId", offLineGoodsId);
        else param.put("shopId", shopId);
        RestfulCallback<GetOffLineShopCommentList> callback = new RestfulCallback<GetOffLineShopCommentList>() {
            @Override
            public void success(GetOffLineShopCommentList resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    tv_commentnum.setText("网友评价(" + resultVo.getResult().getTotalCount() + ")");
                    // Replace mode clears the list even when the new page is empty, then passes
                    // false to notifyMoreFinish and shows the nothing-more-to-load message.
                    if (refresh_type==0){
                        lists.clear();
                        if(resultVo.getResult()!=null&&resultVo.getResult().getData()!=null && resultVo.getResult().getData().size() > 0){
                            lists.addAll(resultVo.getResult().getData());
                            lv_shopsDeatails.notifyMoreFinish(true);
                        }else{
                            lv_shopsDeatails.notifyMoreFinish(false);
                            Toast.makeText(ShopsDetailsCommentListActivity.this, "没有可加载的数据了", Toast.LENGTH_SHORT).show();
                        }
                    }else if (refresh_type==1){
                        // Append mode keeps earlier pages and adds this one, so pages 0 and 1 of
                        // 10 rows each give 20 rows.
                        if (resultVo.getResult().getData().size() > 0) {
                            lists.addAll(resultVo.getResult().getData());
                            lv_shopsDeatails.notifyMoreFinish(true);
                        } else {
                            lv_shopsDeatails.notifyMoreFinish(false);
                            Toast.makeText(ShopsDetailsCommentListActivity.this, "没有可加载的数据了", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Reached only on a success code; any other code leaves the spinner and the
                    // load-more state unchanged and shows no message.
                    refreshLayout.setRefreshing(false);
                    if (lists == null) {
                        lists = new ArrayList<>();
                    }
                    // lists is the same object the adapter was created with, pushed to it again
                    // after every successful response.
                    shopsCommentAdapter.upData(lists);
                }
            }

            @Override
            public void failure() {
                refreshLayout.setRefreshing(false);
                if (refresh_type == 1) {
                    // Stepping back undoes the advance made in onLoadMore, so the next load-more
                    // asks for the same page again: a failed page 2 returns currentPage to 1, and
                    // the retry requests 2.
                    currentPage--;
                    lv_shopsDeatails.notifyMoreFinish(true);
                }
                Toast.makeText(ShopsDetailsCommentListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        };
        if (offLineGoodsId != null) RestfulUtils.shopsGoodsList(param, callback);
        else RestfulUtils.commentShopsList(param, callback);
    }
}
