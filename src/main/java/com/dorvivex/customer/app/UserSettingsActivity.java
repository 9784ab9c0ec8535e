/*
 * Shows and edits the signed-in user's profile screen, reading every displayed value from the
 * CINAPP singleton through setData and redrawing after each change. Edits either open
 * sub-activities with request code 999 or post a JSON update, and each successful response writes
 * the server's value back to the singleton before redrawing. A new avatar passes through several
 * steps: camera or gallery, then the system crop screen, then a PNG file under FILE_PATH, then a
 * multipart upload, then an update that stores the returned image id. All requests share one
 * Volley queue that is stopped in onDestroy.
 */
package com.dorvivex.customer.app;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.bigkoo.pickerview.TimePickerView;
import com.bigkoo.pickerview.TimePickerView.OnTimeSelectListener;
import com.bigkoo.pickerview.TimePickerView.Type;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.dorvivex.customer.application.CINAPP;
import com.dorvivex.customer.application.Constant;
import com.dorvivex.customer.bean.UserBean;
import com.dorvivex.customer.json.ImageUpLoad;
import com.dorvivex.customer.json.RegisterUser;
import com.dorvivex.customer.json.ReturnData;
import com.dorvivex.customer.json.UserInfoResult;
import com.dorvivex.customer.tools.DataCleanManager;
import com.dorvivex.customer.tools.LogUtil;
import com.dorvivex.customer.tools.MultipartRequest;
import com.dorvivex.customer.tools.MyTool;
import com.dorvivex.customer.widget.BaseDialog;
import com.dorvivex.customer.widget.BaseDialog.UpdataOnCustomDialogListener;
import com.dorvivex.customer.widget.CustomDialog;
import com.dorvivex.customer.widget.RoundImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class UserSettingsActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Clickable rows of the profile list; each is wired to onClick in init, and rl_binding has no
	 * matching case, so its click falls through to default.
	 */
	private RelativeLayout rl_head, rl_name, rl_sex, rl_birthday, rl_address,
			rl_location, rl_phone, rl_password,rl_pay_password, rl_binding,rl_bindingsuperior,rl_feedback;
	private RelativeLayout rlCleanCache;
	private TextView tvCacheSize;
	private Button btn_bowout;
	/**
	 * Shared by both the avatar-source popup and the sex popup; each show method replaces it with
	 * a new window.
	 */
	private PopupWindow photoPop = null;
	/**
	 * These three request codes must stay equal to the literals 1, 2 and 3 tested in
	 * onActivityResult.
	 */
	private static final int PHOTO_GRAPH = 1;// 拍照
	private static final int PHOTO_ZOOM = 2; // 缩放
	private static final int PHOTO_RESOULT = 3;// 结果
	private static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Animated panel inside whichever popup was built last; every dismiss path clears its
	 * animation.
	 */
	private LinearLayout ll_popup;

	/**
	 * Directory for both the camera's temporary capture (userName + "temp.png") and the cropped
	 * avatar (userName + ".png"); the path already ends in a slash.
	 */
	public static final String FILE_PATH = Environment
			.getExternalStorageDirectory().getPath() + "/xzj/";

	private RoundImageView img_head;

	private TextView tv_name, tv_sex, tv_birthday, tv_address, tv_bindingsuperior,tvPwdInfo,tvPayPwdInfo,tvCurrentVersion;

	private TextView tvTitle;
	private ImageView img_back;
	/**
	 * Reused for every sub-activity launch; reassigning it does not change the Intent already
	 * handed to setResult in onCreate.
	 */
	private Intent intent;
	private ProgressDialog pd;

	private RequestQueue requestQueue;

	private TimePickerView timePickerView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_settings);
		intent = new Intent();
		// Sets result code 1001 before anything else, so the caller receives it however this
		// screen finishes, including after logout.
		setResult(1001, intent);
		init();
		tvTitle.setText("个人中心");

	}

	@Override
	protected void onDestroy() {
		// Stops the queue's dispatchers so no more queued requests are processed once the screen
		// is gone.
		requestQueue.stop();
		super.onDestroy();
	}

	/**
	 * The order matters here: views must be looked up before setData fills them, and the picker
	 * must be built before postUserInfo, whose response may call setData again.
	 */
	private void init() {

		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);

		// One queue serves the upload, all update posts and the info fetch.
		requestQueue = Volley.newRequestQueue(getApplicationContext());
		tvTitle = (TextView) findViewById(R.id.tv_title);

		img_back = (ImageView) findViewById(R.id.img_back);
		img_back.setOnClickListener(this);
		rl_head = (RelativeLayout) findViewById(R.id.rl_head);
		rl_head.setOnClickListener(this);
		rl_name = (RelativeLayout) findViewById(R.id.rl_name);
		rl_name.setOnClickListener(this);
		rl_sex = (RelativeLayout) findViewById(R.id.rl_sex);
		rl_sex.setOnClickListener(this);
		rl_birthday = (RelativeLayout) findViewById(R.id.rl_birthday);
		rl_birthday.setOnClickListener(this);
		rl_address = (RelativeLayout) findViewById(R.id.rl_address);
		rl_address.setOnClickListener(this);
		rl_location = (RelativeLayout) findViewById(R.id.rl_location);
		rl_location.setOnClickListener(this);
		rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
		rl_phone.setOnClickListener(this);
		rl_password = (RelativeLayout) findViewById(R.id.rl_password);
		rl_password.setOnClickListener(this);
		rl_binding = (RelativeLayout) findViewById(R.id.rl_binding);
		rl_binding.setOnClickListener(this);
		rl_bindingsuperior = (RelativeLayout) findViewById(R.id.rl_bindingsuperior);
		rl_bindingsuperior.setOnClickListener(this);
		rl_feedback = (RelativeLayout) findViewById(R.id.rl_feedback);
		rl_feedback.setOnClickListener(this);
		rl_pay_password = (RelativeLayout) findViewById(R.id.rl_pay_password);
		rl_pay_password.setOnClickListener(this);
		rlCleanCache = (RelativeLayout) findViewById(R.id.rl_clean_cache);
		rlCleanCache.setOnClickListener(this);
		tvCacheSize = (TextView) findViewById(R.id.tv_cache_size);
		
		img_head = (RoundImageView) findViewById(R.id.img_head);

		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_sex = (TextView) findViewById(R.id.tv_sex);
		tv_birthday = (TextView) findViewById(R.id.tv_birthday);
		tv_address = (TextView) findViewById(R.id.tv_address);
		tv_bindingsuperior=(TextView)findViewById(R.id.tv_bindingsuperior);
		tvPwdInfo=(TextView)findViewById(R.id.tv_pwd_info);
		tvPayPwdInfo=(TextView)findViewById(R.id.tv_paypwd_info);
		tvCurrentVersion=(TextView)findViewById(R.id.tv_current_version);
		btn_bowout = (Button) findViewById(R.id.btn_bowout);
		btn_bowout.setOnClickListener(this);

		// Fills the screen from cached singleton values first, so something is shown before
		// postUserInfo returns.
		setData();
		timePickerView = new TimePickerView(this, Type.YEAR_MONTH_DAY);
		
		Calendar calendar=Calendar.getInstance();
		// Limits selectable years to the last 60; if the current year is Y, the wheel runs from
		// Y-60 through Y.
		timePickerView.setRange(calendar.get(Calendar.YEAR)-60, calendar.get(Calendar.YEAR));
		timePickerView.setTime(new Date());
		timePickerView.setCyclic(false);
		timePickerView.setCancelable(true);
		//时间选择后回调
		timePickerView.setOnTimeSelectListener(new OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// The chosen date is formatted and posted immediately; there is no confirm step
				// beyond the picker itself.
				upBrithday(getTime(date));

			}
		});
		postUserInfo();

	}

	/**
	 * Formats with a new SimpleDateFormat on each call, giving four-digit year, two-digit month
	 * and day, for example 5 March becomes yyyy-03-05.
	 */
	public static String getTime(Date date) {// 可根据需要自行截取数据显示
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	/**
	 * Called at start, after any 999 result, after each successful update, and after the user-info
	 * fetch, so it must rely only on the singleton.
	 */
	private void setData() {
		// A null or empty head image falls back to the bundled placeholder; otherwise the id is
		// turned into a URL by Constant.imgurl and loaded asynchronously.
		if (CINAPP.getInstance().getHeadImg() != null
				&& !CINAPP.getInstance().getHeadImg().equals("")) {
			ImageLoader.getInstance().displayImage(
					Constant.imgurl(CINAPP.getInstance().getHeadImg()),
					img_head, MyTool.getImageOptions());
		}else{
			img_head.setBackground(getResources().getDrawable(R.mipmap.wdltx));
		}

		tv_name.setText(CINAPP.getInstance().getNickName());
		// Only 1 shows male; 0 and any other value show female.
		if (CINAPP.getInstance().getSex() == 1) {
			tv_sex.setText("男");
		} else {
			tv_sex.setText("女");
		}
		tv_birthday.setText(CINAPP.getInstance().getBrithday());
		tv_address.setText(CINAPP.getInstance().getLiveCity());
		int i=CINAPP.getInstance().getSuperior();
		// A superior of -1 or 0 counts as unbound; any other value counts as bound.
		if(i==-1||i==0){
			tv_bindingsuperior.setText("未绑定");
		}else{
			tv_bindingsuperior.setText("已绑定");
		}
		//登录密码的设置修改
		String pwd = CINAPP.getInstance().getPassword();
		// Null, empty, or the fixed 32-character constant all count as "no password set"; the same
		// three-way test is repeated for the pay password and in onClick.
		if (pwd==null||"".equals(pwd)||pwd.equals("d41d8cd98f00b204e9800998ecf8427e")) {
			tvPwdInfo.setText("设置密码");
		}else{
			tvPwdInfo.setText("修改");
		}
		//支付密码的设置修改
		String payPwd = CINAPP.getInstance().getPayPassword();
		if (payPwd==null||"".equals(payPwd)||payPwd.equals("d41d8cd98f00b204e9800998ecf8427e")) {
			tvPayPwdInfo.setText("设置密码");
		}else{
			tvPayPwdInfo.setText("修改");
		}
		tvCurrentVersion.setText("V "+getVersion());
		
		// Cache size is recomputed on every refresh, including after clearing.
		setCacheSize();
	}

	/**
     * 获取当前apk的版本号
     */
    public String getVersion() {
        // Returns the manifest versionName; if the package lookup throws, it returns the fallback
        // text instead of propagating the error.
        String versionCode=null;
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            versionCode = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            versionCode="未知版本";
        }
        return versionCode;
    }

	@Override
	public void onClick(View v) {
		// Sub-activities all use request code 999, so onActivityResult refreshes the screen
		// whatever result code they return.
		switch (v.getId()) {
		case R.id.img_back:
			finish();
			break;
		case R.id.rl_head:
			showPhotoPop();

			break;
		case R.id.rl_name:
			intent = new Intent(UserSettingsActivity.this,
					ReviseNameActivity.class);
			startActivityForResult(intent, 999);

			break;
		case R.id.rl_sex:
			showSexPop();

			break;
		case R.id.rl_birthday:
			timePickerView.show();
			break;
		case R.id.rl_address:
			intent = new Intent(UserSettingsActivity.this,
					ReviseAddressActivity.class);
			startActivityForResult(intent, 999);

			break;
		case R.id.rl_location:
			intent = new Intent(UserSettingsActivity.this,
					LocationCityActivity.class);
			// The "from" extra tells LocationCityActivity it was opened from this screen.
			intent.putExtra("from","user");
			startActivityForResult(intent, 999);
			break;
		case R.id.rl_password:
			String pwd = CINAPP.getInstance().getPassword();
			// Picks the set-password screen when no real password is stored, and the
			// change-password screen otherwise, using the same test as setData.
			if (pwd==null||"".equals(pwd)||pwd.equals("d41d8cd98f00b204e9800998ecf8427e")) {
				intent=new Intent(UserSettingsActivity.this,PasswordActivity.class);
			}else{
				intent=new Intent(UserSettingsActivity.this,RevisePasswordActivity.class);
			}
			startActivityForResult(intent, 999);

			break;
		case R.id.rl_pay_password:
			intent =new Intent(UserSettingsActivity.this,RevisePayPasswordActivity.class);
			startActivityForResult(intent, 999);
			break;
		case R.id.rl_bindingsuperior:
			intent=new Intent(UserSettingsActivity.this,BindingSuperiorActivity.class);
			startActivityForResult(intent, 999);		
			break;
		case R.id.rl_feedback:
			intent=new Intent(UserSettingsActivity.this,FeedBackActivity.class);
			startActivityForResult(intent, 999);

			break;
		case R.id.rl_clean_cache:
			cleanCache();
			break;
		case R.id.btn_bowout:
			quit();
			break;
		default:
			break;
		}

	}
	
	private void setCacheSize() {
		// Any exception while measuring the cache is swallowed, leaving the label unchanged.
		try {
			String totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
			tvCacheSize.setText(totalCacheSize);
		} catch (Exception e) {
			
		}
		
	}

	private void cleanCache() {
		CustomDialog.Builder ibuilder = new CustomDialog.Builder(
				this);
		ibuilder.setMessage("确定要清除缓存吗？");
		ibuilder.setPositiveButton(R.string.confirm,
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// Clears first and then re-measures, so the label shows the size after
						// deletion.
						DataCleanManager.clearAllCache(getApplicationContext());
						setCacheSize();
						dialog.dismiss();
						
					}
				});
		ibuilder.setNegativeButton(R.string.cancel, null);
		ibuilder.create().show();
	}

	// 退出登陆
	private void quit() {
		// Only the positive button acts; the negative callback is empty and the dialog simply
		// closes.
		BaseDialog baseDialog = new BaseDialog(this, R.style.MyDialogStyle,
				"确定要退出吗？", "确定", "取消",
				new UpdataOnCustomDialogListener() {
					@Override
					public void doPositive() {
						// 友盟统计结束对用户帐号的统计
						MobclickAgent.onProfileSignOff();
						// 删除账号信息

						CINAPP.getInstance().getMobile();
						// Clears the stored account from the singleton; finishing then returns
						// result 1001 to the caller.
						CINAPP.getInstance().cleanUserInfo();
						
						finish();

					}

					@Override
					public void doNegative() {

					}
				});
		baseDialog.show();

	}

	/**
	 * Builds a new bottom popup with camera, gallery and cancel buttons each time it is called;
	 * all paths dismiss it before acting.
	 */
	private void showPhotoPop() {

		photoPop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		photoPop.setWidth(LayoutParams.MATCH_PARENT);
		photoPop.setHeight(LayoutParams.WRAP_CONTENT);
		// The empty background together with outside-touchable lets a tap outside the popup close
		// it.
		photoPop.setBackgroundDrawable(new BitmapDrawable());
		photoPop.setFocusable(true);
		photoPop.setOutsideTouchable(true);
		photoPop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		
		// Tapping the full-screen parent area closes the popup the same way cancel does.
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPop.dismiss();
				ll_popup.clearAnimation();
				// Creates the directory first so the camera app has somewhere to write the output
				// file.
				new File(FILE_PATH).mkdirs();// 相机只能写入已有的目录
				intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// 指定调用相机拍照后照片的储存路径
		        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(FILE_PATH,CINAPP.getInstance().getUserName()+"temp.png")));
				startActivityForResult(intent, PHOTO_GRAPH);

			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPop.dismiss();
				ll_popup.clearAnimation();
				// 打开系统相册
				intent = new Intent(Intent.ACTION_PICK, null);
				intent.setDataAndType(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						IMAGE_UNSPECIFIED);
				// 打开完成后会返回startActivityForResult
				startActivityForResult(intent, PHOTO_ZOOM);
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPop.dismiss();
				ll_popup.clearAnimation();
			}
		});


		ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		// Anchored to the bottom of the root layout ll_main.
		photoPop.showAtLocation((View) findViewById(R.id.ll_main),Gravity.BOTTOM, 0, 0);
	}

	/**
	 * Reuses the photo popup's view ids in a different layout; the first button posts sex 1 and
	 * the second posts sex 0.
	 */
	private void showSexPop() {

		photoPop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(
				R.layout.item_popupwindows_sex, null);
		ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);

		photoPop.setWidth(LayoutParams.MATCH_PARENT);
		photoPop.setHeight(LayoutParams.WRAP_CONTENT);
		photoPop.setBackgroundDrawable(new BitmapDrawable());
		photoPop.setFocusable(true);
		photoPop.setOutsideTouchable(true);
		photoPop.setContentView(view);

		RelativeLayout parent = (RelativeLayout) view
				.findViewById(R.id.parent);
		Button bt1 = (Button) view
				.findViewById(R.id.item_popupwindows_camera);
		Button bt2 = (Button) view
				.findViewById(R.id.item_popupwindows_Photo);
		Button bt3 = (Button) view
				.findViewById(R.id.item_popupwindows_cancel);
		parent.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPop.dismiss();
				ll_popup.clearAnimation();
			}
		});
		bt1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPop.dismiss();
				ll_popup.clearAnimation();

				postSex(1);

			}
		});
		bt2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPop.dismiss();
				ll_popup.clearAnimation();

				postSex(0);
				
			}
		});
		bt3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				photoPop.dismiss();
				ll_popup.clearAnimation();
			}
		});

		ll_popup.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.activity_translate_in));
		photoPop.showAtLocation((View) findViewById(R.id.ll_main),
				Gravity.BOTTOM, 0, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The checks below are separate ifs, not else-if, and each keys on its own request code,
		// so one result matches only the branch for its code.
		if (requestCode == 999) {
			setData();
		}
		// 拍照
	    if(requestCode==1 && resultCode == RESULT_OK){
	        File picture = new File(FILE_PATH+"/"+CINAPP.getInstance().getUserName()+"temp.png");
	        startPhotoZoom(Uri.fromFile(picture));
	    }

		// Gallery and crop results need the returned Intent; a cancelled pick or crop usually
		// returns null and is ignored.
		if (data != null) {

			if (requestCode == 2) {// 相册
				
				Uri uri = data.getData();
				startPhotoZoom(uri);
			}

			if (requestCode == 3) {// 裁剪完成的对话框
				Bundle extras = data.getExtras();
				// The crop screen was asked for return-data, so the cropped bitmap arrives as the
				// "data" extra; a missing extra skips the upload.
				if (extras != null && extras.getParcelable("data") != null) {

					Bitmap imgBm = (Bitmap) extras.getParcelable("data");
					ByteArrayOutputStream stream = new ByteArrayOutputStream();
					imgBm.compress(Bitmap.CompressFormat.PNG, 100, stream);

					File f = null;
					try {
						// If saving throws, f stays null and postUpHead shows the "image does not
						// exist" toast instead of uploading.
						f = this.saveBitmapToFile(imgBm, FILE_PATH+CINAPP.getInstance().getUserName()+".png");
					} catch (IOException e) {
						e.printStackTrace();
						Log.e("e.getMessage()", e.getMessage());
					}

					postUpHead(f);

				}
			}
		}
	}

	// 跳转
	public void startPhotoZoom(Uri uri) {
		
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, IMAGE_UNSPECIFIED);
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 96);
		intent.putExtra("outputY", 96);
		intent.putExtra("return-data", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.PNG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, PHOTO_RESOULT);
		
	}
	
	/**
	 * Ensures FILE_PATH exists, deletes the camera's temporary capture, then writes the bitmap as
	 * PNG to _file and returns that File. Stream-open or create failures propagate as IOException,
	 * and the stream is always closed in finally.
	 */
	private File saveBitmapToFile(Bitmap bitmap, String _file)
			throws IOException {
		Log.e("saveBitmapToFile", "保存图片");
		BufferedOutputStream os = null;
		File file;
		try {
			File filePath = new File(FILE_PATH);
			if (!filePath.exists()) {
			    filePath.mkdirs();
			}
			File picture = new File(FILE_PATH+CINAPP.getInstance().getUserName()+"temp.png");
			if(picture.exists()){
				picture.delete();
			}
			
			file = new File(_file);
			
			file.createNewFile();
			file.setWritable(true);
			os = new BufferedOutputStream(new FileOutputStream(file));
			// PNG is lossless, so the quality value of 100 has no effect on the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
			Log.i("saveBitmapToFile", "已经保存");
		} finally {
			if (os != null) {
				try {
					os.close();
				} catch (IOException e) {
					Log.i("saveBitmapToFile", e.getMessage());
				}
			}
		}
		return file;
	}

	// 上传头像
	private void postUpHead(final File imageFile) {

		pd.setMessage("上传中...");
		pd.show();

		String url = "http://api.example/rest/basedata/upload/image.json";

		LogUtil.d("请求：" + url);
		Map<String, String> params = new HashMap<String, String>();

		if (imageFile == null || !imageFile.exists()) {
			pd.dismiss();
			Toast.makeText(getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT)
					.show();
		} else {

			MultipartRequest request = new MultipartRequest(url, "file",
					imageFile, params, new Response.Listener<String>() {

						@Override
						public void onResponse(String response) {
							LogUtil.d("头像上传结果：" + response);

							final Gson gson = new Gson();
							// The same response is parsed twice: first as ReturnData to read
							// errorCode, then as ImageUpLoad to read the result id.
							ReturnData returnData = gson.fromJson(
									response, ReturnData.class);
							if (returnData.getErrorCode().equals("success")) {
								ImageUpLoad imageUpLoad = gson.fromJson(
										response, ImageUpLoad.class);
								postUpHead2(imageUpLoad.getResult());

							}
							// Runs right after postUpHead2 is queued, so the dialog closes before
							// the profile update itself replies.
							pd.dismiss();

						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError volleyError) {
							pd.dismiss();
							// Maps each Volley error type to its own toast; anything else shows
							// the generic unknown-error message.
							if (volleyError instanceof TimeoutError) {
								Toast.makeText(getApplicationContext(),
										"连接超时", Toast.LENGTH_SHORT).show();
							} else if (volleyError instanceof ServerError) {
								Toast.makeText(getApplicationContext(),
										"服务器异常", Toast.LENGTH_SHORT).show();
							} else if (volleyError instanceof NetworkError) {
								Toast.makeText(getApplicationContext(),
										"网络异常异常", Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(getApplicationContext(),
										"未知异常", Toast.LENGTH_SHORT).show();
							}
							LogUtil.e(volleyError.toString());

						}
					});
			request.setTag("req");

			requestQueue.add(request);
		}

	}

	/**
	 * Stores the uploaded image id as the user's headImg through the profile update endpoint.
	 */
	private void postUpHead2(String imgId) {
		String url = "https://api.example/rest/mycenter/user/update.json";

		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("headImg", imgId);
			jsonObject.put("userId", CINAPP.getInstance().getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonObjectRequest stringRequest = new JsonObjectRequest(Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {

						Log.e("aaa", jsonObject.toString());
						Gson gson = new Gson();
						ReturnData returnData = gson.fromJson(
								jsonObject.toString(), ReturnData.class);
						if (returnData.getErrorCode().equals("success")) {
							RegisterUser registerUser = gson.fromJson(
									jsonObject.toString(), RegisterUser.class);

							// Uses the headImg echoed back by the server, not the id that was
							// sent, so the screen shows what the server actually saved.
							CINAPP.getInstance().setHeadImg(
									registerUser.getResult().getHeadImg());

							setData();

							pd.dismiss();

							Toast.makeText(getApplicationContext(), "修改头像成功",
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(getApplicationContext(),
									returnData.getErrorMsg(),
									Toast.LENGTH_SHORT).show();
							pd.dismiss();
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

	// 上传性别
	private void postSex(final int sex) {
		// Builds a fresh progress dialog and assigns it to pd, replacing the one made in init.
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);

		pd.setMessage("更新中...");
		pd.show();
		String url = "https://api.example/rest/mycenter/user/update.json";

		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("sex", sex);
			jsonObject.put("userId", CINAPP.getInstance().getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonObjectRequest stringRequest = new JsonObjectRequest(Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {

						Log.e("aaa", jsonObject.toString());
						Gson gson = new Gson();
						ReturnData returnData = gson.fromJson(
								jsonObject.toString(), ReturnData.class);
						if (returnData.getErrorCode().equals("success")) {
							RegisterUser registerUser = gson.fromJson(
									jsonObject.toString(), RegisterUser.class);

							CINAPP.getInstance().setSex(
									registerUser.getResult().getSex());
							setData();

							pd.dismiss();

							Toast.makeText(getApplicationContext(), "修改成功",
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(getApplicationContext(),
									returnData.getErrorMsg(),
									Toast.LENGTH_SHORT).show();
							pd.dismiss();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						volleyError.printStackTrace();
						Log.e("aaa", volleyError.toString());
						pd.dismiss();

					}
				});

		requestQueue.add(stringRequest);

	}





	/**
	 * Posts the picked date under the key "brithday"; the dialog is dismissed at the top of both
	 * callbacks, before the response is inspected.
	 */
	private void upBrithday(final String brithday) {
		
		pd.setMessage("更新中...");
		pd.show();
		String url = "https://api.example/rest/mycenter/user/update.json";

		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("brithday", brithday);
			jsonObject.put("userId", CINAPP.getInstance().getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonObjectRequest stringRequest = new JsonObjectRequest(Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {
						pd.dismiss();
						Log.e("aaa", jsonObject.toString());
						Gson gson = new Gson();
						ReturnData returnData = gson.fromJson(
								jsonObject.toString(), ReturnData.class);
						if (returnData.getErrorCode().equals("success")) {
							RegisterUser registerUser = gson.fromJson(
									jsonObject.toString(), RegisterUser.class);

							// Caches the birthday returned by the server, which setData then shows
							// in tv_birthday.
							CINAPP.getInstance().setBrithday(
									registerUser.getResult().getBrithday());
							setData();
							Toast.makeText(getApplicationContext(), "修改成功",
									Toast.LENGTH_SHORT).show();

						} else {
							Toast.makeText(getApplicationContext(),
									returnData.getErrorMsg(),
									Toast.LENGTH_SHORT).show();
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						pd.dismiss();
						
						volleyError.printStackTrace();
						Log.e("aaa", volleyError.toString());

					}
				});

		requestQueue.add(stringRequest);

	}

	// 用户信息
	private void postUserInfo() {

		// Fetches the full profile by userId when the screen opens.
		String url = "http://api.example/rest/mycenter/user/info.json";

		JSONObject jsonObject = new JSONObject();
		try {

			jsonObject.put("userId", CINAPP.getInstance().getUserId());

		} catch (Exception e) {
			e.printStackTrace();
		}

		JsonObjectRequest stringRequest = new JsonObjectRequest(Method.POST,
				url, jsonObject, new Response.Listener<JSONObject>() {

					@Override
					public void onResponse(JSONObject jsonObject) {

						LogUtil.d(jsonObject.toString());
						Gson gson = new Gson();
						UserInfoResult result = gson.fromJson(
								jsonObject.toString(), UserInfoResult.class);
						// 网络请求成功
						if (result.getErrorCode().equals("success")) {
							UserBean user = result.getResult();
							// Replaces the cached user with the server copy and redraws, so the
							// values shown first are overwritten. On an error code or network
							// failure the cached values stay and the problem is only logged.
							CINAPP.getInstance().setUserInfo(user);
							setData();
						} else {
							LogUtil.e(result.getErrorMsg());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError volleyError) {
						LogUtil.e(volleyError.toString());
					}
				});

		requestQueue.add(stringRequest);
	}
}
