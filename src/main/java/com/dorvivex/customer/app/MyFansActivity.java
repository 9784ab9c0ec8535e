/*
 * Switches between two fan lists, MyFansFragment instances created with 1 and 2, in one container
 * chosen by a radio group, and opens InvitationActivity from the invitation button. init recovers
 * fragments by tag, checks the first button and shows the first list. Radio changes go through
 * changeFragment, which hides both fragments and adds or shows the chosen one in one transaction.
 * Getters expose the two radio buttons to other classes.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dorvivex.customer.fragment.MyFansFragment;

public class MyFansActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    private FragmentManager fragmentManager;
    @BindView(R.id.btn_goods)
    RadioButton btnGoods;
    @BindView(R.id.btn_shops)
    RadioButton btnShops;
    @BindView(R.id.img_back)
    ImageView imgBack;
    private MyFansFragment firstFragment;
    private MyFansFragment secondFragment;
    @BindView(R.id.main_bottom)
    RadioGroup mainBottom;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_invitation)
    Button btnInvitation;

    /**
     * Checking this button from outside fires onCheckedChanged once init has attached the
     * listener, which switches the tab.
     */
    public RadioButton getBtnGoods() {
        return btnGoods;
    }

    public RadioButton getBtnShops() {
        return btnShops;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_fans);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        tvTitle.setText("我的粉丝");
        fragmentManager = getSupportFragmentManager();
        // These tags match the ones used when adding, so fragments the manager restores after
        // recreation are reused rather than duplicated.
        firstFragment = (MyFansFragment) fragmentManager.findFragmentByTag("fans_first");
        secondFragment = (MyFansFragment) fragmentManager.findFragmentByTag("fans_second");
        // Done before the listener is attached, so no switch fires here; changeFragment(0) below
        // shows the first list.
        btnGoods.setChecked(true);
        mainBottom.setOnCheckedChangeListener(this);
        btnInvitation.setOnClickListener(this);
        imgBack.setOnClickListener(this);
        changeFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_invitation:
                // Started from this activity, so InvitationActivity opens on top and back returns
                // here.
                Intent intent = new Intent(this,InvitationActivity.class);
                startActivity(intent);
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
     * 0 picks the fragment built with 1, and 1 picks the one built with 2; any other value only
     * hides both. A fragment is added once and only shown afterwards, so it keeps its state
     * between tab switches.
     */
    public void changeFragment(int which) {
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (which) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = MyFansFragment.newInstance(1);
                    ft.add(R.id.fragment_container, firstFragment, "fans_first");
                } else {
                    ft.show(firstFragment);
                }
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = MyFansFragment.newInstance(2);
                    ft.add(R.id.fragment_container, secondFragment, "fans_second");
                } else {
                    ft.show(secondFragment);
                }
                break;
        }
        ft.commit();
    }

    /**
     * Hides whichever fragments exist, so only the one shown or added next stays visible.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
    }

}
