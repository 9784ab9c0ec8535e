/*
 * Shows the comments of the shop whose id MapCacheUtils holds, one server page at a time, in a
 * pull-to-refresh list that loads more at its end. initView wires the adapter and both listeners
 * and then triggers a refresh, so the first page is requested as soon as the view exists. A
 * refresh resets currentPage to 0 and replaces the kept rows; a load-more advances currentPage and
 * appends. Both go through loadData, whose callback updates lists, hands the adapter a copy and
 * ends both the refresh spinner and the list's load-more state.
 */
package com.dorvivex.business.appfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.business.adapter.ShopsCommentAdapter;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.bean.GetOffLineShopCommentList;
import com.dorvivex.business.widget.CustomRefreshDrawable;
import com.dorvivex.business.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 评论列表: the cached shop's comments, paged.
 */
public class ShopsDetailValuationFragment extends AbstractFragment {
    public static final String TAG = ShopsDetailValuationFragment.class.getName();
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    @BindView(R.id.listview)
    LoadMoreListView listview;

    private ShopsCommentAdapter adapter;
    /**
     * All rows loaded so far, across pages; the adapter only receives copies of it.
     */
    private List<GetOffLineShopCommentList.ResultBean.DataBean> lists = new ArrayList<GetOffLineShopCommentList.ResultBean.DataBean>();
    /**
     * Page index sent to the server as currentPage; 0 is the first page.
     */
    private int currentPage = 0;

    public ShopsDetailValuationFragment() {
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shops_detail_valuation, container, false);
    }

    @Override
    protected void initView(View view) {
        // The adapter starts empty; rows reach it only through upData in loadData.
        adapter = new ShopsCommentAdapter(getActivity(), new ArrayList<GetOffLineShopCommentList.ResultBean.DataBean>());
        listview.setAdapter(adapter);
        listview.setLoadMoreListener(onLoadListener);
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getActivity(), refreshLayout));
        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Called directly rather than through the layout, so the first page is requested without a
        // pull gesture.
        onRefreshListener.onRefresh();
    }

    PullRefreshLayout.OnRefreshListener onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            currentPage = 0;
            // DOWN marks a reload: on success loadData clears lists before adding the page.
            loadData(LoadMoreListView.TaskType.DOWN);
        }
    };

    LoadMoreListView.LoadMoreListener onLoadListener = new LoadMoreListView.LoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Incremented before the request; loadData rolls it back when the server reports an
            // error code, so a retry asks for the same page.
            currentPage++;
            loadData(LoadMoreListView.TaskType.UP);
        }
    };

    /**
     * Requests page currentPage for the cached shop id. taskType only decides whether a successful
     * page replaces (DOWN) or extends (UP) lists, and whether an error code rolls currentPage
     * back.
     */
    private void loadData(final LoadMoreListView.TaskType taskType) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("currentPage", currentPage);
        param.put("shopId", MapCacheUtils.instance().findShopId());
        RestfulUtils.commentShopsList(param, new RestfulCallback<GetOffLineShopCommentList>() {
            @Override
            public void success(GetOffLineShopCommentList resultVo) {
                // Stays true when errorCode is not success, so the list keeps offering load-more
                // after a server-side error.
                boolean hashMore = true;
                if (resultVo.getErrorCode().equals("success")) {
                    List<GetOffLineShopCommentList.ResultBean.DataBean> data = resultVo.getResult().getData();
                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        // Old rows are dropped only once a successful reply arrives, so a refresh
                        // that fails leaves the list as it was.
                        lists.clear();
                    }
                    if (data != null) {
                        lists.addAll(data);
                    }
                    // More pages exist while fewer rows are shown than the server counts.
                    hashMore = data != null && data.size() > 0
                            && lists.size() < resultVo.getResult().getTotalCount();
                    // A fresh copy is passed, so later clear or addAll calls on lists cannot
                    // change the adapter's rows. Example: with totalCount 25 and 10 rows per page,
                    // hashMore stays true after pages 0 and 1 (20 rows) and turns false once page
                    // 2 adds the last 5.
                    adapter.upData(new ArrayList<GetOffLineShopCommentList.ResultBean.DataBean>(lists));
                } else {
                    if (LoadMoreListView.TaskType.UP == taskType) {
                        currentPage--;
                    }
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                // Runs for both success and error codes, so the list leaves its loading state
                // either way.
                listview.notifyMoreFinish(hashMore);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void failure() {
                refreshLayout.setRefreshing(false);
                // Passing false reports that no further page follows; a later refresh calls
                // notifyMoreFinish again with its own result.
                listview.notifyMoreFinish(false);
            }
        });
    }
}
