/*
 * Shows one balance record passed in as a map: a signed amount, a type label, the balance
 * afterwards and a timestamp. Every value is read from its string form, so any missing key makes
 * initView throw.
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

public class RichesListDetailFragment extends AbstractFragment {


    @BindView(R.id.item_orderCode)
    TextView itemOrderCode;

    @BindView(R.id.itme_price)
    TextView itmePrice;

    @BindView(R.id.item_pay_type)
    TextView itemPayType;

    @BindView(R.id.item_date)
    TextView itemDate;

    public final static String TAG = RichesListDetailFragment.class.getName();


    /**
     * The numeric "type" code indexes this array directly, so any code outside 0 to 6 throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] types = {"","充值","取现","消费","奖励","好友赠送","扣除费率"};

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    protected void initView(View view, Map<String,Object> args) {
        // operateType 1 marks income and any other value an outgoing amount. For example, a
        // realityIncome of 30 with operateType 1 shows "+30.00元".
        Long operateType = new Long(""+args.get("operateType"));

        String cost = String.format("%.2f元",new Double(""+args.get("realityIncome")));

        if(operateType == 1){
            cost = "+"+cost;
        }else{
            cost = "-"+cost;
        }
        itemOrderCode.setText(cost);
        // Label lookup by the record's type code, for example type 2 selects the third entry.
        itmePrice.setText(types[new Integer(args.get("type").toString())]);
        itemPayType.setText(String.format("%.2f元",new Double(args.get("balance").toString())));

        // createDate is read as epoch milliseconds and formatted in the device's default time
        // zone.
        String dateStr = sdf.format(new Date(new Long(""+args.get("createDate"))));
        itemDate.setText(dateStr);


    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container,
                                Bundle savedInstanceState) {
        View rootView = inflater.inflate(
                R.layout.fragment_riches_list_detail, container, false);
        return rootView;
    }

}
