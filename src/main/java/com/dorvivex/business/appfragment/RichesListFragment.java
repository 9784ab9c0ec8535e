/*
 * Shows a paged list of the shop's settlement records in one of three modes: balance entries when
 * initView gets no argument, or withdrawal or recharge entries when it gets a CashFlowType.
 * initView builds the adapter, picks the mode, wires pull-to-refresh and load-more, then starts
 * the first load itself. A refresh resets currentPage to 0 and replaces the adapter's rows, while
 * load-more advances it and appends rows. Each loader sends currentPage and the cached shop id,
 * then updates the adapter, tells the list whether more pages exist and stops the refresh spinner.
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
import com.dorvivex.business.adapter.RichesListViewAdapter;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.RichesListDetailActivity;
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

public class RichesListFragment extends AbstractFragment {

    public final static String TAG = RichesListFragment.class.getName();
    @BindView(R.id.listview)
    LoadMoreListView listview;
    @BindView(R.id.refreshLayout)
    PullRefreshLayout refreshLayout;
    /**
     * Zero-based page index shared by both listeners; the loaders read it when they build the
     * request, so it must be set before loadData runs.
     */
    private int currentPage = 0;
    PullRefreshLayout.OnRefreshListener onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            // Reset before loading, so a refresh always asks for the first page and its result
            // replaces the list.
            currentPage = 0;
            loadData(LoadMoreListView.TaskType.DOWN);
        }
    };

    private RichesListViewAdapter adapter;
    LoadMoreListView.LoadMoreListener onLoadListener = new LoadMoreListView.LoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Advanced before the request; only the withdrawal loader steps it back, and only when
            // the server answers with an error code.
            currentPage++;
            loadData(LoadMoreListView.TaskType.UP);
        }
    };

    /**
     * Chooses the endpoint by mode: null means the balance list. An enum constant without a case
     * here sends no request.
     */
    private void loadData(final LoadMoreListView.TaskType type) {
        if(cashFlowType == null){
            loadRichesData(type);
        }else{
            switch (cashFlowType){

                case CashFlowWithdraw:
                   loadWithdrawData(type);
                    break;
                case CashFlowRecharge:
                    loadRechargeData(type);
                    break;

            }

        }


    }

    /**
     * Requests one page of withdrawal records for the cached shop and applies the response to the
     * adapter and list on callback.
     */
    private void loadWithdrawData(final LoadMoreListView.TaskType type) {
        Long shopId = MapCacheUtils.instance().findShopId();
        final Map<String, Object> param = new HashMap<>();
        param.put("currentPage", currentPage);
        param.put("shopId",shopId);
        RestfulUtils.settleWithdrawlist(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                // Starts true so that an error response leaves load-more enabled and the user can
                // try again.
                boolean hashMore = true;
                if (resultVo.getErrorCode().equals("success")) {
                    Map<String, Object> result = (HashMap<String, Object>) resultVo.getResult();
                    // start and pageCount are parsed from their string forms, so each must arrive
                    // as a plain integer string.
                    Integer page = new Integer(result.get("start").toString());
                    Integer pageCount = new Integer(result.get("pageCount").toString());
                    List<HashMap<String, Object>> orderList = (List<HashMap<String, Object>>) result.get("data");

                    // DOWN (refresh) replaces the rows and UP (load-more) appends them, matching
                    // how the listeners set currentPage.
                    if (LoadMoreListView.TaskType.DOWN == type) {
                        adapter.setData(orderList);
                    } else {
                        adapter.addDatas(orderList);
                    }

                    // 翻页处理
                    if (page < pageCount - 1) {
                        // start is treated as a zero-based page: with pageCount 3, start 1 gives 1
                        // < 2 and more pages remain; start 2 ends paging; pageCount 0 also ends
                        // it.
                        hashMore = true;
                    } else {
                        hashMore = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    if (LoadMoreListView.TaskType.UP == type) {
                        currentPage--;
                    }
                }
                // Runs in both branches so the list always leaves its loading state, whether or
                // not the call succeeded.
                listview.notifyMoreFinish(hashMore);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void failure() {
                // On a transport failure, stop the spinner and report no more pages, which stops
                // further load-more requests.
                refreshLayout.setRefreshing(false);
                listview.notifyMoreFinish(false);
            }

        });


    }

    /**
     * Same flow as the withdrawal loader against the recharge endpoint, except that an error
     * response keeps currentPage advanced.
     */
    private void loadRechargeData(final LoadMoreListView.TaskType type) {
        Long shopId = MapCacheUtils.instance().findShopId();
        final Map<String, Object> param = new HashMap<>();
        param.put("currentPage", currentPage);
        param.put("shopId",shopId);
        RestfulUtils.settleRechargelist(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                boolean hashMore = true;
                if (resultVo.getErrorCode().equals("success")) {
                    Map<String, Object> result = (HashMap<String, Object>) resultVo.getResult();
                    Integer page = new Integer(result.get("start").toString());
                    Integer pageCount = new Integer(result.get("pageCount").toString());
                    List<HashMap<String, Object>> orderList = (List<HashMap<String, Object>>) result.get("data");

                    if (LoadMoreListView.TaskType.DOWN == type) {
                        adapter.setData(orderList);
                    } else {
                        adapter.addDatas(orderList);
                    }

                    // 翻页处理
                    if (page < pageCount - 1) {
                        hashMore = true;
                    } else {
                        hashMore = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                listview.notifyMoreFinish(hashMore);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void failure() {
                refreshLayout.setRefreshing(false);
                listview.notifyMoreFinish(false);
            }

        });
    }

    /**
     * Balance-mode loader, the only mode whose rows open a detail screen; response handling
     * matches the other two loaders.
     */
    private void loadRichesData(final LoadMoreListView.TaskType type) {
        Long shopId = MapCacheUtils.instance().findShopId();
        final Map<String, Object> param = new HashMap<>();
        param.put("currentPage", currentPage);
        param.put("shopId",shopId);
        RestfulUtils.settleList(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                boolean hashMore = true;
                if (resultVo.getErrorCode().equals("success")) {
                    Map<String, Object> result = (HashMap<String, Object>) resultVo.getResult();
                    Integer page = new Integer(result.get("start").toString());
                    Integer pageCount = new Integer(result.get("pageCount").toString());
                    List<HashMap<String, Object>> orderList = (List<HashMap<String, Object>>) result.get("data");

                    if (LoadMoreListView.TaskType.DOWN == type) {
                        adapter.setData(orderList);
                    } else {
                        adapter.addDatas(orderList);
                    }

                    // 翻页处理
                    if (page < pageCount - 1) {
                        hashMore = true;
                    } else {
                        hashMore = false;
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
                listview.notifyMoreFinish(hashMore);
                refreshLayout.setRefreshing(false);
            }

            @Override
            public void failure() {
                refreshLayout.setRefreshing(false);
                listview.notifyMoreFinish(false);
            }

        });
    }

    /**
     * Only attached in balance mode, in initView. The clicked row is passed under the detail
     * fragment's TAG key and must be Serializable, or the cast throws.
     */
    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // 启动详情页面
            Intent intent = new Intent(getActivity(), RichesListDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(RichesListDetailFragment.TAG, (Serializable) adapter.getItem(position));
            intent.putExtras(bundle);
            startActivity(intent);
        }
    };

    /**
     * null means balance mode; assigned once in initView from the fragment's argument.
     */
    private CashFlowType cashFlowType;
    /**
     * Title follows the same null/withdraw/recharge choice as loadData; an unlisted constant
     * returns null.
     */
    @Override
    public String setTitle() {
       String title =null;
       if(cashFlowType == null){
           title="余额明细";
       }else{
           switch (cashFlowType){
               case CashFlowWithdraw:
                   title="提现明细";
                   break;
               case CashFlowRecharge:
                   title="充值明细";
                   break;
           }
       }
        return title;
    }



    @Override
    protected void initView(View view, Object args) {
        // The adapter starts empty and is filled by the first refresh below.
        adapter = new RichesListViewAdapter(getActivity(), R.layout.item_riches_list, new ArrayList<>());
        listview.setAdapter(adapter);
        if(args != null) {
            cashFlowType = (CashFlowType) args;
            // The adapter receives the ordinal, so reordering the CashFlowType constants changes
            // what it is told.
            adapter.cashFlowType = cashFlowType.ordinal();
        }else{
            // Only balance rows open the detail activity; withdrawal and recharge rows are not
            // clickable.
            listview.setOnItemClickListener(listener);
        }
        // 刷新
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getActivity(), refreshLayout));
        // Calling the listener directly performs the first page-0 load. It must come after
        // cashFlowType is set, because loadData chooses the endpoint from it.
        onRefreshListener.onRefresh();

        // 翻页
        listview.setLoadMoreListener(onLoadListener);


    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_riches_list, container, false);
        return rootView;
    }

}
