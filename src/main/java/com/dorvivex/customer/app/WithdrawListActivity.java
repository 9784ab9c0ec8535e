/*
 * Shows one of two record lists, chosen by the "type" extra, and loads it a page at a time by POST
 * through a Volley queue the activity owns. The first load and a pull-down refresh ask for page 0
 * and replace the rows, while reaching the list's end asks for the next page and appends. The
 * callbacks share the page counter, the records list and the adapter: records is the adapter's own
 * backing list, so each reply changes it in place and then calls notifyDataSetChanged. Every
 * request carries the tag "req" so that onStop can drop it.
 */
package com.dorvivex.customer.app;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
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
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.WithdrawList;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;
import com.dorvivex.customer.widget.LoadMoreListView.TaskType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 提现明细 ("type" 1) / 充值明细 ("type" 2): the user's withdrawals or recharges, newest first, a
 * page at a time.
 */
public class WithdrawListActivity extends BaseActivity implements View.OnClickListener {

    private LoadMoreListView listView;
    private PullRefreshLayout swipeRefreshLayout;
    private RequestQueue requestQueue;
    /**
     * Any value other than TYPE_RECHARGE is handled as a withdrawal list, in the title, the
     * request path and each row.
     */
    private int type;
    /**
     * This is the page last asked for. getData moves it before sending, and a successful reply
     * overwrites it with the server's start.
     */
    private int page = 0;
    /**
     * This is the adapter's backing list, so it is cleared and refilled in place and never
     * replaced.
     */
    private List<WithdrawList.Record> records = new ArrayList<>();
    private RecordAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_list);
        requestQueue = Volley.newRequestQueue(this);
        type = getIntent().getIntExtra("type", WithdrawActivity.TYPE_WITHDRAWAL);
        ImageView imgBack = (ImageView) findViewById(R.id.img_back);
        imgBack.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(type == WithdrawActivity.TYPE_RECHARGE ? "充值明细" : "提现明细");
        listView = (LoadMoreListView) findViewById(R.id.list);
        swipeRefreshLayout = (PullRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        adapter = new RecordAdapter();
        listView.setAdapter(adapter);
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                getData(TaskType.UP);
            }
        });
        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getApplicationContext(), swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(TaskType.DOWN);
            }
        });
        // The first load runs as a refresh, so it starts at page 0.
        getData(TaskType.DOWN);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling by tag stops Volley from delivering replies after the screen stops, so no
        // callback touches the views or shows a toast for a hidden screen.
        requestQueue.cancelAll("req");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    private void getData(final TaskType taskType) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The counter moves before the request is built because its value goes into the URL. For
        // example, after page 2 is shown, load-more sends currentPage=3.
        if (TaskType.DOWN == taskType) {
            page = 0;
        } else {
            page++;
        }
        // Only the path differs between the two lists. The body holds just the user id, which is
        // -1 when nobody is signed in.
        String path = type == WithdrawActivity.TYPE_RECHARGE ? "rechargeList.json" : "withdrawalList.json";
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                "https://appapi.example/rest/business/order/" + path + "?currentPage=" + page, jsonObject,
                new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("test", jsonObject.toString());
                swipeRefreshLayout.setRefreshing(false);
                WithdrawList returnData = new Gson().fromJson(jsonObject.toString(), WithdrawList.class);
                if (returnData.getErrorCode().equals("success")) {
                    WithdrawList.ResultBean result = returnData.getResult();
                    // The server's start replaces the local counter, and hasMore compares it with
                    // the last page index. With pageCount 3, start 1 gives 1 < 2, so there is more
                    // to load; start 2 gives 2 < 2, which is false.
                    page = result.getStart();
                    boolean hasMore = page < result.getPageCount() - 1;
                    // Clearing only on a refresh, just before adding, keeps the old rows on screen
                    // until the new ones arrive.
                    if (TaskType.DOWN == taskType) {
                        records.clear();
                    }
                    records.addAll(result.getData());
                    listView.notifyMoreFinish(hasMore);
                    adapter.notifyDataSetChanged();
                } else {
                    // An error code other than "success" only shows the server's message, and the
                    // rows stay as they were.
                    Toast.makeText(WithdrawListActivity.this, returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                swipeRefreshLayout.setRefreshing(false);
                // A failed load-more steps the counter back so the next try asks for the same page
                // again, and it passes true as for a list with more pages. A failed refresh keeps
                // the old rows.
                if (TaskType.UP == taskType) {
                    page--;
                    listView.notifyMoreFinish(true);
                }
                // Each known error class gets its own toast, and anything else, such as a parse
                // failure, gets the last one.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(WithdrawListActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(WithdrawListActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(WithdrawListActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(WithdrawListActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", volleyError.toString());
            }
        });
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }

    /** One row a record: its code and money, then its date and state. */
    private class RecordAdapter extends ArrayAdapter<WithdrawList.Record> {

        /**
         * There is one formatter per adapter, used only from getView on the UI thread, because
         * SimpleDateFormat is not thread-safe.
         */
        private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        RecordAdapter() {
            // Passing records makes the adapter read the activity's list directly, so getCount and
            // getItem follow every change made to it.
            super(WithdrawListActivity.this, R.layout.item_riches_list, records);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row still holds the previous record's texts, so all four fields are set
            // below on every call.
            if (convertView == null) {
                convertView = View.inflate(getContext(), R.layout.item_riches_list, null);
            }
            WithdrawList.Record record = getItem(position);
            // Recharge rows show the order code and cost, and withdrawal rows show the apply code
            // and amount. An amount of 12.5 shows as "12.50" followed by the currency sign.
            boolean recharge = type == WithdrawActivity.TYPE_RECHARGE;
            ((TextView) convertView.findViewById(R.id.item_orderdesc)).setText(
                    recharge ? record.getOrderCode() : record.getApplyCode());
            ((TextView) convertView.findViewById(R.id.item_price)).setText(
                    String.format("%.2f元", recharge ? record.getCost() : record.getAmount()));
            ((TextView) convertView.findViewById(R.id.item_date)).setText(sdf.format(new Date(record.getCreateDate())));
            String state;
            // Status 1 is the finished state for either kind, and any other value shows the
            // pending text.
            if (recharge) {
                state = record.getStatus() == 1 ? "已支付" : "未支付";
            } else {
                state = record.getStatus() == 1 ? "已到账" : "处理中";
            }
            ((TextView) convertView.findViewById(R.id.item_cost)).setText(state);
            return convertView;
        }
    }
}
