/*
 * Shows a paged, pull-to-refresh list of messages of one type, fetched from a server. onCreate
 * reads the title and message type from the launching intent. init then wires the list adapter and
 * the load-more and refresh listeners before it sends the first request. postMsgList builds a POST
 * body of user id and type and sets currentPage for the task type; its callbacks merge the results
 * into msgList, which the adapter shares, and tell the list whether more pages remain. onDestroy
 * cancels every pending request and stops the queue.
 */
package com.dorvivex.customer.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.dorvivex.customer.adaptet.MessageAdapter;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.bean.Message;
import com.dorvivex.customer.json.MsgList;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.LoadMoreListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MessageActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.list)
    LoadMoreListView listView;
    /**
     * Zero-based index of the last page requested. A refresh resets it, a load-more advances it,
     * and a successful response overwrites it with the server's start value.
     */
    private int currentPage = 0;
    /**
     * The adapter holds this same list, so it is changed in place and never reassigned, and
     * notifyDataSetChanged must follow each change.
     */
    private List<Message> msgList = new ArrayList<>();
    private MessageAdapter messageAdapter;
    private RequestQueue requestQueue;
    @BindView(R.id.swipe_refresh_layout)
    PullRefreshLayout swipeRefreshLayout;
    /**
     * Message type sent with every request. It is read from the intent before init runs, so the
     * first request already carries it.
     */
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        String title= intent.getStringExtra("title");
         type = intent.getStringExtra("type");
        init();
        tvTitle.setText(title);
    }

    @Override
    protected void onDestroy() {
        // The filter accepts every request, so all pending ones are cancelled and Volley delivers
        // none of their callbacks to the views of this destroyed activity.
        requestQueue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        requestQueue.stop();
        super.onDestroy();
    }

    private void init() {
        requestQueue = Volley.newRequestQueue(getApplicationContext());
        imgBack.setOnClickListener(this);
        messageAdapter = new MessageAdapter(getApplicationContext(), msgList);
        listView.setAdapter(messageAdapter);
        listView.setDivider(null);
        listView.setDividerHeight(0);
        listView.setLoadMoreListener(new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                postMsgList(LoadMoreListView.TaskType.UP);
            }
        });
        swipeRefreshLayout.setRefreshDrawable(new CustomRefreshDrawable(this, swipeRefreshLayout));
        swipeRefreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                postMsgList(LoadMoreListView.TaskType.DOWN);
            }
        });
        // Sent last so that the adapter and refresh control used by its callbacks are already set
        // up; DOWN makes it start from page 0.
        postMsgList(LoadMoreListView.TaskType.DOWN);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
        }
    }

    private void postMsgList(final LoadMoreListView.TaskType taskType) {
        JSONObject jsonObject = new JSONObject();
        // If a put fails, the exception is only printed and the request still goes out with
        // whatever fields were added.
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("messageType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // pull-down refresh restarts from the first page, load-more asks for the next one
        if (LoadMoreListView.TaskType.DOWN == taskType) {
            currentPage = 0;
        } else {
            currentPage++;
        }
        String url= "http://api.example/rest/notify/msg/active.json?currentPage=" + currentPage;
        LogUtil.d("请求："+url);
        LogUtil.d("参数："+jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Stops the refresh spinner whether the request was a refresh or a load-more.
                swipeRefreshLayout.setRefreshing(false);
                LogUtil.d("结果："+response.toString());
                Gson gson = new Gson();
                MsgList returnData = gson.fromJson(response.toString(), MsgList.class);
                if (returnData.getErrorCode().equals("success")) {
                    boolean hashMore = false;
                    MsgList.ResultBean result = returnData.getResult();
                    // The server's page index replaces the local one, so later load-more
                    // increments continue from it.
                    currentPage=result.getStart();
                    int pageCount = result.getPageCount();
                    // Example: pageCount 3 and start 1 give 1 < 2, so more pages remain; start 2
                    // gives 2 < 2, false, which ends load-more.
                    if(currentPage<pageCount-1){
                        hashMore=true;
                    }
                    // A refresh replaces the whole list with the first page, while a load-more
                    // appends the next page.
                    if (LoadMoreListView.TaskType.DOWN == taskType) {
                        msgList.clear();
                        msgList.addAll(result.getData());
                    } else {
                        msgList.addAll(result.getData());
                    }
                    listView.notifyMoreFinish(hashMore);
                    messageAdapter.notifyDataSetChanged();

                } else {
                    // Only the server's message is shown; the list and its load-more state are
                    // left as they were.
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                swipeRefreshLayout.setRefreshing(false);
                // Undoes the increment made before sending. If a load-more from page 2 fails for
                // page 3, currentPage goes back to 2, so the next load-more asks for page 3 again.
                if (LoadMoreListView.TaskType.UP == taskType) {
                    currentPage--;
                }
                // Picks the toast text by Volley error subclass: timeout, server error, network
                // failure, or a generic message for anything else.
                if (error instanceof TimeoutError) {
                    Toast.makeText(getApplicationContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(getApplicationContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(getApplicationContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(error.toString());
            }
        });
        requestQueue.add(stringRequest);
    }
}
