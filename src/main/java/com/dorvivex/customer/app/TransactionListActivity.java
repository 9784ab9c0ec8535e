/*
 * Shows a paged list of points transaction records, filtered by one of three points types and one
 * of three time ranges, with pull-to-refresh and load-more. Intent extras and tab clicks set
 * integralType and timeType through setters that also update the tab highlighting. postData then
 * picks one of three endpoint methods by timeType, and all three build the same request and handle
 * the reply the same way. A refresh (DOWN) resets page to 0 and replaces the list, while a load
 * (UP) asks for page + 1 and appends. page and hashMore are written by successful replies and read
 * by the next load-more, and every request carries the "req" tag so each new one cancels any still
 * pending.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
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
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivex.customer.adaptet.TransacationListAdapter;
import com.dorvivex.customer.bean.IntegralOrder;
import com.dorvivex.customer.bean.PageVo;
import com.dorvivex.customer.bean.ResultVo;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交易明细列表
 */
public class TransactionListActivity extends AppCompatActivity {
    /**
     * Markers under the three points tabs; only the one for the current integralType is visible.
     */
    @BindView(R.id.tv_recommend_points_pt)
    TextView tvRecommendPointsPt;
    @BindView(R.id.tv_line_points_pt)
    TextView tvLinePointsPt;
    @BindView(R.id.tv_off_line_points_pt)
    TextView tvOffLinePointsPt;
    /**
     * Time range tabs; the selected one is drawn in the app color, the others in the normal text
     * color.
     */
    @BindView(R.id.tv_today_trading)
    TextView tvTodayTrading;
    @BindView(R.id.tv_week_trading)
    TextView tvWeekTrading;
    @BindView(R.id.tv_last_trading)
    TextView tvLastTrading;
    @BindView(R.id.list_view)
    LoadMoreListView listView;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;

    private TransacationListAdapter adapter;
    /**
     * Backing list shared with the adapter; successful replies clear or extend it before the
     * adapter is notified.
     */
    private List<IntegralOrder> interalOrderList = new ArrayList<>();
    private RequestQueue requestQueue;
    //积分类型
    private int integralType;
    //时间类型
    private int timeType;

    /**
     * Page index taken from the last successful reply's start value; a load-more asks for one past
     * it.
     */
    private int page = 0;
    //是否还有更多
    private boolean hashMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_list);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Missing extras fall back to points type 3 and time type 1.
        integralType = intent.getIntExtra("integralType", 3);
        timeType = intent.getIntExtra("timeType", 1);
        // initView must run before postData because it creates the request queue the post methods
        // use.
        initView();
        setIntegralType(integralType);
        setTimeType(timeType);
        postData(LoadMoreListView.TaskType.DOWN);
    }

    @Override
    protected void onDestroy() {
        // Tagged requests are cancelled before the queue stops, so no pending reply reaches the
        // views of a destroyed screen.
        requestQueue.cancelAll("req");
        requestQueue.stop();
        super.onDestroy();
    }

    private void initView() {
        requestQueue = Volley.newRequestQueue(this);
        adapter = new TransacationListAdapter(this, interalOrderList);
        listView.setAdapter(adapter);
        // Load-more is ignored while hashMore is false, which holds from the start of a refresh
        // until a successful reply reports more pages.
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (hashMore) {
                    postData(LoadMoreListView.TaskType.UP);
                }
            }
        });
        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(this, swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postData(LoadMoreListView.TaskType.DOWN);
            }
        });
    }

    @OnClick({R.id.img_back, R.id.ll_line_points, R.id.ll_off_line_points, R.id.ll_recommend_line_points, R.id.tv_last_trading
            , R.id.tv_today_trading, R.id.tv_week_trading})
    public void onClick(View view) {
        // Each tab stores its new type and reloads from page 0, keeping the other filter; e.g.
        // tapping the today tab while points type 2 is selected fetches type 2 day records.
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_line_points:
                setIntegralType(2);
                postData(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.ll_off_line_points:
                setIntegralType(3);
                postData(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.ll_recommend_line_points:
                setIntegralType(1);
                postData(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.tv_last_trading:
                setTimeType(1);
                postData(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.tv_today_trading:
                setTimeType(2);
                postData(LoadMoreListView.TaskType.DOWN);
                break;
            case R.id.tv_week_trading:
                setTimeType(3);
                postData(LoadMoreListView.TaskType.DOWN);
                break;
        }
    }

    /**
     * 设置积分类型
     *
     * @param integralType
     */
    private void setIntegralType(int integralType) {
        // All three markers are hidden first, then one is shown; any value other than 3 or 2 shows
        // the recommend marker, so 1 and unexpected values look the same.
        tvRecommendPointsPt.setVisibility(View.INVISIBLE);
        tvLinePointsPt.setVisibility(View.INVISIBLE);
        tvOffLinePointsPt.setVisibility(View.INVISIBLE);
        if (integralType == 3) {
            tvOffLinePointsPt.setVisibility(View.VISIBLE);
        } else if (integralType == 2) {
            tvLinePointsPt.setVisibility(View.VISIBLE);
        } else {
            tvRecommendPointsPt.setVisibility(View.VISIBLE);
        }
        this.integralType = integralType;
    }

    /**
     * 设置时间类型
     *
     * @param timeType
     */
    private void setTimeType(int timeType) {
        // All three tabs are reset to the normal color first, then one is colored; any value other
        // than 1 or 2 highlights the week tab.
        tvTodayTrading.setTextColor(getResources().getColor(R.color.text_color));
        tvWeekTrading.setTextColor(getResources().getColor(R.color.text_color));
        tvLastTrading.setTextColor(getResources().getColor(R.color.text_color));
        if (timeType == 1) {
            tvLastTrading.setTextColor(getResources().getColor(R.color.app_color));
        } else if (timeType == 2) {
            tvTodayTrading.setTextColor(getResources().getColor(R.color.app_color));
        } else {
            tvWeekTrading.setTextColor(getResources().getColor(R.color.app_color));
        }
        this.timeType = timeType;
    }

    /**
     * 提交数据
     */
    private void postData(LoadMoreListView.TaskType taskType) {

        // Load-more stays off until the refresh reply reports whether more pages exist.
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            hashMore = false;
        }
        // Dispatches by timeType: 1 goes to the latest list, 2 to the day list, any other value to
        // the week list.
        if (timeType == 1) {
            postNewTradingList(taskType);
        } else if (timeType == 2) {
            postDayTradingList(taskType);
        } else {
            postWeekTradingList(taskType);
        }
    }


    /**
     * 请求最新交易明细
     */
    private void postNewTradingList(LoadMoreListView.TaskType taskType) {
        // Requests one page of latest records for the current integralType; the type travels in
        // the JSON body and the page number in the query string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("integralType", integralType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int currentPage;
        // A refresh resets page and asks for 0; a load asks for page + 1, e.g. page 2 after a
        // reply that reported start 1.
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            page = 0;
            currentPage = 0;
        } else {
            currentPage = page + 1;
        }
        String url = "https://appapi.shop.example/rest/business/integral/transactionOrderList.json?currentPage=" + currentPage;
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        // Cancelling earlier tagged requests means only the newest one delivers, so a slow reply
        // for an old tab or page cannot overwrite the list.
        requestQueue.cancelAll("req");
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // The spinner stops before parsing, whether the server reports success or an error
                // code.
                swipeRefreshLayout.setRefreshing(false);
                LogUtil.d("结果" + jsonObject.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<ResultVo<PageVo<IntegralOrder>>>() {
                }.getType();
                ResultVo<PageVo<IntegralOrder>> returnData = gson.fromJson(jsonObject.toString(), type);
                if (returnData.getErrorCode().equals("success")) {
                    PageVo<IntegralOrder> pageVo = returnData.getResult();
                    // page takes the server's start value rather than the number that was
                    // requested.
                    page = pageVo.getStart();
                    int pageCount = pageVo.getPageCount();
                    // With pageCount 3, start 0 or 1 leaves more pages and start 2 does not; a
                    // pageCount of 0 or 1 gives false even at start 0.
                    hashMore = page < pageCount - 1;
                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        // Only a refresh reply clears the list, so the old rows stay until new
                        // data has arrived.
                        interalOrderList.clear();
                    }
                    interalOrderList.addAll(pageVo.getData());
                    // Passes the new hashMore to the list view once the page has been applied.
                    listView.notifyMoreFinish(hashMore);
                    adapter.notifyDataSetChanged();
                } else {
                    // A non-success code shows the server message; page, hashMore and the list
                    // keep their previous values.
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // After a failed refresh hashMore stays false, so load-more is blocked until a
                // later refresh succeeds.
                swipeRefreshLayout.setRefreshing(false);
                // Chooses a message by Volley error class: timeout, server error, network error,
                // otherwise unknown.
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
        // The shared tag lets the next request and onDestroy cancel this one.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * 请求当日交易明细
     */
    private void postDayTradingList(LoadMoreListView.TaskType taskType) {
        // Same request and reply handling as the latest-records request, against the day endpoint;
        // page, hashMore and the list are shared across all three endpoints, and each tab click
        // starts with a refresh.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("integralType", integralType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int currentPage;
        // DOWN restarts at page 0; UP continues one past the page the last reply reported.
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            page = 0;
            currentPage = 0;
        } else {
            currentPage = page + 1;
        }
        String url = "http://appapi.shop.example/rest/business/integral/dayVol.json?currentPage=" + currentPage;
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        // Drops any pending request from another tab or page before this one is queued.
        requestQueue.cancelAll("req");
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                swipeRefreshLayout.setRefreshing(false);
                LogUtil.d("结果" + jsonObject.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<ResultVo<PageVo<IntegralOrder>>>() {
                }.getType();
                ResultVo<PageVo<IntegralOrder>> returnData = gson.fromJson(jsonObject.toString(), type);
                if (returnData.getErrorCode().equals("success")) {
                    PageVo<IntegralOrder> pageVo = returnData.getResult();
                    page = pageVo.getStart();
                    int pageCount = pageVo.getPageCount();
                    // Same rule as the other endpoints: more pages remain while start is below
                    // pageCount - 1.
                    hashMore = page < pageCount - 1;
                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        interalOrderList.clear();
                    }
                    interalOrderList.addAll(pageVo.getData());
                    listView.notifyMoreFinish(hashMore);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The refresh spinner is cleared on failure too.
                swipeRefreshLayout.setRefreshing(false);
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
        // Tagged so the next request or onDestroy can cancel it.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * 请求本周交易明细
     */
    private void postWeekTradingList(LoadMoreListView.TaskType taskType) {
        // Week-range request, also reached for any timeType other than 1 or 2; body, paging and
        // reply handling match the other two endpoints.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("integralType", integralType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        int currentPage;
        // A refresh resets page to 0 before the request is built, so a slow reply that is
        // cancelled cannot leave a stale page behind.
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            page = 0;
            currentPage = 0;
        } else {
            currentPage = page + 1;
        }
        String url = "http://appapi.shop.example/rest/business/integral/weekVol.json?currentPage=" + currentPage;
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        // Cancels any still pending tagged request before queuing this one.
        requestQueue.cancelAll("req");
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                swipeRefreshLayout.setRefreshing(false);
                LogUtil.d("结果" + jsonObject.toString());
                Gson gson = new Gson();
                Type type = new TypeToken<ResultVo<PageVo<IntegralOrder>>>() {
                }.getType();
                ResultVo<PageVo<IntegralOrder>> returnData = gson.fromJson(jsonObject.toString(), type);
                if (returnData.getErrorCode().equals("success")) {
                    PageVo<IntegralOrder> pageVo = returnData.getResult();
                    page = pageVo.getStart();
                    int pageCount = pageVo.getPageCount();
                    // hashMore is recomputed from this reply's start and pageCount before
                    // load-more can use it again.
                    hashMore = page < pageCount - 1;
                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        interalOrderList.clear();
                    }
                    interalOrderList.addAll(pageVo.getData());
                    listView.notifyMoreFinish(hashMore);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Stops the spinner; the list and paging state are left as they were.
                swipeRefreshLayout.setRefreshing(false);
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
        // Shares the "req" tag with the other two endpoint requests.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
