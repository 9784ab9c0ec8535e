/*
 * Shows a paged list of the current user's offline orders, filtered by an order status chosen from
 * the "num" argument, through MyOffLineOrderAdapter. onCreateView reads num and sets up the queue,
 * progress dialog and adapter, which is handed this fragment. It wires pull-to-refresh and
 * load-more to getData, which POSTs the user id and status with a page number. A success response
 * replaces or extends the adapter data and updates the load-more state; errors show a toast. A
 * result for request 800 with result code 100 triggers a refresh behind the progress dialog.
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
import com.dorvivex.customer.adaptet.MyOffLineOrderAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.OffLineOrder;
import com.dorvivex.customer.json.MyOffLineOrder;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyOffLineOrderFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {


    @BindView(R.id.list)
    LoadMoreListView orderListView;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    private final String TAG = "MyOffLineOrderFragment";
    private RequestQueue requestQueue;
    /**
     * Index from the arguments that getData maps to a status value for the request.
     */
    private int num;
    private Unbinder unbinder;
    private ArrayList<OffLineOrder> orderList = new ArrayList<>();
    /**
     * Holds the server's start value from the last successful response. It is the base for the
     * next load-more page.
     */
    private int page = 0;
    private ProgressDialog progressDialog;
    private MyOffLineOrderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order, container, false);
        // Arguments must be set by the caller. A missing "num" key reads as 0, which maps to
        // status -5.
        num = getArguments().getInt("num");
        unbinder = ButterKnife.bind(this, view);
        requestQueue = Volley.newRequestQueue(getContext());
        // The dialog is shown only from onActivityResult. It is dismissed on response, on error
        // and in onStop.
        progressDialog = new ProgressDialog(getContext());
        progressDialog.setCanceledOnTouchOutside(false);
        adapter = new MyOffLineOrderAdapter(getContext(), orderList);

        adapter.setFragment(this);
        orderListView.setAdapter(adapter);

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
        // The first load is a refresh, so it asks for page 0 and replaces the adapter data.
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
        // Only reacts when data is non-null, requestCode is 800 and resultCode is 100. It then
        // shows the dialog and reloads from page 0.
        if (data != null && requestCode == 800) {
            if (resultCode == 100) {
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
        unbinder.unbind();
        requestQueue.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        requestQueue.cancelAll("req");
        // Dismissing here keeps the dialog from staying up when a cancelled request never calls
        // back.
        progressDialog.dismiss();
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    /**
     * Public, so code holding this fragment can trigger a reload.
     */
    public void getData(LoadMoreListView.TaskType taskType) {

        int userId = CINAPP.getInstance().getUserId();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", userId);
            // num maps to status as 0→-5, 1→0, 2→1 and 3→2. A value of 4, or any other value,
            // keeps the initial -5.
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
                    break;
            }
            jsonObject.put("status", status);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Refresh restarts at page 0. Load-more asks for the next page; on success the
        // server's start value becomes the counter.
        final int currentPage = LoadMoreListView.TaskType.DOWN == taskType ? 0 : page + 1;
        // Example: with page 2 stored from the last response, a load-more asks for currentPage=3.
        // page itself changes only on success, so a failed load-more needs no rollback.
        String url = "https://appapi.shop.example/rest/business/order/offlinelist.json?currentPage=" + currentPage;
        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                url,
                jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        // The refresh indicator and dialog are cleared before parsing, so they
                        // also clear when errorCode is not success.
                        swipeRefreshLayout.setRefreshing(false);
                        progressDialog.dismiss();
                        LogUtil.d("结果" + jsonObject.toString());
                        Gson gson = new Gson();
                        MyOffLineOrder returnData = gson.fromJson(jsonObject.toString(), MyOffLineOrder.class);
                        if (returnData.getErrorCode().equals("success")) {
                            MyOffLineOrder.ResultBean result = returnData.getResult();
                            List<OffLineOrder> list = result.getData();
                            page = result.getStart();
                            int pageCount = result.getPageCount();
                            // With pageCount 4, start 0 to 2 leaves load-more on and start 3 turns
                            // it off.
                            boolean hashMore = page < pageCount - 1;
                            if (LoadMoreListView.TaskType.DOWN == taskType) {
                                // A refresh replaces the adapter's data and a load-more appends
                                // the page to it.
                                adapter.setData(list);

                            } else {
                                adapter.addDatas(list);
                            }
                            orderListView.notifyMoreFinish(hashMore);
                            adapter.notifyDataSetChanged();
                        } else {
                            // The list and load-more state are left as they were, and only the
                            // server's message is shown.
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
        //将其加入到队列中
        stringRequest.setTag("req");
        // The "req" tag set above is what onStop cancels.
        // a list request still loading is replaced, so a second stop at the end adds no page twice
        requestQueue.cancelAll("req");
        // The add comes after the cancel so the new request is not cancelled itself.
        requestQueue.add(stringRequest);
    }
}
