/*
 * Runs one xUtils HTTP request and hands its body to a ResultCallBack as a JSONObject. execute
 * chooses POST with form fields when a parameter map was given and GET when it was null. It shows
 * the optional progress bar unless in refresh mode, and onFinished hides the bar under the same
 * condition. Failures go through a Handler. Network or other errors show a toast and call back
 * with an empty JSONObject, while parse errors and null bodies only show a toast and never reach
 * the callback.
 */
package com.ixrevel.quanmy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/*
 *
 * AsyncHTTPUtil json类
 */
public class AsyncHTTPJsonUtil {
    public static final String TAG = "AsyncTaskJsonUtil";
	private static final int IO_EXCEPTION = 1;
	private static final int JSON_EXCEPTION = 2;
	private Map<String, String> pairs;
	private ProgressBar progressUtil;
    private ProgressBar progressBar;
	private Context context;
	private boolean cancelable;// 能否被关闭
	private String message;

    /**
     * When true, the progress bar is neither shown in execute nor hidden in onFinished.
     */
    private boolean mRefreshFlag = false;
    private View mRefreshView;//刷新视图

	private ResultCallBack resultCallBack;
	@SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case IO_EXCEPTION:
				// The callback still runs on network failure, with an object that has no keys. The
				// JSON_EXCEPTION branch below does not invoke it at all.
				resultCallBack.JSONResult(new JSONObject());
				ToastUtil.showToast(context, "网络异常！");
				break;
			case JSON_EXCEPTION:
				ToastUtil.showToast(context, "数据解析异常！");
				break;
			}
		};
	};

	/**
	 * 刷新状态下不会显示进度条
     * @param context
     * @param pairs 参数
     * @param mPullToRefreshView 刷新视图
     * @param mRefreshFlag  是否刷新
     * @param progressBar
     * @param cancelable 是否可取消
     * @param message
     * @param resultCallBack
     */
	public AsyncHTTPJsonUtil(Context context, Map<String, String> pairs, View mPullToRefreshView, boolean mRefreshFlag, ProgressBar progressBar, boolean cancelable, String message, ResultCallBack resultCallBack) {
		this.resultCallBack = resultCallBack;
		this.pairs = pairs;
        this.progressBar = progressBar;
		this.context = context;
		this.cancelable = cancelable;
		this.message = message;
        this.mRefreshView = mPullToRefreshView;
        this.mRefreshFlag = mRefreshFlag;
	}

	/**
	 * 执行异步任务
	 * 
	 * @param url
	 *            url
	 */
	public void execute(String url) {
        // The same test appears in both onFinished methods, so the bar is shown and hidden only as
        // a pair.
        if(!mRefreshFlag && progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
		RequestParams params = new RequestParams(url);
		// Only a null map selects GET. An empty, non-null map still sends a POST with no body
		// fields.
		if (pairs != null) {
			Set<String> keys = pairs.keySet();
			for (String key : keys) {
				params.addBodyParameter(key, pairs.get(key));
			}
			doPostRequest(params);
		} else {
			doGetRequest(params);
		}

	}

	private void doGetRequest(RequestParams params) {
		x.http().get(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				// For a null body, the toast is the only outcome and resultCallBack is not called.
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						resultCallBack.JSONResult(jsonObject);
					} catch (JSONException e) {
						// Posted to the handler rather than toasted here, so the toast is raised
						// on the handler's thread. The caller receives no callback.
						handler.sendEmptyMessage(JSON_EXCEPTION);
						e.printStackTrace();
					}
				} else {
					ToastUtil.showToast(context, "没更多数据！");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Any failure, an HTTP error or none at all (offline, timeout), leads to the toast and
				// the empty-object callback; other failures are logged as well.
				if (ex instanceof HttpException) { // 网络错误
					handler.sendEmptyMessage(IO_EXCEPTION);
				} else { // 其他错误
                    Log.e(TAG, "onError: " + ex.getMessage());
					handler.sendEmptyMessage(IO_EXCEPTION);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
                // Runs after both success and error, so the bar is cleared whatever the outcome.
                if (!mRefreshFlag && progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
			}
		});
	}

	private void doPostRequest(RequestParams params) {
		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String result) {
				if (result != null) {
					try {
						JSONObject jsonObject = new JSONObject(result);
						resultCallBack.JSONResult(jsonObject);
					} catch (JSONException e) {
						handler.sendEmptyMessage(JSON_EXCEPTION);
						e.printStackTrace();
					}
				} else {
					ToastUtil.showToast(context, "没更多数据！");
				}
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				// Same handling as the GET path: both branches post IO_EXCEPTION, and only
				// non-HTTP errors are also logged.
				if (ex instanceof HttpException) { // 网络错误
					handler.sendEmptyMessage(IO_EXCEPTION);
				} else { // 其他错误
                    Log.e(TAG, "onError: " + ex.getMessage());
					handler.sendEmptyMessage(IO_EXCEPTION);
				}
			}

			@Override
			public void onCancelled(Callback.CancelledException cex) {

			}

			@Override
			public void onFinished() {
                if (!mRefreshFlag && progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
			}
		});
	}

	/**
	 * Implemented by callers to receive the parsed response, or an empty object after a network or
	 * other request error.
	 */
	public interface ResultCallBack {
		void JSONResult(JSONObject jsonobject);
	}

}
