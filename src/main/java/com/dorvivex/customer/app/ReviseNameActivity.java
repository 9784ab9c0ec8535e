/*
 * Edits one field of the signed-in user's profile and posts it to the server. onCreate builds the
 * screen from the protected fields and fills the input from current(). A save tap trims the text
 * and rejects an empty value, and then update builds a JSON body from that field and the user id.
 * The static update sends the body with a progress dialog showing. On a "success" reply it stores
 * the user the server returns in CINAPP, sets RESULT_OK and finishes; on any other reply it shows
 * a toast. Subclasses change what is edited by assigning these fields in their constructor and
 * overriding current().
 */
package com.dorvivex.customer.app;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.RegisterUser;
import com.dorvivex.customer.json.ReturnData;

import org.json.JSONObject;

/**
 * Changes the nickname; on success the settings screen shows the new one. ReviseAddressActivity
 * edits the live city the same way.
 */
public class ReviseNameActivity extends BaseActivity implements View.OnClickListener {

    /** What the screen edits: its layout and field, title, user-info key and empty-field message. */
    protected int layoutId = R.layout.activity_revise_name;
    /**
     * Subclass constructor bodies run after these initializers, so the values
     * ReviseAddressActivity assigns are the ones onCreate reads.
     */
    protected int inputId = R.id.et_name;
    protected String title = "修改昵称";
    protected String key = "nickName";
    protected String emptyMessage = "请输入昵称";

    private EditText etValue;
    private ProgressDialog pd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        // Each screen owns its own queue, and onDestroy stops it.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        pd = new ProgressDialog(this);
        // Touches outside do not close the dialog, so it stays up until one of the listeners
        // dismisses it.
        pd.setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        etValue = (EditText) findViewById(inputId);
        etValue.setText(current());
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.btn_save:
                // The text is trimmed, so input of only spaces, such as "  ", counts as empty and
                // is not sent.
                String value = etValue.getText().toString().trim();
                if (TextUtils.isEmpty(value)) {
                    Toast.makeText(getApplicationContext(), emptyMessage, Toast.LENGTH_SHORT).show();
                } else {
                    update(value);
                }
                break;
        }
    }

    /** The value the signed-in user has now. */
    protected String current() {
        return CINAPP.getInstance().getNickName();
    }

    private void update(String value) {
        JSONObject jsonObject = new JSONObject();
        try {
            // key differs by screen: nickName here and liveCity for the address screen. Saving
            // "abc" as a nickname sends a body like {"nickName":"abc","userId":...}.
            jsonObject.put(key, value);
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        update(this, requestQueue, pd, jsonObject);
    }

    /**
     * Sends the changes of the signed-in user; on success keeps the user that the server answers
     * and closes the screen. RevisePasswordActivity sends its password through it too.
     */
    static void update(final Activity activity, RequestQueue requestQueue, final ProgressDialog pd, JSONObject jsonObject) {
        pd.setMessage("更新中...");
        // Shown before the request is queued; the success and error listeners both dismiss it.
        pd.show();
        String url = "https://api.example/rest/mycenter/user/update.json";

        JsonObjectRequest stringRequest = new JsonObjectRequest(Method.POST,
                url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                pd.dismiss();
                Log.e("aaa", jsonObject.toString());
                Gson gson = new Gson();
                // The reply is parsed twice: first as ReturnData to read errorCode and errorMsg,
                // then, only when errorCode is "success", as RegisterUser to take its result.
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    RegisterUser registerUser = gson.fromJson(jsonObject.toString(), RegisterUser.class);
                    // The stored user is replaced by the server's copy, so whichever screen
                    // receives RESULT_OK reads the new value from CINAPP.
                    CINAPP.getInstance().setUserInfo(registerUser.getResult());
                    Toast.makeText(activity.getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                    activity.setResult(RESULT_OK);
                    activity.finish();
                } else {
                    Toast.makeText(activity.getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                pd.dismiss();
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
                // Network and HTTP failures end here, and the screen stays open with the typed
                // value so the user can save again.
                Toast.makeText(activity.getApplicationContext(), "修改失败", Toast.LENGTH_SHORT).show();
            }
        });

        requestQueue.add(stringRequest);
    }
}
