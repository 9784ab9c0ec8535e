/*
 * Confirms a payment read from a scanned code. initView splits the fragment's argument at commas
 * into parms, with the user id first and the amount second. It then asks the user service for that
 * user's name and shows it beside the amount. Pressing the confirm button opens a dialog, and only
 * its positive button sends the shop id, user id and amount to the scan-pay service; on success
 * the host activity closes. Both the lookup and the payment are skipped unless the argument splits
 * into exactly two parts.
 */
package com.dorvivex.business.appfragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvivex.business.app.R;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.widget.CustomDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * 扫描二维码后提现验证
 */

public class QrScanVerifyFragment extends AbstractFragment {
    public static final String TAG = QrScanVerifyFragment.class.getName();
    @BindView(R.id.tv_name_num) TextView tvNameNum;
    @BindView(R.id.tv_withdraw_num) TextView tvWithdrawNum;
    /**
     * Split argument: index 0 is the user id and index 1 the amount as text. It stays null when no
     * argument was given.
     */
    private String[] parms;

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_qrscan_verify, container, false);
        return rootView;
    }

    @Override
    protected void initView(View view, Object args) {
        if (args != null) {
            // An argument such as "12,30.5" gives two parts. One with no comma or with extra
            // commas gives a different count and skips the lookup.
            parms = args.toString().split(",");
            if (parms.length == 2) {
                Map<String, Object> param = new HashMap();
                param.put("userId", parms[0]);
                RestfulUtils.userinfo(param, new RestfulCallback<ResultVo>() {
                    @Override
                    public void success(ResultVo resultVo) {
                        if (resultVo.getErrorCode().equals("success")) {
                            Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
                            // Prefixing an empty string turns the value into text, so a missing
                            // userName shows as "null".
                            tvNameNum.setText("" + result.get("userName"));
                            // Shows the amount exactly as scanned, followed by the currency unit.
                            tvWithdrawNum.setText(parms[1] + "元");
                        } else {
                            Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure() {

                    }
                });
            }
        }
    }

    @OnClick(R.id.btn_to_withdraw)
    void commitOnClick() {
        // Ignores the press when initView received no usable argument.
        if (parms == null || parms.length != 2) {
            return;
        }
        CustomDialog.Builder ibuilder = new CustomDialog.Builder(getActivity());
        ibuilder.setMessage("确定用户支付金额吗？");
        ibuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Long shopId = MapCacheUtils.instance().findShopId();
                Map<String, Object> param = new HashMap();
                param.put("shopId", shopId);
                param.put("userId", parms[0]);
                // The amount is sent as the scanned text, not parsed into a number.
                param.put("salesPrice", parms[1]);
                RestfulUtils.centerScanpay(param, new RestfulCallback<ResultVo>() {
                    @Override
                    public void success(ResultVo resultVo) {
                        if (resultVo.getErrorCode().equals("success")) {
                            Toast.makeText(getActivity(), "确认支付成功!", Toast.LENGTH_SHORT).show();
                            // Closes the host screen once the payment is confirmed.
                            getActivity().finish();
                        } else {
                            Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void failure() {

                        // getActivity returns null if the fragment was detached while the request
                        // was pending.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "支付请求失败，请检查网络", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // The dialog closes as soon as the request is sent, without waiting for the reply.
                dialog.dismiss();
            }
        });

        ibuilder.setNegativeButton("取消", null);
        ibuilder.create().show();
    }
}
