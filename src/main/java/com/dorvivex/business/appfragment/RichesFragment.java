/*
 * Shows the shop's balance and opens the withdraw, recharge, account-binding and records screens.
 * initView prints the balance cached in MapCacheUtils. onResume logs in again with the cached user
 * name and password, stores the returned shop info back into the cache, and refreshes the shown
 * balance. The three row handlers start cash-flow screens, each passing a CashFlowType under the
 * TAG key of the fragment that will read it.
 */
package com.dorvivex.business.appfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvivex.business.app.R;
import com.dorvivex.business.app.RichesCashFlowActivity;
import com.dorvivex.business.app.RichesCashFlowSelectActivity;
import com.dorvivex.business.app.RichesListActivity;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;

import java.util.HashMap;
import java.util.Map;

public class RichesFragment extends AbstractFragment {

    public final static String TAG = RichesFragment.class.getName();

    @BindView(R.id.my_money)
    TextView myMoney;

    @Override
    protected void initView(View view) {
        Map<String, Object> shopInfo = MapCacheUtils.instance().findShopInfo();

        // The balance is parsed from its string form and formatted to two decimals; for example
        // "12.5" becomes "¥12.50".
        myMoney.setText(String.format("¥%.2f",new Double(shopInfo.get("balance").toString())));

    }

    @Override
    public void onResume() {
        super.onResume();
        Map<String, Object> shopInfo = MapCacheUtils.instance().findShopInfo();
        Map<String, Object> param = new HashMap<>();
        param.put("userName", shopInfo.get("userName"));
        param.put("password", shopInfo.get("password"));
        // This re-login is used to refresh the shop data. On success, login(result) replaces the
        // cache, so later findShopInfo calls see the new balance.
        RestfulUtils.busSignLogin(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
                    MapCacheUtils.instance().login(result);
                    myMoney.setText(String.format("¥%.2f",new Double(result.get("balance").toString())));
                } else {
                    Toast.makeText(RichesFragment.this.getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // On failure nothing changes, and the balance from the cache stays on screen.
            @Override
            public void failure() {

            }
        });

    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_riches, container, false);
        return rootView;
    }

    @OnClick(R.id.rl_withdraw)
     void withdrawOnclick() {
        Intent intent = new Intent(getActivity(), RichesCashFlowActivity.class);
        Bundle bundle = new Bundle();
        // The key must match the one RichesCashFlowActivity reads to find the mode.
        bundle.putSerializable(RichesCashFlowFragment.TAG, CashFlowType.CashFlowWithdraw);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.rl_recharge)
     void rechargeOnclick() {
        Intent intent = new Intent(getActivity(), RichesCashFlowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(RichesCashFlowFragment.TAG, CashFlowType.CashFlowRecharge);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @OnClick(R.id.rl_binding)
     void bindingOnclick() {
        Intent intent = new Intent(getActivity(), RichesCashFlowSelectActivity.class);
        Bundle bundle = new Bundle();
        // Uses RichesCashFlowSelectFragment's TAG key, and bind-list mode is what that fragment
        // casts from its args in initView.
        bundle.putSerializable(RichesCashFlowSelectFragment.TAG, CashFlowType.CashFlowBindList);
        intent.putExtras(bundle);
        startActivity(intent);
    }



    @Override
    public void setTitleButtOnClick() {
        // The title button opens the list of balance records.
        startActivity(new Intent(getActivity(), RichesListActivity.class));
    }
}
