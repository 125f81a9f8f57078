/*
 * Drives the home activity's two pickers, the QR scanner and the map, under Robolectric and checks
 * what the page is told afterwards. Each helper asks appFunction() to open the picker and takes
 * the for-result intent Robolectric recorded on home. It checks that intent's request code (101
 * for the scanner, 102 for the map), builds the activity from it and feeds that activity fake
 * input. The picker's result then goes back to home through receiveResult, and the test reads the
 * last URL the page loaded. The helpers read home, so each test calls startHome first.
 */
package com.ixrevel.quanmy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.ixrevel.quanmy.zxing.CaptureActivity;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

public class ScanMapTest extends AppTest {

    @Test
    public void scannedShopLinkOpensInPageAndOtherTextGoesToMyevm() throws Exception {
        startHome();
        // A shop link is expected to load in the page as it is.
        scan("https://shop.example/goods/1");
        assertEquals("https://shop.example/goods/1", page().getLastLoadedUrl());
        // Chinese text with single quotes is expected to reach myevm verbatim, wrapped only in
        // double quotes.
        scan("会员 'A1'");
        assertEquals("javascript:myevm(\"会员 'A1'\")", page().getLastLoadedUrl());
    }

    private void scan(String text) throws Exception {
        // The scanner is expected to be started for a result, which the next line picks up from
        // home's recorded starts.
        appFunction().ThinkChange();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(101, asked.requestCode);
        // setup() takes the activity through create, start, resume and visible, so its views exist
        // and are attached.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, asked.intent).setup().get();
        SurfaceView surface = capture.findViewById(R.id.surfaceview);
        // Robolectric's fake surface holder only records its callbacks, so surfaceCreated is
        // called by hand; the camera field read next is expected to be set once the surface
        // exists.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Read by reflection from the private field named camera, so renaming that field breaks
        // this test.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        // Sized for the camera's default NV21 preview: a full luminance plane plus half as many
        // chroma bytes, so a 640×480 preview would take 307200 + 153600 = 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // A flat mid-grey frame holds no code, so the first preview must leave the scanner open.
        Arrays.fill(frame, (byte) 128);
        shadowOf(camera).invokePreviewCallback(frame);
        assertFalse(capture.isFinishing());
        // A square of side size.height, drawn from the top-left corner, fits as long as the
        // preview is at least as wide as it is tall; the UTF-8 hint is needed because ZXing's
        // default for byte data is ISO-8859-1, which cannot hold Chinese.
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.height, size.height,
                Collections.singletonMap(EncodeHintType.CHARACTER_SET, "UTF-8"));
        for (int y = 0; y < size.height; y++) {
            for (int x = 0; x < size.height; x++) {
                // Only luminance bytes are overwritten (row y starts at y * width): dark modules
                // become 0 and light ones 255, while the chroma stays neutral at 128.
                frame[y * size.width + x] = (byte) (code.get(x, y) ? 0 : 255);
            }
        }
        shadowOf(camera).invokePreviewCallback(frame);
        // A decoded code is expected to end the capture activity with its result.
        assertTrue(capture.isFinishing());
        // receiveResult uses the requesting intent to find request 101, so the scanner's own
        // intent is passed back with its result.
        shadowOf(home).receiveResult(asked.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void tapOnMapReturnsPointAndAddressAndBackReturnsNothing() throws Exception {
        // The expected jieshoumap call below carries this same address text.
        addAddress("深圳市南山区科技园", "广东省", "深圳市", "南山区");
        startHome();
        Activity map = openMap();
        View view = map.findViewById(R.id.bmapView);
        // MapView maps a tap at 75% of the width and 25% of the height to longitude 0.75 × 360 −
        // 180 = 90 and latitude 90 − 0.25 × 180 = 45, the two values expected below. It ignores
        // taps while it has no size, so this relies on setup() having laid the activity out.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP,
                view.getWidth() * 0.75f, view.getHeight() * 0.25f, 0));
        assertTrue(map.isFinishing());
        // A fresh intent for the same component lets receiveResult find request 102.
        shadowOf(home).receiveResult(new Intent(home, BaiduMapActivity.class), shadowOf(map).getResultCode(),
                shadowOf(map).getResultIntent());
        assertEquals("javascript:jieshoumap('90.0','45.0',\"深圳市南山区科技园\")", page().getLastLoadedUrl());

        // Loading a known URL first means that, after Back, an unchanged last URL shows the page
        // was not called.
        web.loadUrl("https://shop.example/");
        map = openMap();
        map.findViewById(R.id.btnHeadBack).performClick();
        assertTrue(map.isFinishing());
        // Back is expected to finish the map with no result intent.
        shadowOf(home).receiveResult(new Intent(home, BaiduMapActivity.class), shadowOf(map).getResultCode(), null);
        assertEquals("https://shop.example/", page().getLastLoadedUrl());
    }

    private Activity openMap() {
        appFunction().GotoBaiduMapActivity();
        ShadowActivity.IntentForResult asked = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(102, asked.requestCode);
        return Robolectric.buildActivity(BaiduMapActivity.class, asked.intent).setup().get();
    }
}
