/*
 * Shows a points market page for one integral type: today's and yesterday's price with the change,
 * the day's turnover and volume, a list of the latest listings, a trend line chart, and a paged
 * list of recommended listings. postData sends four POST requests through one Volley queue, and
 * postRecommendTradingList fetches the recommended list on its own: on first display, when the tab
 * becomes visible, on pull-to-refresh, and when the scroll view reaches its bottom. Every request
 * adds one to postCount, and postFinish subtracts one in both the success and the error callback,
 * so the refresh spinner stops only after the last outstanding request answers. All requests carry
 * the tag "req", so onStop can cancel them together, reset the counter and roll page back to
 * loadedPage.
 */
package com.dorvivex.customer.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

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
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.PointsTradingNewAdapter;
import com.dorvivex.customer.adaptet.PointsTradingRecommendAdapter;
import com.dorvivex.customer.app.IntegralTrendActivity;
import com.dorvivex.customer.app.TransactionListActivity;
import com.dorvivex.customer.bean.IntegralOrder;
import com.dorvivex.customer.bean.IntegralTransaction;
import com.dorvivex.customer.bean.IntegralTrend;
import com.dorvivex.customer.bean.PageVo;
import com.dorvivex.customer.bean.ResultVo;
import com.dorvivex.customer.json.IntegralVolume;
import com.dorvivex.customer.tools.LineChartUtil;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.ListenedScrollView;
import com.dorvivex.customer.widget.LoadMoreListView;
import com.dorvivex.customer.widget.NoScrollListview;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分市场：线上积分(2)，线下积分(3)，其余为推荐积分
 */
public class PointsMarketFragment extends Fragment implements ListenedScrollView.OnScrollListener {
    /**
     * Bundle key for the integral type. newInstance writes it and onCreate reads it back into
     * integralType.
     */
    private static final String ARG_PARAM1 = "type";
    /**
     * Stays 0 when no arguments were set. initIntegralTrend then uses the recommended prices,
     * because only 2 and 3 are handled separately. The value is also sent as "integralType" in
     * three of the request bodies.
     */
    private int integralType;

    /**
     * Created in onCreate and stopped in onDestroy. setUserVisibleHint checks it for null to tell
     * whether onCreate has run yet.
     */
    private RequestQueue requestQueue;//网络请求队列

    private PointsTradingNewAdapter pointsTradingNewAdapter;
    private PointsTradingRecommendAdapter pointsTradingRecommendAdapter;

    /**
     * Both lists belong to this fragment and are handed to the adapters in initView. Response
     * callbacks change them in place and then call notifyDataSetChanged on the matching adapter.
     */
    private List<IntegralOrder> pointsTradingNewList = new ArrayList<>();
    private List<IntegralTransaction> pointsTradingRecommendList = new ArrayList<>();
    /**
     * Index of the recommended page to request. A DOWN request resets it to 0, an UP request adds
     * one before sending, and a successful response overwrites it with the server's start value.
     */
    private int page = 0;
    /**
     * Recomputed from each successful recommended-list response. onBottomArrived asks for another
     * page only while it is true.
     */
    private boolean hashMore = true;//是否还有更多
    /**
     * Number of requests sent whose callback has not run yet. It is incremented before each
     * request is queued and decremented in postFinish.
     */
    private int postCount = 0;
    /**
     * Last page confirmed by a successful recommended-list response. onStop copies it back into
     * page, so a cancelled UP request does not leave page advanced. Example: with page 2 loaded,
     * reaching the bottom sets page to 3; stopping cancels that request and restores page to 2, so
     * the next UP request asks for page 3 again.
     */
    private int loadedPage = 0;

    private Unbinder unbinder;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.scrollView)
    ListenedScrollView scrollView;
    @BindView(R.id.lv_points_trading_new)
    NoScrollListview pointsTradingNewListView;//最新挂牌
    @BindView(R.id.lv_points_trading_recommend)
    NoScrollListview pointsTradingRecommendListView;//推荐挂牌
    //加载更多
    @BindView(R.id.pull_to_refresh_load_progress)
    ProgressBar pullToRefreshLoadProgress;
    @BindView(R.id.pull_to_refresh_loadmore_text)
    TextView pullToRefreshLoadmoreText;

    @BindView(R.id.tv_daily_turnover)
    TextView tvDailyTurnover;//当日成交额
    @BindView(R.id.tv_daily_volume)
    TextView tvDailyVolume;//当日成交量
    @BindView(R.id.tv_today_price)
    TextView tvTodayPrice;//今日价格
    @BindView(R.id.tv_yesterday_price)
    TextView tvYesterdayPrice;//昨日价格
    @BindView(R.id.tv_mark_up)
    TextView tvMarkUp;//涨幅
    @BindView(R.id.tv_price_rise)
    TextView tvPriceRise;//涨幅百分比

    /**
     * These label views get the same rise, fall or flat color as the values beside them.
     */
    @BindView(R.id.tv_mark_up_lb)
    TextView tvMarkUpLb;//涨幅
    @BindView(R.id.tv_price_rise_lb)
    TextView tvPriceRiseLb;//涨幅百分比

    @BindView(R.id.line_chart_view)
    LineChartView lineChartView;
    private LineChartUtil lineChartUtil;
    private LineChartData mLineData;


    /**
     * Stores num in the arguments Bundle rather than in a field, so the framework can restore it
     * when it recreates the fragment.
     */
    public static PointsMarketFragment newInstance(int num) {
        PointsMarketFragment fragment = new PointsMarketFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            integralType = getArguments().getInt(ARG_PARAM1);
        }
        // Each fragment instance creates its own queue. Every request method below adds to this
        // queue.
        requestQueue = Volley.newRequestQueue(getContext());//创建RequestQueue对象
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_points_market, container, false);
        // Binding must happen before initView, because initView sets adapters and listeners on the
        // bound views. The Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        initView();
        // The recommended list is loaded here for the tab shown first (its setUserVisibleHint ran
        // before onCreate), and from setUserVisibleHint when a later tab becomes visible.
        postData(LoadMoreListView.TaskType.DOWN);
        if (getUserVisibleHint()) postRecommendTradingList(LoadMoreListView.TaskType.DOWN);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        pointsTradingNewListView.setFocusable(false);//不获取焦点
        pointsTradingRecommendListView.setFocusable(false);//不获取焦点
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requestQueue.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Each request in this class is tagged "req", so this cancels all of them. Volley does not
        // deliver callbacks for cancelled requests, so postFinish will not run for them. That is
        // why postCount is reset to 0 and the spinner is stopped here directly.
        requestQueue.cancelAll("req");
        postCount = 0;
        refreshLayout.setRefreshing(false);
        // Rolls back a page number that was advanced for a request that has just been cancelled.
        page = loadedPage;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only a result with request code 900 and result code 555 is handled. Its "index"
            // extra is treated as a position in pointsTradingRecommendList; when the extra is
            // absent, the default of -1 leaves the list untouched.
            if (requestCode == 900 && resultCode == 555) {
                int index = data.getIntExtra("index", -1);
                if (index != -1) {
                    pointsTradingRecommendList.remove(index);
                    pointsTradingRecommendAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // Wires the chart helper, the two adapters, the scroll listener and the pull-to-refresh
        // listener. It runs once per created view, from onCreateView.
        lineChartUtil = new LineChartUtil();

        //最新挂牌
        pointsTradingNewAdapter = new PointsTradingNewAdapter(getContext(), pointsTradingNewList);
        pointsTradingNewListView.setAdapter(pointsTradingNewAdapter);
        //推荐挂牌
        pointsTradingRecommendAdapter = new PointsTradingRecommendAdapter(this, pointsTradingRecommendList);
        pointsTradingRecommendListView.setAdapter(pointsTradingRecommendAdapter);

        // Registers this fragment as the scroll listener, so that onBottomArrived drives paging of
        // the recommended list.
        scrollView.setOnScrollListener(this);


        //下拉刷新样式
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getContext(), refreshLayout));

        // A pull reloads all five requests. Passing DOWN resets the recommended list to page 0 and
        // replaces its contents instead of appending. The spinner stays on until postCount drops
        // back to 0.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postData(LoadMoreListView.TaskType.DOWN);
                postRecommendTradingList(LoadMoreListView.TaskType.DOWN);
            }
        });
    }

    /**
     * 提交数据，更新界面
     */
    private void postData(LoadMoreListView.TaskType taskType) {
        // Sends four independent requests whose responses may arrive in any order. Each callback
        // updates only its own views, so no ordering between them is needed. The recommended list
        // is not part of this batch.
        postIntegralTrend();//价格走势
        postIntegralVolume();//成交量
        postNewTradingList();//最新挂牌
        postIntegralTrendListWeek();//一周走势
    }

    /**
     * 价格走势
     *
     * @param integralTrend 数据
     */
    private void initIntegralTrend(IntegralTrend integralTrend) {
        if (integralTrend != null) {
            double todayPrice, yesterdayPrice;

            // Chooses the price pair by integralType: 3 uses the offline prices, 2 uses the online
            // prices, and any other value uses the recommended prices.
            if (integralType == 3) {
                todayPrice = integralTrend.getTodayOffLinePrice();
                yesterdayPrice = integralTrend.getYesterdayOffLinePrice();
            } else if (integralType == 2) {
                todayPrice = integralTrend.getTodayLinePrice();
                yesterdayPrice = integralTrend.getYesterdayLinePrice();
            } else {
                todayPrice = integralTrend.getTodayRecommendPrice();
                yesterdayPrice = integralTrend.getYesterdayRecommendPrice();
            }

            tvTodayPrice.setText(todayPrice + "元");//今日价格
            tvYesterdayPrice.setText(yesterdayPrice + "元");//昨日价格


            // Example: today 1.20 and yesterday 1.00 give a markUp of about 0.2 and p of about 20.
            // These format as "0.20" and "20.00" and then become "+0.20元" and "+20.00%". When
            // yesterdayPrice is 0, the double division gives Infinity, or NaN when both prices are
            // 0, and String.format prints that text.
            double markUp = todayPrice - yesterdayPrice;
            double p = (markUp / yesterdayPrice) * 100;

            String markUpStr = String.format("%.2f", markUp);//涨幅
            String pStr = String.format("%.2f", p);//涨幅百分比

            // A positive change gets a "+" prefix and app_color. A negative change keeps the minus
            // sign from the formatting and gets green3. No change gets text_color. The same color
            // is applied to five views, including today's price.
            int color;
            Resources resources = getResources();
            if (markUp > 0) {
                markUpStr = "+" + markUpStr;
                pStr = "+" + pStr;
                color = resources.getColor(R.color.app_color);
            } else if (markUp < 0) {
                color = resources.getColor(R.color.green3);
            } else {
                color = resources.getColor(R.color.text_color);
            }

            tvMarkUp.setTextColor(color);
            tvPriceRise.setTextColor(color);

            tvMarkUpLb.setTextColor(color);
            tvPriceRiseLb.setTextColor(color);

            tvTodayPrice.setTextColor(color);

            tvMarkUp.setText(markUpStr + "元");//涨幅
            tvPriceRise.setText(pStr + "%");//涨幅百分比
        }
    }

    /**
     * 成交量
     *
     * @param integralVolume 数据
     */
    private void initIntegralVolume(IntegralVolume integralVolume) {
        if (integralVolume != null) {
            // The server values are concatenated unformatted, each followed by its unit.
            tvDailyTurnover.setText(integralVolume.getTransactionTotalPrice() + "元");//当日成交额
            tvDailyVolume.setText(integralVolume.getTransactionTotalCount() + "个");//当日成交量
        }
    }

    @Override
    public void onBottomArrived() {
        LogUtil.d("onBottomArrived=hashMore:" + hashMore);
        if (hashMore) {
            postRecommendTradingList(LoadMoreListView.TaskType.UP);
        }
    }

    @Override
    public void onScrollStateChanged(ListenedScrollView view, int scrollState) {

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }


    /**
     * The trend entry opens IntegralTrendActivity with no extras. The trading entry passes the
     * current integralType and a timeType of 1.
     */
    @OnClick({R.id.ll_integral_trend, R.id.ll_points_trading})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_integral_trend:
                Intent intent1 = new Intent(getContext(), IntegralTrendActivity.class);
                startActivity(intent1);
                break;
            case R.id.ll_points_trading:
                Intent intent = new Intent(getContext(), TransactionListActivity.class);
                intent.putExtra("integralType", integralType);
                intent.putExtra("timeType", 1);//时间类型默认是1
                startActivity(intent);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser && requestQueue != null) {
            postRecommendTradingList(LoadMoreListView.TaskType.DOWN);//推荐挂牌
        }
    }

    /**
     * The spinner turns off only when the count reaches exactly 0. For example, a pull-to-refresh
     * queues five requests, and the spinner stays on until the fifth callback, whether that
     * callback succeeds or fails.
     */
    private void postFinish() {
        postCount--;
        if (postCount == 0) {
            refreshLayout.setRefreshing(false);
        }
    }


    /**
     * 价格走势
     */
    private void postIntegralTrend() {
        // Sends an empty body. The response carries today's and yesterday's prices for every
        // integral type, and initIntegralTrend picks the pair for this fragment locally.
        JSONObject jsonObject = new JSONObject();

        String url = "http://appapi.example/rest/business/integral/integralTrend.json";

        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());

        // The count is raised before the request is queued, so it already covers the request when
        // any callback runs.
        postCount++;

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject1) {
                        postFinish();

                        LogUtil.d("结果" + jsonObject1.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<IntegralTrend>>() {
                        }.getType();
                        // A TypeToken keeps the generic ResultVo<IntegralTrend> type for Gson.
                        // Only an errorCode of "success" updates the views; any other code shows
                        // the server's errorMsg as a toast.
                        final ResultVo<IntegralTrend> returnData = gson.fromJson(jsonObject1.toString(), type);
                        if (returnData.getErrorCode().equals("success")) {
                            IntegralTrend integralTrend = returnData.getResult();
                            initIntegralTrend(integralTrend);
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postFinish();

                // The error types are checked in this order: timeout, server error, then network
                // error. Volley's NoConnectionError extends NetworkError, so a missing connection
                // gets the network message. Any other error type gets the unknown-error toast.
                // postFinish has already run at this point, so the spinner bookkeeping is the same
                // on failure as on success.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });

        // The shared tag is what lets onStop cancel this request together with the others.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * 成交量
     */
    private void postIntegralVolume() {
        JSONObject jsonObject = new JSONObject();

        String url = "http://appapi.example/rest/business/integral/volume.json";

        try {
            // The type filter goes in the JSON body. If put throws, the request is still sent
            // without it.
            jsonObject.put("integralType", integralType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());

        postCount++;

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject1) {
                        postFinish();

                        LogUtil.d("结果" + jsonObject1.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<IntegralVolume>>() {
                        }.getType();
                        final ResultVo<IntegralVolume> returnData = gson.fromJson(jsonObject1.toString(), type);
                        if (returnData.getErrorCode().equals("success")) {
                            IntegralVolume integralVolume = returnData.getResult();
                            initIntegralVolume(integralVolume);
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postFinish();

                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });

        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * 交易列表,积分交易订单（最新挂牌）
     */
    private void postNewTradingList() {
        JSONObject jsonObject = new JSONObject();

        String url = "http://appapi.example/rest/business/integral/transactionOrderList.json";

        try {
            jsonObject.put("integralType", integralType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());

        postCount++;

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        postFinish();

                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<PageVo<IntegralOrder>>>() {
                        }.getType();
                        ResultVo<PageVo<IntegralOrder>> returnData = gson.fromJson(jsonObject.toString(), type);
                        if (returnData.getErrorCode().equals("success")) {
                            PageVo<IntegralOrder> pageVo = returnData.getResult();
                            // The latest-listings request sends no page number. Each successful
                            // response replaces the whole list instead of appending to it.
                            pointsTradingNewList.clear();
                            pointsTradingNewList.addAll(pageVo.getData());
                            pointsTradingNewAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postFinish();

                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });

        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * 推荐挂牌
     *
     * @param taskType 类型
     */
    private void postRecommendTradingList(final LoadMoreListView.TaskType taskType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("integralType", integralType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The page number is settled before the URL is built. A DOWN request goes from any page to
        // 0; an UP request goes from, for example, 1 to 2.
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            page = 0;
        } else {
            page++;
        }

        // The page number travels as the currentPage query parameter, while the type filter goes
        // in the POST body.
        String url = "http://appapi.example/rest/business/integral/newTransaction.json?currentPage=" + page;

        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());

        postCount++;

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        postFinish();

                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<PageVo<IntegralTransaction>>>() {
                        }.getType();
                        ResultVo<PageVo<IntegralTransaction>> returnData = gson.fromJson(jsonObject.toString(), type);
                        if (returnData.getErrorCode().equals("success")) {
                            PageVo<IntegralTransaction> pageVo = returnData.getResult();
                            // The server's start value replaces the local page and is recorded as
                            // the last loaded page. Example: with pageCount 3, start 1 gives
                            // hashMore true because 1 < 2, and start 2 gives false. With pageCount
                            // 0, start 0 < -1 is false, so there are no more pages.
                            page = pageVo.getStart();
                            loadedPage = page;
                            int pageCount = pageVo.getPageCount();
                            hashMore = page < pageCount - 1;

                            // A DOWN response clears the list before adding, so refreshes replace
                            // the contents. An UP response appends the new page to what is already
                            // shown.
                            if (LoadMoreListView.TaskType.DOWN == taskType) {
                                pointsTradingRecommendList.clear();
                            }
                            pointsTradingRecommendList.addAll(pageVo.getData());

                            // The footer shows a spinner with "加载更多" while pages remain, and hides
                            // the spinner with "全部加载完" once they run out.
                            if (hashMore) {
                                pullToRefreshLoadProgress.setVisibility(View.VISIBLE);
                                pullToRefreshLoadmoreText.setText("加载更多");
                            } else {
                                pullToRefreshLoadProgress.setVisibility(View.GONE);
                                pullToRefreshLoadmoreText.setText("全部加载完");
                            }

                            // This check runs after the hashMore branch, so an empty list always
                            // ends with "暂无数据", whatever hashMore is.
                            if (pointsTradingRecommendList.size() == 0) {
                                pullToRefreshLoadmoreText.setText("暂无数据");
                            }

                            pointsTradingRecommendAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postFinish();

                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });

        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * 折线图
     */
    private void postIntegralTrendListWeek() {
        JSONObject jsonObject = new JSONObject();

        String url = "http://appapi.example/rest/business/integral/integralTrendList.json";

        try {
            // The body sends "type" 7 and no integralType. The integral type is applied only
            // locally, when the chart is drawn.
            jsonObject.put("type", 7);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());

        postCount++;

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        postFinish();

                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<PageVo<IntegralTrend>>>() {
                        }.getType();
                        ResultVo<PageVo<IntegralTrend>> returnData = gson.fromJson(jsonObject.toString(), type);
                        if (returnData.getErrorCode().equals("success")) {
                            PageVo<IntegralTrend> pageVo = returnData.getResult();
                            // LineChartUtil receives the chart view, the returned rows and
                            // integralType, and draws the lines itself. The LineChartData it
                            // returns is kept in mLineData.
                            mLineData = lineChartUtil.setLinesDatasAndView(lineChartView, pageVo.getData(), integralType);
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                postFinish();

                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });

        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
