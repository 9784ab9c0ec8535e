/*
 * Hosts three tabs of redemption records (all, redeemed, pending) in a ViewPager. Each page is an
 * ApplyCodeSegmentListFragment that receives its index as "type" plus the goods-id list. Tab
 * labels are added in a row above the pager. An indicator image slides under them as pages scroll,
 * and onPageSelected recolors the labels.
 */
package com.dorvivex.business.appfragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.support.v13.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvivex.business.app.R;
import com.dorvivex.customer.tools.MyTool;

import java.util.ArrayList;
import java.util.Map;

/**
 * 
 * 说明：线下订单核销
 */
public class ApplyCodeSegmentFragment extends AbstractFragment {

	public static final String TAG = ApplyCodeSegmentFragment.class.getName();

	
	
	@BindView(R.id.ll_tables)
	LinearLayout ll_tables;

	@BindView(R.id.img_headline)
	ImageView img_headline;
	
	@BindView(R.id.vp_applycode_segment)
	ViewPager viewPager;
	
	private int table_width;
	
	private String tables[] = { "全部", "已核销", "待核销" };
	
	/**
	 * It is never assigned here, so it stays 0: the first page is shown and its tab starts
	 * highlighted.
	 */
	private int type;	//初始页
	
	/**
	 * Goods ids passed to every page; the list is created lazily and gains one entry per initView
	 * call that has a map.
	 */
	private ArrayList<String> offLineGoodsId;
	
	@Override
	protected void initView(android.view.View view, Map<String,Object> map) {
		if(offLineGoodsId == null)
			offLineGoodsId = new ArrayList<String>();
		// The "id" value is stored as text, so 42 becomes "42" and a missing key becomes "null".
		if(map != null)
			offLineGoodsId.add(map.get("id") + "");
		// Tab width uses integer division, for example a 1080 px screen gives (1080 - 20) / 3 =
		// 353.
		table_width = (MyTool.getScreenWidth(getActivity()) - 20) / tables.length;
		addTables();
		viewPager.setAdapter(new MyAdapter(getChildFragmentManager()));
		// The limit equals the page count, so all three list fragments stay alive and are not
		// rebuilt while swiping.
		viewPager.setOffscreenPageLimit(tables.length);
		viewPager.setOnPageChangeListener(onPageChangeListener);
		viewPager.setCurrentItem(type);
	}
	
	private void addTables() {
		for (int i = 0; i < tables.length; i++) {
			final int pos = i;
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.snippet_pager_tables, null);
			TextView tv = (TextView) view.findViewById(R.id.table);
			tv.setText(tables[i]);
			tv.setGravity(Gravity.CENTER);
			tv.setWidth(table_width);
			// Only the tab at type starts in the highlight color; the others keep the layout's
			// color until onPageSelected runs.
			if (i == type)
				tv.setTextColor(this.getResources().getColor(R.color.main_bar_click));
			ll_tables.addView(view);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(pos);
				}
			});
		}
		//设置游标的长度					
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_headline.getLayoutParams();
		// The indicator is exactly one tab wide, so its margin can step one tab per page.
		lp.width = table_width;
		img_headline.setLayoutParams(lp);
	}


	@Override
	public View onCreateSubView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_applycode_segment,
				container, false);

		return rootView;
	}

	class MyAdapter extends FragmentPagerAdapter {

		public MyAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			// FragmentPagerAdapter calls getItem only when no fragment yet exists for a position,
			// so each page's arguments are set once.
			ApplyCodeSegmentListFragment myOrderFragment = new ApplyCodeSegmentListFragment();
			Bundle bundle = new Bundle();
			bundle.putInt("type", arg0);
			bundle.putStringArrayList("offLineGoodsId", offLineGoodsId);
			myOrderFragment.setArguments(bundle);
			return myOrderFragment;
		}

		@Override
		public int getCount() {
			return tables.length;
		}

	}
	
	
	ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_headline
					.getLayoutParams();
			// The indicator follows the drag, for example position 1 with offset 0.5 and width 353
			// gives a left margin of 529.
			lp.leftMargin = (int) (((float) (position) + positionOffset) * table_width);
			img_headline.setLayoutParams(lp);

		}

		@Override
		public void onPageSelected(int position) {
			// Every label is reset, so exactly one tab shows the highlight color after a
			// selection.
			for (int i = 0; i < ll_tables.getChildCount(); i++) {
				TextView textView = (TextView) ll_tables.getChildAt(i)
						.findViewById(R.id.table);
				if (i == position) {
					textView.setTextColor(getResources().getColor(R.color.main_bar_click));
				} else {
					textView.setTextColor(getResources().getColor(R.color.tv_main_color));
				}

			}

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
	
}
