/*
 * Lists the offline goods of the cached shop in a load-more list and opens OffLineGoodsActivity
 * for a tapped row. Every load, including the first one fired from initView, asks for the shop's
 * whole list. The adapter's rows are then replaced rather than appended, so loading more refreshes
 * the list. Each row is a HashMap, and its id entry is what goes to the detail screen.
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

import com.dorvivex.business.adapter.GoodsListViewAdapter;
import com.dorvivex.business.app.OffLineGoodsActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.business.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GoodsListFragment extends AbstractFragment {

	public static final String TAG = GoodsListFragment.class.getName();

    private GoodsListViewAdapter adapter;

	@BindView(R.id.listview)
	LoadMoreListView listview;

	LoadMoreListView.LoadMoreListener onLoadListener = new LoadMoreListView.LoadMoreListener() {
		@Override
		public void onLoadMore() {
			loadData(LoadMoreListView.TaskType.UP);
		}
	};

	AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(getActivity(), OffLineGoodsActivity.class);
			// String concatenation turns the id into text, so a row without an id sends the string
			// "null".
			intent.putExtra("offLineGoodsId","" + ((HashMap) adapter.getItem(position)).get("id"));
			startActivity(intent);
		}
	};

	private void loadData(final LoadMoreListView.TaskType type) {
		// The shop id is read from the cache on every call, so the request always uses whatever
		// shop is cached at that moment.
		Long shopId = MapCacheUtils.instance().findShopId();

		Map<String, Object> param = new HashMap<>();
		param.put("shopId",shopId);
		RestfulUtils.offLineGoodsList(param, new RestfulCallback<ResultVo>() {
			@Override
			public void success(ResultVo resultVo) {
				if (resultVo.getErrorCode().equals("success")) {
					ArrayList<HashMap<String, Object>> list = (ArrayList<HashMap<String, Object>>) resultVo.getResult();
					adapter.setData(list);
					adapter.notifyDataSetChanged();
				}
				else {
					Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
				// notifyMoreFinish(false) runs after either branch and also in failure(). The list
				// is therefore told that each request has ended, whatever the outcome.
				listview.notifyMoreFinish(false);
			}

			@Override
			public void failure() {
				listview.notifyMoreFinish(false);
			}
		});
	}

	@Override
	protected void initView(View view) {
		// The first load starts through the same listener the list uses for load-more, before the
		// adapter is created. The adapter set just below begins with an empty list.
		onLoadListener.onLoadMore();

		listview.setLoadMoreListener(onLoadListener);
		adapter = new GoodsListViewAdapter(getActivity(), R.layout.item_goods_list, new ArrayList<HashMap<String, Object>>());
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(listener);
	}

	@Override
	public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_goods_list, container, false);
		return rootView;
	}

}
