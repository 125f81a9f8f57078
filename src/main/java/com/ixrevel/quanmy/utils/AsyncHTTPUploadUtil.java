/*
 * Uploads files together with optional form fields in one multipart xUtils POST. A modal
 * ProgressDialog shows from execute until the request ends. On success, the body is parsed into a
 * JSONObject and passed to ResultCallBack. Network errors and parse failures only raise a toast
 * through a Handler and never reach the callback. Every terminal callback dismisses the dialog.
 */
package com.ixrevel.quanmy.utils;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 文件上传工具
 *
 */
public class AsyncHTTPUploadUtil {
    public static final String TAG = "AsyncTaskUploadFile";
	private static final int IO_EXCEPTION = 1;
	private static final int JSON_EXCEPTION = 2;
	private String fileKey;
	private List<String> filePaths;
	private Map<String, String> pairs;
	private ProgressDialog progressUtil;
	private Context context;
	private boolean cancelable;// 能否被关闭
	private String message;

	private ResultCallBack resultCallBack;
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Unlike the JSON request helper, no empty-object callback is made here, so callers
			// get nothing on failure.
			case IO_EXCEPTION:
				ToastUtil.showToast(context, "网络异常！");
				break;
			case JSON_EXCEPTION:
				ToastUtil.showToast(context, "数据解析异常！");
				break;
			}
		};
	};

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            上下文
	 * @param filePaths
	 *            文件路径集合
	 * @param cancelable
	 *            能否被手机取消进度条
	 * @param resultCallBack
	 *            异步任务成功后回调
	 */
	public AsyncHTTPUploadUtil(Context context, Map<String, String> pairs, String fileKey, List<String> filePaths, boolean cancelable, String message,
							   ResultCallBack resultCallBack) {
		this.resultCallBack = resultCallBack;
		this.pairs = pairs;
		this.context = context;
		this.cancelable = cancelable;
		this.message = message;
		this.fileKey = fileKey;
		this.filePaths = filePaths;
		// One dialog exists per instance, so calling execute again reuses and re-shows it.
		progressUtil = new ProgressDialog(context);
        // Touches outside the dialog never close it.
        progressUtil.setCanceledOnTouchOutside(false);// 不可点击旁边消失
        // When cancelable, Back dismisses only the dialog. No cancel listener is set, so the upload keeps running.
        progressUtil.setCancelable(cancelable);// 能否按返回键返回
	}

	/**
	 * 执行异步任务
	 * 
	 * @param url
	 *            url
	 */
	public void execute(String url) {
        // The message is applied at execute time from the value stored by the constructor.
        progressUtil.setMessage(message);
        progressUtil.show();
		RequestParams params = new RequestParams(url);
		if (pairs != null) {
			Set<String> keys = pairs.keySet();
			for (String key : keys) {
				params.addBodyParameter(key, pairs.get(key));
			}
		}
		// filePaths must be non-null for this loop. Every file is added under the same fileKey, so
		// two paths produce two parts with that name. An empty list sends only the form fields.
		for (String filePath : filePaths) {
			params.addBodyParameter(fileKey, new File(filePath));
		}

		doPostRequest(params);

	}

	private void doPostRequest(RequestParams params) {
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
                // Dismissed before parsing, so the dialog is gone by the time the callback runs.
                // The later dismiss in onFinished has nothing left to close.
                progressUtil.dismiss();
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						resultCallBack.JSONResult(jsonObject);
					} catch (JSONException e) {
						handler.sendEmptyMessage(JSON_EXCEPTION);
						e.printStackTrace();
					}
				} else {
					// For a null body, the user sees a toast and the callback is skipped.
					ToastUtil.showToast(context, "没更多数据！");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
                progressUtil.dismiss();
				if (ex instanceof HttpException) { // 网络错误
					handler.sendEmptyMessage(IO_EXCEPTION);
				} else { // 其他错误
                    Log.e(TAG, "onError: " + ex.getMessage());
					handler.sendEmptyMessage(IO_EXCEPTION);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {
                progressUtil.dismiss();
			}

			@Override
			public void onFinished() {
                // Covers every outcome, including cancellation, which also dismisses on its own.
                progressUtil.dismiss();
			}
		});
	}

	public interface ResultCallBack {
		void JSONResult(JSONObject jsonobject);
	}
}
