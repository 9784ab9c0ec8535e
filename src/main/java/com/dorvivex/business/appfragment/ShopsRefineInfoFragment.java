/*
 * Loads a shop's current profile from the server into an edit form, lets the user change it, and
 * submits the whole form back for review. initView wires the photo grid, then starts two
 * independent requests: initShopInfo fills the fields and the ids that commitOnClick later sends,
 * and initRateOptions fills the rate picker. The images list is shared by the grid adapter, the
 * upload callback and commitOnClick, and each of them keeps an empty placeholder as its last entry
 * for the add-photo cell. Photos picked from the gallery are uploaded one by one, and the returned
 * paths go into image or images.
 */
package com.dorvivex.business.appfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.tools.MyTool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.FileSystemResource;

/**
 * 门店认证信息修改
 */
public class ShopsRefineInfoFragment extends AbstractFragment {
    public final static String TAG = ShopsRefineInfoFragment.class.getName();
    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.ev_shop_name)
    EditText ev_shop_name;
    @BindView(R.id.ev_shop_classify)
    TextView ev_shop_classify;
    @BindView(R.id.ev_shop_city)
    TextView ev_shop_city;
    @BindView(R.id.ev_coordinate)
    TextView ev_coordinate;
    @BindView(R.id.ev_shop_addr)
    EditText ev_shop_addr;
    @BindView(R.id.ev_shop_intro)
    EditText ev_shop_intro;
    @BindView(R.id.ev_shop_phone)
    EditText ev_shop_phone;
    @BindView(R.id.ev_shop_perCapita)
    EditText ev_shop_perCapita;
    @BindView(R.id.ev_shop_rate)
    TextView ev_shop_rate;
    @BindView(R.id.rl_coordinate)
    RelativeLayout rl_coordinate;
    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;
    /**
     * Display strings such as 5%, filled by initRateOptions; the picker's selected index is looked
     * up in this list.
     */
    ArrayList<String> rateList = new ArrayList<>();
    private OptionsPickerView rateOptions;
    /**
     * These four ids stay 0 until initShopInfo's response sets them, and commitOnClick sends
     * whatever they hold when the button is pressed.
     */
    private Long categoryId = 0l;
    private Long categoryTwoId = 0l;
    private Long userId = 0l;
    private Long shopId = 0l;
    private ImageGridAdapter imageGridAdapter;
    /**
     * Photo paths shown by the grid; the trailing empty string is the add-photo cell, so the real
     * photos are the entries before it.
     */
    private ArrayList<String> images = new ArrayList<String>() {
        {
            add("");
        }
    };
    /**
     * Head image path, set from the shop info or from the latest 1011 upload; empty until one of
     * those arrives.
     */
    private String image = "";

    @Override
    protected void initView(View view) {
        imageGridAdapter = new ImageGridAdapter(getActivity(), R.layout.item_image_grid_layout, images);
        noScrollgridview.setAdapter(imageGridAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell, the placeholder, opens the gallery, and tapping a photo does
                // nothing. Request code 1012 marks grid uploads, and the limit keeps the total at
                // nine: with three photos the list size is 4, so 9 - 3 = 6 more may be picked.
                if (position == images.size() - 1) {
                    GalleryFinal.openGalleryMuti(1012, 9 - (images.size() - 1), mOnHanlderResultCallback);
                }
            }

        });
        // Both requests start together, and their callbacks may arrive in either order.
        initShopInfo();
        initRateOptions();
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shops_refine_info, container, false);
        return rootView;
    }

    @OnClick(R.id.img_head)
    void imgHeadOnClick() {
        // Request code 1011 with a limit of one sends the pick to the head-image branch of the
        // upload callback.
        GalleryFinal.openGalleryMuti(1011, 1, mOnHanlderResultCallback);
    }

    /**
     * 点击修改坐标
     */
    @OnClick(R.id.ev_coordinate)
    void coordinateOnClick() {
        // The chosen point comes back to onActivityResult as a position extra.
        startActivityForResult(new Intent(getActivity(), ShopsRefineMapActivity.class), 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; the extra is expected as latitude,longitude, the form
        // commitOnClick later splits on the comma.
        if (resultCode == Activity.RESULT_OK) {
            String position = data.getStringExtra("position");
            ev_coordinate.setText(position);
        }
    }

    /**
     * 提交
     */
    @OnClick(R.id.btn_login)
    void commitOnClick() {
        // Checks run in form order and stop at the first empty field, showing that field's hint as
        // the message; classify, city and rate are not checked.
        if (ev_shop_name.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_name.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ev_coordinate.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_coordinate.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ev_shop_addr.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_addr.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ev_shop_intro.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_intro.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ev_shop_phone.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_phone.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (ev_shop_perCapita.getText().length() < 1) {
            Toast.makeText(getActivity(), ev_shop_perCapita.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        }

        final String userId = this.userId.toString();
        final String shopId = this.shopId.toString();
        // The placeholder is taken off so it is not sent, then put back after serializing so the
        // grid keeps its add cell.
        images.remove(images.size() - 1);
        String images = Arrays.toString(this.images.toArray());
        // Arrays.toString gives [a.jpg, b.jpg]; stripping brackets, NUL characters and spaces
        // leaves a.jpg,b.jpg, the same comma form initShopInfo splits.
        images = images.replace("[", "").replace("]", "").replaceAll("\0", "").replaceAll(" ", "");
        final String image = this.image;
        this.images.add("");
        final String categoryId = this.categoryId.toString();
        final String categoryTwoId = this.categoryTwoId.toString();
        final String categoryInfo = ev_shop_classify.getText().toString();
        final String name = ev_shop_name.getText().toString();
        final String address = ev_shop_addr.getText().toString();
        final String phone = ev_shop_phone.getText().toString();
        // City text is province_city_area as initShopInfo writes it, so the three indices map to
        // those parts.
        String[] pca = ev_shop_city.getText().toString().split("_");
        final String province = pca[0];
        final String city = pca[1];
        final String area = pca[2];
        // The rate goes out as the displayed text, for example 5%.
        final String rate = ev_shop_rate.getText().toString();
        final String introduc = ev_shop_intro.getText().toString();
        final String perCapita = ev_shop_perCapita.getText().toString();
        String latitude = "";
        String longitude = "";
        if (!ev_coordinate.getText().toString().equals("")) {
            // Coordinate text is latitude,longitude, so index 0 is latitude and index 1 is
            // longitude.
            String[] t = ev_coordinate.getText().toString().split(",");
            latitude = t[0];
            longitude = t[1];
        }
        Map<String, Object> param = new HashMap<>();
        param.put("userId", userId);
        param.put("shopId", shopId);
        param.put("images", images);
        param.put("image", image);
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
        param.put("introduc", introduc);
        param.put("perCapita", perCapita);
        param.put("latitude", latitude);
        param.put("longitude", longitude);
        RestfulUtils.centerUpdate(param, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                // On success the host activity closes because the change now waits for review; any
                // other error code shows the server message and leaves the form open.
                if (resultVo.getErrorCode().equals("success")) {
                    Map result = (Map) resultVo.getResult();
                    Toast.makeText(getActivity(), "店铺信息修改成功,请耐心等待审核!", Toast.LENGTH_SHORT).show();
                    getActivity().finish();
                    return;
                }
                Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * 初始化店铺信息
     */
    private void initShopInfo() {
        // The request uses the cached shop id, not the shopId field, which this response later
        // overwrites with the returned id.
        final Long shopId = MapCacheUtils.instance().findShopId();
        RestfulUtils.centerShopInfo(new HashMap() {
            {
                put("shopId", shopId);
            }
        }, new RestfulCallback<ResultVo>() {

            @Override
            public void success(ResultVo resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
                    if (result != null) {
                        // toString is called on each listed value, so these keys must be present;
                        // only userId, images and image are null-checked.
                        ev_shop_name.setText(result.get("name").toString());
                        ev_shop_classify.setText(result.get("categoryInfo").toString());
                        // Province, city and area are joined with underscores so commitOnClick can
                        // split them back apart.
                        ev_shop_city.setText(result.get("province").toString() + "_" + result.get("city").toString() + "_" + result.get("area").toString());
                        ev_coordinate.setText(result.get("latitude").toString() + "," + result.get("longitude").toString());
                        ev_shop_addr.setText(result.get("address").toString());
                        ev_shop_intro.setText(result.get("introduc").toString());
                        ev_shop_phone.setText(result.get("phone").toString());
                        ev_shop_perCapita.setText(result.get("perCapita").toString());
                        // Rate is a fraction: 0.05 moves two places to 5 and shows as 5%, and
                        // intValue drops any remaining fraction.
                        ev_shop_rate.setText(new BigDecimal(result.get("rate").toString()).movePointRight(2).intValue() + "%");
                        // Both ids are read from the nested category and categoryTwo maps through
                        // their id keys.
                        categoryId = new Long(((Map) result.get("category")).get("id").toString());
                        categoryTwoId = new Long(((Map) result.get("categoryTwo")).get("id").toString());
                        userId = new Long(result.get("userId") == null ? "0" : result.get("userId").toString());
                        ShopsRefineInfoFragment.this.shopId = new Long(result.get("id").toString());
                        if (result.get("images") != null) {
                            // Server paths are inserted at index 0 so the empty placeholder stays
                            // last.
                            images.addAll(0, Arrays.asList(result.get("images").toString().split(",")));
                            imageGridAdapter.notifyDataSetChanged();
                            imageGridAdapter.notifyDataSetInvalidated();
                            resetViewHeight();
                        }
                        if (result.get("image") != null) {
                            // Concatenating with an empty string turns the returned value into
                            // text.
                            image = "" + result.get("image");
                            ImageLoader.getInstance().displayImage(Constant.imgurl(image), img_head, MyTool.getImageOptions());
                        }

                    }
                    return;
                }
                Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void failure() {

            }
        });
    }

    /**
     * 重新计算图片网格高度
     */
    private void resetViewHeight() {
        // Rows are the entry count divided by three and rounded up, capped at three: five entries
        // give 1 plus 1 = 2 rows, ten give 4, cut to 3.
        Integer lsize = images.size() / 3;
        if (images.size() % 3 > 0) {
            lsize = lsize + 1;
        }
        if (lsize > 3) {
            lsize = 3;
        }
        ViewGroup.LayoutParams params = noScrollgridview.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        // Height is (rows * 110 + 40) dp. For 2 rows that is 260, times 3 at density 3 = 780 px.
        // The product is truncated to whole pixels.
        params.height = (int) ((lsize * 110 + 40) * displayMetrics.density);
        noScrollgridview.setLayoutParams(params);
    }

    /**
     * Handles gallery picks for both request codes; each picked file is uploaded in its own
     * request, so results can return in any order.
     */
    GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(final int reqeustCode, List<PhotoInfo> resultList) {
            Log.e("resultList", "" + resultList.size());
            for (PhotoInfo photoInfo : resultList) {
                Log.e("photoInfo", "" + photoInfo.getPhotoPath());
                RestfulUtils.imageUpload(new FileSystemResource(photoInfo.getPhotoPath()), new RestfulCallback<ResultVo>() {
                    @Override
                    public void success(ResultVo resultVo) {
                        // Code 1011 replaces the head image; any other code is treated as a grid
                        // upload.
                        if (reqeustCode == 1011) {
                            image = resultVo.getResult().toString();
                            ImageLoader.getInstance().displayImage(Constant.imgurl(image), img_head, MyTool.getImageOptions());
                        } else {
                            // Removes the placeholder, appends the returned path and re-adds the
                            // placeholder, so it stays last and each upload adds one photo.
                            images.remove(images.get(images.size() - 1));
                            images.add(resultVo.getResult().toString());
                            images.add("");
                            resetViewHeight();
                            imageGridAdapter.notifyDataSetInvalidated();
                            imageGridAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void failure() {

                    }
                });
            }
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    /**
     * 费率
     */
    private void initRateOptions() {
        // A selection writes rateList's string at the chosen index into the rate field.
        rateOptions = new OptionsPickerView(getActivity());
        rateOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                ev_shop_rate.setText(rateList.get(options1));
            }
        });
        RestfulUtils.ratelist(new HashMap<String, Object>(), new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
                    if (result != null) {
                        List<Map<String, Object>> data = (List<Map<String, Object>>) result.get("data");
                        // Each entry's rate is a fraction turned into a whole percent, the same
                        // way as the shop's own rate.
                        for (Map<String, Object> obj : data) {
                            Integer rate = new BigDecimal(obj.get("rate").toString()).movePointRight(2).intValue();
                            rateList.add(rate + "%");
                        }
                        // The picker gets its data only after the list arrives, starting on the
                        // first entry.
                        rateOptions.setPicker(rateList);
                        rateOptions.setTitle("费率");
                        rateOptions.setCyclic(false);
                        rateOptions.setSelectOptions(0);
                    }
                    return;
                } else {
                    Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void failure() {

            }
        });
    }
}
