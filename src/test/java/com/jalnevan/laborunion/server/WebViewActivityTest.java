package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.core.ApiUrls;
import com.jalnevan.laborunion.core.WebViewActivity;
import com.jalnevan.laborunion.interfaces.CommonJsInterface;
import com.jalnevan.laborunion.util.Preferences;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.ensureStarted();
        StubServer.reset();
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    private static String lastUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    private WebViewActivity open(String extra, String value) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("WEB_TITLE", "Title").putExtra(extra, value);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void urlPageAndItsCommonBridge() {
        Preferences.getInstance(context).setUid("1");
        WebViewActivity activity = open("WEB_URL", ApiUrls.BASE + "page/a.html");
        assertTrue(lastUrl(activity).startsWith(ApiUrls.BASE + "page/a.html"));
        assertTrue(lastUrl(activity).contains("uid=1"));
        TextView title = (TextView) activity.findViewById(R.id.header_title);
        assertEquals("Title", title.getText().toString());

        CommonJsInterface js = (CommonJsInterface) shadowOf(webView(activity)).getJavascriptInterface("common");
        js.setTitle("From the page");
        js.hideHead();
        Wait.run(20);
        assertEquals("From the page", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.com_header_layout).getVisibility());

        js.newPageView(ApiUrls.BASE + "page/b.html");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiUrls.BASE + "page/b.html", next.getStringExtra("WEB_URL"));

        js.startActivity("302", "");
        assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        js.exit();
        Wait.run(20);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkInHtmlContentIsKeptInTheHistory() {
        WebViewActivity activity = open("WEB_CONTENT", "<p>Hello</p>");
        assertEquals("<p>Hello</p>", shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data);

        WebView view = webView(activity);
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, ApiUrls.BASE + "page/c.html"));
        assertEquals(ApiUrls.BASE + "page/c.html", lastUrl(activity));

        // back returns to the HTML content, and the next back leaves
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("<p>Hello</p>", shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** selectPhoto: the picker, the camera, then the upload; returns the page's last javascript call. */
    private String takeAndUploadPhoto(WebViewActivity activity, String callback) throws Exception {
        CommonJsInterface js = (CommonJsInterface) shadowOf(webView(activity)).getJavascriptInterface("common");
        js.selectPhoto("onPic", ApiUrls.uploadAvatarUrl, "onShow", "onErr", "p1");
        Wait.run(50);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        picker.findViewById(R.id.ll_customer_layout).performClick();

        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = new File(output.getPath());
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertEquals("javascript:onShow(\"\",\"p1\")", lastUrl(activity));

        Wait.until("upload answer", () -> lastUrl(activity).startsWith("javascript:" + callback));
        return lastUrl(activity);
    }

    @Test
    public void selectPhotoUploadsTheCameraPictureAndReturnsItsUrl() throws Exception {
        Preferences.getInstance(context).setUid("1");
        WebViewActivity activity = open("WEB_URL", ApiUrls.BASE + "page/form.html");

        String call = takeAndUploadPhoto(activity, "onPic(");
        // the picture's url (quoted as a JS string) and the page's params
        assertTrue(call, call.startsWith("javascript:onPic(\"http:") && call.contains("upload")
                && call.endsWith(".jpg\",\"p1\")"));
        assertNotNull(StubServer.lastRequest(ApiUrls.uploadAvatarUrl));
    }

    @Test
    public void aRefusedUploadCallsTheErrorCallback() throws Exception {
        Preferences.getInstance(context).setUid("");
        WebViewActivity activity = open("WEB_URL", ApiUrls.BASE + "page/form.html");

        assertEquals("javascript:onErr(\"p1\")", takeAndUploadPhoto(activity, "onErr("));
    }
}
