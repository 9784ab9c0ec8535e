/*
 * Shows price trends on two swipeable pages, each an IntegralTrendFragment built with TYPE1 or
 * TYPE2. init inflates one label per TABLES entry into llTables, all the same width. imgHeadline
 * is an indicator of that width whose left margin follows the pager's scroll position. The "type"
 * extra chooses the first page shown and highlighted. Tapping a label and swiping stay in step
 * through the page-change callbacks.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivex.customer.fragment.IntegralTrendFragment;
import com.dorvivex.customer.tools.MyTool;

public class IntegralTrendActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.ll_tables)
    LinearLayout llTables;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.img_headline)
    ImageView imgHeadline;

    /**
     * Computed once in init. It sets the label width, the indicator width and the indicator
     * offset.
     */
    private int table_width;
    /**
     * Passed to IntegralTrendFragment.newInstance, TYPE1 for page 0 and TYPE2 for every later
     * index.
     */
    public static final int TYPE1 = 7;
    public static final int TYPE2 = 30;

    /**
     * Label i sits over page i, and the array length sets the tab count, the page count and the
     * label width.
     */
    public static final String[] TABLES = {"最近一周", "最近一月"};

    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_market);
        ButterKnife.bind(this);
        // Used as a page index. The default 0 opens the first tab.
        type = getIntent().getIntExtra("type", 0);
        init();
    }

    private void init() {
        imgBack.setOnClickListener(this);
        // The screen width minus 20 is split evenly among the tabs. For example, a 1080 px screen
        // gives (1080 - 20) / 2 = 530 px per tab.
        table_width = (MyTool.getScreenWidth(getApplicationContext()) - 20) / TABLES.length;
        //填充标签
        addTables();
        //显示Fragment
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // A limit equal to the tab count keeps every page alive, so switching tabs does not
        // rebuild the fragments.
        viewPager.setOffscreenPageLimit(TABLES.length);
        viewPager.setOnPageChangeListener(this);
        // Opens the page that matches the type extra. addTables has already coloured its label.
        viewPager.setCurrentItem(type);
        tvTitle.setText("价格趋势");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    //添加Tables
    private void addTables() {
        for (int i = 0; i < TABLES.length; i++) {
            final int pos = i;
            // Each label is inflated separately. pos is captured so a tap selects that label's
            // page.
            View view = LayoutInflater.from(this).inflate(R.layout.pager_tables, null);
            TextView tv = (TextView) view.findViewById(R.id.table);
            tv.setText(TABLES[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setWidth(table_width);
            // At first, only the starting tab gets the highlight colour. onPageSelected later
            // recolours every label.
            if (i == type) {
                tv.setTextColor(getResources().getColor(R.color.main_bar_click));
            }
            llTables.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(pos);
                }
            });
        }
        // The indicator is one tab wide, so one page of scrolling moves it exactly one tab width.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgHeadline.getLayoutParams();
        lp.width = table_width;
        imgHeadline.setLayoutParams(lp);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgHeadline.getLayoutParams();
        // For example, halfway from page 0 to page 1 with 530 px tabs gives (0 + 0.5) * 530 = 265
        // px.
        lp.leftMargin = (int) ((position + positionOffset) * (table_width));
        imgHeadline.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int position) {
        // Every label is recoloured, so only the selected page's label keeps main_bar_click.
        for (int i = 0; i < llTables.getChildCount(); i++) {
            TextView textView = (TextView) llTables.getChildAt(i).findViewById(R.id.table);
            ImageView view = (ImageView) llTables.getChildAt(i).findViewById(R.id.img_headline);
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


    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            int type;
            // Any index other than 0 gets TYPE2. With two tabs, that is only index 1.
            if (arg0 == 0) {
                type = TYPE1;
            } else {
                type = TYPE2;
            }
            IntegralTrendFragment integralTrendFragment = IntegralTrendFragment.newInstance(type);
            return integralTrendFragment;
        }

        @Override
        public int getCount() {
            return TABLES.length;
        }

    }
}
