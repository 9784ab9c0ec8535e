package com.dorvivex.business.appfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dorvivex.business.app.R;
import com.dorvivex.business.widget.zxing.andrord.CaptureActivity;

/**
 * 扫一扫: opens the scanner at once and hands the scanned text on as the home screen's scan
 * button does, then closes.
 */
public class QrScanFragment extends AbstractFragment {
    public static final String TAG = QrScanFragment.class.getName();

    public QrScanFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored screen already has its scan running or answered.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 0);
        }
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_qrscan, container, false);
    }

    @Override
    public String setTitle() {
        return "扫一扫";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            MainFragment.openScanResult(getActivity(), data.getStringExtra("result"));
        }
        getActivity().finish();
    }
}
