package com.dorvivex.customer.app;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the text of a scanned code that is not a shop's payment code ("result").
 */
public class ScanResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);
        ((TextView) findViewById(R.id.tv_title)).setText("扫描结果");
        ((TextView) findViewById(R.id.tv_result)).setText(getIntent().getStringExtra("result"));
        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
