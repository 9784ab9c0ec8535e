/*
 * Shows the user's trades as two swipeable pages, one for items sold and one for items bought,
 * under a tab row with a sliding underline. A title-bar button opens ReleaseGoodsActivity.
 * onCreate reads the starting page from the "type" extra, builds the equal-width tabs and attaches
 * an adapter that creates one MyTradingFragment per tab. Pager callbacks move the underline and
 * recolor the labels, and tapping a tab just switches the page.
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

import com.dorvivex.customer.fragment.MyTradingFragment;
import com.dorvivex.customer.tools.MyTool;

public class MyTradingActivity extends BaseFragmentActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private TextView tvTitle;

    private Button btnRight;
    /**
     * Public and static, so other classes can read these labels. Their count sets the page count,
     * tab width and offscreen limit.
     */
    public static final String[] TABLES = {"我的出售", "我的购买"};

    private ImageView img_headline;
    /**
     * table_width is one tab's pixel width, shared with the underline. type is the starting page.
     */
    private int table_width, type;
    private ImageView img_back;
    private LinearLayout ll_tables;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_market);
        // Missing extra means page 0. It is read before init because addTables highlights that
        // label.
        type = getIntent().getIntExtra("type", 0);
        init();
    }

    private void init() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        btnRight = (Button) findViewById(R.id.btn_right);
        // The title bar's right button becomes the publish button, handled in onClick.
        btnRight.setText("发布");
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        ll_tables = (LinearLayout) findViewById(R.id.ll_tables);
        img_headline = (ImageView) findViewById(R.id.img_headline);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // For example, a 1080 px screen gives (1080-20)/2 = 530 px per tab.
        table_width = (MyTool.getScreenWidth(getApplicationContext()) - 20) / TABLES.length;
        addTables();
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Keeps both pages loaded once created.
        viewPager.setOffscreenPageLimit(TABLES.length);
        viewPager.setOnPageChangeListener(this);

        viewPager.setCurrentItem(type);
        tvTitle.setText("我的交易");
    }

    //点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_right:
                // Opens the release screen on top of this one, which stays in the back stack.
                Intent intent = new Intent(getApplicationContext(), ReleaseGoodsActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    //添加标签并设置指示图片宽度
    private void addTables() {
        for (int i = 0; i < TABLES.length; i++) {
            // Final copy so each listener captures its own tab index.
            final int pos = i;
            View view = LayoutInflater.from(this).inflate(R.layout.pager_tables, null);
            TextView tv = (TextView) view.findViewById(R.id.table);
            tv.setText(TABLES[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setWidth(table_width);
            // 最初选中的文字变色
            if (i == type) {
                // Only the starting tab is highlighted here. onPageSelected updates all labels
                // afterwards.
                tv.setTextColor(getResources().getColor(R.color.main_bar_click));
            }
            // 先把标题栏的view添加进布局
            ll_tables.addView(view);
            // A tap only switches the pager to this tab's page.
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    //viewpager对值进行切换
                    viewPager.setCurrentItem(pos);
                }
            });
        }

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_headline.getLayoutParams();
        // The underline is one tab wide so the margin steps line up with tab edges.
        lp.width = table_width;
        img_headline.setLayoutParams(lp);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        //当页面发生改变的时候触发
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_headline.getLayoutParams();
        // For example, a quarter of the way from page 0 to page 1 with 530 px tabs gives 0.25*530
        // = 132.5, which the int cast truncates to 132 px.
        lp.leftMargin = (int) ((position + positionOffset) * table_width);
        img_headline.setLayoutParams(lp);
    }

    @Override
    public void onPageSelected(int position) {
        // 当某个页面被选择
        for (int i = 0; i < ll_tables.getChildCount(); i++) {
            // Each tab in the row is recolored: the selected one with the highlight color, the
            // other with the normal color.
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

    class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page's fragment receives its tab index, and that index is also stored under
            // "num".
            MyTradingFragment pointsMarketFragment = MyTradingFragment.newInstance(position);
            Bundle bundle = new Bundle();
            bundle.putInt("num", position);
            pointsMarketFragment.setArguments(bundle);
            return pointsMarketFragment;
        }

        @Override
        public int getCount() {
            // One page per label.
            return TABLES.length;
        }
    }
}
