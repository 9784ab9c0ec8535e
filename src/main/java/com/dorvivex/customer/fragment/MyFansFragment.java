/*
 * Shows a paged list of invited users for one level, fetched with Volley and shown through
 * MyFansAdapter. newInstance stores the level in the arguments and onCreate reads it back.
 * onCreateView wires pull-to-refresh and load-more so both call getInviteList, which POSTs the
 * user id and level with a page number in the query string. The callbacks share the page counter
 * and inviteList with the adapter: a refresh clears the list, a load-more appends, and both
 * failure paths undo a load-more page bump. Requests carry the tag "req" so onStop can cancel
 * them, and onDestroyView stops the queue.
 */
package com.dorvivex.customer.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.dorvivex.customer.adaptet.MyFansAdapter;
import com.dorvivex.customer.app.MyFansActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.InviteList;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyFansFragment extends Fragment {

    private final String TAG = "MyFansFragment";
    private static final String ARG_TYPE = "level";
    private BaseAdapter adapter;
    private RequestQueue requestQueue;
    /**
     * Zero-based page sent as currentPage. It is reset to 0 on refresh and bumped before a
     * load-more request, then overwritten by the server's start value on success.
     */
    private int page = 0;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list)
    LoadMoreListView listView;

    private Unbinder unbinder;
    private int level;

    /**
     * The adapter's backing list, changed in place with clear and addAll, so the adapter shows the
     * new rows after notifyDataSetChanged.
     */
    private List<InviteList.InviteBean> inviteList = new ArrayList<>();

    public MyFansFragment() {
    }

    /**
     * The level goes into the argument bundle so it survives fragment recreation and is read back
     * in onCreate.
     */
    public static MyFansFragment newInstance(int level) {
        MyFansFragment fragment = new MyFansFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key falls back to level 1. With no arguments at all, level keeps its field
            // default of 0, which later takes the getBtnShops branch.
            level = getArguments().getInt(ARG_TYPE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.listview_refresh_loadmore, null);
        unbinder = ButterKnife.bind(this, myView);
        // Each created view gets its own queue, which onDestroyView stops.
        requestQueue = Volley.newRequestQueue(getContext());
        adapter = new MyFansAdapter(getContext(), inviteList);
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {

            @Override
            public void onLoadMore() {
                getInviteList(LoadMoreListView.TaskType.UP);
            }
        });

        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getContext(), swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getInviteList(LoadMoreListView.TaskType.DOWN);
            }
        });
        // The first load runs as a refresh, so page starts at 0 and the list is cleared.
        getInviteList(LoadMoreListView.TaskType.DOWN);
        return myView;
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
        // Cancelling everything tagged "req" keeps pending responses from reaching the callbacks
        // after the fragment stops.
        requestQueue.cancelAll("req");
    }

    /**
     * 获取粉丝数据
     */
    private void getInviteList(LoadMoreListView.TaskType taskType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("level", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: after a refresh page is 0, so a load-more sends currentPage=1. If that request
        // fails, the error handler decrements page back to 0.
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            page = 0;
        } else {
            page++;
        }

        LogUtil.d(jsonObject.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "https://appapi.shop.example/rest/mycenter/invite/list.json?currentPage=" + page, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d(jsonObject.toString());
                Gson gson = new Gson();
                InviteList returnData = gson.fromJson(jsonObject.toString(), InviteList.class);
                if (returnData.getErrorCode().equals("success")) {
                    InviteList.ResultBean resultBean = returnData.getResult();
                    // The cast requires the host activity to be a MyFansActivity, whose two
                    // buttons show the total count for level 1 and for other levels.
                    MyFansActivity myFansActivity = (MyFansActivity) getActivity();
                    if (level == 1) {
                        myFansActivity.getBtnGoods().setText("直接粉丝(" + resultBean.getTotalCount() + ")");
                    } else {
                        myFansActivity.getBtnShops().setText("间接粉丝(" + resultBean.getTotalCount() + ")");
                    }
                    // The server's start replaces the local counter, so the next load-more
                    // continues from the page the server reports.
                    page = resultBean.getStart();
                    int pageCount = resultBean.getPageCount();
                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        inviteList.clear();
                    }
                    inviteList.addAll(resultBean.getData());
                    // More pages remain while start is below the last index. With pageCount 3,
                    // start 0 or 1 keeps load-more on and start 2 turns it off.
                    listView.notifyMoreFinish(page < pageCount - 1);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    LogUtil.e(returnData.getErrorMsg());
                    // A failed load-more undoes its page++ and re-enables loading so the user can
                    // retry. A failed refresh leaves page at 0.
                    if (LoadMoreListView.TaskType.UP == taskType) {
                        page--;
                        listView.notifyMoreFinish(true);
                    }
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Each Volley error subclass gets its own toast message; any other subclass gets
                // the generic one.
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
                if (LoadMoreListView.TaskType.UP == taskType) {
                    page--;
                    listView.notifyMoreFinish(true);
                }
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // onStop cancels by this tag.
        jsonRequest.setTag("req");
        requestQueue.add(jsonRequest);
    }
}
