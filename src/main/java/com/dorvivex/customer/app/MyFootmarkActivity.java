/*
 * Hosts two MyFootmarkFragment tabs in one container and switches between them with a radio group.
 * onCreate binds the views, picks up fragments the framework restored by their tags, checks the
 * goods button and shows the goods tab. onCheckedChanged maps each button to changeFragment. The
 * two fragment fields are shared by onCreate and changeFragment, and changeFragment creates a
 * tab's fragment only while its field is null.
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

import com.dorvivex.customer.fragment.MyFootmarkFragment;

/**
 * 我的足迹: two tabs, goods and shops, of the items recently looked at on this device. Each
 * MyFootmarkFragment is created on first use and then hidden or shown.
 */
public class MyFootmarkActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private FragmentManager fragmentManager;
    @BindView(R.id.btn_goods)
    RadioButton btnGoods;
    @BindView(R.id.main_bottom)
    RadioGroup mainBottom;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * A null field means that tab has not been created in this activity instance yet.
     */
    private MyFootmarkFragment goodsFragment;
    private MyFootmarkFragment shopsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_footmark);
        ButterKnife.bind(this);
        tvTitle.setText("我的足迹");
        fragmentManager = getSupportFragmentManager();
        // After recreation the framework has already re-added the fragments. Looking them up by
        // tag keeps changeFragment from adding duplicates on top of them.
        if (savedInstanceState != null) {
            goodsFragment = (MyFootmarkFragment) fragmentManager.findFragmentByTag("goods");
            shopsFragment = (MyFootmarkFragment) fragmentManager.findFragmentByTag("shops");
        }
        // The button is checked before the listener is set, so no onCheckedChanged call happens;
        // the first tab is shown by the explicit call below.
        btnGoods.setChecked(true);
        mainBottom.setOnCheckedChangeListener(this);
        imgBack.setOnClickListener(this);
        changeFragment(0);
    }

    @Override
    public void onClick(View v) {
        // Only img_back is handled, and it acts like the system back key.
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

    /** 0 shows the goods tab (fragment type 2), 1 the shops tab (type 1). */
    private void changeFragment(int which) {
        // Both existing fragments are hidden first, so after the commit only the chosen one is
        // visible.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (goodsFragment != null) {
            ft.hide(goodsFragment);
        }
        if (shopsFragment != null) {
            ft.hide(shopsFragment);
        }
        // Any value other than 0 selects the shops tab.
        if (which == 0) {
            if (goodsFragment == null) {
                // On the first visit to goods the field is null, so a fragment is made and added
                // under the tag "goods"; later visits only show it.
                goodsFragment = MyFootmarkFragment.newInstance(2);
                ft.add(R.id.fragment_container, goodsFragment, "goods");
            } else {
                ft.show(goodsFragment);
            }
        } else {
            if (shopsFragment == null) {
                shopsFragment = MyFootmarkFragment.newInstance(1);
                ft.add(R.id.fragment_container, shopsFragment, "shops");
            } else {
                ft.show(shopsFragment);
            }
        }
        // commit runs later, but the fragment fields are already set, so a quick second switch
        // reuses them rather than adding another.
        ft.commit();
    }
}
