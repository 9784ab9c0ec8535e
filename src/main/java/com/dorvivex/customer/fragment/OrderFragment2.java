/*
 * Shows the current user's orders for one tab in a load-more RecyclerView with pull-to-refresh.
 * The tab index num, read from the "num" argument, is mapped to an order status sent with the user
 * id. getData turns each returned total order into OrderVo rows, keeping unpaid or status -1
 * orders as one combined row and splitting the others into one row per line order. The page field
 * advances after each successful reply. Pull-to-refresh resets it to 0 and replaces the rows,
 * while load-more fetches the next page after a one-second delay and appends it.
 */
package com.dorvivex.customer.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.MyOrderAdapter2;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.LineOrder;
import com.dorvivex.customer.bean.LineTotalOrder;
import com.dorvivex.customer.json.MyOrder;
import com.dorvivex.customer.json.OrderVo;
import com.dorvivex.customer.widget.LoadMoreRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的订单
 */
public class OrderFragment2 extends Fragment {
    @BindView(R.id.list)
    LoadMoreRecyclerView listView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private Unbinder unbinder;
    private RequestQueue requestQueue;

    private MyOrderAdapter2 adapter;

    private int num;
    private ArrayList<OrderVo> orderList = new ArrayList<>();

    /**
     * Next page to request. It starts at 0, refresh resets it to 0, and each successful reply sets
     * it to the reply's start plus one.
     */
    private int page = 0;

    public OrderFragment2() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order2, container, false);
        // The fragment must be created with arguments containing "num", because getData maps this
        // tab index to an order status.
        num = getArguments().getInt("num");//当前选项卡
        unbinder = ButterKnife.bind(this, view);
        requestQueue = Volley.newRequestQueue(getContext());
        listView.setHasFixedSize(true);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyOrderAdapter2(orderList);
        listView.setAdapter(adapter);
        listView.setAutoLoadMoreEnable(true);
        listView.setLoadMoreListener(new LoadMoreRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Waits 1000 ms before sending the UP request, so the load-more indicator is
                // visible first.
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData(TaskType.UP);
                    }
                }, 1000);
            }
        });
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting page before the DOWN load makes a refresh ask for page 0, whatever has
                // been loaded so far.
                page = 0;
                getData(TaskType.DOWN);
            }
        });

        // The first load relies on page still being 0 from its initializer.
        getData(TaskType.DOWN);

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
    public void onDestroyView() {
        super.onDestroyView();
        // The filter accepts every request, so all pending requests are cancelled, not only tagged
        // ones, before the queue is stopped.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
        unbinder.unbind();
    }

    private void getData(final TaskType taskType) {
        int userId = CINAPP.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            // 选项卡对应的订单状态
            int status = -5;
            // Tab to status mapping: 0→-5, 1→0, 2→1, 3→2, 4→3. Any other tab keeps -5, the same as
            // tab 0.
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
                    status = 3;
                    break;
                default:
                    break;

            }
            jsonObject.put("status", status);
            Log.d("test", jsonObject.toString());

        } catch (Exception e) {
            e.printStackTrace();
        }
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/rest/business/order/list.json?currentPage=" + page,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("test", jsonObject.toString());
                        // This local list shadows the field. It holds only this page's rows and is
                        // handed to the adapter through setData or addDatas.
                        ArrayList<OrderVo> orderList = new ArrayList<>();
                        Gson gson = new Gson();
                        MyOrder returnData = gson.fromJson(jsonObject.toString(), MyOrder.class);
                        if (returnData.getErrorCode().equals("success")) {
                            MyOrder.ResultBean result = returnData.getResult();
                            List<LineTotalOrder> list = result.getData();
                            for (LineTotalOrder o : list) {
                                int status = o.getStatus();//订单状态
                                int isPay = o.getIsPay();//是否支付
                                List<LineOrder> lineOrderList = o.getLineOrderList();//订单列表
                                // Unpaid (isPay 0) or status -1 orders become one row: the shop
                                // name comes from the first line order, so at least one line order
                                // is needed; amounts come from the parent; goods are merged from
                                // every line order. Otherwise each line order becomes its own row,
                                // so a paid order with three line orders yields three rows.
                                if (0 == isPay || -1 == status) {
                                    OrderVo order = new OrderVo();
                                    order.shopName = lineOrderList.get(0).getShopName();
                                    order.mobile = o.getMobile();
                                    order.orderCode = o.getOrderCode();
                                    order.totalPrice = o.getTotalPrice();
                                    order.payMoney = o.getPayMoney();
                                    order.xfb = o.getXfb();
                                    order.dkXfb = o.getDkXfb();
                                    order.couponId = o.getCouponId();
                                    order.couponPrice = o.getCouponPrice();
                                    order.status = o.getStatus();
                                    order.payType = o.getPayType();
                                    order.isPay = o.getIsPay();
                                    order.payDate = o.getPayDate();
                                    for(LineOrder lineOrder:lineOrderList){
                                        order.lineOrderGoodsList.addAll(lineOrder.getLineOrderGoods());
                                    }
                                    orderList.add(order);
                                } else {
                                    for (LineOrder lineOrder : lineOrderList) {
                                        OrderVo order = new OrderVo();
                                        order.shopName = lineOrder.getShopName();
                                        order.mobile = lineOrder.getMobile();
                                        order.orderCode = lineOrder.getOrderCode();
                                        order.totalPrice = lineOrder.getPrice();
                                        order.payMoney = lineOrder.getPayMoney();
                                        order.xfb = lineOrder.getXfb();
                                        order.couponId = lineOrder.getCouponId();
                                        order.couponPrice = lineOrder.getCouponPrice();
                                        order.status = lineOrder.getStatus();
                                        order.payType = lineOrder.getPayType();
                                        order.isPay = lineOrder.getIsPay();
                                        order.payDate = lineOrder.getPayDate();
                                        order.lineOrderGoodsList.addAll(lineOrder.getLineOrderGoods());
                                        orderList.add(order);
                                    }
                                }
                            }
                            // Worked example: start 2 with pageCount 5 gives hashMore true, and
                            // page becomes 3 below, so the next UP request sends currentPage=3.
                            page = result.getStart();
                            int pageCount = result.getPageCount();
                            boolean hashMore = false;
                            if (page < pageCount - 1) {//有更多页未加载
                                hashMore = true;
                            }
                            // DOWN replaces the rows and turns auto load-more on or off. UP
                            // appends the rows and reports whether more pages remain. Both
                            // branches advance page.
                            if (TaskType.DOWN == taskType) {
                                page++;
                                adapter.setData(orderList);
                                listView.setAutoLoadMoreEnable(hashMore);
                            } else {
                                page++;
                                adapter.addDatas(orderList);
                                listView.notifyMoreFinish(hashMore);
                            }
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            swipeRefreshLayout.setRefreshing(false);
                            // page is unchanged on failure, and passing true keeps load-more
                            // available, so the next attempt requests the same page again.
                            if (TaskType.UP == taskType) {
                                listView.notifyMoreFinish(true);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipeRefreshLayout.setRefreshing(false);
                // A failed load-more is finished with hasMore true so another load-more can be
                // triggered. A failed refresh only stops the spinner.
                if (TaskType.UP == taskType) {
                    listView.notifyMoreFinish(true);
                }
                volleyError.printStackTrace();
                Log.e("test", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    /**
     * DOWN marks a refresh that replaces the rows, and UP marks a load-more that appends the next
     * page.
     */
    private enum TaskType {
        UP, DOWN
    }
}
