/*
 * Lets a merchant redeem coupon codes by hand. If the arguments carry a "list" of codes, it shows
 * them in a list with a footer submit button; otherwise it shows a single input field. Submitting
 * sends the shop id, account id and codes to applyCode. A non-empty success result opens the
 * success screen and closes this one. Both submit buttons stay disabled while a request is
 * pending.
 */
package com.dorvivex.business.appfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvivex.business.adapter.CodeListViewAdapter;
import com.dorvivex.business.app.ApplyCodeSuccessActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * 说明：手动输入优惠码
 */
public class ApplyCodeFragment extends AbstractFragment{

	/**
	 * Read reflectively by AbstractFragment as the key under which this fragment's arguments are
	 * stored.
	 */
	public static final String TAG = ApplyCodeFragment.class.getName();

	@BindView(R.id.btn_login)
	Button button;
	
	/**
	 * The footer submit button is created by hand in initView rather than bound, so it is null
	 * until initView has run.
	 */
	Button tun;
	View codelistview;

	@BindView(R.id.ed_rate)
	EditText ed_rate;
	
	@BindView(R.id.ll_list)
	LinearLayout ll_list;
	
	@BindView(R.id.ll_moreList)
	LinearLayout ll_moreList;

	@BindView(R.id.listview)
	ListView listview;
	
	private CodeListViewAdapter adapter;
	
	/**
	 * 接收多个核销码的list
	 */
	private ArrayList<String> list = new ArrayList<String>();
	
	@Override
	protected void initView(android.view.View view, Map<String,Object> map) {
		// Only a non-null "list" entry switches to the multi-code layout; the list object from the
		// arguments is then used directly, so later clear and add calls change it.
		if(map != null && map.get("list")!=null){
			list=(ArrayList<String>) map.get("list");
			ll_list.setVisibility(View.GONE);
			ll_moreList.setVisibility(View.VISIBLE);
		}else{
			ll_list.setVisibility(View.VISIBLE);
			ll_moreList.setVisibility(View.GONE);
		}
		
		// The footer button is wired to commitOnClick, so both buttons share one submit path.
		codelistview = View.inflate(getActivity(), R.layout.snippet_codelistview_footer, null);
		tun = (Button) codelistview.findViewById(R.id.btn_reset1);
		tun.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				commitOnClick();
			}
		});
	
		
		listview.addFooterView(codelistview);
		adapter = new CodeListViewAdapter(getActivity(), R.layout.item_code_list,
				list);
		listview.setAdapter(adapter);
		adapter.notifyDataSetChanged();
		
	}
	
	@Override
	public View onCreateSubView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_apply_code,
				container, false);

		return rootView;
	}
	
	@OnClick(R.id.btn_login)
	void commitOnClick(){
		// The typed code is used when no list was passed or the single-entry layout is showing. It
		// replaces the whole list after spaces are stripped, for example "1234 5678" becomes
		// "12345678". An empty field shows a toast and sends nothing.
		if(list.size()==0 || ll_list.getVisibility()==View.VISIBLE){
			if(ed_rate.getText().length()>0){
				list.clear();
				list.add(ed_rate.getText().toString().replaceAll(" ", ""));
			}else{
				Toast.makeText(getActivity(), "请输入优惠券码！", Toast.LENGTH_SHORT).show();
				return ;
			}
		}
		
		Long shopId = MapCacheUtils.instance().findShopId() ;
		Long accountId  = MapCacheUtils.instance().findId() ; 
		Map<String,Object> map = new HashMap<>();
		map.put("shopId", shopId);
		map.put("accountId", accountId);
		map.put("codes", list);
		// Disabling both buttons blocks repeat submits until success or failure re-enables them.
		button.setEnabled(false);
		tun.setEnabled(false);
		RestfulUtils.applyCode(map , new RestfulCallback<ResultVo>(){

			@Override
			public void success(ResultVo resultVo) {
				button.setEnabled(true);
				tun.setEnabled(true);
				// A "success" error code with an empty result still means no code was accepted;
				// any other error code shows the server's message.
				if(resultVo.getErrorCode().equals("success")){
					List result=(List)resultVo.getResult();
					if(result.size()>0){
						Intent intent = new Intent(getActivity(), ApplyCodeSuccessActivity.class);
						Bundle bundle = new Bundle();
						// The result list goes under ApplyCodeSuccessFragment.TAG, so the base
						// class hands it to that fragment's Object initView.
						bundle.putSerializable(ApplyCodeSuccessFragment.TAG, (ArrayList) resultVo.getResult());
						intent.putExtras(bundle);
						startActivity(intent);
						getActivity().finish();
					}else{
						Toast.makeText(getActivity(), "优惠券码无效！", Toast.LENGTH_SHORT).show();
					}
				}else{
					Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}

			}

			@Override
			public void failure() {
				button.setEnabled(true);
				tun.setEnabled(true);
			}
		});
	
	}
	
}
