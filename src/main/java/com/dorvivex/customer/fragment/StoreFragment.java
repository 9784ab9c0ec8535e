/*
 * Builds the offline-store tab: a pull-to-refresh, load-more list with four header views that hold
 * an advert carousel, a paged grid of categories, seven promotion images and the recommended-goods
 * list. init wires the views and starts four Volley POST requests on one queue. Most responses are
 * parsed twice with Gson, first as ReturnData to check for the "success" code and then as their
 * own type, and the callbacks fill fields that the click handlers read later. The
 * recommended-goods request is paged by currentPage and refresh_type, which the refresh and
 * load-more listeners share, and its rows land in the result list that both item-click listeners
 * index. The category grid is built in two steps, with the second deferred through the handler,
 * and the unread-message badge is refetched on every resume.
 */
package com.dorvivex.customer.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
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
import com.baoyz.widget.PullRefreshLayout;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.xzg.customer.app.R;
import com.dorvivex.customer.adaptet.GridViewAdapter2;
import com.dorvivex.customer.adaptet.LineStoreRecommAdapter;
import com.dorvivex.customer.adaptet.MyViewPagerAdapter;
import com.dorvivex.customer.adaptet.StoreListviewAdapter;
import com.dorvivex.customer.app.AdvertisingUrlActivity;
import com.dorvivex.customer.app.NewMessageActivity;
import com.dorvivex.customer.app.SearchActivity;
import com.dorvivex.customer.app.StoreDetailsActivity;
import com.dorvivex.customer.app.StoreInfoActivity;
import com.dorvivex.customer.app.StoreRecommendActivity;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.json.GetAdvertList;
import com.dorvivex.customer.json.GetAllLineCategory;
import com.dorvivex.customer.json.GetLineShopRecommendActivityList;
import com.dorvivex.customer.json.LineStoreRecommResult;
import com.dorvivex.customer.json.MsgCount;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.BadgeView;
import com.dorvivex.customer.widget.CustomRefreshDrawable;
import com.dorvivex.customer.widget.ExpandListView;
import com.dorvivex.customer.widget.LoadMoreListView;
import com.dorvivex.customer.widget.WrapContentHeightViewPager;
import com.dorvivex.customer.widget.lib.ADInfo;
import com.dorvivex.customer.widget.lib.CycleViewPager;
import com.dorvivex.customer.widget.lib.ViewFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 线下 商场
 */
public class StoreFragment extends Fragment implements View.OnClickListener {
    private TextView tv_seek;
    private ImageView img_news;
    private ImageView img_scanning;
    private GridView gridView;
    private ExpandListView classify_listview;
    private RelativeLayout rl_title_seek;
    private LoadMoreListView store_listview;
    private CycleViewPager cycleViewPager;
    private RequestQueue requestQueue;
    private WrapContentHeightViewPager gridviewPager;
    private RadioGroup index_home_radiogroup;
    private PullRefreshLayout refreshLayout;
    /**
     * Four views inflated in init and added to store_listview as list headers; they scroll with
     * the list rather than staying fixed.
     */
    private View header_pager, header_grid, store_recomm_list, header_img;
    private List<ImageView> views = new ArrayList<>();
    private List<ADInfo> infos = new ArrayList<>();
    private List<ImageView> listbtn = new ArrayList<>();
    private List<View> listgrid = new ArrayList<>();
    private List<GetAllLineCategory.ResultBean> resultlist = new ArrayList<>();
    /**
     * size is the number of ten-item category pages computed by initGridView and bounds the loops
     * in initViewPager and resume; type is the show/hide state of the tips panel, 0 hidden and 1
     * shown, flipped by each img_scanning click.
     */
    private int size, type;
    private LinearLayout index_home_tips_content;
    private View radioButton;
    private ImageView index_home_rb;
    private GetAdvertList getAdvertList;
    private GetLineShopRecommendActivityList getLineShopRecommendActivityList;
    private GetAllLineCategory getAllLineCategory;
    private LineStoreRecommAdapter lineStoreRecommAdapter;
    /**
     * Rows of every recommended-goods page loaded so far; LineStoreRecommAdapter renders this same
     * list, and both item-click listeners turn a row position into an entry here to get the id
     * passed to StoreDetailsActivity.
     */
    List<LineStoreRecommResult.ResultBean.DataBean> result = new ArrayList<>();
    /**
     * Set by openRecommend right before toExercise reads it, so it always carries the id of the
     * promotion image tapped last.
     */
    private int  activityId;
    private BadgeView msgBadgeView;
    private StoreListviewAdapter storeListviewAdapter;
    private ImageView img_one, img_two, img_three, img_four, img_five, img_six, img_seven; // 图片
    private LoadMoreListView.LoadMoreListener onLoadListener;
    private int refresh_type = 0;// 刷新类型 0 为初始化化，1为上拉加载更多
    private int currentPage = 0;// 初始页面
    private int pageSize = 10;// 每页显示条数
    PullRefreshLayout.OnRefreshListener onRefreshListener;
    /**
     * Message 1 is sent only after initGridView has added the page indicators to the radio group,
     * so initViewPager runs on a later pass of the message queue and can find them by tag;
     * returning false lets other handling continue.
     */
    private Handler handler = new Handler(new android.os.Handler.Callback() {
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                initViewPager();
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root layout's own layout params are not applied against
        // the container.
        View view = inflater.inflate(R.layout.fragment_store, null);
        // All wiring and the first network requests happen here, so a fresh request queue and
        // fresh header views are made each time the view is recreated.
        init(view);
        return view;
    }

    private void init(View view) {
        // One queue serves every request in the fragment; onStop cancels only the tagged
        // message-count request, and onDestroyView stops the whole queue.
        requestQueue = Volley.newRequestQueue(getActivity());
        store_listview = (LoadMoreListView) view.findViewById(R.id.home_listview);
        refreshLayout = (PullRefreshLayout)view.findViewById(R.id.rl_cart);

        // A pull-to-refresh restarts paging at page 0 with refresh_type 0, so the response
        // replaces the rows instead of appending to them.
        onRefreshListener = new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 0;
                refresh_type = 0;
                store_listview.setLoadingMore(true);
                postAllClassify();
            }
        };

        refreshLayout.setOnRefreshListener(onRefreshListener);
        // Calling the listener directly fetches the first page at once, before the user ever
        // pulls.
        onRefreshListener.onRefresh();

        // Each load-more step asks for the next page with refresh_type 1; if that page is empty or
        // fails, the response handlers roll currentPage back by one.
        onLoadListener = new LoadMoreListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                currentPage++;
                refresh_type = 1;
                postAllClassify();
            }
        };

        store_listview.setLoadMoreListener(onLoadListener);

        header_pager = LayoutInflater.from(getActivity()).inflate(R.layout.store_header_pager, null);
        // The carousel is looked up through the host activity's platform fragment manager, not
        // this support fragment's child manager; initialize dereferences it, so it must be
        // registered there by the time the advert response arrives.
        cycleViewPager = (CycleViewPager) getActivity().getFragmentManager()
                .findFragmentById(R.id.cycle_viewpager_content1);
        tv_seek=(TextView)view.findViewById(R.id.tv_seek);
        tv_seek.setOnClickListener(this);
        img_news = (ImageView) view.findViewById(R.id.img_news);
        img_news.setOnClickListener(this);
        // The badge is attached to the message icon and stays hidden until postMsgCount reports
        // more than zero unread messages.
        msgBadgeView = new BadgeView(getContext(), img_news);
        msgBadgeView.setBadgePosition(2);
        img_scanning = (ImageView) view.findViewById(R.id.img_scanning);
        img_scanning.setOnClickListener(this);
        index_home_tips_content = (LinearLayout) view.findViewById(R.id.index_home_tips_content);
        rl_title_seek=(RelativeLayout) view.findViewById(R.id.rl_title_seek);

        header_grid = LayoutInflater.from(getActivity()).inflate(R.layout.home_header_grid, null);
        gridviewPager = (WrapContentHeightViewPager) header_grid.findViewById(R.id.grid_viewpager);
        index_home_radiogroup = (RadioGroup) header_grid.findViewById(R.id.index_home_radiogroup);
        header_img = LayoutInflater.from(getActivity()).inflate(R.layout.store_image, null);
        img_one =(ImageView) header_img.findViewById(R.id.img_one);
        img_one.setOnClickListener(this);
        img_two =(ImageView) header_img.findViewById(R.id.img_two);
        img_two.setOnClickListener(this);
        img_three =(ImageView) header_img.findViewById(R.id.img_three);
        img_three.setOnClickListener(this);
        img_four =(ImageView) header_img.findViewById(R.id.img_four);
        img_four.setOnClickListener(this);
        img_five =(ImageView) header_img.findViewById(R.id.img_five);
        img_five.setOnClickListener(this);
        img_six =(ImageView) header_img.findViewById(R.id.img_six);
        img_six.setOnClickListener(this);
        img_seven =(ImageView) header_img.findViewById(R.id.img_seven);
        img_seven.setOnClickListener(this);
        store_recomm_list = LayoutInflater.from(getActivity()).inflate(R.layout.store_recomm_list, null);
        classify_listview = (ExpandListView) store_recomm_list.findViewById(R.id.classify_listview);
        // The adapter is given the result list itself, so adding or clearing rows in
        // postAllClassify followed by notifyDataSetChanged is enough to update this view.
        lineStoreRecommAdapter= new LineStoreRecommAdapter(getActivity(),result);
        classify_listview.setAdapter(lineStoreRecommAdapter);
        classify_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
                // position is used directly because this inner list has no headers of its own.
                intent.putExtra("id",result.get(position).getId());
                startActivity(intent);
            }
        });

        // The order of these calls fixes the top-to-bottom order of the headers, and their count
        // of four is what the row click handler subtracts.
        store_listview.addHeaderView(header_pager);
        store_listview.addHeaderView(header_grid);
        store_listview.addHeaderView(header_img);
        store_listview.addHeaderView(store_recomm_list );
        refreshLayout.setRefreshDrawable(new CustomRefreshDrawable(getContext(), refreshLayout));

        store_listview.setLoadScrollListener(new LoadMoreListView.LoadScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Header opacity follows scroll depth: half the scrolled pixels, capped at 255;
                // for example 300 px scrolled gives alpha 150 over the fixed orange-red colour,
                // while 20 px or less (alpha 10 or less) falls back to the plain title colour
                // resource.
                int listviewY = getScrollY();
                int scrollY = listviewY/2;
                if (scrollY > 255){
                    scrollY = 255 ;
                }
                if( scrollY <= 10){
                    rl_title_seek.setBackgroundResource(R.color.title_seek);

                }else{
                    rl_title_seek.setBackgroundColor(Color.argb(scrollY, 255, 85, 51));
                }
                }
            // Estimates the list's scroll offset from the first visible child alone, assuming
            // every row above it had that child's height: first visible position 2, child height
            // 200 and top -50 give 50 + 400 = 450.
            public int getScrollY() {
                int  scrollY = 0;
                View c = store_listview.getChildAt(0);
                // Before any child is laid out there is nothing to measure, so the offset counts
                // as 0 and the title keeps its resting colour.
                if (c == null) {
                    return 0;
                }

                int firstVisiblePosition = store_listview.getFirstVisiblePosition();
                int top = c.getTop();
                scrollY = -top + firstVisiblePosition * c.getHeight();

                return scrollY;
            }
        });
        storeListviewAdapter = new StoreListviewAdapter(getActivity());
        store_listview.setAdapter(storeListviewAdapter);
        store_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row positions include the four header views, so they are removed first; position
                // 5 becomes index 1, and taps on a header or past the end of result are ignored.
                position -= store_listview.getHeaderViewsCount();
                if (position < 0 || position >= result.size()) return;
                Intent intent = new Intent(getActivity(), StoreDetailsActivity.class);
                intent.putExtra("id",result.get(position).getId());
                getActivity(). startActivity(intent);
            }
        });

        // The three header requests go out only once per view creation; a pull-to-refresh reloads
        // only the recommended-goods list.
        String city = CINAPP.getInstance().getCity();
        postLineShopRecommendActivityList(city);
        postAdvertList();// 广告
        postAllLineCategory();//全部分类

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_seek:
                Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
                searchIntent.putExtra("from", "home");
                searchIntent.putExtra("source", "online");
                startActivity(searchIntent);
                break;
            case R.id.img_scanning:
                 // First tap shows the tips panel and sets type to 1, the next hides it and sets
                 // type back to 0, and so on.
                 if(type==0){
                    type = 1;
                    index_home_tips_content.setVisibility(View.VISIBLE);
                    break;
                }else{
                    type = 0;
                    index_home_tips_content.setVisibility(View.GONE);
                }
                break;
            case  R.id.img_news:
                Intent intent=new Intent(getActivity(),NewMessageActivity.class);
                startActivity(intent);
                break;
            // Each of the seven promotion images maps to the entry at the same index, 0 to 6, in
            // the loaded activity list.
            case R.id.img_one:
                openRecommend(0);
                break;
            case R.id.img_two:
                openRecommend(1);
                break;
            case R.id.img_three:
                openRecommend(2);
                break;
            case R.id.img_four:
                openRecommend(3);
                break;
            case R.id.img_five:
                openRecommend(4);
                break;
            case R.id.img_six:
                openRecommend(5);
                break;
            case R.id.img_seven:
                openRecommend(6);
                break;
        }
    }

    /**
     * Does nothing until the activity list has arrived, or when it has fewer entries than the
     * tapped slot; for example, with three activities loaded, tapping the fifth image (index 4)
     * has no effect.
     */
    private void openRecommend(int index) {
        if (getLineShopRecommendActivityList == null || getLineShopRecommendActivityList.getResult() == null
                || index >= getLineShopRecommendActivityList.getResult().size()) {
            return;
        }
        activityId =  getLineShopRecommendActivityList.getResult().get(index).getId();
        toExercise();
    }

    private void toExercise() {
        Intent intent=new Intent(getActivity(),StoreRecommendActivity.class);
        intent.putExtra("activityId",activityId);
        startActivity(intent);
    }

    // 广告列表
    private void postAdvertList() {
        final JSONObject jsonObject = new JSONObject();
        // The request body is an empty JSON object; on success the parsed adverts go straight to
        // initialize to rebuild the carousel.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.shop.example/rest/ad/poster/goods.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("advertlist",jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                // The whole response is parsed first as the generic ReturnData just to read
                // errorCode, then parsed again as the specific type only when that code is
                // "success".
                if (returnData.getErrorCode().equals("success")) {
                    GetAdvertList getAdvertList = gson.fromJson(jsonObject.toString(), GetAdvertList.class);
                    StoreFragment.this.getAdvertList = getAdvertList;
                    initialize(StoreFragment.this.getAdvertList.getResult());

                } else if (getActivity() != null) {
                    Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }
    // 全部分类
    private void postAllLineCategory() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Type 1 is sent as an integer, while the recommended-activity request sends its type
            // as the string "goods".
            jsonObject.put("type",1);

        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.shop.example/rest/business/category/goods.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                Log.e("GetAllLineCategory", jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    GetAllLineCategory getAllLineCategory = gson.fromJson(jsonObject.toString(), GetAllLineCategory.class);
                    StoreFragment.this.getAllLineCategory = getAllLineCategory;
                    // The list from the response becomes resultlist, and one extra entry with only
                    // a name is appended at the end, so the grid always has at least one item and
                    // therefore at least one page.
                    StoreFragment.this.resultlist = StoreFragment.this.getAllLineCategory.getResult();
                    GetAllLineCategory.ResultBean resultBean = new GetAllLineCategory.ResultBean();
                    resultBean.setName("全部分类");
                    StoreFragment.this.resultlist.add(resultBean);
                    // initGridView must run first: it sets size and adds the tagged indicators
                    // that initViewPager, triggered by message 1, looks up.
                    initGridView(resultlist);// 创建GridView
                    handler.sendEmptyMessage(1);
                } else {
                    Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }
    // 首页标题，推荐的
    private void postLineShopRecommendActivityList(final String city) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("city",city);
            jsonObject.put("type","goods");
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://api.shop.example/rest/business/activity/title.json");
        LogUtil.d("参数："+jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.shop.example/rest/business/activity/title.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果:" + jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);
                if (returnData.getErrorCode().equals("success")) {
                    GetLineShopRecommendActivityList getLineShopRecommendActivityList = gson.fromJson(jsonObject.toString(), GetLineShopRecommendActivityList.class);
                    // 当前城市没有活动时，改用贵阳的
                    if(!TextUtils.equals("贵阳",city)){
                        if( null==getLineShopRecommendActivityList || null==getLineShopRecommendActivityList.getResult() || 0==getLineShopRecommendActivityList.getResult().size()){
                            postLineShopRecommendActivityList("贵阳");
                            // Returning here leaves the field and images untouched, so only the
                            // fallback response fills them.
                            return ;
                        }
                    }
                    StoreFragment.this.getLineShopRecommendActivityList = getLineShopRecommendActivityList;
                    // Images are filled for the first min(7, list size) activities; slots beyond
                    // the list keep whatever they showed before.
                    ImageView[] imgs = {img_one, img_two, img_three, img_four, img_five, img_six, img_seven};
                    if (getLineShopRecommendActivityList != null && getLineShopRecommendActivityList.getResult() != null) {
                        for (int i = 0; i < imgs.length && i < getLineShopRecommendActivityList.getResult().size(); i++) {
                            ImageLoader.getInstance().displayImage(Constant.imgurl(getLineShopRecommendActivityList.getResult().get(i).getImage()),imgs[i],MyTool.getImageOptions());
                        }
                    }

                } else {
                    Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
            }
        });
        requestQueue.add(stringRequest);
    }

    // 推荐商品列表
    private void postAllClassify() {
        JSONObject jsonObject = new JSONObject();
        Log.e("currentPage",currentPage+"");
        // The page number and page size travel as query parameters while the JSON body stays
        // empty; with pageSize 10, currentPage 2 asks for page index 2, the third block of ten
        // when counting from 0.
        String url = "http://api.shop.example/rest/business/search/recommendLineGoodsList.json?currentPage=" + currentPage + "&pageSize=" + pageSize ;
        LogUtil.d("请求："+url);
        LogUtil.d("参数："+jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, url
                , jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果："+ jsonObject.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(jsonObject.toString(), ReturnData.class);

                if (returnData.getErrorCode().equals("success")) {

                    LineStoreRecommResult lsrresult = gson.fromJson(jsonObject.toString(), LineStoreRecommResult.class);

                    // A refresh (type 0) replaces all rows with the new page, but only when the
                    // result object is present, otherwise the old rows stay.
                    if(refresh_type == 0){

                        if(lsrresult.getResult() != null ){
                            result.clear();
                            result.addAll(lsrresult.getResult().getData());
                        }
                    }else if(refresh_type == 1){
                        // An empty page during load-more means no more data: currentPage goes back
                        // by one so the next attempt asks for the same page again, and the list is
                        // told loading has finished.
                        if(lsrresult.getResult().getData().size() > 0){
                            result.addAll(lsrresult.getResult().getData());
                        }else{
                            currentPage = currentPage - 1;
                            store_listview.notifyMoreFinish(false);
                        }
                        refreshLayout.setRefreshing(false);
                    }
                    lineStoreRecommAdapter.notifyDataSetChanged();
                    // Runs for both refresh types so the pull spinner stops whichever action
                    // started the request.
                    refreshLayout.setRefreshing(false);
                    store_listview.requestFocus();


                } else {
                    Toast.makeText(getActivity(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                volleyError.printStackTrace();
                Log.e("aaa", volleyError.toString());
                refreshLayout.setRefreshing(false);
                // A failed load-more undoes its page increment; after pages 0 and 1 have loaded, a
                // failure while fetching page 2 leaves currentPage at 1.
                if (refresh_type == 1) {
                    currentPage = currentPage - 1;
                }
            }
        });
        requestQueue.add(stringRequest);
    }

    // 广告
    private void initialize(List<GetAdvertList.ResultBean> data) {
        // infos is rebuilt from scratch on each call, one ADInfo per advert, carrying the image
        // address, a generated caption, the advert type, its target id and its link.
        infos.clear();
        for (int i = 0; i < data.size(); i++) {
            ADInfo info = new ADInfo();
            info.setUrl(Constant.imgurl(data.get(i).getImage()));
            info.setContent("图片" + i);
            info.setAtype(data.get(i).getDataType());
            info.setAid(data.get(i).getDataId());
            info.setAlink(data.get(i).getLink());
            infos.add(info);
        }
        // With no adverts the carousel and its views are left as they were.
        if (infos.isEmpty()) {
            return;
        }
        views.clear();
        // The view list wraps the real images with a copy of the last one in front and of the
        // first one at the end; for three adverts A, B, C it reads C, A, B, C, A, two more views
        // than infos.
        views.add(ViewFactory.getImageView(getActivity(), infos.get(infos.size() - 1).getUrl()));
        for (int i = 0; i < infos.size(); i++) {
            views.add(ViewFactory.getImageView(getActivity(), infos.get(i).getUrl()));
        }
        views.add(ViewFactory.getImageView(getActivity(), infos.get(0).getUrl()));
        // Only more than one advert turns on cycling and automatic turning; a single advert hides
        // the indicator and locks scrolling.
        if (data.size() > 1) {
            cycleViewPager.setCycle(true);
            cycleViewPager.setWheel(true);
        } else {
            cycleViewPager.indicatorLayout.setVisibility(View.GONE);
            cycleViewPager.setScrollable(false);
            cycleViewPager.setCycle(false);
            cycleViewPager.setWheel(false);
        }

        cycleViewPager.setData(views, infos, mAdCycleViewListener);
        // Sets the carousel timer to 5000, after the data has been handed over.
        cycleViewPager.setTime(5000);
        cycleViewPager.setIndicatorCenter();
    }


    private CycleViewPager.ImageCycleViewListener mAdCycleViewListener = new CycleViewPager.ImageCycleViewListener() {

        @Override
        public void onImageClick(int position, View imageView) {
            // Taps are acted on only while the carousel reports cycling, which only the
            // more-than-one-advert branch of initialize switches on.
            if (cycleViewPager.isCycle()) {
                // Advert type 1 opens a shop with its id as shopId, 2 opens a goods detail with
                // its id, 3 opens the link in a web page activity; any other type does nothing.
                switch (infos.get(position).getAtype()) {
                    case 1:
                        Log.e("getAid()", infos.get(position).getAid() + "");
                        Intent intent = new Intent(getActivity(), StoreInfoActivity.class);
                        intent.putExtra("shopId", infos.get(position).getAid());
                        startActivity(intent);
                        break;
                    case 2:
                        Intent intent1 = new Intent(getActivity(), StoreDetailsActivity.class);
                        intent1.putExtra("id",infos.get(position).getAid());
                        startActivity(intent1);
                        break;
                    case 3:
                        Intent intent2 = new Intent(getActivity(), AdvertisingUrlActivity.class);
                        intent2.putExtra("link",infos.get(position).getAlink());
                        startActivity(intent2);
                        break;
                }
            }

        }

    };


    private void initGridView(List<GetAllLineCategory.ResultBean> lists) {
        // Pages of ten categories, rounded up: 23 entries give 3 pages, 20 give 2.
        if (lists.size() % 10 == 0) {
            this.size = lists.size() / 10;
        } else {
            this.size = (lists.size() / 10) + 1;
        }
        for (int i = 0; i < size; i++) {
            // Each page gets one indicator inflated into the radio group, tagged with its page
            // index so initViewPager can find it, and one grid whose adapter receives the page
            // index together with the full list.
            this.radioButton = LayoutInflater.from(getActivity()).inflate(R.layout.item_radiobutton, null);
            radioButton.setTag(i);
            index_home_radiogroup.addView(this.radioButton);
            this.gridView = (GridView) LayoutInflater.from(getActivity()).inflate(R.layout.index_home_gridview, null);
            gridView.setAdapter(new GridViewAdapter2(getActivity(), i, lists));
            listgrid.add(gridView);
        }

    }

    private void initViewPager() {
        for (int i = 0; i < size; i++) {
            // Collects each page's indicator image in page order, so listbtn index i matches pager
            // page i.
            this.index_home_rb = (ImageView) index_home_radiogroup.findViewWithTag(i).findViewById(R.id.index_home_rb);
            listbtn.add(index_home_rb);

        }
        // The first page starts out marked as selected.
        listbtn.get(0).setImageResource(R.mipmap.xz);
        MyViewPagerAdapter myViewPagerAdapter = new MyViewPagerAdapter(listgrid);
        gridviewPager.setAdapter(myViewPagerAdapter);
            gridviewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Marks every indicator as unselected, then marks only the page just shown, so
                // exactly one stays highlighted.
                resume();
                listbtn.get(position).setImageResource(R.mipmap.xz);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    // 未读消息数
    private void postMsgCount() {
        // Asks for the unread counts of the current user; the response lists several entries whose
        // sums are added together.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.d("请求：http://api.shop.example/rest/notify/msg/count.json");
        LogUtil.d("参数："+jsonObject.toString());
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, "http://api.shop.example/rest/notify/msg/count.json", jsonObject, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                LogUtil.d("结果："+jsonObject.toString());
                Gson gson = new Gson();
                MsgCount returnData = gson.fromJson(jsonObject.toString(), MsgCount.class);
                if (returnData.getErrorCode().equals("success")) {
                    List<MsgCount.ResultBean> list = returnData.getResult();
                    Integer count = 0;
                    // The badge shows the total of every entry's sum; entries with 2 and 3 unread
                    // show 5.
                    for (MsgCount.ResultBean r : list) {
                        count = count + r.getSum();
                    }
                    if(count > 0){
                        msgBadgeView.setText(""+count);
                        msgBadgeView.show();
                    }else{
                        msgBadgeView.hide();
                    }
                } else {
                    Toast.makeText(getContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Failures map to a short toast by Volley error type: timeout, server error,
                // network error, or anything else.
                if (volleyError instanceof TimeoutError) {
                    Toast.makeText(getContext(), "连接超时", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof ServerError) {
                    Toast.makeText(getContext(), "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (volleyError instanceof NetworkError) {
                    Toast.makeText(getContext(), "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), "未知异常", Toast.LENGTH_SHORT).show();
                }
                LogUtil.e(volleyError.toString());
            }
        });
        // The tag lets onStop cancel just this request while the others keep running.
        stringRequest.setTag("req");
        requestQueue.add(stringRequest);
    }


    private void resume() {
        // Resets the first size indicators to the unselected image; listbtn holds that many after
        // initViewPager.
        for (int i = 0; i < size; i++) {
            listbtn.get(i).setImageResource(R.mipmap.wzh);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The unread count is refetched on every resume, so the badge updates after returning from
        // the message screen.
        postMsgCount();
        MobclickAgent.onPageStart("StoreFragment");
    }
    @Override
    public void onStop() {
        super.onStop();
        // Only requests tagged "req", which here means the message-count request, are cancelled
        // when the fragment stops.
        requestQueue.cancelAll("req");
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("StoreFragment");
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the queue ends all its work for this view; onCreateView builds a new queue in
        // init if the view comes back.
        requestQueue.stop();
    }
}
