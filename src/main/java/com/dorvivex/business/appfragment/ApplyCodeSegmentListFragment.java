/*
 * Shows a paged, pull-to-refresh list of offline orders for one tab. initView maps the tab index
 * to a status, reads the goods ids, triggers the first load and sets the adapter. A refresh resets
 * to page 0 and replaces the rows, while load-more advances a page and appends. Tapping a row
 * whose isUser is 1 opens its detail screen with that row's map.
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
import com.dorvivex.business.adapter.ApplyCodeListViewAdapter;
import com.dorvivex.business.app.ApplyCodeSegmentDetailActivity;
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
 * 
 * 说明：线下订单核销
 */
public class ApplyCodeSegmentListFragment extends AbstractFragment {

	public static final String TAG = ApplyCodeSegmentListFragment.class.getName();

	@BindView(R.id.refreshLayout)
	PullRefreshLayout refreshLayout;
	
	@BindView(R.id.listview)
	LoadMoreListView listview;
	
	
	/**
	 * A zero-based page number sent to the server; refresh resets it, load-more adds one, and an
	 * error response to load-more takes it back.
	 */
	private int currentPage = 0;
	
	private ApplyCodeListViewAdapter adapter;
	
	private int status;
	
	private List<String> offLineGoodsId;
	
	@Override
	protected void initView(android.view.View view) {
		int type = getArguments().getInt("type");
		// Tab index maps to status: 0 becomes -1 (all), 1 becomes 2 and 2 becomes 1; any other
		// index leaves status at 0.
		switch(type){
		case 0:
			status = -1;
			break;
		case 1:
			status = 2;	//已核销
			break;
		case 2:
			status = 1; //待核销
			break;
		}
		offLineGoodsId = getArguments().getStringArrayList("offLineGoodsId");
		if(offLineGoodsId == null)
			offLineGoodsId = new ArrayList<String>();
		//刷新布局
		refreshLayout.setOnRefreshListener(onRefreshListener);
		refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getActivity(), refreshLayout));
		onRefreshListener.onRefresh();
		//加载条
		listview.setLoadMoreListener(onLoadListener);
		
		adapter = new ApplyCodeListViewAdapter(getActivity(), R.layout.item_applycode_list, new ArrayList<HashMap<String, Object>>());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(listener);
	}

	PullRefreshLayout.OnRefreshListener onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
		
		@Override
		public void onRefresh() {
			// Resetting the page first makes a pull-down reload the list from the start.
			currentPage = 0;
			loadData(LoadMoreListView.TaskType.DOWN);
		}
	};
	
	LoadMoreListView.LoadMoreListener onLoadListener = new LoadMoreListView.LoadMoreListener() {
		
		@Override
		public void onLoadMore() {
			currentPage += 1 ;
			loadData(LoadMoreListView.TaskType.UP);
		}
	};
	
	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			HashMap<String, Object> item = (HashMap<String, Object>) adapter.getItem(position);
			// Both the number 1 and the string "1" pass this test; other rows ignore taps.
			if("1".equals(item.get("isUser") + "")){
				Intent intent = new Intent(getActivity(), ApplyCodeSegmentDetailActivity.class);
				Bundle bundle = new Bundle();
				// The row map goes under the detail fragment's TAG, so the base class hands it to
				// that fragment's map initView.
				bundle.putSerializable(ApplyCodeSegmentDetailFragment.TAG, (Serializable)adapter.getItem(position));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		}
	};
	
	
	private void loadData(final LoadMoreListView.TaskType taskType){
		Long shopId = MapCacheUtils.instance().findShopId();
		Map<String ,Object> param = new HashMap<>();
		param.put("currentPage", currentPage);
		param.put("shopId", shopId);
		param.put("status", status);
		param.put("offLineGoodsId", offLineGoodsId);
		RestfulUtils.offLineList(param , new RestfulCallback<ResultVo>() {

			@Override
			public void success(ResultVo resultVo) {
				// It stays true on an error response, so load-more remains available; failure()
				// passes false instead.
				boolean hashMore=true;		
				if (resultVo.getErrorCode().equals("success")) {
					Map<String, Object> result = (HashMap<String, Object>) resultVo.getResult();
					// "start" is the returned page index, and more pages exist while start <
					// pageCount - 1: start 0 with pageCount 3 means more, start 2 means none.
					Integer page = new Integer(result.get("start").toString());
					Integer pageCount = new Integer(result.get("pageCount").toString());
					List<HashMap<String, Object>> orderList = (List<HashMap<String, Object>>) result.get("data");
					if(LoadMoreListView.TaskType.DOWN == taskType){
						adapter.setData(orderList);
					}else{
						adapter.addDatas(orderList);
					}
					if (page < pageCount-1) {
						hashMore=true ;
					} else {
						hashMore=false ;
					}
					
					adapter.notifyDataSetChanged();
				} else {
					Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					// Rolling back the page makes the next load-more request the same page again.
					if(LoadMoreListView.TaskType.UP == taskType){
						currentPage -= 1;
					}
				}
				
				// Runs after both success and error responses to stop the footer loader and the
				// pull spinner.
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
	
	@Override
	public View onCreateSubView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_applycode_segment_list,
				container, false);

		return rootView;
	}
	
	
}
