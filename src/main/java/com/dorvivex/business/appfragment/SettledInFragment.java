/*
 * Builds a merchant sign-up screen whose three pickers fill in asynchronously: shop rates and
 * categories come from REST calls, and provinces, cities and districts are parsed from a bundled
 * plist on a background thread and handed back to the UI thread one province at a time. Photos
 * picked through GalleryFinal are uploaded one by one. Request 1011 stores the returned path in
 * `image`, and request 1012 appends it to `images`, which keeps an empty string as its last
 * element. On commit the fields are checked in a fixed order, the city and coordinate texts are
 * split, and all values go to busSignRegister in one map. Success finishes the host activity.
 */
package com.dorvivex.business.appfragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.bigkoo.pickerview.OptionsPickerView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.business.adapter.ImageGridAdapter;
import com.dorvivex.business.app.R;
import com.dorvivex.business.app.ShopsRefineMapActivity;
import com.dorvivex.business.application.Constant;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.business.widget.MyCountTimer;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.business.widget.plist.PListXMLHandler;
import com.dorvivex.business.widget.plist.PListXMLParser;
import com.dorvivex.business.widget.plist.domain.Array;
import com.dorvivex.business.widget.plist.domain.Dict;
import com.dorvivex.business.widget.plist.domain.PList;
import com.dorvivex.business.widget.plist.domain.PListObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.FileSystemResource;

/**
 * Merchant sign-up form. Collects shop details, a main image and up to nine description images,
 * checks that every field is filled and the agreement accepted, then submits them in one request.
 */
public class SettledInFragment extends AbstractFragment {
    public static final String TAG = SettledInFragment.class.getName();

    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.ev_shop_name)
    EditText ev_shop_name;
    @BindView(R.id.ev_shop_classify)
    TextView ev_shop_classify;
    @BindView(R.id.ev_shop_city)
    TextView ev_shop_city;
    @BindView(R.id.rl_coordinate)
    RelativeLayout rl_coordinate;
    @BindView(R.id.ev_coordinate)
    TextView ev_coordinate;
    @BindView(R.id.ev_shop_addr)
    EditText ev_shop_addr;
    @BindView(R.id.ev_shop_intro)
    EditText ev_shop_intro;
    @BindView(R.id.ev_shop_rate)
    TextView ev_shop_rate;
    @BindView(R.id.ev_shop_phone)
    EditText ev_shop_phone;
    @BindView(R.id.ev_shop_perCapita)
    EditText ev_shop_perCapita;
    @BindView(R.id.ev_shop_captcha)
    TextView ev_shop_captcha;
    @BindView(R.id.bt_shop_captcha)
    TextView bt_shop_captcha;

    @BindView(R.id.iv_select)
    ImageView iv_select;

    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;



    /**
     * Display strings such as "10%", in server order, so the picker's first index reads straight
     * from this list.
     */
    ArrayList<String> rateList = new ArrayList<>();
    /**
     * Id of the chosen top-level category, sent as a string on commit. It stays 0 until a category
     * with a non-empty name is picked.
     */
    private Long categoryId = 0l;
    /**
     * Id of the chosen second-level category. It is reset to 0 whenever the picked sub name is
     * empty.
     */
    private Long categoryTwoId = 0l;
    private OptionsPickerView classifyOptions, cityOptions, rateOptions;
    /**
     * Top-level category names. classifyTow.get(i) holds the sub names for classifyOne.get(i), and
     * a category without subs gets a single "" so the second column is never empty.
     */
    ArrayList<String> classifyOne = new ArrayList<>();
    ArrayList<ArrayList<String>> classifyTow = new ArrayList<>();

    /**
     * Id lists parallel to the name lists. A category without subs keeps an empty inner id list,
     * so indexes only line up where a sub name is non-empty.
     */
    ArrayList<Long> classifyOneId = new ArrayList<>();
    ArrayList<ArrayList<Long>> classifyTowId = new ArrayList<>();

    /**
     * Picker data indexed as [province][city][district]. The background parser fills it one
     * province at a time on the UI thread.
     */
    ArrayList<String> cityOne = new ArrayList<>();
    ArrayList<ArrayList<String>> cityTow = new ArrayList<>();
    ArrayList<ArrayList<ArrayList<String>>> cityThree = new ArrayList<>();

    /**
     * Drives the countdown on the captcha button; it is created in initView and started on each
     * accepted captcha request.
     */
    private MyCountTimer countTimer;
    /**
     * Agreement checkbox state. It starts checked, selectOnClick toggles it, and commit is refused
     * while it is false.
     */
    private boolean isSelect = true;


    private ImageGridAdapter imageGridAdapter;
    /**
     * Server paths of uploaded description images, followed by one "" for the grid's last cell.
     * The real image count is size() - 1, capped at nine by the gallery limit.
     */
    private ArrayList<String> images = new ArrayList<String>() {{
        add("");
    }};
    /**
     * Server path of the main image, left empty until an upload for request 1011 succeeds.
     */
    private String image = "";


    /**
     * Starts the three picker loads. Each one completes later, so a picker opened before its data
     * arrives has nothing to show.
     */
    @Override
    protected void initView(View view) {
        initCityOptins();
        initClassifyOptions();
        initRateOptions();

        countTimer = new MyCountTimer(bt_shop_captcha, R.color.base, R.color.base);

        imageGridAdapter = new ImageGridAdapter(getActivity(), R.layout.item_image_grid_layout, images);
        noScrollgridview.setAdapter(imageGridAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == images.size() - 1) {
                    // Only the last cell opens the gallery, and its limit counts the images
                    // already uploaded: with three uploaded, size() is 4 and the limit is 9 - 3 =
                    // 6. Other cells do nothing.
                    GalleryFinal.openGalleryMuti(1012, 9 - (images.size() - 1), mOnHanlderResultCallback);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; the returned view becomes the fragment's
        // content.
        View rootView = inflater.inflate(R.layout.fragment_settled_in, container, false);
        return rootView;
    }


    @OnClick(R.id.img_head)
    void imgHeadOnClick() {
        // Request code 1011 with a limit of one routes the shared callback's upload result into
        // `image` rather than the grid.
        GalleryFinal.openGalleryMuti(1011, 1, mOnHanlderResultCallback);
    }

    @OnClick(R.id.ev_shop_classify)
    void classifyOnClick() {
        // Hides the soft keyboard before showing the picker. The focus check is needed because the
        // window token is taken from the focused view. The city and rate handlers repeat this
        // step.
        if (((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() && getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        classifyOptions.show();
    }

    @OnClick(R.id.ev_shop_city)
    void cityOnClick() {
        if (((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() && getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        cityOptions.show();
    }

    @OnClick(R.id.ev_shop_rate)
    void rateOnClick() {
        if (((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() && getActivity().getCurrentFocus() != null) {
            ((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        rateOptions.show();
    }

    @OnClick(R.id.ev_coordinate)
    void coordinateOnClick() {
        // Request code 0. onActivityResult does not check it and reads the "position" extra from
        // any OK result.
        startActivityForResult(new Intent(getActivity(), ShopsRefineMapActivity.class), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {

            // The text is expected as "latitude,longitude", e.g. "30.5,114.3", which commit splits
            // on the comma. A cancelled result leaves the previous text unchanged.
            String position = data.getStringExtra("position");
            ev_coordinate.setText(position);

        }
    }


    //获取验证码
    @OnClick(R.id.bt_shop_captcha)
    void captchaOnClick() {
        // Only the length is checked: fewer than 11 characters is rejected, and anything longer is
        // accepted.
        if (ev_shop_phone.getText().length() < 11) {
            Toast.makeText(getActivity(), "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT).show();
        } else {
            // The countdown starts before the request is sent, so it runs whether or not the
            // request succeeds.
            countTimer.start();
            RestfulUtils.captcha(new HashMap() {{
                put("userName", ev_shop_phone.getText().toString());
                put("type", "3");
            }}, new RestfulCallback<ResultVo>() {
                @Override
                public void success(ResultVo resultVo) {
                    // A non-"success" code shows the server message; a network failure shows
                    // nothing.
                    if (!resultVo.getErrorCode().equals("success")) {
                        Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure() {

                }
            });
        }
    }


    //提交入驻信息
    @OnClick(R.id.bt_shop_commit)
    void commitOnClick() {

        // Checks run in order and only the first failure is reported, using that field's hint as
        // the message. Then come the main image, at least one description image (size() > 1
        // because of the trailing ""), and the agreement.
        if (ev_shop_name.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_name.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (ev_shop_classify.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_classify.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (ev_shop_city.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_city.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (ev_coordinate.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_coordinate.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (ev_shop_addr.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_addr.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (ev_shop_intro.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_intro.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (ev_shop_phone.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_phone.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (ev_shop_perCapita.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_perCapita.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (ev_shop_captcha.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_captcha.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if(image==null || image.isEmpty()){
            Toast.makeText(getActivity(), "请上传主图", Toast.LENGTH_SHORT).show();
        }else if(images.size() <= 1){
            Toast.makeText(getActivity(), "请上传至少一张描述图", Toast.LENGTH_SHORT).show();
        } else if (!isSelect) {
            Toast.makeText(getActivity(), "请先阅读并同意《商家入驻协议》", Toast.LENGTH_SHORT).show();
        } else {

            String categoryId = this.categoryId.toString();//选中一级分类id
            String categoryTwoId = this.categoryTwoId.toString();//选中二级分类id

            String categoryInfo = ev_shop_classify.getText().toString();//选中分类信息文本

            String name = ev_shop_name.getText().toString();//店铺名称
            String address = ev_shop_addr.getText().toString();//店铺地址
            String phone = ev_shop_phone.getText().toString();//店铺电话
            // The city text is "province_city_district". Every "市" is removed anywhere in the text
            // before splitting on "_", so "A_B市_C" becomes ["A", "B", "C"].
            String[] pca = ev_shop_city.getText().toString().replace("市", "").split("_");
            String province = pca[0];//店铺所在省
            String city = pca[1];//店铺所在市
            String area = pca[2];//店铺所在区

            String rate = ev_shop_rate.getText().toString();//选中费率
            String captcha = ev_shop_captcha.getText().toString();//验证码
            String introduc = ev_shop_intro.getText().toString();//店铺简介
            String perCapita = ev_shop_perCapita.getText().toString();//店铺人均

            String latitude = "";//店铺纬度
            String longitude = "";//店铺经度
            // The earlier check already requires this text to be non-empty. The split takes the
            // part before the comma as latitude and the part after it as longitude.
            if (!ev_coordinate.getText().toString().equals("")) {
                String[] t = ev_coordinate.getText().toString().split(",");
                latitude = t[0];
                longitude = t[1];
            }


            //去除images最后一个空字符串
            images.remove(images.size() - 1);
            // Arrays.toString gives "[x.jpg, y.jpg]"; removing the brackets, NUL characters and
            // spaces leaves "x.jpg,y.jpg". Spaces inside paths are removed too.
            String images = Arrays.toString(this.images.toArray());
            images = images.replace("[", "").replace("]", "").replaceAll("\0", "").replaceAll(" ", "");
            // These locals shadow the fields, so the fields are reached through `this` below.
            String image = this.image;
            // Restores the trailing "" at once, so the grid's add cell and any later commit still
            // see the list they expect.
            this.images.add("");


            Map<String, Object> param = new HashMap<String, Object>();
            param.put("categoryId", categoryId);
            param.put("categoryTwoId", categoryTwoId);
            param.put("categoryInfo", categoryInfo);
            param.put("name", name);
            param.put("address", address);
            param.put("phone", phone);
            param.put("province", province);
            param.put("city", city);
            param.put("area", area);
            param.put("rate", rate);
            param.put("captcha", captcha);
            param.put("introduc", introduc);
            param.put("perCapita", perCapita);
            param.put("latitude", latitude);
            param.put("longitude", longitude);
            param.put("images", images);
            param.put("image", image);
            param.put("android", true);

            RestfulUtils.busSignRegister(param, new RestfulCallback<ResultVo>() {
                @Override
                public void success(ResultVo resultVo) {

                    // On an error code the form stays open with its values, so the user can
                    // correct them and submit again.
                    if (resultVo.getErrorCode().equals("success")) {
                        Map result = (Map) resultVo.getResult();
                        Toast.makeText(getActivity(), "入驻申请提交成功,请耐心等待审核!", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure() {
                    // The toast needs a context, so it is skipped once the fragment has been
                    // detached.
                    if (getActivity() != null) {
                        Toast.makeText(getActivity(), "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
            });

        }
    }


    //切换勾选状态
    @OnClick({R.id.iv_select, R.id.tv_select})
    void selectOnClick() {
        // Both the icon and its label call this. check is the checked icon and check2 the
        // unchecked one.
        if (isSelect) {
            isSelect = false;
            iv_select.setImageResource(R.mipmap.check2);
        } else {
            isSelect = true;
            iv_select.setImageResource(R.mipmap.check);

        }
    }


    /**
     * Rows are ceil(size / 3), capped at 3, and the height is (rows * 110 + 40) times the density
     * cast to int. With five entries that is 2 rows, giving 260 at density 2.0 and 520 at 3. The
     * cast truncates before multiplying, so a density of 1.5 counts as 1. With nine uploads plus
     * the "" there are 10 entries, 4 rows, capped to 3.
     */
    private void resetViewHeight() {
        Integer lsize = (int) images.size() / 3;
        if (images.size() % 3 > 0) {
            lsize++;
        }
        if (lsize > 3) {
            lsize = 3;
        }

        ViewGroup.LayoutParams params = noScrollgridview.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        params.height = (lsize * (105 + 5) + 40) * (int) displayMetrics.density;
        noScrollgridview.setLayoutParams(params);

    }


    /**
     * Both gallery requests share this callback; the request code decides where each upload result
     * goes. Each picked photo is uploaded in its own call.
     */
    GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(final int reqeustCode, final List<PhotoInfo> resultList) {
            Log.e("resultList", "" + resultList.size());

            for (PhotoInfo photoInfo : resultList) {

                Log.e("photoInfo", "" + photoInfo.getPhotoPath());

                RestfulUtils.imageUpload(new FileSystemResource(photoInfo.getPhotoPath()), new RestfulCallback<ResultVo>() {
                    @Override
                    public void success(ResultVo resultVo) {

                        if (reqeustCode == 1011) {
                            // The main image is replaced, not added, so only the latest successful
                            // upload is submitted.
                            image = resultVo.getResult().toString();
                            ImageLoader.getInstance().displayImage(Constant.imgurl(image), img_head, MyTool.getImageOptions());
                        } else {

                            // Removes the "", appends the new path and adds the "" back, so the
                            // placeholder stays last after every upload.
                            images.remove(images.get(images.size() - 1));
                            images.add(resultVo.getResult().toString());
                            images.add("");

                            // The height is recomputed from the new size before the adapter is
                            // notified.
                            resetViewHeight();

                            imageGridAdapter.notifyDataSetChanged();
                            imageGridAdapter.notifyDataSetInvalidated();
                        }
                    }

                    @Override
                    public void failure() {
                        // The toast needs a context, so it is skipped once the fragment has been
                        // detached.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }

        // Gallery failures are ignored and the form is left unchanged.
        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    /**
     * Single-column picker. The listener writes the chosen text into the rate field, and commit
     * sends that text as-is, e.g. "10%".
     */
    private void initRateOptions() {
        rateOptions = new OptionsPickerView<String>(getActivity());
        //选项1 选中监听
        rateOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                ev_shop_rate.setText(rateList.get(options1));
            }
        });

        //从网络获取 费率数据
        RestfulUtils.ratelist(new HashMap<String, Object>(), new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                // The rate entries are read from the "data" list inside the result map, each entry
                // carrying a "rate" value.
                if (resultVo.getErrorCode().equals("success")) {
                    Map<String, Object> result = (Map) resultVo.getResult();

                    // A null result leaves rateList empty and the picker without options.
                    if (result == null) {
                    } else {
                        List<Map<String, Object>> data = (List<Map<String, Object>>) result.get("data");
                        for (Map<String, Object> obj : data) {
                            // The server rate is a fraction. Multiplying by 100 and rounding to
                            // int turns 0.1 into 10 and "10%".
                            Integer rate = (int) Math.round(new Double(obj.get("rate").toString()) * 100);
                            rateList.add(rate.toString() + "%");
                        }
                        //设置选项
                        rateOptions.setPicker(rateList);
                        rateOptions.setTitle("费率");
                        rateOptions.setCyclic(false);
                        //默认选择第一项
                        rateOptions.setSelectOptions(0);
                    }

                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * Two-column category picker fed by one request. Top-level names, sub names and their ids are
     * kept in the parallel lists above.
     */
    void initClassifyOptions() {
        classifyOptions = new OptionsPickerView<String>(getActivity());
        //选项1 选中监听
        classifyOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                // Names are read from the name lists, which always have an entry at each index,
                // unlike the id lists.
                String one = classifyOne.get(options1);
                String tow = classifyTow.get(options1).get(options2);

                // An empty top-level name leaves the previous id in place and an empty sub name
                // resets the sub id, so the ids stay 0 when nothing real has been chosen.
                if (!one.equals("")) {
                    categoryId = classifyOneId.get(options1);
                }
                if (!tow.equals("")) {
                    categoryTwoId = classifyTowId.get(options1).get(options2);
                } else {
                    categoryTwoId = 0l;
                }

                // Shows "one_two", e.g. "Food_" for a category without subs. Commit only checks
                // that this text is non-empty and sends it as categoryInfo.
                ev_shop_classify.setText(one + "_" + tow);
            }
        });


        //赋值操作
        RestfulUtils.busCategoryShops(new HashMap() {{
            put("all", "");
        }}, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {

                if (resultVo.getErrorCode().equals("success")) {

                    // Each entry carries "name", "id" and a "sub" list of maps that have their own
                    // "name" and "id".
                    ArrayList<Map<String, Object>> result = (ArrayList<Map<String, Object>>) resultVo.getResult();

                    if (result == null) {

                    } else {

                        for (Map<String, Object> obj : result) {
                            ArrayList<Map<String, Object>> subs = (ArrayList<Map<String, Object>>) obj.get("sub");

                            classifyOne.add(obj.get("name").toString());
                            classifyOneId.add(new Long(obj.get("id").toString()));

                            ArrayList<String> subClassifyTow = new ArrayList<>();
                            ArrayList<Long> subClassifyTowId = new ArrayList<>();

                            for (Map<String, Object> sub : subs) {
                                subClassifyTow.add(sub.get("name").toString());
                                subClassifyTowId.add(new Long(sub.get("id").toString()));
                            }

                            // The "" fills the second column for a category without subs. The id
                            // list gets no matching entry, which is why the listener skips id
                            // lookup for an empty name.
                            if (subClassifyTow.size() == 0) {
                                subClassifyTow.add("");
                            }

                            classifyTow.add(subClassifyTow);
                            classifyTowId.add(subClassifyTowId);
                        }


                        //设置选项
                        classifyOptions.setPicker(classifyOne, classifyTow, true);
                        classifyOptions.setTitle("选择分类");
                        classifyOptions.setCyclic(false, false, false);
                        //默认选择第一项
                        classifyOptions.setSelectOptions(0, 0);
                    }

                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {

            }
        });
    }


    /**
     * Three-column city picker. The plist is parsed off the main thread and the results are added
     * on the UI thread.
     */
    void initCityOptins() {

        cityOptions = new OptionsPickerView<String>(getActivity());
        //选项1 选中监听
        cityOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {

            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                String province = cityOne.get(options1);
                String city = cityTow.get(options1).get(options2);
                String area = cityThree.get(options1).get(options2).get(options3);
                // Joined with "_" so commit can split the text back into province, city and
                // district.
                ev_shop_city.setText(province + "_" + city + "_" + area);

            }
        });


        //赋值操作
        new Thread(new Runnable() {
            @Override
            public void run() {

                PListXMLParser parser = new PListXMLParser();
                PListXMLHandler handler = new PListXMLHandler();
                parser.setHandler(handler);

                try {
                    // Parse errors are only printed, and the code continues to the lookups below.
                    parser.parse(getActivity().getAssets().open("area.plist"));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                PList actualPList = ((PListXMLHandler)parser.getHandler()).getPlist();
                // The root is a dict keyed "0", "1", and so on. Each value is a dict with one key,
                // the province name, that maps to a dict of cities keyed the same way.
                Dict root = (Dict) actualPList.getRootElement();


                //全部省份
                Map<String, PListObject> provinceCities = root.getConfigMap();

                // Provinces are read by numeric string key, so they come out in index order, not
                // in the map's iteration order.
                for (int i = 0; i < provinceCities.keySet().size (); i ++ ){

                    //拿到每个省
                    Dict provinceRoot = (Dict)provinceCities.get(String.valueOf(i));
                    Map <String, PListObject> province = provinceRoot.getConfigMap();
                    //获取省的key
                    final String provinceName = province.keySet().iterator().next();

                    //拿到每个市
                    Dict cityRoot = (Dict)province.get(provinceName);
                    Map <String, PListObject> cities = cityRoot.getConfigMap();
                    final ArrayList<String> options2Items_00 = new ArrayList<>();
                    final ArrayList<ArrayList<String>> options3Items_00 = new ArrayList<>();

                    for (int j = 0; j < cities.keySet().size (); j ++ ){

                        Dict city = (Dict)cities.get(String.valueOf(j));
                        // Each city dict has one key, the city name, whose value is an array of
                        // district name strings.
                        String cityName = city.getConfigMap().keySet().iterator().next();

                        options2Items_00.add(cityName);

                        Array districts = city.getConfigurationArray(cityName);
                        ArrayList<String> options3Items_00_00 = new ArrayList<>();

                        for(int k = 0; k < districts.size(); k++){
                            com.dorvivex.business.widget.plist.domain.String district = (com.dorvivex.business.widget.plist.domain.String)districts.get(k);
                            options3Items_00_00.add(district.getValue());
                        }
                        //存入每个市所包含的区
                        options3Items_00.add(options3Items_00_00);
                    }
                    // Posts one province at a time. The picker is reset with the growing lists
                    // after each one, so it is usable once the first province arrives, and its
                    // selection returns to 0, 0, 0 on every post.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //给每个省存储，然后给每个省赋值它包含的市
                            cityOne.add(provinceName);
                            //该省包含的所有市和区
                            cityTow.add(options2Items_00);
                            cityThree.add(options3Items_00);

                            //设置选项
                            cityOptions.setPicker(cityOne, cityTow, cityThree, true);
                            cityOptions.setTitle("选择城市");
                            cityOptions.setCyclic(false, false, false);
                            //默认选择第一项
                            cityOptions.setSelectOptions(0, 0, 0);
                        }
                    });
                }
            }
        }).start();
    }
}
