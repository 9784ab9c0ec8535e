/*
 * Shows a result screen whose button returns RESULT_OK to the caller and closes it.
 */
package com.dorvivex.business.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class SuccessOrFailureActivity extends AppCompatActivity {
    TextView titleDesc;
    Button btnSuccess;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success_failure);
        titleDesc = (TextView) findViewById(R.id.title_desc);
        btnSuccess = (Button) findViewById(R.id.btn_success);
        btnSuccess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before finish so a caller using startActivityForResult receives it; leaving
                // with Back instead yields the default RESULT_CANCELED.
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
