/*
 * Builds an order string from the constructor's merchant settings and the caller's item, signs it
 * with the merchant RSA key and hands it to PayTask on a new thread. A signing failure shows a
 * toast and stops before any thread starts. The pay result is reduced to its resultStatus code and
 * handled on the main thread: only 9000 reaches the callback, and every other code only shows a
 * toast.
 */
package com.ixrevel.quanmy.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alipay.sdk.app.PayTask;
import com.ixrevel.quanmy.utils.ToastUtil;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝支付：生成订单并用商户私钥签名，交给支付宝
 */
public class AlipayUtil {

	private Activity activity;
	private String partner;
	private String sellerId;
	private String rsaPrivate;
	private String notifyUrl;
	// 支付在WebView线程发起，结果回到主线程
	private Handler handler = new Handler(Looper.getMainLooper());

	public AlipayUtil(Activity activity, String partner, String sellerId, String rsaPrivate, String notifyUrl) {
		this.activity = activity;
		this.partner = partner;
		this.sellerId = sellerId;
		this.rsaPrivate = rsaPrivate;
		this.notifyUrl = notifyUrl;
	}

	public void pay(String subject, String body, String price, String orderId, final PayResultCallBack callBack) {
		String orderInfo = getOrderInfo(subject, body, price, orderId);
		String sign;
		try {
			// The Base64 signature is URL-encoded so that characters such as + and / survive
			// inside the quoted sign value. Any failure here, such as a key that will not parse,
			// aborts the payment.
			sign = URLEncoder.encode(sign(orderInfo), "UTF-8");
		} catch (Exception e) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(activity, "订单签名失败");
				}
			});
			return;
		}
		// The signed text is exactly orderInfo, so sign and sign_type must be appended after it
		// and never inside it.
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The pay call and the parsing of its result stay on this worker thread; only the
				// outcome is posted to the main thread.
				final String resultStatus = getResultStatus(new PayTask(activity).pay(payInfo, true));
				handler.post(new Runnable() {
					@Override
					public void run() {
						if ("9000".equals(resultStatus)) {
							callBack.payResultCall(resultStatus);
						} else if ("6001".equals(resultStatus)) {
							ToastUtil.showToast(activity, "支付取消");
						} else {
							ToastUtil.showToast(activity, "支付失败");
						}
					}
				});
			}
		}).start();
	}

	private String getOrderInfo(String subject, String body, String price, String orderId) {
		return "partner=\"" + partner + "\"&seller_id=\"" + sellerId + "\"&out_trade_no=\"" + orderId
				+ "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\"" + price
				+ "\"&notify_url=\"" + notifyUrl + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\""
				+ "&_input_charset=\"utf-8\"&it_b_pay=\"30m\"&return_url=\"m.alipay.com\"";
	}

	private String sign(String content) throws Exception {
		// rsaPrivate must be the Base64 form of a PKCS#8-encoded RSA private key.
		PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(rsaPrivate, Base64.DEFAULT));
		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(keySpec));
		signature.update(content.getBytes("UTF-8"));
		return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
	}

	// 结果形如 resultStatus={9000};memo={...};result={...}
	private String getResultStatus(String result) {
		for (String part : result.split(";")) {
			if (part.startsWith("resultStatus=")) {
				// Takes the text between the first '{' and the last '}', so resultStatus={9000}
				// gives 9000. With no resultStatus part the empty string is returned, which ends
				// in the failure toast.
				return part.substring(part.indexOf('{') + 1, part.lastIndexOf('}'));
			}
		}
		return "";
	}

	public interface PayResultCallBack {
		void payResultCall(String resultStatus);
	}
}
