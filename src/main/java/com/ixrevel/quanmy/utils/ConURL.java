/*
 * Holds shared constants: the server host, the WeChat payment app id, the broadcast action for a
 * finished payment, and the payment result codes 0, -1 and -2.
 */
package com.ixrevel.quanmy.utils;

/**

 * 路径连接
 *
 */
public class ConURL {
    public static final String HOST = "https://app.example";

	public static final String APPID = "YOUR_WECHAT_APP_ID";//微信支付

	public static final String ACTION_PAY_FINISH = "com.ixrevel.quanmy.action.pay.finish";//支付成功action

	/**------------------------支付操作响应码--------------------------**/
	public static final int SUCCESS = 0;

	public static final int FAILURE = -1;

	public static final int CANCEL = -2;
}
