/*
 * Receives the WeChat SDK's callback intent. When it carries a pay response, it rebroadcasts the
 * response's errCode under the extra "status" with the action ConURL.ACTION_PAY_FINISH. The
 * activity finishes after any response, and finishes at once when the SDK does not handle the
 * intent.
 */
package com.ixrevel.quanmy.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ixrevel.quanmy.utils.ConURL;
import com.tencent.mm.sdk.constants.ConstantsAPI;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调页：把结果广播给首页
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IWXAPI api = WXAPIFactory.createWXAPI(this, ConURL.APPID);
		if (!api.handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			Intent intent = new Intent(ConURL.ACTION_PAY_FINISH);
			intent.putExtra("status", resp.errCode);
			sendBroadcast(intent);
		}
		finish();
	}
}
