/*
 * Lets the user add a new delivery address or edit one passed in the intent extra "address", then
 * saves it to the server. onCreate builds the views and starts loading the area picker, then fills
 * the form when editing. A background thread parses the bundled area.plist, and the UI thread
 * turns it into three index-parallel lists for the picker. A pick, or the address being edited,
 * sets province, city and area. Saving checks the fields in order, builds a JSON body that carries
 * the address id only when editing, and posts it to the add or update endpoint. On "success" the
 * screen closes with RESULT_OK.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.dorvivex.business.widget.plist.PListXMLHandler;
import com.dorvivex.business.widget.plist.PListXMLParser;
import com.dorvivex.business.widget.plist.domain.Array;
import com.dorvivex.business.widget.plist.domain.Dict;
import com.dorvivex.business.widget.plist.domain.PList;
import com.dorvivex.business.widget.plist.domain.PListObject;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.json.GetUserAddressList;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.tools.CommonUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONObject;

/**
 * 添加修改收货地址类
 */
public class AddLocationCityActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_name;
    private EditText et_phone;
    private EditText et_postcode;
    private EditText et_location;
    private Button btn_add_location;
    private TextView tv_province;
    private TextView tvTitle;
    private OptionsPickerView pvOptions;
    private ImageView img_back;

    /**
     * Province names, where index i is one province; options2Items.get(i) holds that province's
     * cities, and options3Items.get(i).get(j) holds the areas of city j in province i, so one set
     * of picker positions indexes all three lists.
     */
    private ArrayList<String> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;

    /**
     * The current place selection, set either from the edited address or by the picker; in add
     * mode all three stay null until the user picks.
     */
    private String province;
    private String city;
    private String area;

    /**
     * The record being edited; null means add mode, which isAdd mirrors for the rest of the
     * screen.
     */
    private GetUserAddressList.ResultBean address;
    private boolean isAdd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_location_city);
        init();
        // getSerializableExtra returns null when the extra is absent, so starting the screen
        // without "address" gives add mode.
        address = (GetUserAddressList.ResultBean) getIntent().getSerializableExtra("address");
        if (address == null) {
            isAdd = true;
        } else {
            isAdd = false;
        }
        if (isAdd) {
            tvTitle.setText("新增收货地址");
        } else {
            tvTitle.setText("编辑收货地址");
            et_name.setText("" + address.getRealName());
            et_phone.setText("" + address.getMobile());
            et_location.setText("" + address.getAddress());
            et_postcode.setText("" + address.getZipCode());
            province = address.getProvince();
            city = address.getCity();
            area = address.getArea();
            // Shows the three parts joined by single spaces, the same format the picker listener
            // writes, e.g. "P C A".
            tv_province.setText(province + " " + city + " " + area);
        }
    }

    private void init() {

        requestQueue = Volley.newRequestQueue(getApplicationContext());
        progressDialog = new ProgressDialog(this);
        // The dialog is dismissed only by the request's success or error callback, so a touch
        // outside must not close it while a save is in flight.
        progressDialog.setCanceledOnTouchOutside(false);

        tvTitle = (TextView) findViewById(R.id.tv_title);

        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(this);

        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_postcode = (EditText) findViewById(R.id.et_postcode);
        et_location = (EditText) findViewById(R.id.et_location);

        tv_province = (TextView) findViewById(R.id.tv_province);
        tv_province.setOnClickListener(this);

        btn_add_location = (Button) findViewById(R.id.btn_add_location);
        btn_add_location.setOnClickListener(this);

        pvOptions = new OptionsPickerView(this);
        // The lists are filled later on the UI thread, so until the file is parsed the picker has
        // no options to show.
        getAllCity();
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1);
                // The three positions index the parallel lists; e.g. 2, 0, 3 gives the third
                // province, its first city, and that city's fourth area.
                city = options2Items.get(options1).get(option2);
                area = options3Items.get(options1).get(option2).get(options3);
                tv_province.setText(province + " " + city + " " + area);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_location:
                addUserAddress();
                break;
            case R.id.tv_province:
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(AddLocationCityActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                if (province != null) {
                    // preselected only where the loaded list holds the address's place
                    int p = options1Items.indexOf(province);
                    // A province missing from the list gives p = -1, and a lookup before the lists
                    // are filled is stopped by the size check; -1 then carries through, so c and d
                    // stay -1. For example, if the province is found at 4 but its city is not, c =
                    // -1 and d = -1, and the picker keeps its current position.
                    int c = p < 0 || p >= options3Items.size() ? -1 : options2Items.get(p).indexOf(city);
                    int d = c < 0 ? -1 : options3Items.get(p).get(c).indexOf(area);
                    if (d >= 0) {
                        pvOptions.setSelectOptions(p, c, d);
                    }
                }
                pvOptions.show();
                break;
            case R.id.img_back:
                finish();
                break;
        }
    }


    /**
     * Reads the area file off the UI thread; parse errors are only printed, and the handler's
     * plist is read afterwards whatever happened.
     */
    private void getAllCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                PListXMLParser parser = new PListXMLParser();
                PListXMLHandler handler = new PListXMLHandler();
                parser.setHandler(handler);
                try {
                    parser.parse(getAssets().open("area.plist"));
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                final PList actualPList = ((PListXMLHandler) parser.getHandler()).getPlist();
                // the lists and the picker are the UI thread's: filled there once the file is read
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //全部地址信息，从一级开始
                        Dict alladdr = (Dict) actualPList.getRootElement();
                        // The loop looks up keys "0", "1", … up to the key count, so the file's
                        // top-level keys must be consecutive decimal indices, which also fix the
                        // province order.
                        Map<String, PListObject> re = alladdr.getConfigMap();
                        for (int i = 0; i < re.keySet().size(); i++) {
                            //一级
                            Dict one = (Dict) re.get(String.valueOf(i));
                            Map<String, PListObject> nameMap = one.getConfigMap();
                            // Each numbered entry is a dict with one key, the province name, which
                            // maps to a dict of numbered city entries.
                            String provinceName = nameMap.keySet().iterator().next();
                            options1Items.add(provinceName);
                            Dict two = (Dict) nameMap.get(provinceName);
                            Map<String, PListObject> townMap = two.getConfigMap();
                            //城市
                            ArrayList<String> cityLst = new ArrayList<String>();
                            //地区
                            ArrayList<ArrayList<String>> areaList = new ArrayList<ArrayList<String>>();
                            for (int j = 0; j < townMap.keySet().size(); j++) {
                                //城市对象
                                Dict townMapDict = (Dict) townMap.get(String.valueOf(j));
                                Map<String, PListObject> map1 = townMapDict.getConfigMap();
                                String cityName = map1.keySet().iterator().next();
                                cityLst.add(cityName);
                                //地区
                                Array area = townMapDict.getConfigurationArray(cityName);
                                ArrayList<String> areaLstItem = new ArrayList<>();
                                for (int k = 0; k < area.size(); k++) {
                                    com.dorvivex.business.widget.plist.domain.String areaName = (com.dorvivex.business.widget.plist.domain.String) area.get(k);
                                    areaLstItem.add(areaName.getValue());
                                }
                                areaList.add(areaLstItem);
                            }
                            // The city list and the area list are appended in the same pass as the
                            // province name, keeping all three lists aligned by index.
                            options2Items.add(cityLst);
                            options3Items.add(areaList);
                        }
                        // The final true links the columns, so the second and third columns follow
                        // what is chosen in the first.
                        pvOptions.setPicker(options1Items, options2Items, options3Items, true);
                        //循环与否
                        pvOptions.setCyclic(false, false, false);
                        //设置默认选中的三级项目
                        pvOptions.setSelectOptions(0, 0, 0);
                    }
                });
            }
        }).start();
    }

    /**
     * The checks run in order: name, phone, province, postcode, then detailed address. The first
     * failure shows a toast and returns before any request is sent. City and area are not checked
     * on their own because both routes set them together with province.
     */
    private void addUserAddress() {
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写收货人姓名", Toast.LENGTH_SHORT).show();
            return;
        } else if (!CommonUtils.isMobileNO(et_phone.getText().toString())) {
            Toast.makeText(getApplicationContext(), "您输入的手机号有误，请重新输入", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(province)) {
            Toast.makeText(getApplicationContext(), "请选择城市", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(et_postcode.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写邮编", Toast.LENGTH_SHORT).show();
            return;
        } else if (TextUtils.isEmpty(et_location.getText().toString())) {
            Toast.makeText(getApplicationContext(), "请填写详细地址", Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // Only an edit carries userAddressId; an add sends the same fields without it.
            if (!isAdd) {
                jsonObject.put("userAddressId", address.getId());
            }
            jsonObject.put("userId", CINAPP.getInstance().getUserId());
            jsonObject.put("realName", et_name.getText().toString());
            jsonObject.put("mobile", et_phone.getText().toString());
            jsonObject.put("province", province);
            jsonObject.put("city", city);
            jsonObject.put("area", area);
            jsonObject.put("address", et_location.getText().toString());
            jsonObject.put("zipCode", et_postcode.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressDialog.setMessage("保存中...");
        progressDialog.show();

        // isAdd chooses between the add and update endpoints; both are POSTs of the same body
        // shape.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST,
                isAdd ? "https://shop.example/rest/mycenter/addr/add.json"
                        : "https://shop.example/rest/mycenter/addr/update.json",
                jsonObject
                , new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                progressDialog.dismiss();
                Log.e("aaa", response.toString());
                Gson gson = new Gson();
                ReturnData returnData = gson.fromJson(response.toString(), ReturnData.class);
                // Only an errorCode of "success" counts as saved; any other code shows the
                // server's message and leaves the form open for another try.
                if (returnData.getErrorCode().equals("success")) {
                    Toast.makeText(getApplicationContext(), "保存成功", Toast.LENGTH_SHORT).show();
                    // Tells a caller that used startActivityForResult that the save went through.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), returnData.getErrorMsg(), Toast.LENGTH_SHORT).show();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Volley's NoConnectionError is a NetworkError subclass, so a missing connection
                // shows the network message.
                if (error instanceof TimeoutError) {
                    Toast.makeText(AddLocationCityActivity.this, "连接超时", Toast.LENGTH_SHORT).show();
                } else if (error instanceof ServerError) {
                    Toast.makeText(AddLocationCityActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                } else if (error instanceof NetworkError) {
                    Toast.makeText(AddLocationCityActivity.this, "网络异常异常", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(AddLocationCityActivity.this, "未知异常", Toast.LENGTH_SHORT).show();
                }
                Log.e("onErrorResponse", error.toString());

            }
        });

        requestQueue.add(stringRequest);
    }


}
