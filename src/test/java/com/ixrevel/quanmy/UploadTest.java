/*
 * Exercises photo upload end to end: the page asks for a photo, and the test plays the album and
 * crop apps through onActivityResult. The app's upload then goes over HTTPS to ShopServer, which
 * stores the file and answers with its path. A separate test drives AsyncHTTPJsonUtil directly
 * against the same server to pin down GET versus POST and how HTTP and connection failures are
 * reported. Uploads finish off the main thread, so the tests poll with waitFor until the page or a
 * toast shows the result.
 */
package com.ixrevel.quanmy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;

import com.ixrevel.quanmy.utils.AsyncHTTPJsonUtil;
import com.ixrevel.quanmy.utils.AsyncHTTPUploadUtil;

import example.shop.ShopServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics makes Bitmap.compress write a real JPEG, so the crop file below holds actual
 * image data.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UploadTest extends AppTest {

    @BeforeClass
    public static void startShop() throws Exception {
        ShopServer.start();
    }

    @Test
    public void albumPhotoIsCroppedUploadedAndHandedToPage() throws Exception {
        File crop = pickAndCrop();
        try (FileOutputStream out = new FileOutputStream(crop)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        byte[] picture = Files.readAllBytes(crop.toPath());
        // The crop result arrives with request code 0 and no data; the app is expected to read the
        // picture from the output file it named.
        home.onActivityResult(0, Activity.RESULT_OK, null);
        // The upload is asynchronous, so the test waits until the page has been called.
        waitFor(() -> page().getLastLoadedUrl().startsWith("javascript:androidFun"));
        // The img field carries the folder given to ShowPhotoAlert; the server answers with img
        // plus its stored name, such as user/avatar/123_a.jpg, which is what the page receives.
        assertEquals("user/avatar", ShopServer.lastFields.get("img"));
        // The server reads the body as ISO-8859-1, which maps every byte to one character and
        // back, so equal bytes show the file arrived unchanged.
        assertArrayEquals(picture, Files.readAllBytes(ShopServer.lastFile.toPath()));
        assertEquals("javascript:androidFun('user/avatar/" + ShopServer.lastFile.getName() + "')",
                page().getLastLoadedUrl());
        assertEquals("上传图片成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void cropThatIsNoPictureIsDeletedAndRefusedOrFailedUploadIsTold() throws Exception {
        File crop = pickAndCrop();
        // Bytes that are no image make the crop unreadable; the app is expected to warn and delete
        // the file.
        Files.write(crop.toPath(), "not a picture".getBytes());
        home.onActivityResult(0, Activity.RESULT_OK, null);
        assertEquals("图片错误", ShadowToast.getTextOfLatestToast());
        assertFalse(crop.exists());

        // an upload that carries no file: the shop answers status 0 and its reason is shown
        ReflectionHelpers.callInstanceMethod(home, "updateImage");
        // showedToast looks at every toast shown so far, not only the latest, so a toast in
        // between does not hide this one.
        waitFor(() -> ShadowToast.showedToast("没有收到图片"));
        // Built directly rather than through the page, to show that a failed connection alone
        // brings the network-error toast.
        new AsyncHTTPUploadUtil(home, null, "image", Collections.emptyList(), false, "", null)
                .execute("https://shop.example:1/");
        waitFor(() -> ShadowToast.showedToast("网络异常！"));
    }

    @Test
    public void jsonRequestsGetWithoutParamsPostWithThemAndReportHttpErrors() throws Exception {
        startHome();
        // The request has no multipart body, so the server answers status 0; optInt's default of
        // -1 keeps a missing status from passing as 0.
        assertEquals(0, request("https://shop.example/home/Upload/upload_file", null).optInt("status", -1));
        // Without params the request is expected to be a GET, and with them a POST.
        assertEquals("GET", ShopServer.lastMethod);
        request("https://shop.example/home/Upload/upload_file", Collections.singletonMap("page", "1"));
        assertEquals("POST", ShopServer.lastMethod);
        // The server serves only the upload path, so this gets 404, which the app is expected to
        // turn into an empty JSON object plus a toast.
        assertEquals(0, request("https://shop.example/no/such/page", null).length());
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
        // Clearing toasts keeps the next check from passing on the toast just shown.
        ShadowToast.reset();
        assertEquals(0, request("https://shop.example:1/", null).length()); // nothing listens: no HTTP answer
        assertEquals("网络异常！", ShadowToast.getTextOfLatestToast());
    }

    private JSONObject request(String url, java.util.Map<String, String> params) throws Exception {
        AtomicReference<JSONObject> answer = new AtomicReference<>();
        // answer::set is the callback, so answer stays null until the request has finished.
        new AsyncHTTPJsonUtil(home, params, null, false, null, false, "", answer::set).execute(url);
        // The wait ends only once an object arrives, so a failure must also deliver one, here an
        // empty object.
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** The page asks for a photo; the user takes 相册, picks a picture, and the crop app is asked for its output. */
    private File pickAndCrop() throws Exception {
        startHome();
        fromPage(() -> appFunction().ShowPhotoAlert("user/avatar"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        ListView items = sheet.findViewById(R.id.list_sheet);
        // The first row of the action sheet is expected to be the album.
        assertEquals("相册", items.getItemAtPosition(0));
        shadowOf(items).performItemClick(0);
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick answer goes straight to home under the request code the app used, carrying a
        // media URI.
        home.onActivityResult(pick.requestCode, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The app is expected to pass the picked URI to the crop action and name an output file.
        Intent crop = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("content://media/external/images/media/7", crop.getDataString());
        // The test itself writes the cropped picture to this path, as the crop app would.
        return new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
    }
}
