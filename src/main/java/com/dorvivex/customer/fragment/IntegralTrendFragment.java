/*
 * Shows three line charts of point trends for one period value, all fed from a single POST
 * request. The period comes from the factory's argument bundle, is read in onCreate and is sent as
 * the JSON body field "type"; when it equals 30 it also adds a page-size query. onCreateView binds
 * the views, wires pull-to-refresh to the same fetch and starts the first request. The success
 * callback parses the reply with Gson and hands one list to all three charts. Requests carry a tag
 * so onStop can cancel them, and the queue built in onCreate is stopped in onDestroy.
 */
package com.dorvivex.customer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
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
import com.dorvivex.customer.bean.IntegralTrend;
import com.dorvivex.customer.bean.PageVo;
import com.dorvivex.customer.bean.ResultVo;
import com.dorvivex.customer.tools.LineChartUtil;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.ListenedScrollView;

import java.lang.reflect.Type;
import java.util.List;

import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.view.LineChartView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 积分
 * A simple {@link Fragment} subclass.
 */
public class IntegralTrendFragment extends Fragment implements ListenedScrollView.OnScrollListener {
    /**
     * Bundle key under which newInstance stores the value that onCreate reads back into type.
     */
    private static final String ARG_PARAM1 = "type";

    @BindView(R.id.line_chart_view_off_line)
    LineChartView lineChartViewOffLine;
    @BindView(R.id.line_chart_view_line)
    LineChartView lineChartViewLine;
    @BindView(R.id.line_chart_view_recom)
    LineChartView lineChartViewRecom;
    @BindView(R.id.scrollView)
    ListenedScrollView scrollView;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    /**
     * Sent as the request's "type" field; it stays 0 when the fragment has no arguments.
     */
    private int type;
    /**
     * Created once per fragment in onCreate and stopped in onDestroy, so it outlives view
     * recreation between those calls.
     */
    private RequestQueue requestQueue;

    private Unbinder unbinder;
    private LineChartData mLineData;

    public IntegralTrendFragment() {
        // Required empty public constructor
    }

    /**
     * Stores num in the arguments bundle rather than a field, so the value is still there when the
     * system recreates the fragment through the empty constructor.
     */
    public static IntegralTrendFragment newInstance(int num) {
        IntegralTrendFragment fragment = new IntegralTrendFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            type = getArguments().getInt(ARG_PARAM1);

        }
        // getContext() is non-null here because onCreate runs after the fragment is attached.
        requestQueue = Volley.newRequestQueue(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_integral_trend, container, false);
        // Binding must come before initView and postData, because both use the bound views; the
        // Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        initView();
        postData();
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references that bind set in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops pending requests tagged "req" so their listeners are not called after the fragment
        // stops; nothing reissues them when it starts again.
        requestQueue.cancelAll("req");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's worker threads; the queue is not used again after this.
        requestQueue.stop();
    }

    private void initView() {
        //初始化刷新控件
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getContext(), refreshLayout));
        // A pull sends the same request again; both response callbacks clear the refresh
        // indicator.
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postData();
            }
        });
        // Registers this fragment for scroll events, but all three listener methods below are
        // empty.
        scrollView.setOnScrollListener(this);
    }

    private void postData() {
        postIntegralTrendListWeek();
    }

    @Override
    public void onBottomArrived() {

    }

    @Override
    public void onScrollStateChanged(ListenedScrollView view, int scrollState) {

    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {

    }

    /**
     * The URL gets the query pageSize=30 only when type is 30, and every other value uses the
     * server's default page size. For example, type 7 posts {"type":7} with no query string.
     */
    private void postIntegralTrendListWeek() {
        JSONObject jsonObject = new JSONObject();
        String url = "http://appapi.example/rest/business/integral/integralTrendList.json";
        if (type == 30) {
            url += "?pageSize=30";
        }
        try {
            jsonObject.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // Cleared before parsing, so the spinner stops even if the code below
                        // throws.
                        refreshLayout.setRefreshing(false);
                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        // This local Type shadows the type field inside the callback. The
                        // TypeToken keeps the nested generic ResultVo<PageVo<IntegralTrend>>, so
                        // Gson builds the inner list elements as IntegralTrend objects.
                        Type type = new TypeToken<ResultVo<PageVo<IntegralTrend>>>() {
                        }.getType();
                        ResultVo<PageVo<IntegralTrend>> returnData = gson.fromJson(jsonObject.toString(), type);
                        // Only the error code "success" redraws the charts; any other code shows
                        // the server's message and leaves the current charts as they are.
                        if (returnData.getErrorCode().equals("success")) {
                            List<IntegralTrend> integralTrendList = returnData.getResult().getData();

                            LineChartUtil lineChartUtil = new LineChartUtil();
                            // Each chart gets its own LineChartUtil and the same list; the last
                            // argument selects what that chart plots from the list.
                            lineChartUtil.setLinesDatasAndView(lineChartViewLine, integralTrendList, 2);

                            LineChartUtil lineChartUtil2 = new LineChartUtil();
                            lineChartUtil2.setLinesDatasAndView(lineChartViewOffLine, integralTrendList, 3);

                            //推荐好友
                            LineChartUtil lineChartUtil3 = new LineChartUtil();
                            lineChartUtil3.setLinesDatasAndView(lineChartViewRecom, integralTrendList, 1);
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        refreshLayout.setRefreshing(false);
                        // The Volley error classes are tested in turn to pick a toast.
                        // NoConnectionError lands in the NetworkError branch because it is a
                        // subclass of it.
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
        // onStop's cancelAll matches requests by this tag.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

}
