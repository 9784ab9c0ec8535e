/*
 * One screen serves three cash-flow modes: withdrawing, recharging and binding a payout account.
 * The mode comes from the CashFlowType passed into initView and is kept in cashFlowType. setTitle
 * then relabels and shows or hides the shared views for that mode, so the same amount field
 * doubles as the account-holder name field when binding. The user first picks a method in
 * RichesCashFlowSelectActivity, whose reply fills selectValue; until then the submit button is
 * refused, and afterwards it routes to withdraw, rcharge or bindPayType, each posting a parameter
 * map through RestfulUtils. Recharge goes further: the returned order code is exchanged for an
 * Alipay sign string, paid on a worker thread, and the outcome comes back through mHandler.
 */
package com.dorvivex.business.appfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.RichesCashFlowSelectActivity;
import com.dorvivex.business.app.RichesListActivity;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.bean.PayResult;

import java.util.HashMap;
import java.util.Map;

public class RichesCashFlowFragment extends AbstractFragment {


    public static final String TAG = RichesCashFlowFragment.class.getName();

    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.ly_name)
    LinearLayout lyName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_t)
    TextView tvNamet;
    @BindView(R.id.tv_name_b)
    TextView tvNameb;
    @BindView(R.id.tv_name_num)
    EditText tvNameNum;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_withdraw_num)
    EditText tvWithdrawNum;
    @BindView(R.id.tv_withdraw_info)
    TextView tvWithdrwaInfo;
    @BindView(R.id.btn_to_withdraw)
    Button btnToWithdraw;
    @BindView(R.id.ll_withdraw_type)
    LinearLayout withdrawType;


    /**
     * Set once in initView and read by every switch in this class; a switch on a null enum throws,
     * so it must be set before setTitle, setRightButtonTitle, setTitleButtOnClick or a submit
     * click runs.
     */
    private CashFlowType cashFlowType;


    /**
     * Withdraw and recharge modes get the same label, while binding mode falls through to default
     * and returns null.
     */
    @Override
    public String setRightButtonTitle(View titleButton) {
        String title = null;
        switch (cashFlowType) {
            case CashFlowWithdraw:
                title = "明细";

                break;
            case CashFlowRecharge:
                title = "明细";

                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Besides returning the title, this reconfigures the bound views for the current mode, so it
     * needs both the view binding and initView to have run first. In binding mode tvWithdraw and
     * tvWithdrawNum are relabelled as the name row while tvNameNum takes the account, which is why
     * bindPayType reads the two fields that way round.
     */
    @Override
    public String setTitle() {
        String title = null;

        switch (cashFlowType) {
            case CashFlowWithdraw:
                title = "提现";
                tvPay.setText("请选择提现方式:");
                lyName.setVisibility(View.GONE);
                tvNamet.setVisibility(View.GONE);
                tvNameb.setVisibility(View.GONE);
                tvWithdrwaInfo.setVisibility(View.VISIBLE);
                tvWithdrwaInfo.setText("最小提现金额不能小于125元，扣税10%，正常情况提现金额在1-3个工作日到账。");
                btnToWithdraw.setText("提  现");
                break;
            case CashFlowRecharge:
                title = "充值";
                tvPay.setText("请选择充值方式:");
                lyName.setVisibility(View.GONE);
                tvNamet.setVisibility(View.GONE);
                tvNameb.setVisibility(View.GONE);
                tvWithdrwaInfo.setVisibility(View.GONE);
                btnToWithdraw.setText("充  值");
                break;
            case CashFlowBindPayType:
                title = "绑定提现方式";
                tvPay.setText("请选择绑定方式:");
                lyName.setVisibility(View.VISIBLE);
                tvNamet.setVisibility(View.VISIBLE);
                tvNameb.setVisibility(View.VISIBLE);
                // Switched to plain text input so letters can be typed into the account field.
                tvNameNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
                tvWithdraw.setText("姓名:");
                tvWithdrawNum.setHint("请输入用户姓名");
                tvWithdrawNum.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE);
                tvWithdrwaInfo.setVisibility(View.VISIBLE);
                tvWithdrwaInfo.setText("请确认绑定的账号是支付宝账号，如果绑定的不是支付宝账号则不能提现");

                btnToWithdraw.setText("绑  定");
                break;
            default:
                break;
        }
        return title;
    }

    /**
     * Opens RichesListActivity for withdraw or recharge mode, passing that mode under
     * RichesListFragment.TAG; binding mode does nothing.
     */
    @Override
    public void setTitleButtOnClick() {
        switch (cashFlowType) {
            case CashFlowWithdraw:
                Intent intent = new Intent(getActivity(), RichesListActivity.class);
                Bundle b = new Bundle();
                b.putSerializable(RichesListFragment.TAG, CashFlowType.CashFlowWithdraw);
                intent.putExtras(b);
                startActivity(intent);

                break;
            case CashFlowRecharge:
                Intent intent1 = new Intent(getActivity(), RichesListActivity.class);
                Bundle b1 = new Bundle();
                b1.putSerializable(RichesListFragment.TAG, CashFlowType.CashFlowRecharge);
                intent1.putExtras(b1);
                startActivity(intent1);
                break;
            default:
                break;
        }
    }

    /**
     * Passes the current mode under RichesCashFlowSelectFragment.TAG; the chosen method comes back
     * in onActivityResult as the select extra.
     */
    @OnClick(R.id.ll_withdraw_type)
    void selectPayTypeOnClick() {
        Intent intent = new Intent(getActivity(), RichesCashFlowSelectActivity.class);

        Bundle b = new Bundle();
        b.putSerializable(RichesCashFlowSelectFragment.TAG, cashFlowType);
        intent.putExtras(b);

        startActivityForResult(intent, 900);

    }

    @OnClick(R.id.btn_to_withdraw)
    void commitOnClick() {
        // selectValue stays null until a method has been picked, and each submit path reads its
        // keys, so this guard must come first. The message text is taken from types by the mode's
        // ordinal.
        if (selectValue == null) {
            Toast.makeText(getActivity(), "请选择" + types[cashFlowType.ordinal()] + "方式", Toast.LENGTH_SHORT).show();
            return;
        }
        switch (cashFlowType) {
            case CashFlowWithdraw:
                withdraw();
                break;
            case CashFlowRecharge:
                rcharge();
                break;
            case CashFlowBindPayType:
                bindPayType();
                break;
            default:
                break;
        }

    }

    /**
     * Checks run in order: non-empty, parses as a double, then the minimum. For example "abc"
     * fails parsing, "124.5" is refused, and "125" passes because only values below 125 are
     * rejected. The unparsed text, not the double, is what goes into the amount parameter.
     */
    private void withdraw() {
        if (tvWithdrawNum.getText().length() <= 0) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }

        double amount;
        try {
            amount = new Double(tvWithdrawNum.getText().toString());
        } catch (NumberFormatException e) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }
        if(amount<125){
            Toast.makeText(getActivity(), "提现金额必须大于125元！", Toast.LENGTH_SHORT).show();
            return;
        }

        // The shop id comes from the shared MapCacheUtils cache, not from anything on this screen.
        Long shopId = MapCacheUtils.instance().findShopId();

        Map<String, Object> param = new HashMap<>();

        param.put("shopId", shopId);
        param.put("bingdingId", selectValue.get("id"));
        param.put("amount", tvWithdrawNum.getText().toString());

        // The amount field and the button are locked while the request is in flight. Both
        // callbacks unlock them again, so a failed request leaves them usable.
        tvWithdrawNum.setEnabled(false);
        btnToWithdraw.setEnabled(false);

        RestfulUtils.settleWithdraw(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                tvWithdrawNum.setEnabled(true);
                btnToWithdraw.setEnabled(true);

                // A success code closes the host activity; any other code shows the server's
                // message and leaves the form open for another try.
                if (resultVo.getErrorCode().equals("success")) {
                    HashMap map = (HashMap) resultVo.getResult();
                    Toast.makeText(getActivity(), "提现申请提交成功!", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
                tvWithdrawNum.setEnabled(true);
                btnToWithdraw.setEnabled(true);
            }
        });

    }

    /**
     * Only checks that something was entered, and the text goes to the server unparsed. A success
     * reply does not close the screen; it starts rechargeGetSign with the returned map, and
     * closing waits for the payment result.
     */
    private void rcharge() {
        if (tvWithdrawNum.getText().length() <= 0) {
            Toast.makeText(getActivity(), "请输入金额", Toast.LENGTH_SHORT).show();
            return;
        }

        Long shopId = MapCacheUtils.instance().findShopId();

        Map<String, Object> param = new HashMap<>();

        param.put("shopId", shopId);
        param.put("payType", selectValue.get("id"));
        param.put("amount", tvWithdrawNum.getText().toString());

        RestfulUtils.settleRecharge(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    HashMap map = (HashMap) resultVo.getResult();
                    rechargeGetSign(map);

                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
            }
        });

    }


    /**
     * Second recharge step: the orderCode from settleRecharge is sent as orderNo to obtain the
     * signed order string that PayTask needs.
     */
    private void rechargeGetSign(Map<String, Object> map) {
        Map<String, Object> param = new HashMap<>();
        param.put("orderNo", map.get("orderCode"));

        RestfulUtils.payAlipayRechargeGetSign(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    HashMap alipayGetSignResult = (HashMap) resultVo.getResult();
                    // payV2 blocks until the Alipay flow ends, so it runs on a new thread, and its
                    // result map is handed back through mHandler with what = 1.
                    Runnable payRunnable = new Runnable() {
                        @Override
                        public void run() {
                            PayTask alipay = new PayTask(getActivity());

                            Map<String, String> result = alipay.payV2(alipayGetSignResult.get("sign").toString(), true);
                            Log.i("msp", result.toString());

                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = result;
                            mHandler.sendMessage(msg);
                        }
                    };
                    Thread payThread = new Thread(payRunnable);
                    payThread.start();
                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * Handler() with no argument binds to the looper of the thread that constructs this fragment,
     * so handleMessage runs on that thread rather than on the pay thread, where it can show toasts
     * and finish the activity.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else {
                        // Any status other than 9000 is reported as a failure and keeps the screen
                        // open.
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * tvNameNum holds the account and tvWithdrawNum, relabelled by setTitle, holds the holder's
     * name, and both must be non-empty. The selected method's id and name are sent as bingdingType
     * and bingdingDesc.
     */
    private void bindPayType() {
        if (tvNameNum.getText().length() <= 0) {
            Toast.makeText(getActivity(), "请输入绑定提现账户", Toast.LENGTH_SHORT).show();
            return;
        }

        if (tvWithdrawNum.getText().length() <= 0) {
            Toast.makeText(getActivity(), "请输入绑定提现用户名", Toast.LENGTH_SHORT).show();
            return;
        }

        Long shopId = MapCacheUtils.instance().findShopId();

        Map<String, Object> param = new HashMap<>();

        param.put("shopId", shopId);
        param.put("bingdingType", selectValue.get("id"));
        param.put("bingdingDesc", selectValue.get("name"));
        param.put("accountInfo", tvNameNum.getText().toString());
        param.put("accountName", tvWithdrawNum.getText().toString());

        RestfulUtils.centerBindpay(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    HashMap map = (HashMap) resultVo.getResult();
                    Toast.makeText(getActivity(), "绑定成功!", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {
            }
        });
    }

    /**
     * Method chosen in the selection screen; each RESULT_OK reply replaces it, and only its id and
     * name keys are read here.
     */
    private HashMap<String, Object> selectValue;
    /**
     * Indexed by cashFlowType.ordinal() in commitOnClick, so its entries must follow the
     * declaration order of the CashFlowType constants.
     */
    String[] types = new String[]{"提现", "充值", "绑定"};

    /**
     * Any RESULT_OK reply replaces the selection, whatever the request code, and other result
     * codes keep the previous one.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            selectValue = (HashMap<String, Object>) data.getSerializableExtra("select");
            tvPayType.setText(selectValue.get("name").toString());
        }
    }

    /**
     * obj is cast straight to CashFlowType, so the caller must pass one or the cast throws.
     */
    @Override
    protected void initView(View view, Object obj) {
        cashFlowType = (CashFlowType) obj;
    }

    /**
     * Only inflates the layout; all mode-specific setup happens later in setTitle.
     */
    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_riches_cashflow, container, false);
        return rootView;
    }
}
