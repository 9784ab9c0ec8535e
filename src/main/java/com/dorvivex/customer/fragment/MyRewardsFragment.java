/*
 * Shows a paged list of the user's invite relations for one level, which is passed in through
 * newInstance. onCreateView wires pull-to-refresh and load-more to getInviteList. getInviteList
 * posts the user id and level with a currentPage query and fills inviteList, which the adapter
 * also reads. A refresh asks for page 0 and clears the list before adding, while a load-more asks
 * for page + 1 and appends. Every request is tagged "req" so that onStop and later calls can
 * cancel it.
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
import com.dorvivex.customer.adaptet.MyRewardsAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.InviteList;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyRewardsFragment extends Fragment {
    private final String TAG = "MyRewardsFragment";
    private static final String ARG_TYPE = "level";

    @BindView(R.id.list)
    LoadMoreListView listView;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    private Unbinder unbinder;

    private int level; // 查询的 level
    private BaseAdapter adapter;
    private int page = 0;  // 当前页数
    /**
     * Backing list shared with the adapter; getInviteList changes it in place and then notifies
     * the adapter.
     */
    private List<InviteList.InviteBean> inviteList = new ArrayList<>();
    private RequestQueue requestQueue;

    public MyRewardsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param level 查询的 level.
     * @return A new instance of fragment MyRewardsFragment.
     */
    public static MyRewardsFragment newInstance(int level) {
        MyRewardsFragment fragment = new MyRewardsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, level);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Uses level 1 when the key is missing; with no arguments bundle at all, level stays
            // 0.
            level = getArguments().getInt(ARG_TYPE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.listview_refresh_loadmore, null);
        unbinder = ButterKnife.bind(this, view);
        requestQueue = Volley.newRequestQueue(getContext());

        adapter = new MyRewardsAdapter(getContext(), inviteList);
        listView.setAdapter(adapter);
        // Reaching the end asks for the next page, pulling down reloads from page 0, and the first
        // load below is a refresh.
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
        getInviteList(LoadMoreListView.TaskType.DOWN);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        unbinder.unbind();
        // onStop runs before onDestroyView, so tagged requests are already cancelled when the
        // queue stops.
        requestQueue.stop();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        // Cancelled requests reach neither listener, so no toast or list change follows the stop.
        requestQueue.cancelAll("req");
    }

    /**
     * Loads one page of invite relations: DOWN asks for page 0 and replaces the rows, and UP asks
     * for page + 1 and appends.
     */
    private void getInviteList(final LoadMoreListView.TaskType taskType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("level", level);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // After a reply with start 1, for example, a load-more asks for currentPage=2.
        final int currentPage = LoadMoreListView.TaskType.DOWN == taskType ? 0 : page + 1;

        LogUtil.d(jsonObject.toString());
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.shop.example/rest/mycenter/invite/relationList.json?currentPage=" + currentPage,
                jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d(jsonObject.toString());
                Gson gson = new Gson();
                InviteList returnData = gson.fromJson(jsonObject.toString(), InviteList.class);
                // Only errorCode "success" changes the list and page; any other code shows
                // errorMsg and keeps both.
                if (returnData.getErrorCode().equals("success")) {
                    InviteList.ResultBean resultBean = returnData.getResult();
                    page = resultBean.getStart();
                    int pageCount = resultBean.getPageCount();
                    // The list is cleared only after a successful reply, so a failed refresh
                    // leaves the old rows on screen.
                    if (LoadMoreListView.TaskType.DOWN == taskType) inviteList.clear();
                    inviteList.addAll(resultBean.getData());
                    // With start 1 and pageCount 3, 1 < 2 so load-more stays on; with start 2 it
                    // turns off.
                    boolean isHasMore = page < pageCount - 1;
                    listView.notifyMoreFinish(isHasMore);
                    adapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);
                } else {
                    Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    Log.e(TAG, "ErrorMsg:" + returnData.getErrorMsg());
                    // On failure more pages are still reported, as on success; page was not
                    // advanced, so a later scroll asks for the same page again.
                    listView.notifyMoreFinish(true);
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The toast is picked by Volley's error class in the order timeout, server,
                // network, any other; load-more and the spinner are reset afterwards in every
                // case.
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
                listView.notifyMoreFinish(true);
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        jsonRequest.setTag("req");
        // a list request still loading is replaced, so a second stop at the end adds no page twice
        requestQueue.cancelAll("req");
        requestQueue.add(jsonRequest);
    }

}
