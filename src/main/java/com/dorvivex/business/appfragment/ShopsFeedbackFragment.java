/*
 * Lets the user send feedback text for the cached shop and account. commitOnClick trims the input
 * and rejects an empty message with a toast; otherwise it posts shopId, accountId and content. On
 * success it shows a confirmation and finishes the hosting activity; on an error code it shows the
 * server's message.
 */
package com.dorvivex.business.appfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorvivex.business.app.R;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈
 */
public class ShopsFeedbackFragment extends AbstractFragment {
    public static final String TAG = ShopsFeedbackFragment.class.getName();
    @BindView(R.id.ed_content)
    EditText ed_content;

    public ShopsFeedbackFragment() {
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shops_feedback, container, false);
    }

    @OnClick(R.id.btn_commit)
    void commitOnClick() {
        // Trimmed, so input made only of spaces counts as empty and is not sent.
        String content = ed_content.getText().toString().trim();
        if (content.length() == 0) {
            Toast.makeText(getActivity(), "请输入反馈内容", Toast.LENGTH_SHORT).show();
            return;
        }
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("shopId", MapCacheUtils.instance().findShopId());
        param.put("accountId", MapCacheUtils.instance().findId());
        param.put("content", content);
        RestfulUtils.centerFeedback(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                // The reply may arrive after the fragment has left its activity; getActivity() is
                // then null and nothing is shown.
                if (getActivity() == null) {
                    return;
                }
                if (resultVo.getErrorCode().equals("success")) {
                    Toast.makeText(getActivity(), "反馈提交成功!", Toast.LENGTH_SHORT).show();
                    // Closes the whole hosting activity, not only this fragment.
                    getActivity().finish();
                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() { }
        });
    }
}
