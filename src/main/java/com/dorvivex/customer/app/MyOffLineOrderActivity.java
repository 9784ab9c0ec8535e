/*
 * Shows offline orders as four swipeable pages, one per order-status tab, under a row of tab
 * labels and a sliding underline image. onCreate reads the starting page from the "type" intent
 * extra. It then builds the tab row at equal widths and attaches an adapter that records each
 * page's fragment in a position-keyed map. The pager callbacks keep the underline offset and the
 * highlighted label in step with the current page. Tapping a tab switches to that page and also
 * asks the page's fragment to reload its list.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvivex.customer.fragment.MyOffLineOrderFragment;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

//我的订单界面
public class MyOffLineOrderActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tvTitle;
    /**
     * Tab labels. Their count fixes the number of pages, the divisor for the tab width and the
     * offscreen page limit.
     */
    private String[] tables = {"全部", "待付款", "待使用", "待评价"};

    private ImageView img_headline;
    /**
     * table_width is the pixel width of one tab and of the underline. type is the starting page
     * index taken from the intent.
     */
    private int table_width, type;
    private ImageView img_back;
    private LinearLayout ll_tables;
    private ViewPager viewPager;

    /**
     * Filled inside MyAdapter.getItem and MyAdapter.instantiateItem, so restored pages are kept too. Tab taps
     * look pages up here by position.
     */
    private android.util.SparseArray<MyOffLineOrderFragment> myOrderFragments = new android.util.SparseArray<MyOffLineOrderFragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Defaults to page 0 when the extra is absent. It must be read before init, because
        // addTables uses it to color the starting label.
        type = getIntent().getIntExtra("type", 0);
        init();
    }

    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        ll_tables = (LinearLayout) findViewById(R.id.ll_tables);
        img_headline = (ImageView) findViewById(R.id.img_headline);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // Screen width less 20 px, split evenly. For example, a 1080 px screen gives (1080-20)/4 =
        // 265 px per tab, and integer division drops any remainder.
        table_width = (MyTool.getScreenWidth(getApplicationContext()) - 20) / tables.length;
        // Runs after table_width is set, because both the label widths and the underline width
        // depend on it.
        addTables();
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // A limit equal to the page count keeps every created page's fragment instead of
        // destroying distant ones.
        viewPager.setOffscreenPageLimit(tables.length);
        viewPager.setOnPageChangeListener(this);

        // Jumps to the page chosen by the intent. A type of 0 leaves the pager on the first page.
        viewPager.setCurrentItem(type);
        tvTitle.setText("线下订单");
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            default:
                break;
        }
    }

    //添加标签并设置指示图片宽度
    private void addTables() {
        for (int i = 0; i < tables.length; i++) {
            // Copied to a final local so each click listener captures its own tab index.
            final int pos = i;
            // Inflated without a parent, so the row's own defaults apply when addView attaches it.
            View view = LayoutInflater.from(this).inflate(R.layout.pager_tables, null);
            TextView tv = (TextView) view.findViewById(R.id.table);
            tv.setText(tables[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setWidth(table_width);
            // 最初选中的文字变色
            if (i == type) {
                // Only the starting tab is colored here. The others keep the layout's color until
                // onPageSelected recolors every label.
                tv.setTextColor(getResources().getColor(R.color.main_bar_click));
            }
            // 先把标题栏的view添加进布局
            ll_tables.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //viewpager对值进行切换
                    viewPager.setCurrentItem(pos);
                    // Looks up the fragment registered for the now-current page and starts a DOWN
                    // load on it. A tap therefore refreshes the list even when that tab is already
                    // selected, while swiping between pages does not trigger this reload.
                    myOrderFragments.get(viewPager.getCurrentItem()).getData(LoadMoreListView.TaskType.DOWN);
                }
            });
        }

        // The underline is made exactly one tab wide so its left margin can move in whole tab
        // widths.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_headline.getLayoutParams();
        lp.width = table_width;
        img_headline.setLayoutParams(lp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        //当页面发生改变的时候触发
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_headline.getLayoutParams();
        // The margin is (page index + fraction scrolled) times the tab width. For example, halfway
        // from page 1 to page 2 with 265 px tabs gives (1+0.5)*265 = 397 px.
        lp.leftMargin = (int) ((position + positionOffset) * table_width);
        img_headline.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int position) {
        // 当某个页面被选择
        for (int i = 0; i < ll_tables.getChildCount(); i++) {
            // Each tab in the row is visited. The selected index gets the highlight color and
            // every other index the normal color, so only one label stands out.
            TextView textView = (TextView) ll_tables.getChildAt(i).findViewById(R.id.table);
            ImageView view = (ImageView) ll_tables.getChildAt(i).findViewById(R.id.img_headline);
            if (i == position) {
                textView.setTextColor(getResources().getColor(R.color.main_bar_click));
            } else {
                textView.setTextColor(getResources().getColor(R.color.tv_main_color));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * Creates one fragment per tab and records each in myOrderFragments so the tab handlers can
     * reach it.
     */
    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MyOffLineOrderFragment myOrderFragment = new MyOffLineOrderFragment();
            Bundle bundle = new Bundle();
            // "num" gives the fragment its tab index, which matches the position in tables.
            bundle.putInt("num", position);
            myOrderFragment.setArguments(bundle);
            myOrderFragments.put(position, myOrderFragment);
            return myOrderFragment;
        }

        @Override
        public Object instantiateItem(android.view.ViewGroup container, int position) {
            // The superclass may return a fragment the manager already holds without calling
            // getItem, so recording here also covers fragments restored after recreation.
            Object fragment = super.instantiateItem(container, position);
            myOrderFragments.put(position, (MyOffLineOrderFragment) fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            // One page per label.
            return tables.length;
        }
    }
}
