/*
 * Collects the old password and a new one entered twice, checks them on the device, then passes an
 * md5 of each to ReviseNameActivity.update, the same request the nickname screen uses. As a
 * result, success replaces the stored user, sets RESULT_OK and closes the screen. A server error
 * or a network failure leaves the screen open with a toast.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.tools.MyTool;

import org.json.JSONObject;

/**
 * Changes the login password: the old one and the new one twice, sent as md5 like the login.
 */
public class RevisePasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText edOldPassword;
    private EditText edPassword;
    private EditText edPasswordAffirm;
    private ProgressDialog pd;
    private RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_revise_password);
        // The queue and the dialog are handed to the shared update, so both are created here
        // before the reset button can be tapped; onDestroy stops the queue.
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        pd = new ProgressDialog(this);
        pd.setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_title)).setText("修改登录密码");
        edOldPassword = (EditText) findViewById(R.id.ed_oldpassword);
        edPassword = (EditText) findViewById(R.id.ed_password);
        edPasswordAffirm = (EditText) findViewById(R.id.ed_password_affirm);
        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.btn_reset).setOnClickListener(this);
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
            case R.id.btn_reset:
                // Unlike the nickname, the passwords are not trimmed, so leading or trailing
                // spaces become part of the password.
                String oldPassword = edOldPassword.getText().toString();
                String password = edPassword.getText().toString();
                // The checks run in this order and stop at the first failure: old password empty,
                // new password empty, confirmation empty, then mismatch. For example, a new "abc"
                // with a confirmation of "abd" gets only the mismatch toast.
                if (TextUtils.isEmpty(oldPassword)) {
                    Toast.makeText(getApplicationContext(), "请输入原密码...", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(password)) {
                    Toast.makeText(getApplicationContext(), "请设置一个密码...", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(edPasswordAffirm.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "请确认您的密码...", Toast.LENGTH_SHORT).show();
                } else if (!password.equals(edPasswordAffirm.getText().toString())) {
                    Toast.makeText(getApplicationContext(), "您两次密码输入有误，请重新输入...", Toast.LENGTH_SHORT).show();
                } else {
                    upPassword(oldPassword, password);
                }
                break;
        }
    }

    private void upPassword(String oldPassword, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Both passwords go through MyTool.md5 before sending, so the body carries only their
            // digests along with the user id.
            jsonObject.put("oldpassword", MyTool.md5(oldPassword));
            jsonObject.put("password", MyTool.md5(password));
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ReviseNameActivity.update(this, requestQueue, pd, jsonObject);
    }
}
