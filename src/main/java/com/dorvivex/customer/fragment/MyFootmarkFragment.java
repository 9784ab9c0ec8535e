/*
 * Lists browsing history read from the local ACache through FootmarkUtils: shops when type is 1,
 * goods otherwise, each with its matching adapter. newInstance stores type in the arguments and
 * onCreate reads it. Pull-to-refresh and load-more both call getFavoriteList, which reloads the
 * whole cached list with no paging. Tapping a row opens the shop or goods details screen with that
 * row's id.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baoyz.widget.PullRefreshLayout;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.MyFavoriteGoodsAdapter;
import com.dorvivex.customer.adaptet.MyFavoriteShopsAdapter;
import com.dorvivex.customer.app.ShopsDetailsActivity;
import com.dorvivex.customer.app.StoreDetailsActivity;
import com.dorvivex.customer.bean.LineGoods;
import com.dorvivex.customer.bean.OffLineShop;
import com.dorvivex.customer.tools.ACache;
import com.dorvivex.customer.utils.FootmarkUtils;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

public class MyFootmarkFragment extends Fragment implements AdapterView.OnItemClickListener {

    private final String TAG = "MyCollectingFragment";
    private static final String ARG_TYPE = "type";
    private BaseAdapter adapter;
    private RequestQueue requestQueue;
    private int page = 0;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    @BindView(R.id.list)
    LoadMoreListView listView;
    private ACache aCache;
    private Unbinder unbinder;
    private int type;
    /**
     * Only one of these two lists is filled, chosen by type, and that one is the adapter's backing
     * list.
     */
    private List<LineGoods> favoriteGoodsList = new ArrayList<>();
    private List<OffLineShop> favoriteShopsList = new ArrayList<>();

    public MyFootmarkFragment() {
    }

    public static MyFootmarkFragment newInstance(int type) {
        MyFootmarkFragment fragment = new MyFootmarkFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // A missing key defaults to 1, which selects the shop history.
            type = getArguments().getInt(ARG_TYPE, 1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myView = inflater.inflate(R.layout.listview_refresh_loadmore, null);
        unbinder = ButterKnife.bind(this, myView);
        requestQueue = Volley.newRequestQueue(getContext());
        aCache = ACache.get(getContext());
        // The adapter is chosen by type, and getFavoriteList and onItemClick must use the same
        // test so they read the list that adapter shows.
        if (type == 1) {
            adapter = new MyFavoriteShopsAdapter(getContext(), favoriteShopsList);
        } else {
            adapter = new MyFavoriteGoodsAdapter(getContext(), favoriteGoodsList);
        }
        listView.setOnItemClickListener(this);
        listView.setAdapter(adapter);

        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {

            @Override
            public void onLoadMore() {
            // Load-more reloads the full cached list rather than fetching a next page.
            getFavoriteList(LoadMoreListView.TaskType.UP);
            }
        });

        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getContext(), swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getFavoriteList(LoadMoreListView.TaskType.DOWN);
            }
        });
        getFavoriteList(LoadMoreListView.TaskType.DOWN);
        return myView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG, "onDestroyView");
        unbinder.unbind();
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG, "onStop");
        requestQueue.cancelAll("req");
    }

    /**
     * 获取足迹数据
     */
    private void getFavoriteList(LoadMoreListView.TaskType taskType) {
        // Posting to the list view defers the work to the UI thread's queue, so it runs after the
        // current callback returns, including the first call from onCreateView.
        listView.post(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {//店铺足迹
                    // Clearing before addAll replaces the contents, so repeated refreshes never
                    // duplicate rows.
                    favoriteShopsList.clear();
                    List<OffLineShop> list = FootmarkUtils.getOffLineShop(aCache);

                    favoriteShopsList.addAll(list);
                } else {//商品足迹
                    favoriteGoodsList.clear();
                    List<LineGoods> list = FootmarkUtils.getLineGoods(aCache);
                    favoriteGoodsList.addAll(list);
                }

                adapter.notifyDataSetChanged();
                // False switches load-more off, because the cache is read in one pass and has no
                // further pages.
                listView.notifyMoreFinish(false);
                swipeRefreshLayout.setRefreshing(false);
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (type == 1) {
            Intent intent = new Intent(getContext(), ShopsDetailsActivity.class);
            // The shop id is sent as a String built by concatenation, while the goods id is sent
            // as the value getId returns. Position indexes the selected list directly.
            intent.putExtra("shopId", favoriteShopsList.get(position).getId() + "");
            startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), StoreDetailsActivity.class);
            intent.putExtra("id", favoriteGoodsList.get(position).getId());
            startActivity(intent);
        }
    }
}
