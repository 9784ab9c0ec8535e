package com.dorvivex.customer.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.xzg.customer.app.R;
import com.dorvivex.business.app.LoginActivity;
import com.dorvivex.business.app.MyAssetActivity;
import com.dorvivex.business.appfragment.MyAssetFragment;
import com.dorvivex.customer.app.AboutWeActivity;
import com.dorvivex.customer.app.AfterSaleActivity;
import com.dorvivex.customer.app.MyCollectingActivity;
import com.dorvivex.customer.app.MyFansActivity;
import com.dorvivex.customer.app.MyFootmarkActivity;
import com.dorvivex.customer.app.MyOffLineOrderActivity;
import com.dorvivex.customer.app.MyOrderActivity;
import com.dorvivex.customer.app.MyReferralCodeActivity;
import com.dorvivex.customer.app.MyRewardsActivity;
import com.dorvivex.customer.app.NewMessageActivity;
import com.dorvivex.customer.app.RelationServicesActivity;
import com.dorvivex.customer.app.UserSettingsActivity;
import com.dorvivex.customer.app.WebViewActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.MsgCount;
import com.dorvivex.customer.json.OffLineOrderCount;
import com.dorvivex.customer.json.OrderCount;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.BadgeView;
import com.dorvivex.customer.widget.RoundImageView;

import java.util.List;

import org.json.JSONObject;

/**
 * 我的
 */
public class UserFragment extends Fragment implements View.OnClickListener {

    private TextView tv_name1,tv_mywaitpay,tv_mywaitout,tv_mywaitin,tv_mywaitcomment,tv_returnedgoods,
    tv_mywaitpay_off,tv_mywaituser_off,tv_mywaitcomment_off;
    private Intent intent;

    private RoundImageView img_header;
    private Button btn_bus_login;
    private RelativeLayout rl_myAllorder,rl_mycollect,rl_joincooperate,rl_aboutwe,
            rl_myfootmark,rl_relationServices,rl_login,rl_myAllorder_off,rlMyReferralCode;
    private LinearLayout rl_mymeans;
    private ImageView imgMessage,imgSetup;

    private BadgeView msgBadgeView;

    private BadgeView bVWaitComment,bVWaitPay,bVWaitOut,bVWaitIn;
    private BadgeView bvWaitpayOff,bvWaitUserOff,bvWaitCommentOff;

    private RequestQueue requestQueue;
    private RelativeLayout rlMyRewards, rlMyFans;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user,null);
        //创建请求队列
        requestQueue = Volley.newRequestQueue(getContext());
        init(view);
        return view;
    }

    private void init(View view) {
        imgSetup = (ImageView) view.findViewById(R.id.img_setup);
        imgSetup.setOnClickListener(this);

        rl_login = (RelativeLayout) view.findViewById(R.id.rl_login);
        rl_login.setOnClickListener(this);
        btn_bus_login = (Button) view.findViewById(R.id.btn_bus_login);
        btn_bus_login.setOnClickListener(this);
        img_header = (RoundImageView) view.findViewById(R.id.img_header);
        tv_name1 = (TextView) view.findViewById(R.id.tv_name1);
        renovateData();

        rl_myAllorder = (RelativeLayout) view.findViewById(R.id.rl_myAllorder);
        rl_myAllorder.setOnClickListener(this);
        rl_myAllorder_off = (RelativeLayout) view.findViewById(R.id.rl_myAllorder_off);
        rl_myAllorder_off.setOnClickListener(this);
        tv_mywaitpay = (TextView) view.findViewById(R.id.tv_mywaitpay);
        tv_mywaitpay.setOnClickListener(this);
        tv_mywaitpay_off = (TextView) view.findViewById(R.id.tv_mywaitpay_off);
        tv_mywaitpay_off.setOnClickListener(this);
        tv_mywaituser_off = (TextView) view.findViewById(R.id.tv_mywaituser_off);
        tv_mywaituser_off.setOnClickListener(this);
        tv_mywaitout = (TextView) view.findViewById(R.id.tv_mywaitout);
        tv_mywaitout.setOnClickListener(this);
        tv_mywaitin = (TextView) view.findViewById(R.id.tv_mywaitin);
        tv_mywaitin.setOnClickListener(this);
        tv_mywaitcomment = (TextView) view.findViewById(R.id.tv_mywaitcomment);
        tv_mywaitcomment.setOnClickListener(this);
        tv_mywaitcomment_off = (TextView) view.findViewById(R.id.tv_mywaitcomment_off);
        tv_mywaitcomment_off.setOnClickListener(this);
        tv_returnedgoods = (TextView) view.findViewById(R.id.tv_returnedgoods);
        tv_returnedgoods.setOnClickListener(this);

        imgMessage = (ImageView) view.findViewById(R.id.img_message);
        imgMessage.setOnClickListener(this);

        //初始化小红标提示：未读消息数量
        msgBadgeView = new BadgeView(getContext(),imgMessage);
        msgBadgeView.setBadgePosition(2);

        rl_mymeans = (LinearLayout) view.findViewById(R.id.rl_mymeans);
        rl_mymeans.setOnClickListener(this);
        rl_mycollect = (RelativeLayout) view.findViewById(R.id.rl_mycollect);
        rl_mycollect.setOnClickListener(this);
        rl_myfootmark = (RelativeLayout) view.findViewById(R.id.rl_myfootmark);
        rl_myfootmark.setOnClickListener(this);
        rlMyRewards = (RelativeLayout) view.findViewById(R.id.rl_my_rewards);
        rlMyRewards.setOnClickListener(this);
        rl_relationServices = (RelativeLayout) view.findViewById(R.id.rl_relationServices);
        rl_relationServices.setOnClickListener(this);

        rl_joincooperate = (RelativeLayout) view.findViewById(R.id.rl_joincooperate);
        rl_joincooperate.setOnClickListener(this);

        rl_aboutwe = (RelativeLayout) view.findViewById(R.id.rl_aboutwe);
        rl_aboutwe.setOnClickListener(this);
        rlMyReferralCode = (RelativeLayout) view.findViewById(R.id.rl_my_referral_code);
        rlMyReferralCode.setOnClickListener(this);
        rlMyFans = (RelativeLayout) view.findViewById(R.id.rl_myfans);
        rlMyFans.setOnClickListener(this);

        //初始化小红标提示：订单的待支付，待配货，待收货数量
        bVWaitPay = new BadgeView(getContext(),tv_mywaitpay);
        bVWaitOut = new BadgeView(getContext(),tv_mywaitout);
        bVWaitIn = new BadgeView(getContext(),tv_mywaitin);
        bVWaitComment = new BadgeView(getContext(),tv_mywaitcomment);
        bVWaitIn.setBadgePosition(2);
        bVWaitOut.setBadgePosition(2);
        bVWaitPay.setBadgePosition(2);
        bVWaitComment.setBadgePosition(2);

        bvWaitpayOff = new BadgeView(getContext(),tv_mywaitpay_off);
        bvWaitUserOff = new BadgeView(getContext(),tv_mywaituser_off);
        bvWaitCommentOff = new BadgeView(getContext(),tv_mywaitcomment_off);

        bVWaitIn.setBadgeMargin(20,10);
        bVWaitOut.setBadgeMargin(20,10);
        bVWaitPay.setBadgeMargin(20,10);
        bVWaitComment.setBadgeMargin(20,10);
        bvWaitpayOff.setBadgeMargin(20,10);
        bvWaitUserOff.setBadgeMargin(20,10);
        bvWaitCommentOff.setBadgeMargin(20,10);
    }

    @Override
    public void onResume() {
        super.onResume();
        getOrderCount();
        getOffLineOrderCount();
        postMsgCount();
        //友盟UMeng统计--打开页面--UserFragment
        MobclickAgent.onPageStart("UserFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟UMeng统计--关闭页面--UserFragment
        MobclickAgent.onPageEnd("UserFragment");
    }

    @Override
    public void onStop() {
        super.onStop();
        //取消所有请求队列
        requestQueue.cancelAll("req");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //停止请求队列
        requestQueue.stop();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bus_login) { // 去成为商户
            intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);

        } else if (v.getId() != R.id.rl_relationServices && v.getId() != R.id.rl_aboutwe
                && v.getId() != R.id.rl_joincooperate && v.getId() != R.id.rl_myfootmark && CINAPP.getInstance().getUserId() == -1) {

            // 普通用户未登录，跳转到登录界面
            Intent intent = new Intent(getActivity(), com.dorvivex.customer.app.LoginActivity.class);
            startActivityForResult(intent, 1000);
        } else {
            switch (v.getId()) { // 分类
                case R.id.img_setup: // 设置
                case R.id.rl_login:
                    Intent intent = new Intent(getActivity(), UserSettingsActivity.class);
                    startActivityForResult(intent, 1001);
                    break;
                case R.id.img_message:  // 消息
                    startActivity(new Intent(getActivity(), NewMessageActivity.class));
                    break;
                case R.id.rl_myAllorder:  // 我的全部订单
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
                case R.id.tv_mywaitpay:  // 我的待支付
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.tv_mywaitout:   // 我的待出货
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
                case R.id.tv_mywaitin:   // 我的待到货
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;
                case R.id.tv_mywaitcomment: // 我的待评论
                    intent = new Intent(getActivity(), MyOrderActivity.class);
                    intent.putExtra("type", 4);
                    startActivity(intent);
                    break;
                case R.id.tv_returnedgoods: // 我的退货
                    intent = new Intent(getActivity(), AfterSaleActivity.class);
                    startActivity(intent);
                    break;
                //OFF(线下订单)
                case R.id.rl_myAllorder_off:  // OFF我的全部订单
                    intent = new Intent(getActivity(), MyOffLineOrderActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                    break;
                case R.id.tv_mywaitpay_off:  // OFF我的待支付
                    intent = new Intent(getActivity(), MyOffLineOrderActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                case R.id.tv_mywaituser_off:   //OFF我的待使用
                    intent = new Intent(getActivity(), MyOffLineOrderActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                    break;
                case R.id.tv_mywaitcomment_off: // OFF我的待评论
                    intent = new Intent(getActivity(), MyOffLineOrderActivity.class);
                    intent.putExtra("type", 3);
                    startActivity(intent);
                    break;

                case R.id.rl_mymeans:  // 我的资产
                    int userId = CINAPP.getInstance().getUserId();
                    Intent intent2 = new Intent(getActivity(), MyAssetActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable(MyAssetFragment.TAG, userId);
                    intent2.putExtras(bundle);
                    startActivity(intent2);
                    break;
                case R.id.rl_my_referral_code: //  我的推荐码
                    Intent intent1 = new Intent(getActivity(), MyReferralCodeActivity.class);
                    startActivity(intent1);
                    break;
                case R.id.rl_mycollect:  //  我的收藏
                    intent = new Intent(getActivity(), MyCollectingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_myfootmark:  // 我的足迹
                    intent = new Intent(getActivity(), MyFootmarkActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_myfans:  // 我的粉丝
                    Intent intent2_1 = new Intent(getActivity(), MyFansActivity.class);
                    startActivity(intent2_1);
                    break;
                case R.id.rl_my_rewards:  //  我的奖品
                    Intent intent3 = new Intent(getActivity(), MyRewardsActivity.class);
                    startActivity(intent3);
                    break;
                case R.id.rl_relationServices: // 联系客服
                    intent = new Intent(getActivity(), RelationServicesActivity.class);
                    startActivity(intent);
                    break;
                case R.id.rl_joincooperate: // 我要合作
                    intent = new Intent(getActivity(), WebViewActivity.class);
                    intent.putExtra("url", "http://m.shop.example/bzwd/linker.html");
                    intent.putExtra("title", "我要合作");
                    startActivity(intent);
                    break;
                case R.id.rl_aboutwe:  // 关于我们
                    intent = new Intent(getActivity(), AboutWeActivity.class);
                    startActivity(intent);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1000) {
            renovateData();
        }
        if (resultCode == 1001) {
            renovateData();
        }
    }

    /**
     * 刷新数据
     */
    private void renovateData() {
        if (CINAPP.getInstance().getUserId() != -1) {
            tv_name1.setText(CINAPP.getInstance().getNickName());
        } else {
            tv_name1.setText("您还没有登录");
        }
        String img = CINAPP.getInstance().getHeadImg();
        if (!"".equals(img) && img != null) {
            ImageLoader.getInstance().displayImage(Constant.imgurl(img), img_header, MyTool.getImageOptions());
        } else {
            img_header.setImageResource(R.mipmap.wdltx);
        }
    }

    //APP接口相关函数====================================

    //获取订单数量
    private void getOrderCount(){
        //请求网址
        String url = "http://appapi.shop.example/rest/business/order/count.json";
        //请求参数
        JSONObject jsonObject = new JSONObject();
        int userId = CINAPP.getInstance().getUserId();
        if( userId == -1 ){
            //用户未登录
            bVWaitComment.hide();
            bVWaitPay.hide();
            bVWaitOut.hide();
            bVWaitIn.hide();
        }else{
            //用户已经登录
            try{
                jsonObject.put("userId", userId);
            }catch (Exception e){
            }

            //创建请求
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("aaa", response.toString());
                            Gson gson = new Gson();
                            OrderCount returnData = gson.fromJson(response.toString(), OrderCount.class);
                            if( returnData.getErrorCode().equals("success") ){
                                OrderCount.ResultBean result = returnData.getResult();
                                int commen = result.getCommen();
                                bVWaitComment.setText("" + commen);
                                if( commen > 0 ){
                                    bVWaitComment.show();
                                }else{
                                    bVWaitComment.hide();
                                }
                                int pay = result.getPay();
                                bVWaitPay.setText("" + pay);
                                if( pay > 0 ){
                                    bVWaitPay.show();
                                }else{
                                    bVWaitPay.hide();
                                }
                                int send = result.getSend();
                                bVWaitOut.setText("" + send);
                                if( send > 0 ){
                                    bVWaitOut.show();
                                }else{
                                    bVWaitOut.hide();
                                }
                                int receive = result.getReceive();
                                bVWaitIn.setText("" + receive);
                                if( receive > 0 ){
                                    bVWaitIn.show();
                                }else{
                                    bVWaitIn.hide();
                                }
                            }else{
                                //有错误发生
                                Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error instanceof TimeoutError) {
                        Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                    }
                    // 打印具体错误
                    Log.e("onErrorResponse", error.toString());
                }
            });

            //设置标签，用来取消请求队列中的所有请求
            stringRequest.setTag("req");
            //把请求添加到请求队列
            requestQueue.add(stringRequest);
        }



    }
    //OFF(线下订单)获取订单数量
    private void getOffLineOrderCount(){
        //请求网址
        String url = "http://appapi.shop.example/rest/business/order/offlinecount.json";
        //请求参数
        JSONObject jsonObject = new JSONObject();
        int userId = CINAPP.getInstance().getUserId();
        if( userId == -1 ){
            //用户未登录
            bvWaitCommentOff.hide();
            bvWaitpayOff.hide();
            bvWaitUserOff.hide();
        }else {
            //用户已经登录
            try {
                jsonObject.put("userId", userId);
            } catch (Exception e) {
            }

            //创建请求
            JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            Log.e("aaa", response.toString());
                            Gson gson = new Gson();
                            OffLineOrderCount returnData = gson.fromJson(response.toString(), OffLineOrderCount.class);
                            if (returnData.getErrorCode().equals("success")) {
                                OffLineOrderCount.ResultBean result = returnData.getResult();
                                int commen = result.getCommen();
                                bvWaitCommentOff.setText("" + commen);
                                if (commen > 0) {
                                    bvWaitCommentOff.show();
                                } else {
                                    bvWaitCommentOff.hide();
                                }
                                int pay = result.getPay();
                                bvWaitpayOff.setText("" + pay);
                                if (pay > 0) {
                                    bvWaitpayOff.show();
                                } else {
                                    bvWaitpayOff.hide();
                                }
                                int userd = result.getUsed();
                                bvWaitUserOff.setText("" + userd);
                                if (userd > 0) {
                                    bvWaitUserOff.show();
                                } else {
                                    bvWaitUserOff.hide();
                                }
                            } else {
                                //有错误发生
                                Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (error instanceof TimeoutError) {
                        Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof ServerError) {
                        Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                    } else if (error instanceof NetworkError) {
                        Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                    }
                    // 打印具体错误
                    Log.e("onErrorResponse", error.toString());
                }
            });

            //设置标签，用来取消请求队列中的所有请求
            stringRequest.setTag("req");
            //把请求添加到请求队列
            requestQueue.add(stringRequest);

        }
    }

    //获取未读消息数量
    private void postMsgCount(){
        //请求网址
        String url = "http://appapi.shop.example/rest/notify/msg/count.json";
        //请求参数
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        }catch (Exception e){
            e.printStackTrace();
        }

        LogUtil.d("请求：" + url);
        LogUtil.d("参数：" + jsonObject.toString());

        //创建请求
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LogUtil.d("结果：" + response.toString());
                        Gson gson = new Gson();
                        MsgCount returnData = gson.fromJson(response.toString(), MsgCount.class);
                        if( returnData.getErrorCode().equals("success") ){
                            List<MsgCount.ResultBean> list = returnData.getResult();
                            Integer count = 0;    //未读消息数量
                            for( MsgCount.ResultBean r : list ){
                                count += r.getSum();
                            }
                            if( count > 0 ) {
                                msgBadgeView.setText("" + count);
                                msgBadgeView.show();
                            }else{
                                //没有未读消息
                                msgBadgeView.hide();
                            }
                        }else{
                            //有错误发生
                            Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (error instanceof TimeoutError) {
                    Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                // 打印具体错误
                LogUtil.e(error.toString());
            }
        });

        //设置标签，用来取消请求队列中的所有请求
        stringRequest.setTag("req");
        //把请求添加到请求队列
        requestQueue.add(stringRequest);


    }
}
