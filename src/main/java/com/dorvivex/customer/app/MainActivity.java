/*
 * Hosts the app's four main fragments in one container and switches between them from a bottom
 * RadioGroup. Each fragment is created and added on first selection and after that only hidden and
 * shown, so it keeps its state. hideFragments runs first in every switch, so only one fragment is
 * visible. While the activity exists it listens on the default EventBus, where a "tocart" string
 * selects the cart tab through the same listener, and that tab first goes through
 * UserUtil.toLoginActivity.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.baidu.mapapi.SDKInitializer;
import com.dorvivex.customer.fragment.HomeFragment;
import com.dorvivex.customer.fragment.ShoppingFragment;
import com.dorvivex.customer.fragment.Store2Fragment;
import com.dorvivex.customer.fragment.UserFragment;
import com.dorvivex.customer.tools.UserUtil;

import de.greenrobot.event.EventBus;

public class MainActivity extends BaseFragmentActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioButton btn_shopping;
    private RadioButton btn_home;
    private RadioButton btn_store;
    private RadioGroup main_bottom;

    private HomeFragment homeFragment;
    private Store2Fragment store2Fragment;
    private ShoppingFragment shoppingFragment;
    private UserFragment userFragment;
    private FragmentManager fragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialized with the application context before the layout is inflated.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_main);
        // This registration pairs with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Checking the cart button fires onCheckedChanged, which applies the same login check as a
     * tap.
     */
    public void onEventMainThread(String event) {

        String msg = "onEventMainThread收到了消息：" + event;
        Log.d("msg", msg);
        if (event.equals("tocart")) {
            btn_shopping.setChecked(true);

        }
    }

    private void init() {

        main_bottom = (RadioGroup) findViewById(R.id.main_bottom);
        btn_home = (RadioButton) findViewById(R.id.btn_home);
        btn_store = (RadioButton) findViewById(R.id.btn_store);
        btn_shopping = (RadioButton) findViewById(R.id.btn_shopping);

        fragmentManager = getSupportFragmentManager();
        // The store button is checked before the listener is attached, so this does not fire
        // onCheckedChanged, and the store fragment is shown explicitly below.
        btn_store.setChecked(true);
        main_bottom.setOnCheckedChangeListener(this);

        changeFragment(1);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.btn_store:
                changeFragment(1);
                break;
            case R.id.btn_home:
                changeFragment(0);
                break;
            case R.id.btn_shopping:
                // When toLoginActivity returns true, the selection moves back to home. Checking
                // home fires this listener again with btn_home, which shows fragment 0.
                if (UserUtil.toLoginActivity(this)) {
                    btn_home.setChecked(true);
                    btn_shopping.setChecked(false);
                } else {
                    changeFragment(2);
                }

                break;
            case R.id.btn_user:
                changeFragment(3);
                break;

        }
    }

    /**
     * The index means 0 home, 1 store, 2 cart and 3 user; any other value only hides everything.
     * For example, the first call with 2 creates ShoppingFragment and adds it, and a later call
     * with 2 just shows it.
     */
    public void changeFragment(int type) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        hideFragments(fragmentTransaction);
        switch (type) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeFragment();
                    fragmentTransaction.add(R.id.fragment_container, homeFragment);
                } else {
                    fragmentTransaction.show(homeFragment);
                }

                break;
            case 1:
                if (store2Fragment == null) {
                    store2Fragment = new Store2Fragment();
                    fragmentTransaction.add(R.id.fragment_container, store2Fragment);
                } else
                    fragmentTransaction.show(store2Fragment);
                break;
            case 2:
                if (shoppingFragment == null) {
                    shoppingFragment = new ShoppingFragment();
                    fragmentTransaction.add(R.id.fragment_container, shoppingFragment);
                } else
                    fragmentTransaction.show(shoppingFragment);

                break;
            case 3:
                if (userFragment == null) {
                    userFragment = new UserFragment();
                    fragmentTransaction.add(R.id.fragment_container, userFragment);
                } else
                    fragmentTransaction.show(userFragment);

                break;
        }

        // commitAllowingStateLoss does not throw if the activity's state is already saved, but the
        // change can then be lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    /**
     * Shows the cart fragment the same way changeFragment(2) does, whatever type is passed.
     */
    public void changeFragment1(int type) {

        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        hideFragments(fragmentTransaction);
        if (shoppingFragment == null) {
            shoppingFragment = new ShoppingFragment();
            fragmentTransaction.add(R.id.fragment_container, shoppingFragment);
        } else
            fragmentTransaction.show(shoppingFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Only fragments that already exist are hidden; null ones were never added.
     */
    private void hideFragments(FragmentTransaction fragmentTransaction) {

        if (homeFragment != null)
            fragmentTransaction.hide(homeFragment);
        if (store2Fragment != null)
            fragmentTransaction.hide(store2Fragment);
        if (shoppingFragment != null)
            fragmentTransaction.hide(shoppingFragment);
        if (userFragment != null)
            fragmentTransaction.hide(userFragment);

    }
}
