/*
 * Lists accounts for the user to pick or manage, in a mode given by the CashFlowType passed as the
 * fragment's args. initView stores that mode and wires the adapter, the item-click listener and
 * the refresh listener. onResume, pull-to-refresh and the adapter's unbind callback all go through
 * onRefreshListener to loadData, which either fetches the shop's bound accounts from the server or
 * shows a fixed local list. In bind-list mode a tap does nothing. In the other modes a tap hands
 * the chosen row back to the calling activity and finishes it.
 */
package com.dorvivex.business.appfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Toast;

import butterknife.BindView;

import com.baoyz.widget.PullRefreshLayout;
import com.dorvivex.business.adapter.RichesCashFlowSelectViewAdapter;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.RichesCashFlowActivity;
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

public class RichesCashFlowSelectFragment extends AbstractFragment {

    public final static String TAG = RichesCashFlowSelectFragment.class.getName();

    /**
     * Set only in initView; loadData, setTitle, setRightButtonTitle and the click listener all
     * switch on it, so none of them may run before initView.
     */
    private CashFlowType cashFlowType;

    @BindView(R.id.refresh_layout)
    PullRefreshLayout refreshLayout;

    @BindView(R.id.listview)
    LoadMoreListView listview;

    private RichesCashFlowSelectViewAdapter adapter;

    /**
     * Fixed list for the recharge and bind-pay-type modes: a single row with id "2" and type
     * "zfb", using the same id/name/type keys the server mapping builds, but without "use".
     */
    private List<HashMap<String, Object>> selectData = new ArrayList<HashMap<String, Object>>(){{

        add(new HashMap<String, Object>(){{
            put("id","2");
            put("name", "支付宝");
            put("type", "zfb");
        }});
    }};


    /**
     * Chooses the data source by mode and fills the adapter. Every path that finishes also stops
     * the refresh spinner and the load-more state; the default case leaves them untouched.
     */
    private void loadData() {
        switch (cashFlowType) {
            case CashFlowWithdraw:
            case CashFlowBindList: {
                Long shopId = MapCacheUtils.instance().findShopId();
                Map<String, Object> param = new HashMap<>();
                param.put("shopId", shopId);
                RestfulUtils.centerPaylist(param, new RestfulCallback<ResultVo>() {
                    @Override
                    public void success(ResultVo resultVo) {
                        if (resultVo.getErrorCode().equals("success")) {
                            // Each server row must carry bingdingType, id, accountInfo and
                            // accountName; they are copied into adapter rows keyed id, name, type
                            // and use.
                            List<Map> result = (ArrayList)resultVo.getResult();
                            List<HashMap<String,Object>> select = new ArrayList<HashMap<String, Object>>();
                            for(Map map : result){
                                HashMap item = new HashMap();
                                // Parsed from its string form, so a row without bingdingType
                                // throws a NullPointerException at toString().
                                Long type = new Long(map.get("bingdingType").toString());
                                String payType = "";
                                // The Long is unboxed for these comparisons. For example,
                                // bingdingType "3" gives payType "wx" and "2" gives "zfb"; any
                                // other code leaves the type blank.
                                if(type == 3){
                                    payType="wx";
                                }else if(type == 2){
                                    payType="zfb";
                                }
                                item.put("id",map.get("id"));
                                item.put("name",map.get("accountInfo"));
                                item.put("type",payType);
                                item.put("use",map.get("accountName"));
                                select.add(item);
                            }

                            // Replaces the adapter's rows rather than appending to them, so each
                            // refresh shows only the latest server list.
                            adapter.setData(select);
                            adapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(RichesCashFlowSelectFragment.this.getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                        // Reached after both the success and the error-message branch, so the
                        // spinner never stays on after a reply.
                        refreshLayout.setRefreshing(false);
                        listview.notifyMoreFinish(false);
                    }


                    @Override
                    public void failure() {
                        // On a network failure only the indicators are reset, and the previously
                        // shown rows stay in place.
                        refreshLayout.setRefreshing(false);
                        listview.notifyMoreFinish(false);
                    }
                });
            }
            break;

            case CashFlowRecharge:
            case CashFlowBindPayType: {
                // Uses the shared field directly, so the adapter holds the same list instance on
                // every refresh.
                adapter.setData(selectData);
                refreshLayout.setRefreshing(false);
                listview.notifyMoreFinish(false);
            }
            break;

            default:
                break;

        }
    }

    @Override
    public void setTitleButtOnClick() {
        // Restarts the cash-flow activity in bind-pay-type mode, with the mode stored under
        // RichesCashFlowFragment's TAG key.
        Intent intent = new Intent(getActivity(), RichesCashFlowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RichesCashFlowFragment.TAG, CashFlowType.CashFlowBindPayType);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public String setRightButtonTitle(View titleButton) {
        // Only bind-list mode gets a right-hand button; every other mode returns null.
        return cashFlowType == CashFlowType.CashFlowBindList ? "绑定账户" : null;
    }

    @Override
    public String setTitle() {
        String title = null;
        // Bind-list and bind-pay-type share the same title; any other mode yields null.
        switch (cashFlowType) {
            case CashFlowWithdraw:
                title = "选择提现方式";
                break;
            case CashFlowBindList:
                title = "绑定提现账号";
                break;

            case CashFlowRecharge:
                title = "选择充值方式";
                break;
            case CashFlowBindPayType:
                title = "绑定提现账号";
                break;
            default:
                break;
        }

        return title;
    }


    @Override
    protected void initView(View view, Object args) {
        // args must be a CashFlowType, or this cast throws ClassCastException.
        cashFlowType = (CashFlowType) args;

        // Starts empty; rows arrive only through loadData.
        adapter = new RichesCashFlowSelectViewAdapter(getActivity(), R.layout.item_riches_cash_flow_select, new ArrayList<HashMap<String, Object>>());
        listview.setOnItemClickListener(listener);
        listview.setAdapter(adapter);
        // Only bind-list mode enables unbinding. After an account is unbound, the list is reloaded
        // through the same refresh path.
        if(cashFlowType == CashFlowType.CashFlowBindList){
             adapter.setBinding(true);
             adapter.unBindListener = new RichesCashFlowSelectViewAdapter.UnBindListener() {
                 @Override
                 public void unbind() {
                     RichesCashFlowSelectFragment.this.onRefreshListener.onRefresh();
                 }
             };
        }
        // Left empty because there is no paging; loadData itself ends any load-more state with
        // notifyMoreFinish(false).
        listview.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
            }
        });

        //设置下拉刷新的View
        refreshLayout.setOnRefreshListener(onRefreshListener);
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getActivity(), refreshLayout));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from the binding screen shows newly bound
        // accounts.
        onRefreshListener.onRefresh();
    }

    /**
     * A field initializer, so it exists before initView and onResume use it.
     */
    PullRefreshLayout.OnRefreshListener onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            loadData();
        }
    };

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_riches_cashflow_select, container, false);
        return rootView;
    }




    AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Outside bind-list mode, the tapped row is returned as the "select" extra with
            // RESULT_OK.
            if(cashFlowType != CashFlowType.CashFlowBindList){
                Intent intent = new Intent();
                // Adapter rows are HashMaps, which are Serializable, so this cast holds for both
                // data sources.
                intent.putExtra("select", (Serializable) adapter.getItem(position));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }

        }
    };
}
