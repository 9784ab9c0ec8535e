/*
 * Shows a shop's orders in a paged list. Pull-to-refresh reloads from page 0, and scrolling to the
 * end appends the next page. Both listeners change the shared currentPage counter and then call
 * loadData, which sends that page and the cached shop id to the order service. The callback
 * replaces or appends rows depending on the task type, rolls the counter back if an append fails,
 * and then stops both loading indicators. Tapping a row opens the order detail screen with that
 * row's map as an extra.
 */
package com.dorvivex.business.appfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.business.adapter.OrderListViewAdapter;
import com.dorvivex.business.app.OrderDetailActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.business.widget.CustomRefreshDrawable;
import com.dorvivex.business.widget.LoadMoreListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表
 */
public class OrderListFragment extends AbstractFragment {

    public static final String TAG = OrderListFragment.class.getName();
    @BindView(R.id.listview) LoadMoreListView listview;
    @BindView(R.id.swipeRefreshLayout) PullRefreshLayout refreshLayout;

    private OrderListViewAdapter adapter;

    /**
     * Zero-based page index sent to the server. It is raised before a load-more request and
     * lowered again when that request fails, so the next attempt asks for the same page.
     */
    private int currentPage = 0;

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_list, container, false);
        return rootView;
    }

    @Override
    protected void initView(View view) {
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getActivity(), refreshLayout));
        // Starts the first load through the same path a pull-to-refresh takes, resetting the page
        // to 0.
        onRefreshListener.onRefresh();

        listview.setLoadMoreListener(onLoadListener);
        // Starts empty; rows are the HashMaps found in the response's data list.
        adapter = new OrderListViewAdapter(getActivity(), R.layout.item_order_list, new ArrayList<HashMap<String, Object>>());
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(listener);
    }

    PullRefreshLayout.OnRefreshListener onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            currentPage = 0;
            loadData(LoadMoreListView.TaskType.DOWN);
        }
    };

    LoadMoreListView.LoadMoreListener onLoadListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            currentPage ++;
            loadData(LoadMoreListView.TaskType.UP);
        }
    };

    private void loadData(final LoadMoreListView.TaskType taskType) {
        Long shopId = MapCacheUtils.instance().findShopId();
        Map<String, Object> param = new HashMap();
        param.put("currentPage", currentPage);
        param.put("shopId", shopId);
        RestfulUtils.settleOrder(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                // Stays true on an error response, so the list keeps offering load-more.
                boolean hashMore = true;
                if (resultVo.getErrorCode().equals("success")) {
                    Map<String, Object> result = (HashMap) resultVo.getResult();
                    // start and pageCount arrive as plain objects, so they are parsed from their
                    // string form.
                    Integer page = new Integer(result.get("start").toString());
                    Integer pageCount = new Integer(result.get("pageCount").toString());
                    List<HashMap<String, Object>> orderList = (List<HashMap<String, Object>>) result.get("data");
                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        adapter.setData(orderList);
                    } else {
                        adapter.addDatas(orderList);
                    }
                    // start is zero-based. With pageCount 5, page 3 gives 3 < 4, so more pages
                    // remain; page 4 gives false, which ends load-more.
                    hashMore = page.intValue() < pageCount.intValue()-1;
                    adapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment from onLoadMore so the next scroll requests the same
                    // page again; a refresh has already reset the counter to 0.
                    if (LoadMoreListView.TaskType.UP == taskType) currentPage --;
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                listview.notifyMoreFinish(hashMore);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void failure() {
                // Unlike an error response, a request failure passes false below and so switches
                // load-more off.
                if (LoadMoreListView.TaskType.UP == taskType) currentPage --;
                refreshLayout.setRefreshing(false);
                listview.notifyMoreFinish(false);
            }
        });
    }

    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            Bundle bundle = new Bundle();
            // The whole row map travels as a Serializable extra, keyed by OrderDetailFragment.TAG.
            bundle.putSerializable(OrderDetailFragment.TAG, (Serializable) adapter.getItem(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

}
