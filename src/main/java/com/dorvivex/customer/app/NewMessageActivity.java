package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.NetworkError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.NewMessageAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.MsgCount;
import com.dorvivex.customer.tools.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NewMessageActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.message_listview)
    ListView listView;
    private NewMessageAdapter newMessageAdapter;
    private List<Map<String, String>> msgTypeList = new ArrayList<>();
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_message);
        ButterKnife.bind(this);
        initMsgType();
        init();
        tvTitle.setText("消息");
    }

    @Override
    public void onResume() {
        super.onResume();
        postMsgCount();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        imgBack.setOnClickListener(this);
        newMessageAdapter = new NewMessageAdapter(getApplicationContext(), msgTypeList);
        listView.setAdapter(newMessageAdapter);
        listView.setOnItemClickListener(this);
    }

    private void initMsgType() {
        msgTypeList.clear();
        Map<String, String> msgType = new ArrayMap<>();
        msgType.put("title", "系统消息");
        msgType.put("img", "2130903207");
        msgType.put("type", "" + 1);
        msgType.put("count", "" + 0);
        msgTypeList.add(msgType);

        Map<String, String> msgType1 = new ArrayMap<>();
        msgType1.put("title", "推荐消息");
        msgType1.put("img", "2130903208");
        msgType1.put("type", "" + 3);
        msgType1.put("count", "" + 0);
        msgTypeList.add(msgType1);

        Map<String, String> msgType2 = new ArrayMap<>();
        msgType2.put("title", "交易消息");
        msgType2.put("img", "2130903209");
        msgType2.put("type", "" + 4);
        msgType2.put("count", "" + 0);
        msgTypeList.add(msgType2);

        Map<String, String> msgType3 = new ArrayMap<>();
        msgType3.put("title", "物流消息");
        msgType3.put("img", "2130903210");
        msgType3.put("type", "" + 5);
        msgType3.put("count", "" + 0);
        msgTypeList.add(msgType3);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> msgType = msgTypeList.get(position);
        Intent intent = new Intent(this, MessageActivity.class);
        intent.putExtra("title", msgType.get("title"));
        intent.putExtra("type", msgType.get("type"));
        startActivity(intent);
    }

    private void postMsgCount() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        LogUtil.d("请求：http://api.example/rest/notify/msg/count.json");
        LogUtil.d("参数：" + jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.example/rest/notify/msg/count.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果：" + jsonObject.toString());
                Gson gson = new Gson();
                MsgCount returnData = gson.fromJson(jsonObject.toString(), MsgCount.class);
                if (returnData.getErrorCode().equals("success")) {
                    List<MsgCount.ResultBean> list = returnData.getResult();
                    Map<String, Integer> rMap = new ArrayMap<>();
                    for (MsgCount.ResultBean r : list) {
                        rMap.put(r.getType(), r.getSum());
                    }
                    for (Map<String, String> msgType : msgTypeList) {
                        String type = msgType.get("type");
                        msgType.put("count", "" + rMap.get(type));
                    }
                    newMessageAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    //未知异常
                    Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }
}
