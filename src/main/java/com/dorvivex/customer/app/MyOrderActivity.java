/*
 * Shows online orders as five swipeable pages, one per order-status tab, with a tab row above and
 * an underline image that slides as the pager scrolls. onCreate reads the starting page from the
 * "type" extra and builds the equal-width tab row. It then attaches an adapter that creates one
 * MyOrderFragment per tab. Pager callbacks move the underline and recolor the labels, and tapping
 * a tab only switches the page.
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

import com.dorvivex.customer.fragment.MyOrderFragment;
import com.dorvivex.customer.tools.MyTool;

public class MyOrderActivity extends BaseFragmentActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    private TextView tvTitle;
    /**
     * Five labels. Their count sets the page count, the tab width divisor and the offscreen limit.
     */
    private String[] tables = {"全部", "待付款", "待发货", "待收货", "待评价"};

    private ImageView img_headline;
    /**
     * table_width is the width of one tab and of the underline. type is the starting page index.
     */
    private int table_width, type;
    private ImageView img_back;
    private LinearLayout ll_tables;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Missing extra means page 0. It is read before init because addTables colors that label.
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
        // For example, a 1080 px screen gives (1080-20)/5 = 212 px per tab, with the remainder
        // truncated.
        table_width = (MyTool.getScreenWidth(getApplicationContext()) - 20)
                / tables.length;
        addTables();
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Equal to the page count, so all created pages stay loaded while swiping.
        viewPager.setOffscreenPageLimit(tables.length);
        viewPager.setOnPageChangeListener(this);

        // Moves to the requested starting page. Page 0 needs no move.
        viewPager.setCurrentItem(type);
        tvTitle.setText("线上订单");
    }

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

    private void addTables() {
        for (int i = 0; i < tables.length; i++) {
            // Final copy so each listener keeps its own index.
            final int pos = i;
            View view = LayoutInflater.from(this).inflate(
                    R.layout.pager_tables, null);
            TextView tv = (TextView) view.findViewById(R.id.table);
            tv.setText(tables[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setWidth(table_width);
            // 最初选中的文字变色
            if (i == type) {
                // Only the starting label is highlighted here. onPageSelected maintains the
                // highlight afterwards.
                tv.setTextColor(getResources().getColor(R.color.main_bar_click));
            }
            // 先把标题栏的view添加进布局
            ll_tables.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only switches the page. No reload is requested from the fragment here.
                    viewPager.setCurrentItem(pos);
                }
            });
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_headline
                .getLayoutParams();
        // The underline matches one tab so the margin math below lands on tab boundaries.
        lp.width = table_width;
        img_headline.setLayoutParams(lp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_headline
                .getLayoutParams();
        // For example, when settled on page 3 with 212 px tabs, the offset is 3*212 = 636 px.
        lp.leftMargin = (int) ((position + positionOffset) * table_width);
        img_headline.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int position) {
        // Recolors all labels, highlighting only the one at the selected position.
        for (int i = 0; i < ll_tables.getChildCount(); i++) {
            TextView textView = (TextView) ll_tables.getChildAt(i).findViewById(
                    R.id.table);
            ImageView view = (ImageView) ll_tables.getChildAt(i).findViewById(
                    R.id.img_headline);
            if (i == position) {
                textView.setTextColor(getResources().getColor(
                        R.color.main_bar_click));
            } else {
                textView.setTextColor(getResources().getColor(
                        R.color.tv_main_color));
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
        public Fragment getItem(int position) {
            MyOrderFragment myOrderFragment = new MyOrderFragment();
            Bundle bundle = new Bundle();
            // Passes the tab index to the fragment under "num".
            bundle.putInt("num", position);
            myOrderFragment.setArguments(bundle);
            return myOrderFragment;
        }

        @Override
        public int getCount() {
            return tables.length;
        }
    }
}
