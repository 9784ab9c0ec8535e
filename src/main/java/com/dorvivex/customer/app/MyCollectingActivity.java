/*
 * Switches between two saved-item lists, goods and shops, kept as MyCollectingFragment instances
 * in one container and chosen by a radio group. init recovers any fragments the fragment manager
 * already holds by tag, checks the goods button and shows the goods list. Each radio change calls
 * changeFragment, which hides both fragments and adds or shows the selected one in a single
 * transaction.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivex.customer.fragment.MyCollectingFragment;

public class MyCollectingActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private FragmentManager fragmentManager;
    @BindView(R.id.btn_goods)
    RadioButton btnGoods;
    @BindView(R.id.img_back)
    ImageView imgBack;
    private MyCollectingFragment goodsFragment;
    private MyCollectingFragment shopsFragment;
    @BindView(R.id.main_bottom)
    RadioGroup mainBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collecting);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("我的收藏");
        fragmentManager = getSupportFragmentManager();
        // The lookup uses the same tags as changeFragment, so fragments restored after the
        // activity is recreated are reused instead of being added a second time.
        goodsFragment = (MyCollectingFragment) fragmentManager.findFragmentByTag("goods");
        shopsFragment = (MyCollectingFragment) fragmentManager.findFragmentByTag("shops");
        // The button is checked before the listener is attached, so no switch fires here; the
        // explicit changeFragment(0) below shows the first tab.
        btnGoods.setChecked(true);
        mainBottom.setOnCheckedChangeListener(this);
        imgBack.setOnClickListener(this);
        changeFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        switch (checkedId) {
            case R.id.btn_goods:
                changeFragment(0);
                break;
            case R.id.btn_shops:
                changeFragment(1);
                break;
        }
    }

    /**
     * 0 selects goods and 1 selects shops; any other value only hides both. Each fragment is
     * created and added once while its field is null and only shown after that, so its state
     * survives tab switches.
     */
    public void changeFragment(int which) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (which) {
            case 0:
                if (goodsFragment == null) {
                    // The goods tab passes 2 to newInstance, while the shops tab below passes 1.
                    goodsFragment = MyCollectingFragment.newInstance(2);
                    ft.add(R.id.fragment_container, goodsFragment, "goods");
                } else {
                    ft.show(goodsFragment);
                }
                break;
            case 1:
                if (shopsFragment == null) {
                    shopsFragment = MyCollectingFragment.newInstance(1);
                    ft.add(R.id.fragment_container, shopsFragment, "shops");
                } else {
                    ft.show(shopsFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * Hides whichever fragments exist, so only the one shown or added next stays visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (shopsFragment != null) {
            transaction.hide(shopsFragment);
        }
        if (goodsFragment != null) {
            transaction.hide(goodsFragment);
        }
    }

}
