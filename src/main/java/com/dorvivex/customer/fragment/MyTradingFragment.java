/*
 * Shows a paged list of the current user's integral trades: sale listings the user published when
 * num is 0, otherwise orders the user bought. initView builds the adapter, the Volley queue and
 * the click, load-more and pull-to-refresh listeners, then starts the first DOWN load. getData
 * sends the request to getData1 or getData2 according to the adapter type. Each of those posts the
 * user id with a currentPage query, parses the reply with Gson, then updates the shared page and
 * hashMore fields and the matching list. Requests are tagged "req" so onStop can cancel them, and
 * onDestroyView stops the queue.
 */
package com.dorvivex.customer.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.google.gson.reflect.TypeToken;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.MyTradingAdapter;
import com.dorvivex.customer.app.IntegralOrderDetailActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.IntegralOrder;
import com.dorvivex.customer.bean.IntegralTransaction;
import com.dorvivex.customer.bean.PageVo;
import com.dorvivex.customer.bean.ResultVo;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 我的交易
 */
public class MyTradingFragment extends Fragment {

    @BindView(R.id.list_view)
    LoadMoreListView listView;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;

    /**
     * Bundle key under which newInstance stores num and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "num";

    private Unbinder unbinder;
    private RequestQueue requestQueue;
    private MyTradingAdapter adapter;

    /**
     * Set from the last successful response and checked by the load-more listener, so no UP
     * request is sent once the last page has arrived.
     */
    private boolean hashMore = true;
    /**
     * Zero-based page shared by both loaders. A DOWN load requests page 0, an UP load requests the
     * page after it, and a successful response sets it to the server's start.
     */
    private int page = 0;
    /**
     * 0 selects the sale listings (adapter type 1), and any other value selects the bought orders
     * (adapter type 2).
     */
    private int num;
    /**
     * Both lists are handed to the adapter, but only the list for the current type is filled, by
     * getData1 or getData2 respectively.
     */
    private List<IntegralTransaction> integralTransactionList = new ArrayList<>();
    private List<IntegralOrder> integralOrderList = new ArrayList<>();
    /**
     * Created in initView and dismissed by every response and error callback.
     */
    private ProgressDialog progressDialog;

    public MyTradingFragment() {
    }
    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param num 0 我出售的 1 我购买的
     * @return A new instance of fragment MyTradingFragment.
     */

    public static MyTradingFragment newInstance(int num) {
        MyTradingFragment fragment = new MyTradingFragment();
        Bundle args = new Bundle();
        // Arguments are kept by the framework when the fragment is recreated, so num survives and
        // onCreate can read it again.
        args.putInt(ARG_PARAM1, num);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments num stays 0, so the fragment falls back to the sale listings.
        if (getArguments() != null) {
            num = getArguments().getInt(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_trading, container, false);
        // Binding must happen before initView, because initView uses listView and
        // swipeRefreshLayout straight away.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // The queue is created in initView during onCreateView, so it exists by the time the view
        // is destroyed.
        requestQueue.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels only the requests tagged "req" by getData1 and getData2, so their callbacks are
        // not delivered after the fragment stops.
        requestQueue.cancelAll("req");
    }

    private void initView() {
        adapter = new MyTradingAdapter(getContext(), integralTransactionList, integralOrderList);
        listView.setAdapter(adapter);
        // Type 1 makes getData use getData1 (saleUserId, ownpublish); type 2 makes it use getData2
        // (buyUserId, transactionOrder).
        if (num == 0) {
            adapter.setType(1);
        } else {
            adapter.setType(2);
        }
        requestQueue = Volley.newRequestQueue(getContext());

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the list for the current type directly. Bought orders always
                // open the detail screen with type extra 0, while sale listings open it with type
                // extra 1 only when their status is 1.
                if (adapter.getType() == 2) {
                    IntegralOrder integralOrder = integralOrderList.get(position);
                    Intent intent = new Intent(getContext(), IntegralOrderDetailActivity.class);
                    intent.putExtra("id", integralOrder.getId());
                    intent.putExtra("type", 0);
                    startActivity(intent);
                } else {
                    IntegralTransaction integralTransaction = integralTransactionList.get(position);
                    if (integralTransaction.getStatus() == 1) {
                        Intent intent = new Intent(getContext(), IntegralOrderDetailActivity.class);
                        intent.putExtra("id", integralTransaction.getId());
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }
            }
        });
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Once the last page has loaded, scrolling to the end sends nothing.
                if (hashMore) {
                    getData(LoadMoreListView.TaskType.UP);
                }
            }
        });
        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getContext(), swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(LoadMoreListView.TaskType.DOWN);
            }
        });
        // The first load always replaces the list starting from page 0.
        getData(LoadMoreListView.TaskType.DOWN);
    }


    private void getData(final LoadMoreListView.TaskType taskType) {
        if (adapter.getType() == 1) {
            getData1(taskType);
        } else {
            getData2(taskType);
        }
    }

    private void getData1(final LoadMoreListView.TaskType taskType) {
        int userId = CINAPP.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("saleUserId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int currentPage;
        // DOWN always asks for page 0, and UP asks for the page after the last reply's start. For
        // example, if the last reply had start 2, UP requests currentPage=3.
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            currentPage = 0;
        } else {
            currentPage = page + 1;
        }
        String url = "https://api.example/rest/business/integral/ownpublish.json?currentPage=" + currentPage;
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The refresh spinner and the dialog are cleared before parsing, so they
                        // also stop when the server reports an error code.
                        swipeRefreshLayout.setRefreshing(false);
                        progressDialog.dismiss();
                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<PageVo<IntegralTransaction>>>() {
                        }.getType();
                        ResultVo<PageVo<IntegralTransaction>> returnData = gson.fromJson(jsonObject.toString(), type);
                        // Any errorCode other than "success" leaves the list and paging state
                        // unchanged and shows the server's errorMsg.
                        if (returnData.getErrorCode().equals("success")) {
                            PageVo<IntegralTransaction> result = returnData.getResult();
                            List<IntegralTransaction> list = result.getData();
                            // Worked example: start 2 with pageCount 5 gives 2 < 4, so hashMore is
                            // true. Start 4 gives 4 < 4, which is false, so loading stops.
                            page = result.getStart();
                            int pageCount = result.getPageCount();
                            if (page < pageCount - 1) {
                                hashMore = true;
                            } else {
                                hashMore = false;
                            }
                            // A refresh replaces the rows and a load-more appends them, which
                            // keeps the rows in page order.
                            if (LoadMoreListView.TaskType.DOWN == taskType) {
                                integralTransactionList.clear();
                            }
                            integralTransactionList.addAll(list);
                            // Tells the list view that this load has finished and whether more
                            // pages remain.
                            listView.notifyMoreFinish(hashMore);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                swipeRefreshLayout.setRefreshing(false);
                // The error classes are checked in this order, and anything unmatched gets the
                // generic unknown-error message.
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
        // This tag must match the one passed to cancelAll in onStop.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /**
     * Mirrors getData1 for bought orders: the body carries buyUserId, the path is
     * transactionOrder, the reply is parsed as IntegralOrder pages, and the rows go into
     * integralOrderList.
     */
    private void getData2(final LoadMoreListView.TaskType taskType) {
        int userId = CINAPP.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("buyUserId", userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        int currentPage;
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            currentPage = 0;
        } else {
            currentPage = page + 1;
        }
        String url = "https://api.example/rest/business/integral/transactionOrder.json?currentPage=" + currentPage;
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        swipeRefreshLayout.setRefreshing(false);
                        progressDialog.dismiss();
                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        Type type = new TypeToken<ResultVo<PageVo<IntegralOrder>>>() {
                        }.getType();
                        ResultVo<PageVo<IntegralOrder>> returnData = gson.fromJson(jsonObject.toString(), type);
                        if (returnData.getErrorCode().equals("success")) {
                            PageVo<IntegralOrder> result = returnData.getResult();
                            List<IntegralOrder> list = result.getData();
                            page = result.getStart();
                            int pageCount = result.getPageCount();
                            if (page < pageCount - 1) {
                                hashMore = true;
                            } else {
                                hashMore = false;
                            }
                            if (LoadMoreListView.TaskType.DOWN == taskType) {
                                integralOrderList.clear();
                            }
                            integralOrderList.addAll(list);
                            listView.notifyMoreFinish(hashMore);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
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
        requestQueue.add(stringRequest);
    }


}
