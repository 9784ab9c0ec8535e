/*
 * A fragment that inflates a pager and a dot row, then holds the page views, the dot drawables and
 * a timer runnable posted on its handler. setData builds the page list, dropping the padding pages
 * when cycle is off. It adds click listeners that report the ADInfo index through realPosition,
 * makes one dot per ADInfo, and installs an adapter over the views before starting the timer.
 * onPageSelected moves the dot, and onPageScrollStateChanged jumps off a padding page once the
 * pager settles. setData reads isCycle, so setCycle must come before it, and both need
 * onCreateView to have run.
 */
package com.dorvivex.customer.widget.lib;

import android.app.Fragment;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xzg.customer.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture carousel, placed in layouts as a &lt;fragment&gt; (layout view_cycle_viewpager, shared with
 * the merchant part).
 * With cycle on, setData expects the views padded for wrap-around: for pictures A,B,C the views
 * are C,A,B,C,A; reaching either padding page jumps to its twin, so swiping loops. With cycle off
 * the padding views are left out. Wheel on turns the page every setTime milliseconds.
 */
public class CycleViewPager extends Fragment implements ViewPager.OnPageChangeListener {

    /**
     * The row of dots, one per picture; the current picture's dot is white.
     */
    public View indicatorLayout;

    private ViewPager viewPager;
    private CycleViewPagerHandler handler;
    /**
     * Pages exactly as the adapter shows them, including the two padding views when cycle is on.
     */
    private List<ImageView> imageViews = new ArrayList<>();
    /**
     * One per picture, recoloured by selectDot.
     */
    private List<GradientDrawable> dots = new ArrayList<>();
    private ImageCycleViewListener listener;
    private boolean isCycle;
    private boolean isWheel;
    /**
     * Wheel period in milliseconds.
     */
    private int time = 5000;

    private final Runnable wheelRunnable = new Runnable() {
        @Override
        public void run() {
            // The loop stops without reposting when wheel is off, when there is one page or none,
            // or when getActivity() is null because the fragment is detached.
            if (isWheel && imageViews.size() > 1 && getActivity() != null) {
                int next = viewPager.getCurrentItem() + 1;
                // After the last page it wraps to page 0.
                if (next >= imageViews.size()) {
                    next = 0;
                }
                viewPager.setCurrentItem(next, true);
                // Reposts itself, so the single post in restartWheel keeps the loop going.
                handler.postDelayed(this, time);
            }
        }
    };

    private final View.OnTouchListener swallowTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            return true;
        }
    };

    public interface ImageCycleViewListener {
        /**
         * position is the picture's index in the ADInfo list.
         */
        void onImageClick(int position, View imageView);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_cycle_viewpager, container, false);
        viewPager = (ViewPager) view.findViewById(R.id.cycle_view_pager);
        indicatorLayout = view.findViewById(R.id.cycle_indicator);
        viewPager.addOnPageChangeListener(this);
        // restartWheel does nothing until this handler exists, so setWheel and setTime called
        // earlier only store their values.
        handler = new CycleViewPagerHandler(getActivity());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops the timer so it does not run after the view is destroyed.
        handler.removeCallbacks(wheelRunnable);
        super.onDestroyView();
    }

    public void setCycle(boolean cycle) {
        this.isCycle = cycle;
    }

    public boolean isCycle() {
        return isCycle;
    }

    /**
     * Off: swiping does nothing (taps on the pictures still work).
     */
    public void setScrollable(boolean scrollable) {
        viewPager.setOnTouchListener(scrollable ? null : swallowTouch);
    }

    public void setWheel(boolean wheel) {
        this.isWheel = wheel;
        // Takes effect at once: any pending turn is removed, and when wheel is on a new one is
        // posted a full period later.
        restartWheel();
    }

    public void setTime(int time) {
        this.time = time;
        restartWheel();
    }

    public void setIndicatorCenter() {
        // The cast needs the indicator's parent to be a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) indicatorLayout.getLayoutParams();
        params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        indicatorLayout.setLayoutParams(params);
    }

    public void setData(List<ImageView> views, List<ADInfo> list, ImageCycleViewListener listener) {
        this.listener = listener;
        imageViews.clear();
        // With cycle off the views still come padded, so the first and last are dropped: C,A,B,C,A
        // becomes A,B,C. Lists of two or fewer views are kept whole.
        if (!isCycle && views.size() > 2) {
            imageViews.addAll(views.subList(1, views.size() - 1));
        } else {
            imageViews.addAll(views);
        }
        for (int i = 0; i < imageViews.size(); i++) {
            // Captured per page, so a padding page reports its twin's picture: page 0 (C) reports
            // 2.
            final int position = realPosition(i);
            imageViews.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CycleViewPager.this.listener != null) {
                        CycleViewPager.this.listener.onImageClick(position, v);
                    }
                }
            });
        }
        // Dots follow the ADInfo count, not the page count.
        buildDots(list.size());

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imageViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The page views serve as their own keys, which is why instantiateItem returns the
                // view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = imageViews.get(position);
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // With cycle on the pager starts on page 1, the first real picture; otherwise on page 0.
        viewPager.setCurrentItem(isCycle && imageViews.size() > 2 ? 1 : 0, false);
        // Dot 0 in both cases, because page 1 with cycle on is picture 0.
        selectDot(0);
        restartWheel();
    }

    /**
     * Index in the ADInfo list of the pager page at index.
     */
    private int realPosition(int index) {
        // No padding pages to map out.
        if (!isCycle || imageViews.size() <= 2) {
            return index;
        }
        // With A,B,C the pages C,A,B,C,A give count 3: page 0 maps to 2, page 4 maps to 0, and
        // pages 1 to 3 map to 0 to 2.
        int count = imageViews.size() - 2;
        if (index == 0) {
            return count - 1;
        }
        if (index == count + 1) {
            return 0;
        }
        return index - 1;
    }

    private void buildDots(int count) {
        LinearLayout layout = (LinearLayout) indicatorLayout;
        layout.removeAllViews();
        dots.clear();
        // 8dp dots with half a dot of margin on each side, so dot centres are 16dp apart.
        int size = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setSize(size, size);
            ImageView dotView = new ImageView(getActivity());
            dotView.setImageDrawable(dot);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            layout.addView(dotView, params);
            dots.add(dot);
        }
    }

    private void selectDot(int position) {
        for (int i = 0; i < dots.size(); i++) {
            // White for the current dot, half-transparent white for the others.
            dots.get(i).setColor(i == position ? Color.WHITE : Color.parseColor("#80FFFFFF"));
        }
    }

    private void restartWheel() {
        if (handler == null) {
            return;
        }
        handler.removeCallbacks(wheelRunnable);
        if (isWheel) {
            handler.postDelayed(wheelRunnable, time);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Padding pages map to their twin's dot, so the dot is already right before the jump.
        selectDot(realPosition(position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Once a padding page has settled, jump to its twin without animation.
        if (state == ViewPager.SCROLL_STATE_IDLE && isCycle && imageViews.size() > 2) {
            int current = viewPager.getCurrentItem();
            if (current == 0) {
                // Page 0 holds a copy of the last picture and goes to its twin at size - 2; the
                // last page holds a copy of the first and goes to page 1. With C,A,B,C,A, page 0
                // goes to 3 and page 4 goes to 1.
                viewPager.setCurrentItem(imageViews.size() - 2, false);
            } else if (current == imageViews.size() - 1) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }
}
