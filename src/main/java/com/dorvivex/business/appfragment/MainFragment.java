/*
 * Drives the merchant home screen: it shows the cash entry only for an admin role, sends the user
 * to login when no id is cached, and routes taps on the tiles to other activities. On start it
 * builds a full-screen version pop-up, then asks the server for the latest version and shows the
 * pop-up when that version is newer than the installed versionName. Scanned QR text comes back
 * through onActivityResult, and openScanResult sends it either to coupon redemption or to a
 * payment check. The last version response is kept in result, which the pop-up's keep-old button
 * reads.
 */
package com.dorvivex.business.appfragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dorvivex.business.app.ApplyCodeActivity;
import com.dorvivex.business.app.ApplyCodeSegmentActivity;
import com.dorvivex.business.app.GoodsListActivity;
import com.dorvivex.business.app.LoginActivity;
import com.dorvivex.business.app.MyAssetActivity;
import com.dorvivex.business.app.OrderListActivity;
import com.dorvivex.business.app.QrCodeActivity;
import com.dorvivex.business.app.QrScanVerifyActivity;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.ShopsActivity;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.widget.CustomDialog;
import com.dorvivex.business.widget.zxing.andrord.CaptureActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 首页
 */
public class MainFragment extends AbstractFragment {
    public static final String TAG = MainFragment.class.getName();
    @BindView(R.id.bus_rl_cash)
    RelativeLayout bus_rl_cash;
    @BindView(R.id.line_cash)
    TextView line_cash;
    /**
     * Last payload of the version request. It is assigned in checkVersion's success callback and
     * read for the pop-up text and by the keep-old-version button for updateType.
     */
    Map<String, Object> result;
    /**
     * Inflated layout root, kept as the anchor view the pop-up is shown on.
     */
    private View rootView;
    /**
     * The pop-up and its bound views are created once in initPopuptWindow.
     * showSpecialListPopWindow needs both, so it must not run before that.
     */
    private PopupWindow specialListPop;
    ViewHolder viewHolder;

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates through the activity's LAYOUT_INFLATER_SERVICE rather than the inflater passed
        // in. container only supplies layout params, since attach is false.
        LayoutInflater systemInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = systemInflater.inflate(R.layout.fragment_main_bus, container, false);
        return rootView;
    }

    protected void initPopuptWindow() {
        // Inflated without a parent because the PopupWindow, not a view group, hosts it.
        View popupWindow_view = LayoutInflater.from(getActivity()).inflate(R.layout.snippet_pop_version_special, null, false);
        viewHolder = new ViewHolder(popupWindow_view);
        viewHolder.bt_version_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the fixed download page through an ACTION_VIEW intent, then closes the
                // pop-up.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                Uri content_url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.dorvivex.business.app");
                intent.setData(content_url);
                startActivity(intent);
                dismissSpecialListPopWindow();
            }
        });
        viewHolder.bt_version_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // updateType is parsed from the value's string form, so an Integer 1 and a String
                // "1" both give 1. With 1 the user must confirm a warning dialog before the pop-up
                // closes. Any other number closes it directly.
                Integer updateType = new Integer("" + result.get("updateType"));
                if (updateType == 1) {
                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(getActivity());
                    ibuilder.setMessage("如果不更新，可能会影响正常使用！");
                    ibuilder.setPositiveButton("确 定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dismissSpecialListPopWindow();
                            dialog.dismiss();
                        }
                    });
                    ibuilder.create().show();
                } else {
                    dismissSpecialListPopWindow();
                }
            }
        });
        // Width and height of MATCH_PARENT make it cover the window. The last argument makes it
        // focusable, so it takes focus while open.
        specialListPop = new PopupWindow(popupWindow_view,
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT, true);
    }

    /**
     * Holds the pop-up's title, its detail text and the two buttons. The constructor binds them
     * from the inflated pop-up view.
     */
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
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The title gets the server version in brackets. Every "$" in desc becomes a line break, so
     * "fix A$fix B" shows as two lines. The pop-up is placed at the top of rootView with zero
     * offsets.
     */
    private void showSpecialListPopWindow(String version, String desc) {
        viewHolder.tv_version_title.setText("有新的版本(" + version + ")");
        viewHolder.tv_version_detail.setText(desc.replace("$", "\n"));
        specialListPop.showAtLocation(rootView,
                Gravity.TOP, 0, 0);
    }

    /**
     * Checks for null and for the showing state, so button handlers and onDestroyView can call it
     * whether or not the pop-up was ever built or opened.
     */
    private void dismissSpecialListPopWindow() {
        if (specialListPop != null && specialListPop.isShowing()) {
            specialListPop.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Closed before the view is torn down, so the window does not outlive the view it is
        // anchored to.
        dismissSpecialListPopWindow();
        super.onDestroyView();
    }

    /**
     * Compares dotted versions part by part; a missing part counts as 0.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        // Loops to the longer length and pads the shorter one with 0, so "2.0" against "2" gives
        // 0. "1.10" against "1.9" compares 10 with 9 and returns 1, because each part is parsed on
        // its own rather than as one decimal.
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            // Each part must parse as a float, otherwise Float.parseFloat throws
            // NumberFormatException out of the comparison.
            float x = i < pa.length ? Float.parseFloat(pa[i]) : 0;
            float y = i < pb.length ? Float.parseFloat(pb[i]) : 0;
            if (x != y) {
                // The first differing part decides and later parts are not read, so "2.0.9" is
                // below "2.1".
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    @Override
    protected void initView(View view) {
        // The cash tile and its divider line show only when the cached role equals "admin". A
        // missing role hides both.
        Object object = MapCacheUtils.instance().findCache("role");
        if (object != null && object.equals("admin")) {
            bus_rl_cash.setVisibility(View.VISIBLE);
            line_cash.setVisibility(View.VISIBLE);
        } else {
            bus_rl_cash.setVisibility(View.GONE);
            line_cash.setVisibility(View.GONE);
        }
        // The pop-up must exist before the version request is sent, because the success callback
        // may show it.
        initPopuptWindow();
        checkVersion();
    }

    private void checkVersion() {
        RestfulUtils.version(new HashMap<String, Object>(), new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                // The response can arrive after the fragment has left its activity or lost its
                // view. In that case nothing is shown.
                if (getActivity() == null || getView() == null) {
                    return;
                }
                result = (Map<String, Object>) resultVo.getResult();
                PackageManager manager = getActivity().getPackageManager();
                PackageInfo info = null;
                try {
                    // The installed version comes from the app's own package info, read with no
                    // flags.
                    info = manager.getPackageInfo(getActivity().getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String versionStr = info.versionName;
                // Without a payload the server version falls back to "0", which is never greater
                // than a non-negative installed version.
                String version = "0";
                if (result != null) {
                    // String concatenation turns the value into text, so a numeric 1.2 and the
                    // string "1.2" compare alike.
                    version = "" + result.get("version");
                }
                // Versions are compared part by part between the dots. The pop-up shows only when
                // the server version is strictly greater.
                if (compareVersions(version, versionStr) > 0) {
                    //弹出有新的版本
                    showSpecialListPopWindow(version, "" + result.get("descriptionList"));
                }
            }

            // Request failures are ignored, so no pop-up appears.
            @Override
            public void failure() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // No cached id means no signed-in user. In that case the login screen starts and the host
        // activity finishes. The check repeats on every resume.
        if (MapCacheUtils.instance().findId() == null) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            getActivity().finish();
        }
    }


    @OnClick(R.id.scan)
    void scanOnclick() {
        Intent intent = new Intent(new Intent(getActivity(), CaptureActivity.class));
        // Request code 0 is the one onActivityResult checks for.
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return with data is used. The decoded text is read from the "result"
        // extra.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK && data != null) {
            openScanResult(getActivity(), data.getStringExtra("result"));
        }
    }

    /**
     * A customer's pay code "userId,amount" opens the payment check; coupon codes "code://c1,c2,…"
     * open redemption with those codes. Anything else is rejected.
     */
    static void openScanResult(Activity activity, String text) {
        Intent intent;
        Bundle bundle = new Bundle();
        if (text != null && text.startsWith("code://")) {
            ArrayList<String> codes = new ArrayList<String>(Arrays.asList(text.substring("code://".length()).split(",")));
            HashMap<String, Object> args = new HashMap<String, Object>();
            args.put("list", codes);
            // The bundle keys are the target fragments' TAG constants.
            bundle.putSerializable(ApplyCodeFragment.TAG, args);
            intent = new Intent(activity, ApplyCodeActivity.class);
        } else if (text != null && text.matches("\\d+,\\d+(\\.\\d+)?")) {
            bundle.putSerializable(QrScanVerifyFragment.TAG, text);
            intent = new Intent(activity, QrScanVerifyActivity.class);
        } else {
            // Null or unmatched text only shows a toast, and the method returns before any intent
            // is built.
            Toast.makeText(activity, "无法识别的二维码", Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }

    /**
     * Each tile handler below only starts its activity. MainFragment_ViewBinding attaches these
     * handlers to the matching ids.
     */
    @OnClick(R.id.rl_barcode)
    void qrCodeOnclick() {
        startActivity(new Intent(getActivity(), QrCodeActivity.class));
    }

    @OnClick(R.id.bus_rl_cash)
    void richesOnclick() {
        startActivity(new Intent(getActivity(), MyAssetActivity.class));
    }

    @OnClick(R.id.rl_shops)
    void shopsOnclick() {
        startActivity(new Intent(getActivity(), ShopsActivity.class));
    }

    @OnClick(R.id.rl_orderlist)
    void orderListOnclick() {
        startActivity(new Intent(getActivity(), OrderListActivity.class));
    }

    @OnClick(R.id.rl_goods)
    void goodsOnclick() {
        startActivity(new Intent(getActivity(), GoodsListActivity.class));
    }

    @OnClick(R.id.rl_apply)
    void applyCodeOnclick() {
        startActivity(new Intent(getActivity(), ApplyCodeSegmentActivity.class));
    }


    @Override
    public void setTitleButtOnClick() {
        // The title button closes the host activity.
        getActivity().finish();
    }
}
