/*
 * Builds a swipeable guide with one full-screen text page per PAGES entry, with no layout file for
 * each page, then waits for the start button. The pager's adapter creates each page as a TextView
 * from the two static arrays at the same position, and it removes the page again when the pager
 * lets it go. Pressing start opens MainActivity and finishes this screen.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The introduction shown on the first start: a few pages to swipe through; the button opens the
 * main screen.
 */
public class WelcomeGuideActivity extends BaseActivity {

    /**
     * Each entry is one page, and the "\n" splits it into a headline line and a detail line.
     */
    private static final String[] PAGES = {
            "线下好店\n扫码买单，消费返积分",
            "线上商城\n精选好货，积分抵现",
            "邀请好友\n推荐有奖，积分可转赠、可交易"
    };
    /**
     * This array is indexed by the same position as PAGES, so it needs at least as many entries,
     * or instantiateItem throws ArrayIndexOutOfBoundsException.
     */
    private static final int[] COLORS = {0xFFFF5533, 0xFF2E9B57, 0xFF3F6FD8};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome_guide);
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as its key, so identity is the
                // match.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(WelcomeGuideActivity.this);
                page.setGravity(Gravity.CENTER);
                page.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                page.setTextColor(Color.WHITE);
                page.setBackgroundColor(COLORS[position]);
                page.setText(PAGES[position]);
                // The pager only shows what the adapter adds to the container.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
                // Finishing here means Back from the main screen does not return to the guide.
                finish();
            }
        });
    }
}
