/*
 * Tests both payment paths through the page interface. For Alipay it checks that a broken key
 * stops the order before PayTask, and that the order handed over carries the merchant fields and a
 * signature that verifies with the matching public key. It also checks that only a paid result
 * shows success. For WeChat it checks the PayReq fields and the toast shown for each answer.
 */
package com.ixrevel.quanmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ixrevel.quanmy.utils.ConURL;
import com.ixrevel.quanmy.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.net.URLDecoder;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class PayTest extends AppTest {

    @Test
    public void alipayOrderIsSignedAndOnlyPaidCountsAsSuccess() throws Exception {
        KeyPair key = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        // The order JSON uses the key parther for the partner id. rsa_private is the Base64 form
        // of the key's PKCS#8 encoding.
        String order = new JSONObject().put("parther", "2088001").put("seller_id", "pay@shop.example")
                .put("rsa_private", Base64.getEncoder().encodeToString(key.getPrivate().getEncoded()))
                .put("notify_url", "https://shop.example/notify").put("ordername", "鞋").put("body", "一双")
                .put("price", "0.01").put("orderid", "A100").toString();
        startHome();
        progress(100);
        // Putting x in front of the key makes signing fail, so the failure toast shows and no
        // order reaches PayTask.
        fromPage(() -> appFunction().AlipayPay(order.replace("\"rsa_private\":\"", "\"rsa_private\":\"x")));
        assertTrue(ShadowToast.showedToast("订单签名失败"));
        assertNull(PayTask.getLastOrder());
        fromPage(() -> appFunction().AlipayPay(order));
        waitFor(() -> ShadowToast.showedToast("支付失败"));
        String handed = PayTask.getLastOrder();
        for (String field : new String[] {"partner=\"2088001\"", "seller_id=\"pay@shop.example\"",
                "out_trade_no=\"A100\"", "total_fee=\"0.01\""}) {
            assertTrue(handed, handed.contains(field));
        }
        // Everything before &sign=" is the signed text. The value starts 7 characters later, the
        // length of &sign=", and is URL-decoded, then Base64-decoded and verified with the public
        // key.
        int at = handed.indexOf("&sign=\"");
        Signature verify = Signature.getInstance("SHA1withRSA");
        verify.initVerify(key.getPublic());
        verify.update(handed.substring(0, at).getBytes("UTF-8"));
        String sign = handed.substring(at + 7, handed.indexOf('"', at + 7));
        assertTrue(verify.verify(Base64.getDecoder().decode(URLDecoder.decode(sign, "UTF-8"))));
        assertTrue(handed.endsWith("&sign_type=\"RSA\""));

        // With setPaid(true) the pay result counts as paid and home shows 支付成功. It is reset in
        // finally so that other tests see unpaid results.
        PayTask.setPaid(true);
        try {
            fromPage(() -> appFunction().AlipayPay(order));
            waitFor(() -> ShadowToast.showedToast("支付成功"));
        } finally {
            PayTask.setPaid(false);
        }
    }

    @Test
    public void weixinPayIsSentAndWeChatAnswerReachesHome() throws Exception {
        startHome();
        progress(100);
        fromPage(() -> appFunction().WeixinPay("{\"appid\":\"wx01\",\"partnerid\":\"p1\",\"prepayid\":\"pre1\","
                + "\"noncestr\":\"n1\",\"timestamp\":\"1700000000\",\"sign\":\"s1\"}"));
        PayReq req = (PayReq) WXAPIFactory.getLastReq();
        // packageValue is always Sign=WXPay; every other field is copied straight from the JSON.
        assertEquals("wx01 p1 pre1 Sign=WXPay n1 1700000000 s1", String.join(" ", req.appId, req.partnerId,
                req.prepayId, req.packageValue, req.nonceStr, req.timeStamp, req.sign));
        assertEquals("支付取消", answer(ConURL.CANCEL));
        assertEquals("支付成功", answer(ConURL.SUCCESS));
    }

    private String answer(int errCode) {
        // Opens WXPayEntryActivity with EXTRA_COMMAND_TYPE 5 and the given errCode, and checks
        // that it finishes. It then idles the main looper so home can turn the broadcast into a
        // toast.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, new Intent()
                .putExtra(WXAPIFactory.EXTRA_COMMAND_TYPE, 5).putExtra(WXAPIFactory.EXTRA_ERR_CODE, errCode))
                .setup().get();
        assertTrue(entry.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }
}
