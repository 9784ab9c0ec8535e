/*
 * Shows the user's income and expense records as a paged list, with pull-to-refresh and load-more
 * on scroll. The first load and both gestures go through getData, which sets the shared page
 * counter (reset for TaskType.DOWN, incremented for UP) and posts the user id with that page as
 * currentPage. On success the reply either replaces or extends walletList, the list the adapter
 * was built on, and then the spinner is stopped and the list is told whether more pages remain.
 * Requests are tagged "req" so that onStop cancels them, and onDestroy stops the queue.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.MyWalletListAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.MyWalletList;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;
import com.dorvivex.customer.widget.LoadMoreListView.TaskType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 收支明细
 */
public class MyWalletListActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.list)
    LoadMoreListView listView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    private MyWalletListAdapter adapter;
    private RequestQueue requestQueue;
    /**
     * Zero-based index of the last page requested; the server's start value overwrites it on
     * success, and a failed load-more steps it back.
     */
    private int page = 0;
    /**
     * Handed to the adapter in init and afterwards only cleared or appended in place, never
     * reassigned.
     */
    private List<MyWalletList.DetailData> walletList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_list);
        ButterKnife.bind(this);
        requestQueue = Volley.newRequestQueue(this);
        init();
        tvTitle.setText("收支明细");
        // The first load uses DOWN so that it begins at page 0 with an empty list.
        getData(TaskType.DOWN);
    }

    private void init() {
        imgBack.setOnClickListener(this);
        adapter = new MyWalletListAdapter(MyWalletListActivity.this, walletList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Scrolling to the end asks for the next page, which getData gets by incrementing
                // page.
                getData(TaskType.UP);
            }
        });
        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(this.getApplicationContext(), swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh reloads from page 0 and, on success, replaces the whole list.
                getData(TaskType.DOWN);
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        requestQueue.cancelAll("req");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                // Uses the normal back handling rather than calling finish directly.
                onBackPressed();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    private void getData(final TaskType taskType) {
        int userId = CINAPP.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            Log.d("test", jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: with pages 0 and 1 loaded, page is 1, so a load-more sends currentPage=2 and a
        // refresh sends currentPage=0.
        if (TaskType.DOWN == taskType) {
            page = 0;
        } else {
            page++;
        }

        // The page value is read into the URL now, so later changes to the field do not alter this
        // request.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example/rest/mycenter/balance/list.json?currentPage=" + page, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("test", jsonObject.toString());
                Gson gson = new Gson();
                MyWalletList returnData = gson.fromJson(jsonObject.toString(), MyWalletList.class);
                if (returnData.getErrorCode().equals("success")) {
                    MyWalletList.ResultBean result = returnData.getResult();
                    List<MyWalletList.DetailData> list = result.getData();
                    // The server's start replaces the local counter, so the next load-more
                    // continues from the page the server reports.
                    page = result.getStart();
                    int pageCount = result.getPageCount();
                    // Example: with pageCount 3, start 2 gives 2 >= 2, so there is nothing more,
                    // while start 1 still allows more; pageCount 0 also gives false.
                    boolean hasMore = page >= pageCount - 1 ? false : true;

                    //如果是首次加载，删除所有，如果不是首次，在所有的基础上继续添加内容
                    if (TaskType.DOWN == taskType) {
                        walletList.clear();
                    }
                    walletList.addAll(list);
                    listView.notifyMoreFinish(hasMore);
                    swipeRefreshLayout.setRefreshing(false);
                    adapter.notifyDataSetChanged();
                } else {
                    swipeRefreshLayout.setRefreshing(false);
                    // On a failure code, passing true leaves load-more enabled so the user can
                    // scroll again to retry.
                    listView.notifyMoreFinish(true);
                    Toast.makeText(MyWalletListActivity.this, returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipeRefreshLayout.setRefreshing(false);
                // Only a load-more steps page back; for example, page goes from 1 to 2 for the
                // request and back to 1 on failure, so the next try asks for page 2 again.
                if (TaskType.UP == taskType) {
                    page--;
                    listView.notifyMoreFinish(true);
                }
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(MyWalletListActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(MyWalletListActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(MyWalletListActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    //未知异常
                    Toast.makeText(MyWalletListActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        //给这次请求添加tag,以便在onStop()方法中取消所有tag为"req"的请求
        stringRequest.setTag("req");
        // Volley calls both listeners on the main thread, which is why they change views and the
        // shared list without locking.
        requestQueue.add(stringRequest);
    }
}
