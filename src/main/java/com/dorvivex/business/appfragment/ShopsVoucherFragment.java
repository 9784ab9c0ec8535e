/*
 * Lets a shop upload a business licence image and a set of voucher images, then sends both to the
 * server for review. On setup it fetches the shop's saved images and shows them: the licence in
 * img_head and the voucher images in a grid whose backing list ends with an empty entry used as
 * the add tile. Photos picked through GalleryFinal are uploaded, and mOnHanlderResultCallback
 * files each returned result either as the licence (request code 1011) or as a new voucher entry
 * before the add tile (1012). The submit click sends the licence, the comma-joined voucher list
 * and the cached shop id.
 */
package com.dorvivex.business.appfragment;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvivex.business.adapter.ImageGridAdapter;
import com.dorvivex.business.app.R;
import com.dorvivex.business.application.Constant;
import com.dorvivex.business.application.MapCacheUtils;
import com.dorvivex.business.application.RestfulCallback;
import com.dorvivex.business.application.RestfulUtils;
import com.dorvivex.business.application.ResultVo;
import com.dorvivex.customer.tools.MyTool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.core.io.FileSystemResource;

/**
 * <p>
 * 商户三证
 *
 */

public class ShopsVoucherFragment extends AbstractFragment {

    public static final String TAG = ShopsVoucherFragment.class.getName();

    /**
     * Voucher image results in grid order; it starts with one empty string for the add tile, and
     * the code keeps that entry last so the final cell can act as the add button.
     */
    private ArrayList<String> images = new ArrayList<String>() {
        {
            add("");
        }
    };
    /**
     * Server result for the licence image; empty means none has been set yet, which commitOnClick
     * rejects.
     */
    private String image = "";

    @BindView(R.id.img_head)
    ImageView img_head;
    @BindView(R.id.noScrollgridview)
    GridView noScrollgridview;

    private ImageGridAdapter imageGridAdapter;

    @Override
    protected void initView(View view) {
        // The adapter is given this same images list, so later edits to the list only need a
        // notify call to show up.
        imageGridAdapter = new ImageGridAdapter(getActivity(), R.layout.item_image_grid_layout, images);
        noScrollgridview.setAdapter(imageGridAdapter);
        noScrollgridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last cell (the add tile) opens the picker, and the limit keeps the
                // total at nine: with two images plus the tile (size 3), at most 9 - 2 = 7 more
                // can be picked.
                if (position == images.size() - 1)
                    GalleryFinal.openGalleryMuti(1012, 9 - (images.size() - 1), mOnHanlderResultCallback);
            }
        });
        // Runs after the adapter is set because the fetch callback notifies imageGridAdapter.
        initShopInfo();
    }

    @Override
    public View onCreateSubView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_shops_voucher, container, false);

        return rootView;
    }

    @OnClick(R.id.img_head)
    void imgHeadOnClick() {
        // Request code 1011 marks this pick as the licence, and only one photo may be chosen.
        GalleryFinal.openGalleryMuti(1011, 1, mOnHanlderResultCallback);
    }


    @OnClick(R.id.btn_login)
    void commitOnClick() {
        // The licence is required; without it nothing is sent.
        if (image == null || image.length() == 0) {
            Toast.makeText(getActivity(), "请上传营业执照!", Toast.LENGTH_SHORT).show();
            return;
        }
        // A size above one means at least one voucher image besides the add tile.
        if (images != null && images.size() > 1) {
            // The add tile is dropped before joining and put back right after, so the request
            // holds only real images while the grid keeps its tile.
            images.remove(images.size() - 1);
            // Arrays.toString gives text such as "[a, b]"; stripping brackets and spaces leaves
            // "a,b", a comma-separated list like the one initShopInfo splits when reading.
            String voucherImages = Arrays.toString(images.toArray())
                    .replace("[", "").replace("]", "").replaceAll("\0", "").replaceAll(" ", "");
            String licenseImage = image;
            images.add("");
            Map<String, Object> param = new HashMap<>();
            param.put("voucherImages", voucherImages);
            param.put("licenseImage", licenseImage);
            param.put("shopId", MapCacheUtils.instance().findShopId());

            RestfulUtils.voucher(param, new RestfulCallback<ResultVo>() {
                @Override
                public void success(ResultVo resultVo) {
                    // On success the screen closes by finishing the host activity; any other error
                    // code shows the server's message.
                    if (resultVo.getErrorCode().equals("success")) {
                        Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
                        Toast.makeText(getActivity(), "证件信息修改成功,请耐心等待审核!", Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    } else {
                        Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void failure() {

                }
            });
        } else {
            Toast.makeText(getActivity(), "请上传证件图片!", Toast.LENGTH_SHORT).show();
        }
    }


    private void initShopInfo() {
        // Loads the shop's saved licence and voucher images so the form starts with what the
        // server already holds.
        final Long shopId = MapCacheUtils.instance().findShopId();
        RestfulUtils.centerShopInfo(new HashMap<String, Object>() {
            {
                put("shopId", shopId);
            }
        }, new RestfulCallback<ResultVo>() {
            @Override
            public void success(ResultVo resultVo) {
                if (resultVo.getErrorCode().equals("success")) {
                    Map<String, Object> result = (Map<String, Object>) resultVo.getResult();
                    if (result != null) {
                        if (result.get("voucherImage") != null) {
                            // The stored value is a comma-separated list; inserting at index 0
                            // keeps the add tile last.
                            images.addAll(0, Arrays.asList(result.get("voucherImage").toString().split(",")));
                            imageGridAdapter.notifyDataSetChanged();
                            imageGridAdapter.notifyDataSetInvalidated();
                            // Grid height is recomputed because the row count may have grown.
                            resetViewHeight();
                        }
                        if (result.get("businessLicense") != null) {
                            // Kept as the current licence so a later submit without re-picking
                            // still passes the check in commitOnClick.
                            image = result.get("businessLicense") + "";
                            ImageLoader.getInstance().displayImage(Constant.imgurl(image), img_head, MyTool.getImageOptions());
                        }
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
     * 重置高度
     */
    private void resetViewHeight() {
        // Rows are the ceiling of size / 3, counting the add tile, capped at three; size 4 gives 1
        // + 1 = 2 rows.
        Integer lsize = images.size() / 3;
        if (images.size() % 3 > 0) {
            lsize += 1;
        }
        if (lsize > 3) {
            lsize = 3;
        }
        // Fixed Grid Height
        ViewGroup.LayoutParams params = noScrollgridview.getLayoutParams();
        DisplayMetrics displayMetrics = this.getResources().getDisplayMetrics();
        // The dp total is scaled by density into pixels: 2 rows give 40 + 220 = 260 dp, which is
        // 520 px at density 2.0.
        params.height = (int) ((40 + 110 * lsize) * displayMetrics.density);
        noScrollgridview.setLayoutParams(params);
    }


    /**
     * 选择图片后逐张上传
     */
    GalleryFinal.OnHanlderResultCallback mOnHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(final int reqeustCode, List<PhotoInfo> resultList) {
            Log.e("resultList", "" + resultList.size());
            // Each picked photo is uploaded with its own request and its own callback.
            for (PhotoInfo photoInfo : resultList) {
                Log.e("photoInfo", "" + photoInfo.getPhotoPath());
                RestfulUtils.imageUpload(new FileSystemResource(photoInfo.getPhotoPath()), new RestfulCallback<ResultVo>() {
                    @Override
                    public void success(ResultVo resultVo) {
                        // A non-success code or a null result leaves both image and images
                        // unchanged.
                        if (!"success".equals(resultVo.getErrorCode()) || resultVo.getResult() == null) {
                            Toast.makeText(getActivity(), resultVo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // 营业执照
                        if (reqeustCode == 1011) {
                            // A new licence replaces the previous one rather than being added to a
                            // list.
                            image = resultVo.getResult().toString();
                            ImageLoader.getInstance().displayImage(Constant.imgurl(image), img_head, MyTool.getImageOptions());
                        } else {
                            //删除掉最后的+号图片
                            images.remove(images.get(images.size() - 1));
                            //在倒二的位置添加新的图片
                            images.add(resultVo.getResult().toString());
                            // The empty add tile is restored at the end, after the new result.
                            images.add("");
                            resetViewHeight();
                            //刷新图片适配器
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

}
