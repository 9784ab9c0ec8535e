/*
 * Shows a user's saved addresses in a list and lets each row delete the address, make it the
 * default or open it for editing. getView binds a row from the list and attaches click handlers
 * that capture its position and item. Delete goes through a confirmation dialog to
 * postDelUserAddress, while the default button calls posSetDefaultAddress directly. Both send a
 * POST through one request queue shared by all adapters and show the shared progress dialog while
 * waiting. On a "success" error code they change the backing list in place and call
 * notifyDataSetChanged so the rows redraw. Editing hands the item to another activity, whose
 * result goes to the host Activity rather than to this adapter.
 */
package com.dorvivex.customer.adaptet;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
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
import com.xzg.customer.app.R;
import com.dorvivex.customer.app.AddLocationCityActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.GetUserAddressList;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomDialog;

import java.util.List;

import org.json.JSONObject;

public class UserAddressListAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * Held by reference and changed in place by delete and set-default, so the caller's list sees
     * those changes too.
     */
    private List<GetUserAddressList.ResultBean> lists;
    /**
     * When true, the edit/delete row of each item is hidden
     */
    private boolean editEnable = false;

    /**
     * An Activity is required because editing starts a result activity on it. The progress dialog
     * is created once here and shared by every row; the request queue is shared by all adapters.
     */
    public UserAddressListAdapter(Activity context, List<GetUserAddressList.ResultBean> list, boolean editEnable) {
        mContext = context;
        this.lists = list;
        this.editEnable = editEnable;

        progressDialog = new ProgressDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);

        if (sharedRequestQueue == null) {
            sharedRequestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        requestQueue = sharedRequestQueue;
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public GetUserAddressList.ResultBean getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row index doubles as the id, so ids shift when a row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder as its tag, so views are looked up only
        // when a row is first inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_address_list, null);
            viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
            viewHolder.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);
            viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
            viewHolder.btnSetDefault = (View) convertView.findViewById(R.id.btn_set_default);
            viewHolder.img_default = (ImageView) convertView.findViewById(R.id.img_default);
            viewHolder.btn_edit = (Button) convertView.findViewById(R.id.btn_edit);
            viewHolder.btn_delete = (Button) convertView.findViewById(R.id.btn_delete);
            viewHolder.rl_address_edit = (RelativeLayout) convertView.findViewById(R.id.rl_address_edit);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final GetUserAddressList.ResultBean address = getItem(position);
        viewHolder.tv_username.setText(address.getRealName());
        viewHolder.tv_phone.setText(address.getMobile());
        // The four parts are joined with no separator; for example, province "A", city "B", area
        // "C" and address "D" show as "ABCD".
        viewHolder.tv_address.setText(address.getProvince() + address.getCity() + address.getArea() + address.getAddress());
        // Only the value 1 counts as default; any other value shows the unselected image.
        if (address.getIsDefault() == 1) {
            viewHolder.img_default.setBackgroundResource(R.mipmap.xuanze2);
        } else {
            viewHolder.img_default.setBackgroundResource(R.mipmap.xuanze1png);
        }
        // Visibility is set on every bind because a recycled row keeps the state left by its
        // previous item.
        if (editEnable) {
            viewHolder.rl_address_edit.setVisibility(View.GONE);
        } else {
            viewHolder.rl_address_edit.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on each bind so a recycled row acts on its current position, not
        // the one it was created for.
        viewHolder.btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.Builder ibuilder = new CustomDialog.Builder(mContext);
                ibuilder.setMessage("确定要删除吗？");
                ibuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request starts before the confirmation closes, and the progress
                        // dialog then covers the wait.
                        postDelUserAddress(position);
                        dialog.dismiss();
                    }
                });
                // A null listener on the negative button just closes the dialog.
                ibuilder.setNegativeButton(R.string.cancel, null);
                //创建对话框
                CustomDialog ialog = ibuilder.create();
                ialog.show();
            }
        });
        viewHolder.btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AddLocationCityActivity.class);
                // The whole ResultBean is passed as the extra; the edited address comes back under
                // request code 888 to the host Activity's onActivityResult, not to this adapter.
                intent.putExtra("address", address);
                mContext.startActivityForResult(intent, 888);
            }
        });
        viewHolder.btnSetDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                posSetDefaultAddress(position);
            }
        });
        return convertView;
    }

    /**
     * Caches a row's child views so that rebinding a recycled row needs no findViewById calls.
     */
    class ViewHolder {
        private TextView tv_username, tv_phone, tv_address;
        private View btnSetDefault;
        private ImageView img_default;
        private Button btn_edit, btn_delete;
        private RelativeLayout rl_address_edit;
    }

    /**
     * One dialog serves every row of this adapter, so each request sets its own message before
     * showing it.
     */
    private ProgressDialog progressDialog;
    private RequestQueue requestQueue;
    /**
     * Static and built from the application context, so the first adapter creates it and later
     * adapters reuse it without keeping an Activity alive.
     */
    private static RequestQueue sharedRequestQueue;

    /**
     * Deletes the address at position on the server and then removes that same index locally, so
     * the index must still point to that address when the reply arrives.
     */
    private void postDelUserAddress(final int position) {
        final GetUserAddressList.ResultBean address = getItem(position);
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries the logged-in user's id and the address id; a failed put is only
            // logged, and the request still goes out with whatever fields were set.
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("addressId", address.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("删除中...");
        progressDialog.show();
        //定义请求
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/rest/mycenter/addr/del.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.e("aaa", jsonObject.toString());
                        Gson gson = new Gson();
                        // The reply is parsed again with Gson into ReturnData, and only an error
                        // code of exactly "success" counts as done; otherwise the server's message
                        // is shown.
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            lists.remove(position);
                            // Removing and then notifying makes the list drop the row and shift
                            // the later rows up.
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                        // The dialog is dismissed on both branches, so it does not stay up after a
                        // reply.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                progressDialog.dismiss();
                // The checks run in this order and the first match picks the message; any other
                // VolleyError falls through to the generic message.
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
        requestQueue.add(stringRequest);
    }

    /**
     * Marks the address at position as default on the server and, on success, mirrors that in the
     * local list.
     */
    private void posSetDefaultAddress(final int position) {
        final GetUserAddressList.ResultBean address = getItem(position);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("addressId", address.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("设置中...");
        progressDialog.show();
        //定义请求
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.example/rest/mycenter/addr/default.json", jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Gson gson = new Gson();
                        ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                        if (returnData.getErrorCode().equals("success")) {
                            // Clearing every item before setting the chosen one keeps at most one
                            // default locally; for example, defaults [1,0,0] with position 2
                            // tapped become [0,0,1].
                            for (GetUserAddressList.ResultBean addr : lists) {
                                addr.setIsDefault(0);
                            }
                            // Uses the item captured before the request, so the right object is
                            // marked even if the list changed order meanwhile.
                            address.setIsDefault(1);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        }
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Errors leave the local list unchanged and are reported only by a toast and a log
                // line.
                progressDialog.dismiss();
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(mContext, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(mContext, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }
}
