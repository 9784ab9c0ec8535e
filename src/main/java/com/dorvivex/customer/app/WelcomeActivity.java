/*
 * Launch screen flow: onCreate builds the update popup, then checkVersion posts to the version
 * endpoint, showing the popup for a newer server version and otherwise calling postLogin.
 * postLogin starts a 3-second timer through init and at the same time fetches the home poster.
 * When the timer fires it opens the guide on first start, the advert screen if a poster reply has
 * succeeded by then, or the main screen, and finishes. The shared fields link these steps: result
 * feeds the old-version button, getStartAdvert passes the poster reply to the timer, and
 * requestQueue serves both requests until onDestroy stops it.
 */
package com.dorvivex.customer.app;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.json.GetStartAdvert;
import com.dorvivex.customer.json.ResultVo;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.SharedUtils;
import com.dorvivex.customer.widget.CustomDialog;

import java.util.Map;

import org.json.JSONObject;

public class WelcomeActivity extends BaseActivity {
    private RequestQueue requestQueue;
    /**
     * A default instance lets the timer call getResult() before, or without, any poster reply.
     */
    private GetStartAdvert getStartAdvert=new GetStartAdvert();
    Map<String, Object> result;
    private View rootView;
    private PopupWindow specialListPop;
    ViewHolder viewHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        rootView = findViewById(R.id.root_view);
        // The popup must exist before checkVersion, whose response may show it.
        initPopuptWindow();
        checkVersion();
    }
    protected void initPopuptWindow() {
        final View popupWindow_view= LayoutInflater.from(getApplicationContext()).inflate(R.layout.snippet_pop_version_special,null,false);

        viewHolder=new ViewHolder(popupWindow_view);
        viewHolder.bt_version_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the download page with the generic VIEW action and closes the popup; this
                // path does not start the navigation timer.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvivex.customer.app");
                intent.setData(content_url);
                startActivity(intent);
                dismissSpecialListPopWindow();
            }
        });
        viewHolder.bt_version_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The map value is turned into text and parsed, so a stored 1 or 1.0 both equal 1
                // after unboxing.
                Double updateType=new Double(""+result.get("updateType"));//1 时先提示不更新的影响
                if(updateType==1){
                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(WelcomeActivity.this);
                    ibuilder.setMessage("如果不更新，可能会影响正常使用！");
                    ibuilder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissSpecialListPopWindow();
                            dialog.dismiss();
                        }
                    });
                    ibuilder.create().show();
                }else{
                    dismissSpecialListPopWindow();
                }
                // Runs at once in both branches, so the timer and poster request start even while
                // the warning dialog is open.
                postLogin();
            }
        });
        // Full-screen and focusable, so the popup takes touches and the Back key while shown.
        specialListPop = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
    }
    //显示新版本弹窗
    private void showSpecialListPopWindow(String version, String describe) {
        viewHolder.tv_version_title.setText("有新的版本("+version+")");
        // '$' marks line breaks; String.replace treats it literally, not as a regex, so
        // "Fixes$Speed" shows on two lines.
        viewHolder.tv_version_detail.setText(describe.replace("$","\n"));
        specialListPop.showAtLocation(getRootView(WelcomeActivity.this),Gravity.TOP,0,0);

    }
    //关闭新版本弹窗
    private void dismissSpecialListPopWindow(){
        // The null and showing checks let the button, the dialog and any repeat call dismiss
        // without error.
        if (specialListPop != null) {
            if (specialListPop.isShowing()) {
                specialListPop.dismiss();
            }
        }
    }
    private static View getRootView(Activity context)
    {
        // android.R.id.content is the frame holding the setContentView layout, so its first child
        // is that layout's root.
        return ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Compares dot-separated numeric parts left to right and returns 1, -1 or 0 at the first
     * difference, e.g. "1.2" vs "1.10" compares 2 with 10 and gives -1.
     */
    private static int compareVersion(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            // Missing parts count as 0, so "1.2" equals "1.2.0"; a non-numeric part makes
            // parseLong throw NumberFormatException.
            long x = i < pa.length ? Long.parseLong(pa[i].trim()) : 0;
            long y = i < pb.length ? Long.parseLong(pb[i].trim()) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    @Override
    protected void onDestroy() {
        if (requestQueue != null) {
            requestQueue.stop();
        }
        super.onDestroy();
    }

    private void checkVersion(){
        // Created here and reused by postLogin, which makes a new queue only if this one is
        // missing.
        requestQueue= Volley.newRequestQueue(this);
        JsonObjectRequest stringRequest=new JsonObjectRequest(Request.Method.POST, "http://api.example/rest/notify/msg/nversion.json",new JSONObject(),new com.android.volley.Response.Listener<JSONObject>(){
            @Override
            public void onResponse(JSONObject jsonObject) {
                Gson gson=new Gson();
                ResultVo resultVo= gson.fromJson(jsonObject.toString(),ResultVo.class);
                result=resultVo.getResult();
                // A reply without a result map, or with a code other than "success", skips the
                // check and goes on to postLogin.
                if(result!=null&&resultVo.getErrorCode().equals("success")){
                    PackageManager manager = getApplicationContext().getPackageManager();
                    PackageInfo info = null;
                    try {
                        info = manager.getPackageInfo(getApplicationContext().getPackageName(), 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String versionStr=info.versionName;
                    String version=""+result.get("version");

                    LogUtil.d(version+"================================");
                    // Only a strictly newer server version shows the popup, e.g. "2.1" vs "2.0.9"
                    // compares 1 with 0 and gives 1.
                    if(compareVersion(version, versionStr) > 0){
                        showSpecialListPopWindow(version,""+result.get("descriptionList"));
                    }else{
                        postLogin();
                    }
                }else{
                    postLogin();
                }

            }
        }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa",volleyError.toString());
                // Network or parse failures also continue to postLogin, so startup does not stop
                // on this endpoint.
                postLogin();
            }
        });
        requestQueue.add(stringRequest);
    }
    private void init(){
        // The Handler uses the calling thread's looper; both callers run on the main thread, since
        // Volley delivers responses there.
        new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // First start takes priority over the advert and clears its flag so the guide
                // shows once; the advert opens only if a successful poster reply came within the 3
                // seconds.
                if (SharedUtils.isFirstStart(getBaseContext())) {
                    startActivity(new Intent(getApplicationContext(), WelcomeGuideActivity.class));
                    SharedUtils.putIsFirstStart(getBaseContext(), false);
                } else if (getStartAdvert.getResult() != null) {
                    startActivity(new Intent(getApplicationContext(), AdvertisingActivity.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), MainActivity.class));
                }
                // Finishing removes the splash, so Back from the next screen does not return here.
                WelcomeActivity.this.finish();
                return false;
            }
        }).sendEmptyMessageDelayed(0, 3000);//第一个参数无关紧要 即使改为-1 同样可以延时
    }
    private void postLogin(){
            // The timer starts before the request, so a reply slower than 3 seconds comes after
            // the navigation choice.
            init();
            if (requestQueue == null) {
                requestQueue= Volley.newRequestQueue(this);
            }
            JsonObjectRequest stringRequest=new JsonObjectRequest(Request.Method.POST, "http://api.example/rest/ad/poster/home.json",new JSONObject(),new com.android.volley.Response.Listener<JSONObject>(){
                @Override
                public void onResponse(JSONObject jsonObject) {
                    Gson gson=new Gson();
                    GetStartAdvert getStartAdvert1= gson.fromJson(jsonObject.toString(),GetStartAdvert.class);
                    // Only a successful reply replaces the default instance.
                    if(getStartAdvert1.getErrorCode().equals("success")){
                        getStartAdvert=getStartAdvert1;
                    }
                }
            }, new com.android.volley.Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    volleyError.printStackTrace();
                    Log.e("aaa",volleyError.toString());
                }
            });
            requestQueue.add(stringRequest);
    }
    class ViewHolder {
        @BindView(R.id.tv_version_title)
        TextView tv_version_title;
        @BindView(R.id.tv_version_detail)
        TextView tv_version_detail;
        @BindView(R.id.bt_version_old)
        Button bt_version_old;
        @BindView(R.id.bt_version_new)
        Button bt_version_new;

        ViewHolder(View view) {
            // Fills the annotated fields through WelcomeActivity$ViewHolder_ViewBinding, which
            // assigns them directly, so they cannot be private.
            ButterKnife.bind(this, view);
        }
    }
}
