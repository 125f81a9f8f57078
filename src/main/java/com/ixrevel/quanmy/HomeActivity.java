/*
 * Hosts the shop's web pages in a WebView and acts as their native side. Page JavaScript calls the
 * appFunction bridge to pick or take a photo, share, pay, scan a code or choose a map point.
 * Results come back through onActivityResult, SDK callbacks or a broadcast, and are handed to the
 * page by loading javascript: URLs into the same WebView. The first complete page load starts
 * location updates and registers the payment receiver, and each location fix is sent to the page
 * and turned into push tags. The photo fields are shared by the pick, crop and upload steps, which
 * must run in that order.
 */
package com.ixrevel.quanmy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ixrevel.quanmy.bean.HomeBean;
import com.ixrevel.quanmy.pay.AlipayUtil;
import com.ixrevel.quanmy.runtimepermissions.PermissionsManager;
import com.ixrevel.quanmy.runtimepermissions.PermissionsResultAction;
import com.ixrevel.quanmy.share.ShowShare;
import com.ixrevel.quanmy.share.ShowShareDialog;
import com.ixrevel.quanmy.utils.AsyncHTTPUploadUtil;
import com.ixrevel.quanmy.utils.ConURL;
import com.ixrevel.quanmy.utils.DialogUtils;
import com.ixrevel.quanmy.utils.ToastUtil;
import com.ixrevel.quanmy.zxing.CaptureActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends Activity {

	private WebView webView;
	/**
	 * Output file URI handed to the camera; it is read back when the camera result arrives with a
	 * null intent.
	 */
	private Uri cameraUri;
	/**
	 * File the crop activity writes into; doHandlerPhoto sets it before any pick or capture, and
	 * checkUri decodes it afterwards.
	 */
	private Uri cropUri;
	/**
	 * Holds at most one path at upload time, because checkUri clears the list before adding the
	 * cropped file.
	 */
	private List<String> filePaths = new ArrayList<>();
	private Context context;
	/**
	 * True until the page first reaches 100% progress, so location setup and receiver registration
	 * run only once.
	 */
	private boolean isfirstLoad;
	private PayFinishedReceiver finishedReceiver = new PayFinishedReceiver();
	/**
	 * Set by the page through ShowPhotoAlert and sent as the "img" form field with the next
	 * upload.
	 */
	private String uploadParam = "";

	private ProgressBar progressBar;

	/**
	 * Stays null until initLocation runs; onDestroy uses that to decide whether there is anything
	 * to unregister.
	 */
	private LocationClient mLocationClient;

	// 声明支付信息
	private IWXAPI msgApi;
	private PayReq req;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		isfirstLoad = true;
		findView();
	}

	// 初始化
	private void findView() {
		setContentView(R.layout.activity_home);

		// Asks for every permission in the manifest; both result callbacks are empty, so loading
		// goes on whether or not the user grants them.
		requestPermissions();

		progressBar = findViewById(R.id.progressBar1);
		webView = findViewById(R.id.web_view);
		webViewSetting();
		webView.loadUrl("https://shop.example");
		// 注册JsToJava对象到JavaScript全局对象中
		webView.addJavascriptInterface(new JavaScriptinterface(),
				"appFunction");

	}

	// 定位
	private void initLocation() {
		// The client is shared through Application, so the bridge's Location() call and this
		// listener act on the same instance.
		mLocationClient = Application.getApplication().getLocationClient();
		mLocationClient.registerLocationListener(myListener);

		IntentFilter filter = new IntentFilter();
		filter.addAction(ConURL.ACTION_PAY_FINISH);
		registerReceiver(finishedReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 接收器和定位监听只在页面首次加载完成后注册
		if (mLocationClient != null) {
			unregisterReceiver(finishedReceiver);
			mLocationClient.unRegisterLocationListener(myListener);
			mLocationClient.stop();
		}
	}

	/**
	 * Posts the files in filePaths under the "image" field, with uploadParam as "img". On status 1
	 * the server's result.source path is passed to the page's androidFun; any other status shows
	 * the server's result text as a toast.
	 */
	private void updateImage() {
		String path = "https://shop.example/home/Upload/upload_file";
		Map<String, String> stringMap = new HashMap<>();
		stringMap.put("img", uploadParam);
		AsyncHTTPUploadUtil uploadUtil = new AsyncHTTPUploadUtil(context,
				stringMap, "image", filePaths, false, "上传图片......",
				new AsyncHTTPUploadUtil.ResultCallBack() {
					@Override
					public void JSONResult(JSONObject object) {
						if (object.optInt("status") == 1) {
							ToastUtil.showToast(context, "上传图片成功");
							JSONObject result = object
									.optJSONObject("result");
							if (result != null) {
								String imgPath = result.optString("source");
								webView.loadUrl("javascript:androidFun('"
										+ imgPath + "')");
							}
						} else {
							ToastUtil.showToast(context, ""
									+ object.optString("result"));
						}
						Log.d("fff", "" + object);
					}
				});
		uploadUtil.execute(path);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 101 comes from the code scanner, 102 from the map picker, PIC_FROM_CAMERA
		// (1) from both the album pick and the camera, and 0 from the crop activity.
		if (requestCode == 101 && resultCode == RESULT_OK) {
			String code = data.getStringExtra("result");
			Log.e("eeeeee", "onActivityResult: " + code);
			// A scanned link to the shop host opens in the WebView; any other text goes to the
			// page's myevm function as a quoted string.
			if (isShopUrl(code)) {
				webView.loadUrl(code);
			} else {
				// 扫码内容作为JS字符串字面量传入，避免注入
				webView.loadUrl("javascript:myevm(" + JSONObject.quote(code) + ")");
			}
		} else if (requestCode == 102 && resultCode == RESULT_OK) {
			double lat = data.getDoubleExtra("lat", 0d);
			double lng = data.getDoubleExtra("lng", 0d);
			String address = data.getStringExtra("address");
			// Longitude is passed before latitude here, and the missing extras default to 0.
			webView.loadUrl("javascript:jieshoumap('" + lng + "','" + lat + "'," + JSONObject.quote(address) + ")");

		} else if (requestCode == PIC_FROM_CAMERA && resultCode == RESULT_OK) {
			try {
				// When the result intent is null, the image is the one the camera wrote to
				// cameraUri.
				if (data != null) {
					Uri uri = data.getData();
					cropImageUriByTakePhoto(uri);
				} else {
					// 裁剪
					cropImageUriByTakePhoto(cameraUri);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				ToastUtil.showToast(context, "无法裁剪图片");
			}
		} else if (requestCode == 0 && resultCode == RESULT_OK) {
			// 获取裁剪后的图片
			try {
				checkUri(cropUri);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Accepts only http or https URLs whose host, compared in lower case, is the shop host or one
	 * of its subdomains. A host that only ends in the same letters without a dot before them is
	 * rejected, as is a null host.
	 */
	private boolean isShopUrl(String url) {
		Uri uri = Uri.parse(url);
		String scheme = uri.getScheme();
		String host = uri.getHost();
		if (host == null || !("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))) {
			return false;
		}
		host = host.toLowerCase();
		return host.equals("shop.example") || host.endsWith(".shop.example");
	}

	/**
	 * Only a file that decodes to a bitmap is uploaded; a file that does not decode is deleted and
	 * a toast is shown.
	 */
	private void checkUri(Uri photoUri) {
		if (photoUri != null) {
			String path = photoUri.getPath();
			Bitmap bitmap = BitmapFactory.decodeFile(path);
			if (bitmap == null) {
				File uriPath = new File(path);
				uriPath.delete();
				ToastUtil.showToast(context, "图片错误");
			} else {
				filePaths.clear();
				filePaths.add(path);
				updateImage();
			}
		}
	}

	/**
	 * webview设置
	 */
	private void webViewSetting() {

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("tel:")) {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				} else if (isShopUrl(url)) {
					view.loadUrl(url);
				} else {
					try {
						Intent intent = new Intent(Intent.ACTION_VIEW,
								Uri.parse(url));
						startActivity(intent);
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
					// The first 100% report registers the listener and receiver. Location starts
					// only if the GPS or the network provider is enabled.
					if (isfirstLoad) {
						initLocation();
						if (isOpen(context)) {
							mLocationClient.start();
						} else {
							ToastUtil.showToast(context, "您未开启定位权限，不能使用定位");
						}
					}
					isfirstLoad = false;
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			}

		});

		// The suffix added to the user agent lets the shop pages tell that they are running inside
		// this app.
		WebSettings webSetting = webView.getSettings();
		webSetting.setUserAgent(webSetting.getUserAgentString()
				+ "; Android shop.example v1.0");
		webSetting.setSupportZoom(false);
		webSetting.setBuiltInZoomControls(false);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSetting.setUseWideViewPort(true);
		webSetting.setSupportMultipleWindows(true);
		webSetting.setAppCacheEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setGeolocationEnabled(true);
		webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
		webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);
		webSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);

	}

	// 判断GPS是否打开
	public static final boolean isOpen(final Context context) {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		boolean gps = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean network = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
		if (gps || network) {
			return true;
		}
		return false;
	}

	private final int PIC_FROM_CAMERA = 1;
	/**
	 * 用来标识从相册选择图片
	 */
	private final int PIC_FROM_LOCALPHOTO = 0;

	/**
	 * photoType is the action-sheet index: 0 (album) starts an image pick, and any other value
	 * starts the camera. Every call first empties the app's DCIM folder and creates a fresh crop
	 * target there, so only the latest crop file is kept.
	 */
	private void doHandlerPhoto(int photoType) {
		try {

			File dirFile = new File(Environment.getExternalStorageDirectory(),
					"/DCIM/quanmi");
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			File[] files = dirFile.listFiles();
			if (files != null && files.length > 0) {
				for (File f : files) {
					f.delete();
				}
			}

			File cropFile = new File(dirFile, getPhotoFileName());
			if (!cropFile.exists()) {
				cropFile.createNewFile();
			}
			cropUri = Uri.fromFile(cropFile);

			if (photoType == PIC_FROM_LOCALPHOTO) {
				// 从相册取图片
				Intent intent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				// Uses PIC_FROM_CAMERA rather than its own code so the picked image goes through
				// the same crop branch in onActivityResult.
				startActivityForResult(intent, PIC_FROM_CAMERA);
			} else {
				File publicFile = Environment
						.getExternalStoragePublicDirectory(
								Environment.DIRECTORY_DCIM);
				File file = new File(publicFile, getPhotoFileName());
				if (!file.exists()) {
					file.createNewFile();
				}
				// The camera writes into a new file in the public DCIM folder; convertUri picks
				// the URI form that the running Android version accepts.
				cameraUri = convertUri(file);
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
				startActivityForResult(intent, PIC_FROM_CAMERA);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Asks for a 1:1 crop scaled to 300×300 pixels and saved as JPEG straight into cropUri.
	 * return-data is false, so the image is not passed back inside the intent.
	 */
	private void setIntentParams(Intent intent) {
		intent.putExtra("crop", true);// 在开启的Intent中设置显示的VIEW可裁剪
		intent.putExtra("aspectX", 1);// 裁剪宽高比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 300);// 裁剪区的宽高
		intent.putExtra("outputY", 300);
		intent.putExtra("noFaceDetection", false);// 是否取消人脸识别
		intent.putExtra("scale", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 输出格式
	}

	private void cropImageUriByTakePhoto(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		setIntentParams(intent);
		// Request code 0 marks the crop result in onActivityResult.
		startActivityForResult(intent, 0);
	}

	@SuppressLint("SimpleDateFormat")
	private String getPhotoFileName() {
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'yyyyMMddHHmmss");
		return dateFormat.format(date)
				+ (int) (Math.random() * 100 + 1) + ".jpg";
	}

	/**
	 * Time of the last back press that showed the exit hint; 0 means there has been none.
	 */
	long exitTime = 0;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {

		boolean handled;
		// Back steps through the WebView history first. With no history, a second press within
		// 2000 ms of the hint closes the activity. A back key-up falls through to default and is
		// passed on to the superclass.
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_BACK:
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (webView.canGoBack()) {
						webView.goBack();
					} else {
						if ((System.currentTimeMillis() - exitTime) > 2000) {
							Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
							exitTime = System.currentTimeMillis();
						} else {
							finish();
						}
					}
					handled = true;
					break;
				}
			default:
				handled = super.dispatchKeyEvent(event);
				break;
		}
		return handled;
	}

	/**
	 * Registered under the JavaScript name appFunction. Its methods are called on the WebView's
	 * thread, not the main thread.
	 */
	public class JavaScriptinterface {

		/**
		 * 上传图片方法
		 * @param msg 存放路径
		 */
		@JavascriptInterface
		public void ShowPhotoAlert(String msg) {
			// Saved here so updateImage can send it with the photo the user picks next.
			uploadParam = msg;
			final String[] itemArray = {"相册", "拍照"};
			// JS接口在WebView线程调用，对话框须在主线程创建
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
			DialogUtils.showActionSheet(context, itemArray, new DialogUtils.ItemCall() {
                    @Override
                    public void onIndexCall(int index) {
                        doHandlerPhoto(index);
                    }
                });
				}
			});
		}

		/**
		 * 分享
		 * @param sharejson 分享
		 */
		@JavascriptInterface
		public void Share(final String sharejson) {
			try {
				JSONObject shareJsonObject = new JSONObject(sharejson);
                final HomeBean homeBean = new HomeBean(shareJsonObject);

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
                ShowShareDialog.show(context, new ShowShareDialog.PlatformCallBack() {
                    @Override
                    public void platformCallBack(String platform) {
						ShowShare showShare = new ShowShare();
						showShare.showShare(context, homeBean.getTitle(),
                                homeBean.getContent(), homeBean.getShareUrl(),
                                homeBean.getImgUrl(), platform, new PlatformActionListener() {
                            @Override
                            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {// success
                                webView.loadUrl("javascript:toshare_check('1')");
                            }

                            @Override
                            public void onError(Platform platform, int i, Throwable throwable) {// failure
                                webView.loadUrl("javascript:toshare_check('0')");
                            }

                            @Override
                            public void onCancel(Platform platform, int i) {// cancel

                            }
                        });
                    }
                });
					}
				});


			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 支付宝支付
		 * @param alijson 支付宝支付
		 */
		@JavascriptInterface
		public void AlipayPay(final String alijson) {
			try {
				JSONObject alipayJsonObject = new JSONObject(alijson);
                final HomeBean homeBean = new HomeBean(alipayJsonObject);
                // The partner, seller, key and notify URL all come from the page's JSON, not from
                // the app.
                AlipayUtil alipayUtil = new AlipayUtil(HomeActivity.this, homeBean.getPartner(),
                        homeBean.getSeller_id(), homeBean.getRsa_private(), homeBean.getNotify_url());

                alipayUtil.pay(homeBean.getOrderName(), homeBean.getBody(),
                        homeBean.getPrice(), homeBean.getOrderId(), new AlipayUtil.PayResultCallBack() {
                    @Override
                    public void payResultCall(String resultStatus) {
                        // The callback broadcasts ACTION_PAY_FINISH with status SUCCESS.
                        // PayFinishedReceiver handles it only once initLocation has registered it.
                        Intent intent = new Intent();
                        intent.setAction(ConURL.ACTION_PAY_FINISH);
						intent.putExtra("status", ConURL.SUCCESS);
						sendBroadcast(intent);
                    }
                });
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * 微信支付
		 * @param wxjson 微信支付
		 */
		@JavascriptInterface
		public void WeixinPay(final String wxjson) {
			try {
				JSONObject jsonObject = new JSONObject(wxjson);

				// The payment request is built from the page's JSON fields. packageValue is fixed,
				// and missing fields become empty strings through optString.
				msgApi = WXAPIFactory.createWXAPI(context, null);
				msgApi.registerApp(ConURL.APPID);

				req = new PayReq();

				req.appId = jsonObject.optString("appid");
				req.partnerId = jsonObject.optString("partnerid");
				req.prepayId = jsonObject.optString("prepayid");
				req.packageValue = "Sign=WXPay";
				req.nonceStr = jsonObject.optString("noncestr");
				req.timeStamp = jsonObject.optString("timestamp");
				req.sign = jsonObject.optString("sign");

				msgApi.sendReq(req);
			} catch (JSONException ex) {
				ex.printStackTrace();
			}
		}

		@JavascriptInterface
		public void Location(){
			// Asks the shared client for a new fix, which arrives in
			// MyLocationListener.onReceiveLocation.
			Application.getApplication().getLocationClient().requestLocation();
		}

		@JavascriptInterface
		public void ThinkChange() {
			Intent intent = new Intent(context, CaptureActivity.class);
			// The scanner's "result" extra is handled under request code 101 in onActivityResult.
			startActivityForResult(intent, 101);
		}

		@JavascriptInterface
		public void GotoBaiduMapActivity() {
			Intent intent = new Intent(context, BaiduMapActivity.class);
			// The map screen is expected to return "lat", "lng" and "address" extras under request
			// code 102.
			startActivityForResult(intent, 102);
		}

	}

	public class MyLocationListener implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				double longitude = location.getLongitude();
				double latitude = location.getLatitude();

				webView.loadUrl("javascript:appLocation('" + longitude + "','"
						+ latitude + "')");

				// 设置推送标签
				String province = location.getProvince();
				String city = location.getCity();
				String area = location.getDistrict();
				if (province == null || city == null || area == null) {
					return; // 无地址信息时不设推送标签
				}

				// Only the first three characters of the province name are kept before the
				// suffixes are removed.
				province = province.substring(0, 3);

				// 去掉省
				province = province.replaceAll("省", "").replaceAll("特", "");

				// 去掉区
				city = city.replaceAll("市", "").replaceAll("区", "");
				area = area.replaceAll("区", "").replaceAll("县", "");

				Set<String> set = new HashSet<String>();
				set.add(province);
				set.add(city);
				set.add(area);
				setAlias(set);

			} else {
				ToastUtil.showToast(context, "定位失败");
			}
		}

	}

	/**
	 * 支付结果广播接收器
	 */
	private class PayFinishedReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra gives -1; a status outside the three constants shows no toast.
			int status = intent.getIntExtra("status", -1);
			if (status == ConURL.SUCCESS) {
				// 充值成功
				ToastUtil.showToast(context, "支付成功");
			} else if (status == ConURL.FAILURE) {
				// 充值失败
				ToastUtil.showToast(context, "支付失败");
			} else if (status == ConURL.CANCEL) {
				// 支付取消
				ToastUtil.showToast(context, "支付取消");
			}
		}
	}

	// 适配android 7 拍照
	private Uri convertUri(File file) {
		Uri imageUri;
		if (Build.VERSION.SDK_INT < 24) {
			imageUri = Uri.fromFile(file);
		} else {
			ContentValues contentValues = new ContentValues(1);
			contentValues.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			imageUri = HomeActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
		}
		return imageUri;
	}

	// 动态权限请求
	private void requestPermissions() {
		PermissionsManager.getInstance()
				.requestAllManifestPermissionsIfNecessary(
						this,
						new PermissionsResultAction() {
							@Override
							public void onGranted() {

							}

							@Override
							public void onDenied(String permission) {

							}
						});
	}

	/**************************************************推送需要************************************************/
	private static final int MSG_SET_ALIAS = 1001;

	/**
	 * On code 6002 the same tags are tried again after 60 seconds by re-posting MSG_SET_ALIAS; any
	 * other code ends the chain.
	 */
	private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			switch (code) {
				case 6002:
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, tags),
							1000 * 60);
					break;
			}
		}

	};

	/**
	 * Created with the activity on the main thread, so the push SDK call and its delayed retries
	 * run there.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MSG_SET_ALIAS:
					// The alias is null, so only the tags are sent.
					JPushInterface.setAliasAndTags(getApplicationContext(),
							null, (Set<String>) msg.obj, mAliasCallback);
					break;
				default:
			}
		}
	};

	private void setAlias(Set<String> set) {
		mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, set));
	}

	/**
	 * Both initLocation and onDestroy use this same instance, so the listener can be unregistered.
	 */
	private BDLocationListener myListener = new MyLocationListener();
}
