/*
 * Hosts three points-market tabs in a ViewPager, with a row of labels and a sliding underline
 * above it. The "type" extra sets the starting page index and the label highlighted at first.
 * MyAdapter maps each page index to the type passed to PointsMarketFragment. onPageScrolled moves
 * the underline with the swipe, onPageSelected recolors the labels, and label taps switch pages
 * through setCurrentItem. The right button opens MyTradingActivity, or LoginActivity when the user
 * id is -1.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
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

import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.fragment.PointsMarketFragment;
import com.dorvivex.customer.tools.MyTool;

public class PointsMarketActivity extends BaseFragmentActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_right)
    Button btnRight;
    @BindView(R.id.img_headline)
    ImageView imgHeadline;
    @BindView(R.id.ll_tables)
    LinearLayout llTables;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Read from the "type" extra and used directly as the starting page index and initial
     * highlight, not as one of the TYPE constants.
     */
    private int type;
    /**
     * Values handed to PointsMarketFragment; getItem decides which page receives which value.
     */
    public static final int TYPE1 = 3;
    public static final int TYPE2 = 2;
    public static final int TYPE3 = 1;

    public static final String[] TABLES = {"线上积分", "线下积分", "推荐积分"};

    /**
     * Shared width of each label and of the underline, so the underline moves exactly one label
     * per page.
     */
    private int table_width;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_market);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", 0);
        init();

    }

    private void init() {
        imgBack.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setText("我的交易");

        // Splits the screen width minus 20 px over the labels, e.g. 1080 px gives (1080 − 20) / 3
        // = 353 with integer division.
        table_width = (MyTool.getScreenWidth(getApplicationContext()) - 20)
                / TABLES.length;

        addTables();

        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // A limit equal to the tab count keeps all three fragments alive while swiping.
        viewPager.setOffscreenPageLimit(TABLES.length);
        viewPager.setOnPageChangeListener(this);
        // For page 0 this may not trigger onPageSelected, which is why addTables highlights the
        // starting label itself.
        viewPager.setCurrentItem(type);
        tvTitle.setText("金市场");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_right:
                // A user id of -1 is treated as not logged in.
                if (CINAPP.getInstance().getUserId() == -1) {
                    Intent intent = new Intent(getApplicationContext(),
                            LoginActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getApplicationContext(),
                            MyTradingActivity.class);
                    startActivity(intent);
                }

                break;
        }

    }

    /**
     * 初始化table
     */
    private void addTables() {
        for (int i = 0; i < TABLES.length; i++) {
            // Final copy of the index so the click listener below can capture it.
            final int pos = i;
            View view = LayoutInflater.from(this).inflate(R.layout.pager_tables, null);
            TextView tv = (TextView) view.findViewById(R.id.table);
            tv.setText(TABLES[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setWidth(table_width);
            // Highlights the label that matches the starting page.
            if (i == type) {
                tv.setTextColor(getResources().getColor(
                        R.color.main_bar_click));
            }
            llTables.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(pos);
                }
            });
        }
        // 设置table标签下面滑动条的宽度
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgHeadline
                .getLayoutParams();
        // Gives the underline the width of one label.
        lp.width = table_width;
        imgHeadline.setLayoutParams(lp);
    }

    class MyAdapter extends FragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int arg0) {
            // Maps position 0 to TYPE2 (2), 1 to TYPE1 (3), and any other position to TYPE3 (1).
            int type;
            if (arg0 == 0)
                type = TYPE2;
            else if (arg0 == 1)
                type = TYPE1;
            else
                type = TYPE3;
            // FragmentPagerAdapter calls getItem only when it has no fragment for that position
            // yet, so each page is normally built once.
            PointsMarketFragment pointsMarketFragment = PointsMarketFragment
                    .newInstance(type);
            return pointsMarketFragment;
        }

        @Override
        public int getCount() {
            return TABLES.length;
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // 动态改变table标签下面滑动条的位置
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) imgHeadline.getLayoutParams();
        // Places the underline at (page + offset) × label width, e.g. page 0 half-swiped with
        // width 353 gives a margin of 176.
        lp.leftMargin = (int) ((arg0 + arg1) * (table_width));
        imgHeadline.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int arg0) {
        // The selected label gets main_bar_click and all others get tv_main_color.
        for (int i = 0; i < llTables.getChildCount(); i++) {
            TextView textView = (TextView) llTables.getChildAt(i).findViewById(
                    R.id.table);
            ImageView imgHeadline = (ImageView) llTables.getChildAt(i)
                    .findViewById(R.id.img_headline);
            if (i == arg0) {
                textView.setTextColor(getResources().getColor(R.color.main_bar_click));
            } else {
                textView.setTextColor(getResources().getColor(R.color.tv_main_color));
            }
        }
    }
}
