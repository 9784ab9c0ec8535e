/*
 * Lists bound payment accounts, each row showing an icon chosen by binding type, the account info
 * and the account name. The type given at construction picks the mode: in select mode every row
 * shows a check mark, filled only at the index set by setSelectedIndex, and in any other mode
 * every row shows an unbind button. Confirming the unbind dialog posts the account id through a
 * request queue shared by all instances; on success that entry is removed from the list and the
 * list redraws. A progress dialog covers each request from send until its reply or error arrives.
 */
package com.dorvivex.customer.adaptet;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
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
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.BindingListActivity;
import com.dorvivex.customer.bean.PayTypeBean;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.widget.CustomDialog;

import java.util.List;

import org.json.JSONObject;

public class PayListAdapter extends BaseAdapter {

    private Context mContext;
    private List<PayTypeBean> data;
    private int type;

    private RequestQueue requestQueue;

    /**
     * Created on first use and then held in a static field, so the requests of every adapter go
     * through this one queue.
     */
    private static RequestQueue sharedQueue;

    /**
     * synchronized so two adapters built at the same moment cannot each create a queue; the
     * application context keeps the queue from holding on to an Activity.
     */
    private static synchronized RequestQueue getSharedQueue(Context context) {
        if (sharedQueue == null) {
            sharedQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return sharedQueue;
    }

    /**
     * Shown while an unbind request is in flight; touches outside it do not close it, so the user
     * waits for the reply.
     */
    private ProgressDialog progressDialog; //进度条

    /**
     * The progress dialog is built from the given context, so it must be one that can show
     * windows, such as an Activity. All adapters share one request queue.
     */
    public PayListAdapter(Context context, List<PayTypeBean> data, int type) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);
        requestQueue = getSharedQueue(context);

        mContext = context;
        this.data = data;
        this.type = type;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PayTypeBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // The holder's constructor stores itself as the row's tag, which the next line reads
            // back.
            convertView = View.inflate(mContext.getApplicationContext(), R.layout.item_binding_list, null);
            new ViewHolder(convertView);
        }
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();

        final PayTypeBean result = getItem(position);
        // Binding type 1 gets one icon; every other value falls back to the second.
        if (result.getBingdingType() == 1) {
            viewHolder.imgPayType.setImageResource(R.mipmap.weixin);
        } else {
            viewHolder.imgPayType.setImageResource(R.mipmap.zhifubao);
        }
        viewHolder.tvPayType.setText(result.getAccountInfo());
        viewHolder.tvAccountName.setText(result.getAccountName());

        //类型区分,进来的
        if (type == BindingListActivity.TYPE_SELECT) {
            viewHolder.btnUnbind.setVisibility(View.GONE);
            viewHolder.imgChecked.setVisibility(View.VISIBLE);

            if (selectedIndex == position) {
                viewHolder.imgChecked.setImageResource(R.mipmap.xuanze2);
            } else {
                viewHolder.imgChecked.setImageResource(R.mipmap.xuanze1png);
            }
        } else {
            viewHolder.btnUnbind.setVisibility(View.VISIBLE);
            viewHolder.imgChecked.setVisibility(View.GONE);

            //解绑
            viewHolder.btnUnbind.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh listener is set on every getView call, replacing the one from the
                    // row's earlier position, so the captured item and position match the row as
                    // now drawn.
                    CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
                    ibuilder.setMessage("确定要解除绑定吗？");
                    ibuilder.setPositiveButton(R.string.confirm,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    // position is the index at the time the row was drawn; unbind
                                    // removes that index from data once the server reports
                                    // success.
                                    unbind(result, position);
                                    dialog.dismiss();
                                }
                            });

                    ibuilder.setNegativeButton(R.string.cancel, null);
                    ibuilder.create().show();
                }
            });

        }

        return convertView;
    }

    /**
     * Starts at -2, which equals no position, so in select mode no row is checked until
     * setSelectedIndex runs; setSelectedIndex does not redraw, so the caller refreshes the list to
     * move the check.
     */
    private int selectedIndex = -2; //选择索引

    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    //解除绑定
    private void unbind(final PayTypeBean payType, final int position) {
        JSONObject jsonObject = new JSONObject();
        try {
            // If put fails, the trace is printed and the request is still sent with whatever the
            // object holds.
            jsonObject.put("bingdingId", payType.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Shown before the request is queued; each listener below dismisses it.
        progressDialog.setMessage("解绑中...");
        progressDialog.show();

        String url = "https://appapi.example/rest/bus/center/unbind.json";
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(final JSONObject json) {
                        Gson gson = new Gson();
                        // The reply is turned back into text and parsed into ReturnData; an
                        // errorCode of "success" counts as done, and any other code shows the
                        // server's errorMsg.
                        ReturnData result = gson.fromJson(json.toString(), ReturnData.class);
                        if (result.getErrorCode().equals("success")) {
                            // Removes by the index captured when the row was drawn, then redraws
                            // so the rows below move up.
                            data.remove(position);
                            notifyDataSetChanged();
                            Toast.makeText(mContext, "解绑成功", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, result.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }

                        progressDialog.dismiss();    //隐藏进度条
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        progressDialog.dismiss();    //隐藏进度条
                        // The error kinds are tested in this order, and any other VolleyError gets
                        // the generic message.
                        if (volleyError instanceof TimeoutError) {
                            Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof ServerError) {
                            Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                        } else if (volleyError instanceof NetworkError) {
                            Toast.makeText(mContext, "网络异常异常", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "未知异常", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("onErrorResponse", volleyError.toString());
                    }
                });


        // The tag lets pending unbind requests be cancelled by tag; since the queue is shared,
        // such a cancel would reach the requests of every adapter.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest); //发起请求


    }

    class ViewHolder {
        @BindView(R.id.img_pay_type)
        ImageView imgPayType;
        @BindView(R.id.tv_pay_type)
        TextView tvPayType;
        @BindView(R.id.tv_account_name)
        TextView tvAccountName;
        @BindView(R.id.btn_unbind)
        TextView btnUnbind;
        @BindView(R.id.img_checked)
        ImageView imgChecked;

        /**
         * Storing the holder as the tag lets getView fetch it from a recycled row without binding
         * again.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            view.setTag(this);
        }
    }
}
