/*
 * Drives WebViewActivity under Robolectric against the stub server and checks the page's side of
 * it: the URL loaded and the uid added to it, the "common" JavaScript bridge, link and back
 * handling for HTML content, and the photo pick-and-upload flow. Each test opens the activity
 * through open, reaches the WebView through its shadow, and reads results as the last URL loaded,
 * because answers to the page arrive as javascript: URLs. Wait.run and Wait.until give bridge work
 * and uploads time to finish before asserting. Gallery stands in for the image provider in the
 * gallery tests.
 */
package com.jalnevan.laborunion.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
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

    /**
     * Preferences are written through this context before open, so the uid is already stored when
     * the activity builds its URL.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The server is shared by every test; it is reset before each one so requests recorded by
        // one test are not read by the next.
        StubServer.ensureStarted();
        StubServer.reset();
    }

    private static WebView webView(Activity activity) {
        return (WebView) activity.findViewById(R.id.webview);
    }

    private static String lastUrl(Activity activity) {
        return shadowOf(webView(activity)).getLastLoadedUrl();
    }

    /**
     * Every activity gets the title "Title" plus one content extra, WEB_URL or WEB_CONTENT;
     * setup() runs create, start and resume, so the page is loaded when open returns.
     */
    private WebViewActivity open(String extra, String value) {
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("WEB_TITLE", "Title").putExtra(extra, value);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void urlPageAndItsCommonBridge() {
        Preferences.getInstance(context).setUid("1");
        WebViewActivity activity = open("WEB_URL", ApiUrls.BASE + "page/a.html");
        // The uid stored above is appended to the URL, so the check is startsWith plus contains
        // rather than equality.
        assertTrue(lastUrl(activity).startsWith(ApiUrls.BASE + "page/a.html"));
        assertTrue(lastUrl(activity).contains("uid=1"));
        TextView title = (TextView) activity.findViewById(R.id.header_title);
        assertEquals("Title", title.getText().toString());

        // The bridge is called directly, as the page's script would call it, after being fetched
        // from the shadow under the name "common".
        CommonJsInterface js = (CommonJsInterface) shadowOf(webView(activity)).getJavascriptInterface("common");
        js.setTitle("From the page");
        js.hideHead();
        // The header is checked only after a short wait, so any work the bridge hands to the main
        // thread has run.
        Wait.run(20);
        assertEquals("From the page", title.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.com_header_layout).getVisibility());

        // newPageView does not load the link in place; it starts another WebViewActivity with the
        // link as its WEB_URL.
        js.newPageView(ApiUrls.BASE + "page/b.html");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ApiUrls.BASE + "page/b.html", next.getStringExtra("WEB_URL"));

        // The code "302" with an empty second argument starts NewsActivity.
        js.startActivity("302", "");
        assertEquals(NewsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        js.exit();
        Wait.run(20);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLinkInHtmlContentIsKeptInTheHistory() {
        // HTML content goes through loadDataWithBaseURL and reaches the WebView unchanged.
        WebViewActivity activity = open("WEB_CONTENT", "<p>Hello</p>");
        assertEquals("<p>Hello</p>", shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data);

        WebView view = webView(activity);
        // Returning true means the activity handles the link itself, and it does so by loading it
        // into the same WebView.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, ApiUrls.BASE + "page/c.html"));
        assertEquals(ApiUrls.BASE + "page/c.html", lastUrl(activity));

        // back returns to the HTML content, and the next back leaves
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        assertEquals("<p>Hello</p>", shadowOf(webView(activity)).getLastLoadDataWithBaseURL().data);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /** The gallery: answers a picked image's uri with the path of {@link #path}. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance; each test sets it before the
         * pick, and null yields a row whose DATA is null.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row with one DATA column holding path, whatever uri, projection or selection is
            // asked for; the gallery tests expect the activity to read the picked file's path from
            // it.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * mkdirs runs first so the write does not fail on a missing folder; the 40 by 30 bitmap
     * compressed as JPEG at quality 90 gives a file of nonzero length that decodes as an image.
     */
    private static void writeJpeg(File photo) throws Exception {
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** The page's selectPhoto, then the picker's choice {@code choiceId}; returns the activity asked for. */
    private static ShadowActivity.IntentForResult selectPhoto(WebViewActivity activity, int choiceId) {
        CommonJsInterface js = (CommonJsInterface) shadowOf(webView(activity)).getJavascriptInterface("common");
        // The arguments are the success callback, the upload url, the show callback, the error
        // callback and a param that comes back as the last argument of each callback, as in
        // onShow("","p1") and onErr("p1").
        js.selectPhoto("onPic", ApiUrls.uploadAvatarUrl, "onShow", "onErr", "p1");
        Wait.run(50);
        Dialog picker = ShadowDialog.getLatestDialog();
        assertNotNull(picker);
        // ll_customer_layout is the camera choice and ll_confirm_layout the gallery choice, as the
        // intents the tests receive show.
        picker.findViewById(choiceId).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** selectPhoto with the camera, then the upload; returns the page's last javascript call. */
    private String takeAndUploadPhoto(WebViewActivity activity, String callback) throws Exception {
        ShadowActivity.IntentForResult camera = selectPhoto(activity, R.id.ll_customer_layout);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // No camera runs, so the test writes the JPEG at the output uri itself; the result below
        // has null data, so the activity must find the photo through the uri it chose.
        writeJpeg(new File(output.getPath()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // onShow reaches the page as soon as the result arrives, before the upload has answered.
        assertEquals("javascript:onShow(\"\",\"p1\")", lastUrl(activity));

        // The upload runs asynchronously, so the test polls until the page's last call is to the
        // expected callback.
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
        // The upload really reached the stub server at the avatar url.
        assertNotNull(StubServer.lastRequest(ApiUrls.uploadAvatarUrl));
    }

    @Test
    public void aRefusedUploadCallsTheErrorCallback() throws Exception {
        // With an empty uid the upload is refused and the page gets only onErr with its param.
        Preferences.getInstance(context).setUid("");
        WebViewActivity activity = open("WEB_URL", ApiUrls.BASE + "page/form.html");

        assertEquals("javascript:onErr(\"p1\")", takeAndUploadPhoto(activity, "onErr("));
    }

    @Test
    public void aGalleryPictureIsUploadedToo() throws Exception {
        Preferences.getInstance(context).setUid("1");
        WebViewActivity activity = open("WEB_URL", ApiUrls.BASE + "page/form.html");
        // Registers Gallery under the authority svc.gallery, so the content uri in the pick result
        // resolves to it.
        Robolectric.setupContentProvider(Gallery.class, "svc.gallery");
        File picked = new File(context.getCacheDir(), "picked.jpg");
        writeJpeg(picked);
        Gallery.path = picked.getAbsolutePath();

        ShadowActivity.IntentForResult pick = selectPhoto(activity, R.id.ll_confirm_layout);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals("image/*", pick.intent.getType());
        // The gallery pick is started with request code 1, which is how its result is told apart.
        assertEquals(1, pick.requestCode);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://svc.gallery/images/1")));

        Wait.until("upload answer", () -> lastUrl(activity).startsWith("javascript:onPic("));
        assertTrue(lastUrl(activity).endsWith(".jpg\",\"p1\")"));
    }

    @Test
    public void aGalleryPictureWithoutAPathIsAnErrorNotACrash() throws Exception {
        Preferences.getInstance(context).setUid("1");
        WebViewActivity activity = open("WEB_URL", ApiUrls.BASE + "page/form.html");
        Robolectric.setupContentProvider(Gallery.class, "svc.gallery");
        // A null path must lead to the error callback; the activity is expected to survive it.
        Gallery.path = null;

        ShadowActivity.IntentForResult pick = selectPhoto(activity, R.id.ll_confirm_layout);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://svc.gallery/images/1")));

        Wait.until("upload answer", () -> lastUrl(activity).startsWith("javascript:onErr("));
    }

    @Test
    public void anUploadAddedAfterAnEarlierOneFinishedAnswersItsOwnPage() throws Exception {
        Preferences.getInstance(context).setUid("1");
        WebViewActivity activity = open("WEB_URL", ApiUrls.BASE + "page/form.html");
        CommonJsInterface js = (CommonJsInterface) shadowOf(webView(activity)).getJavascriptInterface("common");
        ShadowActivity.IntentForResult camera = selectPhoto(activity, R.id.ll_customer_layout);
        writeJpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // a second upload is asked for while the first is on its way, and its picker is left open
        js.selectPhoto("onPic", ApiUrls.uploadAvatarUrl, "onShow", "onErr", "p2");
        Wait.run(50);
        Wait.until("first answer", () -> lastUrl(activity).startsWith("javascript:onPic("));

        // The newest dialog is p3's, so the click below answers p3 and not the abandoned p2.
        js.selectPhoto("onPic", ApiUrls.uploadAvatarUrl, "onShow", "onErr", "p3");
        Wait.run(50);
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_customer_layout).performClick();
        camera = shadowOf(activity).getNextStartedActivityForResult();
        writeJpeg(new File(((Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The first answer is already the last URL, but the result above loads onShow at once, as
        // takeAndUploadPhoto checks, so this wait is satisfied only by the new answer.
        Wait.until("third answer", () -> lastUrl(activity).startsWith("javascript:onPic("));
        assertTrue(lastUrl(activity), lastUrl(activity).endsWith("\"p3\")"));
    }
}
