/*
 * Lets a shop account change its password. commitOnClick checks three text fields in order and
 * stops at the first failure. Only when all checks pass does it send the old and new passwords,
 * each passed through MyTool.md5, along with the cached account id, to
 * RestfulUtils.centerPassword. On a "success" error code, the cached shop info gets the new
 * processed password and the activity is closed; any other code shows the server's message.
 * ShopsPwdFragment_ViewBinding fills the three fields and routes the reset button here.
 */
package com.dorvivex.business.appfragment;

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
import com.dorvivex.customer.tools.MyTool;

import java.util.HashMap;
import java.util.Map;

public class ShopsPwdFragment extends AbstractFragment {

    public static final String TAG = ShopsPwdFragment.class.getName();
    @BindView(R.id.ed_oldpaypassword)
    TextView ed_oldpaypassword;
    @BindView(R.id.ed_paypassword)
    TextView ed_paypassword;
    @BindView(R.id.ed_paypassword2)
    TextView ed_paypassword2;

    public ShopsPwdFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shops_pwd, container, false);
    }

    @OnClick(R.id.btn_reset)
    void commitOnClick(){
        // Each check is a minimum length rather than an exact one, so a seven-character entry
        // passes. Because the checks form an else-if chain, only the first failing check shows a
        // toast.
        if(ed_oldpaypassword.getText().length() <6){
            Toast.makeText(getActivity(), "请输入旧密码", Toast.LENGTH_SHORT).show();
        }
        else if(ed_paypassword.getText().length() <6){
            Toast.makeText(getActivity(), "请输入6位数新密码", Toast.LENGTH_SHORT).show();
        }
        else if(ed_paypassword2.getText().length() <6){
            Toast.makeText(getActivity(), "请验证新密码", Toast.LENGTH_SHORT).show();
        }
        else if(!ed_paypassword.getText().toString().equals(ed_paypassword2.getText().toString())){
            Toast.makeText(getActivity(), "两次密码输入不一致", Toast.LENGTH_SHORT).show();
        }
        else {
            // The account id comes from the shared cache, which must already hold it when the
            // button is pressed.
            Long id= MapCacheUtils.instance().findId();
            Map<String,Object> param=new HashMap<String, Object>();
            param.put("oldpassword", MyTool.md5(ed_oldpaypassword.getText().toString()));
            param.put("password", MyTool.md5(ed_paypassword.getText().toString()));
            param.put("accountId",id);
            RestfulUtils.centerPassword(param, new RestfulCallback<ResultVo>() {
                @Override
                public void success(ResultVo resultVo) {

                    if(resultVo.getErrorCode().equals("success")){
                        Map<String, Object> userInfo = MapCacheUtils.instance().findShopInfo();
                        // The same processed value that was sent to the server is written into the
                        // cached map and re-stored under "userInfo", so later reads see the new
                        // password.
                        userInfo.put("password", param.get("password"));
                        MapCacheUtils.instance().putCache("userInfo", userInfo);
                        Toast.makeText(getActivity(),"修改密码成功!", Toast.LENGTH_SHORT).show();
                        // This closes the whole hosting activity, not just this fragment.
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
