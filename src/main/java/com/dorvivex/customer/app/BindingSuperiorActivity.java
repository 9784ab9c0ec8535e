/*
 * Lets the signed-in user look up another account by mobile number and bind it as their referrer,
 * or shows the referrer who is already bound. init reads the stored referrer id from the CINAPP
 * singleton and picks one of two panels: the bind panel with its search, or the display panel,
 * which postUserInfo fills. searchUser keeps the found account in superiorUser, and
 * bandingSuperior needs that account before it sends anything. When binding succeeds, the id is
 * written back to CINAPP and the screen switches to the display panel. All three POST requests
 * share one Volley queue and the tag "req", so onDestroy can cancel any that are still pending.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.SearchUser;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.RoundImageView;

import org.json.JSONObject;

public class BindingSuperiorActivity extends BaseActivity  {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.btn_search)
    Button btnSearch;
    @BindView(R.id.btn_banding)
    Button btnBanding;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_banding_superior)
    LinearLayout llBandingSuperior;
    @BindView(R.id.ll_search_result)
    LinearLayout llSearchResult;
    @BindView(R.id.ll_show_superior)
    LinearLayout llShowSuperior;
    @BindView(R.id.img_header)
    RoundImageView imgHeader;
    @BindView(R.id.img_header_show)
    RoundImageView imgHeaderShow;
    @BindView(R.id.tv_nick_name_show)
    TextView tvNickNameShow;
    @BindView(R.id.tv_nick_name)
    TextView tvNickName;

    /**
     * Created in onCreate; every request added to it carries the tag "req".
     */
    private RequestQueue requestQueue;

    /**
     * One dialog is shared by all three requests; each request shows it before it is queued and
     * dismisses it in both the success and the error listener.
     */
    private ProgressDialog progressDialog;


    /**
     * The account chosen by the last successful search; it is null until then, and bandingSuperior
     * will not send a request without it. It is set only when the found id differs from the
     * current user's id.
     */
    private UserBean superiorUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_superior);
        ButterKnife.bind(this);
        // The application context is used so the queue does not keep a reference to this activity.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        init();
    }

    private void init() {
        progressDialog = new ProgressDialog(this);

        int superior = CINAPP.getInstance().getSuperior();

        // Both -1 and 0 mean there is no referrer. For example, a stored 57 shows the display
        // panel and fetches user 57's profile, while 0 keeps the bind panel.
        if (superior != -1&&superior!=0){

            tvTitle.setText("已有推荐人");
            llBandingSuperior.setVisibility(View.GONE);
            llShowSuperior.setVisibility(View.VISIBLE);

            // Only this branch fetches profile data; the bind panel waits for the user to search.
            postUserInfo();

        }else {

            tvTitle.setText("绑定推荐人");
            llBandingSuperior.setVisibility(View.VISIBLE);
            llShowSuperior.setVisibility(View.GONE);
        }



    }

    /**
     * One handler for the three views bound by ButterKnife; any other id falls to default and does
     * nothing.
     */
    @OnClick({R.id.btn_banding, R.id.img_back,R.id.btn_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_banding:
                bandingSuperior();
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_search:
                searchUser();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling by the shared tag stops listeners of pending requests from running after the
        // activity is gone; stop() then halts the queue's dispatch threads.
        requestQueue.cancelAll("req");
        requestQueue.stop();
    }

    /**
     * Finds an account by the typed mobile number and shows it as a candidate; it does not bind
     * anything.
     */
    private void searchUser() {
        String phone = etMobile.getText().toString();

        // Empty input is rejected with a toast before any request is made.
        if (phone == null || phone.length() < 1) {
            Toast.makeText(this, "请输入账户名", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            // A string value cannot make put throw here, so the catch only satisfies the checked
            // JSONException.
            jsonObject.put("mobile", phone);

        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.setMessage("搜索中...");
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/business/search/users.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                // Volley delivers responses on the main thread, so the dialog and views are
                // updated directly.
                progressDialog.dismiss();

                LogUtil.d(jsonObject.toString());

                Gson gson = new Gson();

                // The whole response is mapped to SearchUser. An errorCode of "success" means an
                // account was found; any other code comes with a server message, which is shown as
                // a toast.
                SearchUser result = gson.fromJson(jsonObject.toString(), SearchUser.class);

                if (result.getErrorCode().equals("success")) {


                    UserBean user = result.getResult();

                    // The user's own account is rejected. It is not stored, and any superiorUser
                    // from an earlier search stays selected.
                    if (CINAPP.getInstance().getUserId()==user.getId()){
                        Toast.makeText(BindingSuperiorActivity.this, "不能绑定自己", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // Stored before the views update, so the bind button acts on this candidate.
                    superiorUser = user;

                    llSearchResult.setVisibility(View.VISIBLE);

                    // The avatar loads only for a non-empty path, passed through Constant.imgurl;
                    // otherwise imgHeader keeps whatever it showed before.
                    if (user.getHeadImg() != null && !user.getHeadImg().equals("")) {
                        ImageLoader.getInstance().displayImage(Constant.imgurl(user.getHeadImg()), imgHeader, MyTool.getImageOptions());
                    }

                    tvNickName.setText(user.getNickName());

                } else {
                    Toast.makeText(BindingSuperiorActivity.this, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                progressDialog.dismiss();

                // Each Volley error subclass gets its own toast; any other type, such as an auth
                // or parse error, gets the generic message.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(BindingSuperiorActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(BindingSuperiorActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(BindingSuperiorActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BindingSuperiorActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }

                // The raw error is logged after the toast in every branch.
                LogUtil.e(volleyError.toString());
            }
        });

        // This shared tag is what lets onDestroy cancel the request.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }


    /**
     * Sends the current user's id together with the selected candidate's id to make the candidate
     * this user's referrer.
     */
    private void bandingSuperior() {

        // Binding is possible only after a successful search has set superiorUser.
        if (superiorUser == null) {
            Toast.makeText(BindingSuperiorActivity.this, "请先选择推荐人", Toast.LENGTH_SHORT).show();
            return;
        }

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("superUserId", superiorUser.getId());

        } catch (Exception e) {
            e.printStackTrace();
        }

        progressDialog.setMessage("绑定中...");
        progressDialog.show();

        LogUtil.d(jsonObject.toString());

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/mycenter/user/superior.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                progressDialog.dismiss();

                LogUtil.d(jsonObject.toString());

                Gson gson = new Gson();

                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);

                if (returnData.getErrorCode().equals("success")) {

                    // Saves the new referrer id in the app singleton, so the next init of this
                    // screen opens on the display panel.
                    CINAPP.getInstance().setSuperior(superiorUser.getId());


                    // Swaps the panels and fills the display panel from the superiorUser already
                    // held, without another fetch.
                    llShowSuperior.setVisibility(View.VISIBLE);
                    llBandingSuperior.setVisibility(View.GONE);

                    tvTitle.setText("已有推荐人");

                    if (superiorUser.getHeadImg() != null && !superiorUser.getHeadImg().equals("")) {
                        ImageLoader.getInstance().displayImage(Constant.imgurl(superiorUser.getHeadImg()), imgHeaderShow, MyTool.getImageOptions());
                    }

                    tvNickNameShow.setText(superiorUser.getNickName());

                } else {

                    // On a server-side failure the bind panel and superiorUser stay as they are,
                    // so the user can press bind again.
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                progressDialog.dismiss();

                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(BindingSuperiorActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(BindingSuperiorActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(BindingSuperiorActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BindingSuperiorActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }

                LogUtil.e(volleyError.toString());
            }
        });

        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }


    /**
     * Loads the bound referrer's profile for the display panel. It uses the id stored in CINAPP,
     * not superiorUser, which is still null on this path.
     */
    private void postUserInfo() {


        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("userId", CINAPP.getInstance().getSuperior());

        } catch (Exception e) {
            e.printStackTrace();
        }


        LogUtil.d(jsonObject.toString());

        // The dialog opens as soon as the screen starts and is dismissed only when the request
        // finishes or fails.
        progressDialog.setMessage("Loading...");
        progressDialog.show();

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://appapi.example/rest/mycenter/user/info.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {

                progressDialog.dismiss();

                LogUtil.d(jsonObject.toString());

                Gson gson = new Gson();

                // First parsed as ReturnData to read only errorCode and errorMsg; on success the
                // same text is parsed again as UserInfoResult to get the user.
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);

                if (returnData.getErrorCode().equals("success")) {

                    UserInfoResult userInfoResult = gson.fromJson(jsonObject.toString(), UserInfoResult.class);

                    UserBean user = userInfoResult.getResult();


                    // The same non-empty check as the other paths, but the avatar goes into
                    // imgHeaderShow.
                    if (user.getHeadImg() != null && !user.getHeadImg().equals("")) {
                        ImageLoader.getInstance().displayImage(Constant.imgurl(user.getHeadImg()), imgHeaderShow, MyTool.getImageOptions());
                    }

                    tvNickNameShow.setText(user.getNickName());
                } else {

                    // On failure the display panel stays visible with whatever avatar and nickname
                    // the layout already had.
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                progressDialog.dismiss();

                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(BindingSuperiorActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(BindingSuperiorActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(BindingSuperiorActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(BindingSuperiorActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }

                // Logged after the toast, as in the other two requests.
                LogUtil.e(volleyError.toString());
            }
        });

        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }
}
