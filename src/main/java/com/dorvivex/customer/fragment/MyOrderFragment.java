/*
 * Shows a paged list of the signed-in user's orders, filtered by a status code chosen from the
 * "num" argument. onCreateView wires the list, pull-to-refresh and load-more hooks to getData.
 * getData posts the user id and status with a currentPage query and, on success, flattens each
 * returned total order into display rows through conventOrder. A refresh (DOWN) asks for page 0
 * and replaces the adapter data, while a load-more (UP) asks for page + 1 and appends. The page
 * field is the only paging state kept between calls and is set from the server's reply.
 */
package com.dorvivex.customer.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.MyOrderAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.LineOrder;
import com.dorvivex.customer.bean.LineTotalOrder;
import com.dorvivex.customer.json.MyOrder;
import com.dorvivex.customer.json.OrderVo;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyOrderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = "MyOrderFragment";

    @BindView(R.id.list)
    LoadMoreListView orderListView;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;

    /**
     * Tab index read from the "num" argument in onCreateView; getData maps it to the status filter
     * sent to the server.
     */
    private int num;

    private Unbinder unbinder;
    private MyOrderAdapter adapter;
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;
    /**
     * Handed to the adapter when it is built; getData builds a new list for each response and
     * passes that to the adapter through setData or addDatas.
     */
    private ArrayList<OrderVo> orderList = new ArrayList<>();
    /**
     * Last page index the server reported as start; load-more asks for page + 1, while a refresh
     * ignores it and asks for 0.
     */
    private int page = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // The arguments bundle must be set before the view is created; getInt returns 0 when "num"
        // is absent, which selects the first status filter.
        num = getArguments().getInt("num");

        unbinder = ButterKnife.bind(this, view);
        // A queue is created for each view and stopped in onDestroyView, so it lives only as long
        // as the bound views.
        requestQueue = Volley.newRequestQueue(getContext());
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);

        adapter = new MyOrderAdapter(getContext(), orderList);
        adapter.setFragment(this);
        orderListView.setAdapter(adapter);
        // Scrolling to the end asks for the next page, pulling down reloads from page 0, and the
        // first load below runs as a refresh.
        orderListView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(LoadMoreListView.TaskType.UP);
            }
        });
        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getContext(), swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(LoadMoreListView.TaskType.DOWN);
            }
        });
        getData(LoadMoreListView.TaskType.DOWN);

        orderListView.setOnItemClickListener(this);


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d("requestCode:" + requestCode + "==resultCode:" + resultCode);
        // Only a non-null result with request code 800 and result code 100 reloads, behind a
        // progress dialog that either listener in getData dismisses.
        if (data != null) {
            if (requestCode == 800 && resultCode == 100) {
                progressDialog.setMessage("Loading...");
                progressDialog.show();
                getData(LoadMoreListView.TaskType.DOWN);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        requestQueue.stop();
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Volley delivers cancelled requests to neither listener, so nothing arrives after the
        // stop; the spinner and dialog are cleared here instead.
        requestQueue.cancelAll("req");
        swipeRefreshLayout.setRefreshing(false);
        progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Builds the body and page number for one list load and queues it; taskType decides both which
     * page is asked for and whether the rows replace or extend the list.
     */
    private void getData(final LoadMoreListView.TaskType taskType) {
        int userId = CINAPP.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", userId);
            // num maps to status as 0 to -5, 1 to 0, 2 to 1, 3 to 2 and 4 to 6, and any other
            // value keeps the default -5; for example num 3 sends status 2.
            int status = -5;
            switch (num) {
                case 0:
                    status = -5;
                    break;
                case 1:
                    status = 0;
                    break;
                case 2:
                    status = 1;
                    break;
                case 3:
                    status = 2;
                    break;
                case 4:
                    status = 6;
                    break;
            }
            jsonObject.put("status", status);
        } catch (Exception e) {
            // A failure while filling the body is only printed, and the request is still sent.
            e.printStackTrace();
        }
        // DOWN always asks for page 0; UP asks for the page after the last one returned, so a page
        // of 2 becomes currentPage=3.
        final int currentPage = LoadMoreListView.TaskType.DOWN == taskType ? 0 : page + 1;

        final String url = "https://appapi.shop.example/rest/business/order/list.json?currentPage=" + currentPage;
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                // Stays false unless the server reports further pages, which turns load-more off
                // on the last page.
                boolean hashMore = false;
                // Indicators are cleared before the error code is checked, so they stop on both
                // success and error replies.
                swipeRefreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                LogUtil.d("结果" + jsonObject.toString());

                // This local list shadows the field and holds only this response's rows.
                ArrayList<OrderVo> orderList = new ArrayList<>();
                Gson gson = new Gson();
                MyOrder returnData = gson.fromJson(jsonObject.toString(), MyOrder.class);
                // Only errorCode "success" changes the rows and page; any other code shows
                // errorMsg in a toast and leaves both as they were.
                if (returnData.getErrorCode().equals("success")) {
                    MyOrder.ResultBean result = returnData.getResult();
                    List<LineTotalOrder> list = result.getData();
                    for (LineTotalOrder o : list) {
                        // One total order may expand into several rows, as decided in
                        // conventOrder.
                        orderList.addAll(MyOrderFragment.conventOrder(o));
                    }
                    // With start 2 and pageCount 5, 2 < 4 so more pages remain; with start 4 it is
                    // the last page and load-more stops.
                    page = result.getStart();
                    int pageCount = result.getPageCount();
                    if (page < pageCount - 1) hashMore = true;

                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        adapter.setData(orderList);
                    } else {
                        adapter.addDatas(orderList);
                    }
                    orderListView.notifyMoreFinish(hashMore);
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Both indicators are cleared first, then the toast is chosen by Volley's error
                // class in the order timeout, server, network, any other.
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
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
        // a list request still loading is replaced, so a second stop at the end adds no page twice
        requestQueue.cancelAll("req");
        requestQueue.add(stringRequest);
    }

    /**
     * Turns one total order into display rows. If isPay is 0 or status is -1, it makes a single
     * row holding the total order's amounts and the goods of every line order. Otherwise each line
     * order becomes its own row with its own price, status and express fields, all sharing the
     * parent's code as totalOrderCode. A total order with three line orders and isPay 1 yields
     * three rows; with isPay 0 it yields one.
     */
    public static List<OrderVo> conventOrder(LineTotalOrder lineTotalOrder) {
        List<OrderVo> orderList = new ArrayList<>();
        int status = lineTotalOrder.getStatus();
        int isPay = lineTotalOrder.getIsPay();
        List<LineOrder> lineOrderList = lineTotalOrder.getLineOrderList();
        if (0 == isPay || -1 == status) {//未付款或已取消
            OrderVo order = new OrderVo();
            // The shop name comes from the first line order, so this branch needs at least one;
            // get(0) throws on an empty list.
            order.shopName = lineOrderList.get(0).getShopName();

            order.mobile = lineTotalOrder.getMobile();
            order.totalOrderCode = lineTotalOrder.getOrderCode();
            // Both codes are the same here because the row stands for the whole total order.
            order.orderCode = lineTotalOrder.getOrderCode();

            order.totalPrice = lineTotalOrder.getTotalPrice();
            order.payMoney = lineTotalOrder.getPayMoney();
            order.xfb = lineTotalOrder.getXfb();
            order.backXfb = lineTotalOrder.getBackXfb();
            order.dkXfb = lineTotalOrder.getDkXfb();
            order.couponId = lineTotalOrder.getCouponId();
            order.couponPrice = lineTotalOrder.getCouponPrice();
            order.status = lineTotalOrder.getStatus();
            order.payType = lineTotalOrder.getPayType();
            order.isPay = lineTotalOrder.getIsPay();
            order.payDate = lineTotalOrder.getPayDate();
            order.addressInfo = lineTotalOrder.getAddressInfo();
            order.userRecommendXFB = lineTotalOrder.getUserRecommendXFB();
            order.updateDate = lineTotalOrder.getUpdateDate();
            order.createDate = lineTotalOrder.getCreateDate();
            order.dispatchPrice = lineTotalOrder.getDispatchPrice();
            for (LineOrder lineOrder : lineOrderList) {
                order.lineOrderGoodsList.addAll(lineOrder.getLineOrderGoods());
            }
            orderList.add(order);

        } else {
            for (LineOrder lineOrder : lineOrderList) {
                OrderVo order = new OrderVo();
                // The parent's code links each split row back to the total order it came from.
                order.totalOrderCode = lineTotalOrder.getOrderCode();
                order.shopName = lineOrder.getShopName();
                order.mobile = lineOrder.getMobile();
                order.orderCode = lineOrder.getOrderCode();

                // Each split row carries its line order's own price rather than the total order's
                // total.
                order.totalPrice = lineOrder.getPrice();
                order.payMoney = lineOrder.getPayMoney();
                order.xfb = lineOrder.getXfb();
                order.backXfb = lineOrder.getBackXfb();
                order.couponId = lineOrder.getCouponId();
                order.couponPrice = lineOrder.getCouponPrice();
                order.status = lineOrder.getStatus();
                order.payType = lineOrder.getPayType();
                order.isPay = lineOrder.getIsPay();
                order.payDate = lineOrder.getPayDate();
                order.addressInfo = lineOrder.getAddressInfo();
                order.userRecommendXFB = lineOrder.getUserRecommendXFB();
                order.updateDate = lineOrder.getUpdateDate();
                order.createDate = lineOrder.getCreateDate();

                order.dispatchPrice = lineOrder.getDispatchPrice();
                order.expressName = lineOrder.getExpressName();
                order.expressAlias = lineOrder.getExpressAlias();
                order.expressCode = lineOrder.getExpressCode();
                order.lineOrderGoodsList.addAll(lineOrder.getLineOrderGoods());
                orderList.add(order);
            }
        }
        return orderList;
    }

}
