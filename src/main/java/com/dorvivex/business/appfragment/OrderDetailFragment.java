/*
 * Fills four text views of a transaction detail screen from the argument map: the order code, the
 * price with two decimals, the pay type name and the creation time.
 */
package com.dorvivex.business.appfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.dorvivex.business.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 交易详情
 */
public class OrderDetailFragment extends AbstractFragment {
    public static final String TAG = OrderDetailFragment.class.getName();
    /**
     * Indexed by the numeric payType. Values 1 to 5 pick a name, 0 gives the empty string, and any
     * other value throws ArrayIndexOutOfBoundsException.
     */
    private String[] types = {"", "现金", "支付宝", "微信", "银行卡", "余额"};
    @BindView(R.id.item_orderCode)
    TextView itemOrderCode;
    @BindView(R.id.item_price)
    TextView itmePrice;
    @BindView(R.id.item_payType)
    TextView itemPayType;
    @BindView(R.id.item_createDate)
    TextView itemDate;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void initView(View view, Map<String, Object> args) {
        itemOrderCode.setText(args.get("orderCode").toString());
        itmePrice.setText(String.format("%.2f元", new Double(args.get("salesPrice").toString())));
        // payType "3" parses to 3 and shows the fourth entry of types.
        itemPayType.setText(types[new Integer(args.get("payType").toString())]);
        // createDate is read as epoch milliseconds and formatted with the pattern above in the
        // device's default time zone.
        String dateStr = sdf.format(new Date(new Long("" + args.get("createDate"))));
        itemDate.setText(dateStr);
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_order_detail, container, false);
        return rootView;
    }
}
