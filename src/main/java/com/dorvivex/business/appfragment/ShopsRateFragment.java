/*
 * Shows a shop's rate application status and lets it request a new rate from a list the server
 * supplies. initView starts two independent requests. initRate reads the shop's rate record and
 * either closes the screen or fills the description and status texts. initSelectOptions builds a
 * picker and fills it from RestfulUtils.ratelist. Tapping ed_rate opens the picker, and its choice
 * is written into ed_rate. The reset button then sends that text with the shop id to
 * RestfulUtils.updateRate.
 */
package com.dorvivex.business.appfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.OptionsPickerView;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShopsRateFragment extends AbstractFragment {

    public static final String TAG = ShopsRateFragment.class.getName();
    /**
     * alertOption calls show on this, so it relies on initSelectOptions having run first.
     */
    private OptionsPickerView pvOptions;
    /**
     * Holds the picker labels such as "4%"; a picker index is read directly as an index into this
     * list.
     */
    private ArrayList<String> list=new ArrayList<String>();

    @BindView(R.id.tv_text_desc) TextView tv_text_desc;
    @BindView(R.id.tv_text_error) TextView tv_text_error;
    @BindView(R.id.ed_rate) TextView ed_rate;

    @Override
    protected void initView(final View view) {
        initRate();
        initSelectOptions();


    }

    private void initSelectOptions(){

        //条件选择器
        pvOptions = new OptionsPickerView<String>(getActivity());

        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener()
        {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3)
            {
                // Only one column is given to the picker, so options1 alone picks the label.
                ed_rate.setText(list.get(options1));
            }
        });



        Map<String, Object> param1 = new HashMap<String, Object>();
        RestfulUtils.ratelist(param1, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if(resultVo.getErrorCode().equals("success")) {
                    Map<String,Object> result = (Map<String,Object>)resultVo.getResult();
                    if(result != null) {
                        List<Map<String,Object>> data=(List<Map<String,Object>>)result.get("data");
                        for(Map<String,Object> obj: data) {
                            // A fraction is turned into a whole percent: "0.035" gives 3.5,
                            // Math.round gives 4, and the label is "4%".
                            Integer rate=(int)Math.round(new Double(obj.get("rate").toString())*100);

                            list.add( rate + "%");
                        }
                        // The picker gets its options only after the whole list is built, and
                        // setSelectOptions(0) preselects the first entry.
                        pvOptions.setPicker(list);
                        pvOptions.setTitle("费率");
                        pvOptions.setCyclic(false);
                        pvOptions.setSelectOptions(0);

                    }
                }else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure() { }
        });

    }

    private void initRate() {
        Long shopId= MapCacheUtils.instance().findShopId();
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("shopId",shopId);
        RestfulUtils.rate(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if(resultVo.getErrorCode().equals("success")) {
                    Map<String,Object> result = (Map<String,Object>)resultVo.getResult();
                    // Status 0 shows a toast with the pending new rate as a percent and closes the
                    // activity, so none of the texts below are filled.
                    if(result != null && new Integer(result.get("status").toString())==0) {
                        Toast.makeText(getActivity(), "新申请费率"+(int)Math.round(new Double(result.get("newRate").toString())*100)+"%已提交,请耐心等待审核!", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else if (result != null) {


                        // The description line is set only when a previous rate is present and
                        // otherwise keeps its layout text.
                        if (result.get("rate") != null) {
                            tv_text_desc.setText("您上次申请费率为" + (int)Math.round(new Double(result.get("rate").toString())*100) + "%,修改申请通过审核后生效");
                        }

                        // Status 2 shows the rejected new rate in red, and status 1 shows the old
                        // and new rates in green. Any other status leaves tv_text_error unchanged.
                        if (result!=null && new Integer(result.get("status").toString())==2) {

                            tv_text_error.setText("您申请更改的费率为"+(int)Math.round(new Double(result.get("newRate").toString())*100)+"%,审核未通过");
                            tv_text_error.setTextColor(Color.RED);
                        }else if(result!=null && new Integer(result.get("status").toString())==1) {
                            tv_text_error.setText("您申请的费率由"+(int)Math.round(new Double(result.get("oldRate").toString())*100)+"%改为"+(int)Math.round(new Double(result.get("newRate").toString())*100)+"%已经通过审核");
                            tv_text_error.setTextColor(Color.rgb(42,149,22));
                        }
                    }
                }else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void failure() { }
        });
    }

    public ShopsRateFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shops_rate, container, false);
    }

    @OnClick(R.id.ed_rate)
    void alertOption() {
        pvOptions.show();
    }

    @OnClick(R.id.btn_reset)
    void commitOnClick(){
        // Only emptiness is checked, which means a rate has been picked; its value is not checked.
        if(ed_rate.getText().length()<=0){
            Toast.makeText(getActivity(), "请选择费率！", Toast.LENGTH_SHORT).show();
        }
        else {
            Long shopId= MapCacheUtils.instance().findShopId();
            Map<String, Object> param = new HashMap<String, Object>();
            param.put("shopId",shopId);
            // The picker label itself, such as "4%", is sent, not the fraction the server
            // returned.
            param.put("rate",ed_rate.getText().toString());
            RestfulUtils.updateRate(param, new RestfulCallback<ResultVo>() {
                @Override
                public void success(ResultVo resultVo) {
                    if(resultVo.getErrorCode().equals("success")){
                        Toast.makeText(getActivity(),"申请提交成功,请耐心等待审核!", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                    else {
                        Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure() { }
            });

        }
    }
}
