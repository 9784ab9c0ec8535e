/*
 * Lists a user's favorite shops or favorite goods, loading one page per POST request, and opens a
 * detail screen when a row is tapped. The type argument decides which: 1 uses the shop list and
 * adapter, any other value the goods list and adapter, and the same choice steers parsing and
 * click handling. Pull-to-refresh reloads page 0 and replaces the list, while load-more asks for
 * the next page and appends to it; after each reply the page counter is reset from the server's
 * value. The request queue lives with the view: it is created in onCreateView and stopped in
 * onDestroyView, and tagged requests are cancelled in onStop.
 */
package com.dorvivex.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.umeng.analytics.MobclickAgent;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.MyFavoriteGoodsAdapter;
import com.dorvivex.customer.adaptet.MyFavoriteShopsAdapter;
import com.dorvivex.customer.app.ShopsDetailsActivity;
import com.dorvivex.customer.app.StoreDetailsActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.LineGoods;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.bean.UserCollectBean;
import com.dorvivex.customer.json.FavoriteGoodsVo;
import com.dorvivex.customer.json.FavoriteShopsVo;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MyCollectingFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyCollectingFragment extends Fragment implements AdapterView.OnItemClickListener {
    /**
     * Used as the log tag and as the page name reported to analytics in onResume and onPause.
     */
    private final String TAG = "MyCollectingFragment";
    private static final String ARG_TYPE = "type";
    private int type;
    /**
     * Zero-based page index sent as currentPage. It changes before each request and is overwritten
     * by a successful reply.
     */
    private int page = 0;
    /**
     * Holds either the shop adapter or the goods adapter, each given one of the two lists below.
     * Later list changes reach the rows through notifyDataSetChanged.
     */
    private BaseAdapter adapter;
    private Unbinder unbinder;

    /**
     * Only one of these two lists is filled for a given type; the other stays empty.
     */
    private List<LineGoods> favoriteGoodsList = new ArrayList<>();
    private List<OffLineShop> favoriteShopsList = new ArrayList<>();
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list)
    LoadMoreListView listView;
    private RequestQueue requestQueue;

    public MyCollectingFragment() {
        // Required empty public constructor
    }

    public static MyCollectingFragment newInstance(int type) {
        MyCollectingFragment fragment = new MyCollectingFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Defaults to 1 (shops) when the key is absent. With no arguments at all the field
            // stays 0 and the goods branch is used.
            type = getArguments().getInt(ARG_TYPE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.listview_refresh_loadmore, null);
        unbinder = ButterKnife.bind(this, view);
        // A new queue is made for each view, paired with stop in onDestroyView.
        requestQueue = Volley.newRequestQueue(getContext());
        // The adapter is chosen once per view, from the type read in onCreate.
        if (type == 1) {
            adapter = new MyFavoriteShopsAdapter(getContext(), favoriteShopsList);
        } else {
            adapter = new MyFavoriteGoodsAdapter(getContext(), favoriteGoodsList);
        }
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);
        //上拉加载
        listView.setLoadMoreListener(
                new LoadMoreListView.LoadMoreListener() {
                    @Override
                    public void onLoadMore() {
                        // UP loads the next page and appends it.
                        getFavoriteList(LoadMoreListView.TaskType.UP);
                    }
                });
        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getContext(), swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(
                new PullRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // DOWN reloads from page 0 and replaces the list.
                        getFavoriteList(LoadMoreListView.TaskType.DOWN);
                    }

                });
        // The first load uses the refresh path, so it starts at page 0.
        getFavoriteList(LoadMoreListView.TaskType.DOWN);

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        // The queue is stopped here, not in onDestroy, to match its creation in onCreateView.
        requestQueue.stop();
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        requestQueue.cancelAll("req");
    }


    /**
     * Sends userId and collectType in the body and the page in the query. DOWN sets page to 0 and
     * UP increments it before sending, so two quick load-mores each move the counter.
     */
    private void getFavoriteList(LoadMoreListView.TaskType taskType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("collectType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            page = 0;
        } else {
            page++;
        }
        JsonObjectRequest jsonRequest = new JsonObjectRequest(Request.Method.POST,
                "http://appapi.example/rest/mycenter/favorite/list.json?currentPage=" + page, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("USER_INFO", jsonObject.toString());
                        Gson gson = new Gson();
                        int pageCount = 0;
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            if (type == 1) {
                                FavoriteShopsVo favoriteShopsVo = gson.fromJson(jsonObject.toString(), FavoriteShopsVo.class);
                                FavoriteShopsVo.ResultBean resultBean = favoriteShopsVo.getResult();
                                // The server's start value replaces the local counter, so hasMore
                                // below is based on the page that was actually returned.
                                page = resultBean.getStart();
                                pageCount = resultBean.getPageCount();
                                // Only a refresh clears the list; load-more appends to it.
                                if (LoadMoreListView.TaskType.DOWN == taskType) {
                                    favoriteShopsList.clear();
                                }
                                List<OffLineShop> list = new ArrayList<>();
                                // Each UserCollectBean wraps one favorite; only its shop is kept,
                                // in the order the server sent them.
                                for (UserCollectBean uc : resultBean.getData()) {
                                    list.add(uc.getOffLineShop());
                                }
                                favoriteShopsList.addAll(list);
                            } else {
                                FavoriteGoodsVo favoriteGoodsVo = gson.fromJson(jsonObject.toString(), FavoriteGoodsVo.class);
                                FavoriteGoodsVo.ResultBean resultBean = favoriteGoodsVo.getResult();
                                page = resultBean.getStart();
                                pageCount = resultBean.getPageCount();
                                if (LoadMoreListView.TaskType.DOWN == taskType) {
                                    favoriteGoodsList.clear();
                                }
                                List<LineGoods> list = new ArrayList<>();
                                for (UserCollectBean uc : resultBean.getData()) {
                                    list.add(uc.getGoods());
                                }
                                favoriteGoodsList.addAll(list);
                            }
                            // hasMore is page < pageCount - 1. With pageCount 3, start 1 gives 1 <
                            // 2 (more to load) and start 2 gives false. With pageCount 0 and start
                            // 0, 0 < -1 is false.
                            boolean hasMore = page < pageCount - 1;
                            listView.notifyMoreFinish(hasMore);
                            adapter.notifyDataSetChanged();
                            swipeRefreshLayout.setRefreshing(false);
                        } else {
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            Log.e(TAG, "ErrorMsg:" + returnData.getErrorMsg());
                            // Undoes the increment made before the request, so the next load-more
                            // asks for the same page again.
                            if (LoadMoreListView.TaskType.UP == taskType) {
                                page--;
                            }
                            // Passing true keeps load-more enabled, so the user can try again.
                            listView.notifyMoreFinish(true);
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("onErrorResponse", volleyError.toString());
                        // Same rollback as for a server error code, because the request never
                        // delivered the page.
                        if (LoadMoreListView.TaskType.UP == taskType) {
                            page--;
                        }
                        listView.notifyMoreFinish(true);
                        swipeRefreshLayout.setRefreshing(false);

                    }
                });
        jsonRequest.setTag("req");
        requestQueue.add(jsonRequest);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes directly into the list that matches type. The shop id is passed as a
        // String under "shopId", and the goods id is passed unchanged under "id".
        if (type == 1) {//商家
            Intent intent = new Intent(getContext(), ShopsDetailsActivity.class);
            intent.putExtra("shopId", "" + favoriteShopsList.get(position).getId());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), StoreDetailsActivity.class);
            intent.putExtra("id", favoriteGoodsList.get(position).getId());
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name.
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }
}
