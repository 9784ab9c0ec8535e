/*
 * Shows a balance and an interest figure either for the signed-in shop or for a given user, chosen
 * by whether initView gets an argument. Each onResume refreshes the data. The shop path logs in
 * again with cached credentials and updates the cache. The user path fetches user info with two
 * further totals, lineXFB and offLineXFB. Both paths then request the interest figure with type 6
 * for a shop or 5 for a user. Several taps open classes looked up by name in the
 * com.dorvivex.customer.app package.
 */
package com.dorvivex.business.appfragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvivex.business.app.R;
import com.dorvivex.business.app.RichesActivity;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的资产-->我的余额
 */
public class MyAssetFragment extends AbstractFragment {
    public static final String TAG = MyAssetFragment.class.getName();
    @BindView(R.id.my_money)
    TextView myMoney;
    @BindView(R.id.bus_login_txt2)
    TextView bus_login_txt2;
    @BindView(R.id.not_shop_Line)
    LinearLayout not_shop_Line;
    @BindView(R.id.myasset_xsjf)
    TextView myasset_xsjf;
    @BindView(R.id.myasset_xxjf)
    TextView myasset_xxjf;
    /**
     * Mode flag set in initView and read by onResume and the click handlers. true means shop mode.
     */
    Boolean isShop = false;//是否是店铺(true店铺,false用户)
    /**
     * Id whose data is shown: the argument in user mode, or the cached shop id in shop mode.
     */
    Integer userId = null;

    @Override
    protected void initView(View view, Object args) {
        // A non-null argument must be an Integer user id, or the cast throws ClassCastException.
        // No argument means shop mode, which also hides the user-only line.
        if (args != null) {
            isShop = false;
            userId = (Integer) args;
        } else {
            isShop = true;
            not_shop_Line.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShop) {
            // userId is assigned here, synchronously, before the interest request below reads it.
            Map<String, Object> shopInfo = MapCacheUtils.instance().findShopInfo();
            userId = (Integer) shopInfo.get("id");
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("userName", shopInfo.get("userName"));
            param.put("password", shopInfo.get("password"));
            // Logging in again returns fresh shop data. login stores it in the cache, and the
            // balance is then shown with two decimals, so 12.5 shows as 12.50.
            RestfulUtils.busSignLogin(param, new RestfulCallback<ResultVo>() {
                @Override
                public void success(ResultVo resultVo) {
                    if (resultVo.getErrorCode().equals("success")) {
                        Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
                        MapCacheUtils.instance().login(result);
                        myMoney.setText(String.format("%.2f", new Double(result.get("balance").toString())));
                    } else {
                        // Any errorCode other than "success" shows the server's message instead.
                        Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure() {

                }
            });
        } else {
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("userId", userId);
            RestfulUtils.userinfo(param, new RestfulCallback<ResultVo>() {
                @Override
                public void success(ResultVo resultVo) {
                    if (resultVo.getErrorCode().equals("success")) {
                        Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
                        // Balance and both totals are read through toString and Double, so numbers
                        // and numeric strings both work. Each is shown with two decimals.
                        myMoney.setText(String.format("%.2f", new Double(result.get("balance").toString())));
                        myasset_xsjf.setText(String.format("%.2f", new Double(result.get("lineXFB").toString())));
                        myasset_xxjf.setText(String.format("%.2f", new Double(result.get("offLineXFB").toString())));
                    } else {
                        Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure() {

                }
            });
        }

        Map<String, Object> param = new HashMap<String, Object>();
        param.put("userId", userId);
        // type is "6" for a shop and "5" for a user, the same values detailButtOnClick passes as
        // ints.
        param.put("type", isShop ? "6" : "5");
        RestfulUtils.interestLine(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    // Shown with three decimals and a currency suffix, so 0.1234 becomes 0.123
                    // followed by the suffix. Any other errorCode leaves the text unchanged.
                    bus_login_txt2.setText(String.format("%.3f元", new Double(resultVo.getResult().toString())));
                }
            }

            @Override
            public void failure() {

            }
        });

    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_myasset, container, false);
        return rootView;
    }

    /**
     * 提现
     */
    @OnClick(R.id.rl_withdraw)
    void withdrawOnclick() {
        try {
            // The target class is resolved by name at run time. If it cannot be found, the
            // exception is printed and no screen opens. The type extra is 1 here and 2 in
            // rechargeOnclick.
            Intent intent = new Intent(getActivity(), Class.forName("com.dorvivex.customer.app.IntegralActivity"));
            intent.putExtra("type", 1);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.my_money)
    void myMoneyOnclick() {
        // Shop mode opens this app's RichesActivity. User mode opens the wallet activity looked up
        // by name.
        if (isShop) {
            startActivity(new Intent(getActivity(), RichesActivity.class));
        } else {
            try {
                Intent intent = new Intent(getActivity(), Class.forName("com.dorvivex.customer.app.MyWalletActivity"));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick(R.id.rl_recharge)
    void rechargeOnclick() {
        try {
            Intent intent = new Intent(getActivity(), Class.forName("com.dorvivex.customer.app.IntegralActivity"));
            intent.putExtra("type", 2);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_bus_login1)
    public void detailButtOnClick() {
        try {
            Intent intent = new Intent(getActivity(), Class.forName("com.dorvivex.customer.app.IntegralDetailActivity"));
            // Uses the same 6 or 5 type code as the interest request.
            intent.putExtra("type", isShop ? 6 : 5);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
