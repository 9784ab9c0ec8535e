/*
 * Switches between two reward lists with a two-button radio group, showing one MyRewardsFragment
 * per button in a single container. Each fragment is created and tagged on first use. After that,
 * fragments are hidden or shown rather than replaced, so each keeps its state across switches.
 * init first looks the fragments up by tag, so instances restored after the activity is recreated
 * are reused instead of being added again.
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

import com.dorvivex.customer.fragment.MyRewardsFragment;

public class MyRewardsActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.btn_goods)
    RadioButton btnGoods;
    @BindView(R.id.main_bottom)
    RadioGroup mainBottom;

    private FragmentManager fragmentManager;
    /**
     * Backs the first radio button and is tagged "rewards_first". It is null until first shown or
     * restored.
     */
    private MyRewardsFragment firstFragment;
    /**
     * Backs the second radio button and is tagged "rewards_second". It is null until first shown
     * or restored.
     */
    private MyRewardsFragment secondFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rewards);
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        tvTitle.setText("我的奖励");

        fragmentManager = getSupportFragmentManager();
        // The tag lookups return fragments the manager restored after recreation. On a fresh start
        // both are null.
        firstFragment = (MyRewardsFragment) fragmentManager.findFragmentByTag("rewards_first");
        secondFragment = (MyRewardsFragment) fragmentManager.findFragmentByTag("rewards_second");
        // Checked before the listener is set, so no change callback fires. The explicit
        // changeFragment(0) below is the only initial switch.
        btnGoods.setChecked(true);
        mainBottom.setOnCheckedChangeListener(this);
        imgBack.setOnClickListener(this);
        changeFragment(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                this.onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_goods:
                changeFragment(0);
                break;

            case R.id.btn_shops:
                changeFragment(1);
                break;
            default:
                break;

        }
    }

    /**
     * Hides every existing fragment, then adds the chosen one on first use or shows it afterwards,
     * all in one committed transaction. An index other than 0 or 1 just hides both.
     */
    public void changeFragment(int index) {
        int i = index;
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideFragments(transaction);
        switch (i) {
            case 0:
                if (firstFragment == null) {
                    // The first page is built with 1 and the second with 2. Each tag must match
                    // the one looked up in init.
                    firstFragment = MyRewardsFragment.newInstance(1);
                    transaction.add(R.id.fragment_container, firstFragment, "rewards_first");
                } else {
                    transaction.show(firstFragment);
                }
                break;

            case 1:
                if (secondFragment == null) {
                    secondFragment = MyRewardsFragment.newInstance(2);
                    transaction.add(R.id.fragment_container, secondFragment, "rewards_second");
                } else {
                    transaction.show(secondFragment);
                }
                break;
        }
        transaction.commit();

    }

    private void hideFragments(FragmentTransaction transaction) {
        // Null checks skip fragments not yet created, since hide needs an existing instance.
        if (secondFragment != null) {
            transaction.hide(secondFragment);
        }
        if (firstFragment != null) {
            transaction.hide(firstFragment);
        }
    }
}
