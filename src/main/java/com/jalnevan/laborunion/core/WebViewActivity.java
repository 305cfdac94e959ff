/*
 * Hosts a page in a WebView, taken from the intent's URL, from inline HTML, or from a URL the
 * server returns for an H5 type. A "common" JavaScript bridge is attached before the first load.
 * Navigation passes through PalmWebViewClient or ContentWebViewClient and a stack of marked
 * history entries, which goBack replays on the back key. addUpload queues an ImageUploadBean under
 * a sequential flag and opens a photo source. onActivityResult uploads the chosen image with that
 * flag as request code, and the BaseActivity hooks route the reply to the page's JavaScript
 * callbacks, dropping the queue entry.
 */
package com.jalnevan.laborunion.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnevan.laborunion.R;
import com.jalnevan.laborunion.bean.H5Bean;
import com.jalnevan.laborunion.bean.ImageBean;
import com.jalnevan.laborunion.bean.ImageUploadBean;
import com.jalnevan.laborunion.my.ConfirmDialog;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.NetworkUtil;
import com.jalnevan.laborunion.util.ToastUtil;
import com.jalnevan.laborunion.view.JalneVanWebView;
import com.jalnevan.laborunion.view.loading.ProgressBarView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseActivity implements View.OnClickListener {

    protected JalneVanWebView webView;
    protected View closeButton, reloadButton;
    protected View networkErrorView;
    protected TextView titleView;

    /**
     * True when page loads drive the progress animation; read from HAS_LOADING (default true) and
     * forced false for non-http URLs and inline content.
     */
    boolean hasLoading = true;

    ProgressBarView progressBar;
    public Context appContext;
    /**
     * Pushed by loadContent and PalmWebViewClient and popped by goBack; the top entry is the page
     * on screen.
     */
    Stack<String> historyStack;
    ConfirmDialog photoPicker;
    /**
     * Set by CameraClickListener before the camera starts, and by a gallery result to the picked
     * file.
     */
    Uri photoUri;

    /**
     * HTTP request code for the H5 info lookup; upload flags count up from 0.
     */
    private final int requestCode = 1000;
    private JSONObject baseParams;//网络请求公共参数
    /**
     * Pending uploads; photo results always use the last entry, and success or error callbacks
     * remove entries by flag.
     */
    List<ImageUploadBean> uploadQueue = new ArrayList<>();
    /**
     * Next upload flag; the post-increment gives the first upload 0 and the next 1.
     */
    private int uploadCount;

    private View.OnClickListener cameraListener;
    private View.OnClickListener albumListener;

    /**
     * Activity result codes for camera and gallery, separate from the HTTP request codes above.
     */
    final int captureRequestCode = 0;
    final int pickRequestCode = 1;

    /**
     * Linear search by flag; returns null once the entry has been removed.
     */
    private synchronized ImageUploadBean findUploadBean(int flag) {
        for (ImageUploadBean bean : uploadQueue) {
            if (bean.getFlag() == flag) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Produces a quoted JavaScript string literal; String.valueOf turns null into the text "null",
     * so jsString(null) yields "null" in quotes.
     */
    private static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value));
    }

    /**
     * Switches to ContentWebViewClient before loading, with no base URL.
     */
    private void loadHtml(String content) {
        webView.setWebViewClient(new ContentWebViewClient(this));
        webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    /**
     * All four callback and URL arguments must be non-empty, otherwise nothing is queued and no
     * picker opens; params may be empty.
     */
    final void addUpload(String selectPhotoCallBack, String uploadUrl, String showPhotoCallBack, String errorCallBack, String params) {
        if (!TextUtils.isEmpty(selectPhotoCallBack) && !TextUtils.isEmpty(uploadUrl)
                && !TextUtils.isEmpty(showPhotoCallBack) && !TextUtils.isEmpty(errorCallBack)) {
            ImageUploadBean bean = new ImageUploadBean(selectPhotoCallBack, showPhotoCallBack, uploadUrl,
                    errorCallBack, params, uploadCount++);
            uploadQueue.add(bean);
            // Devices matched by this check go straight to the gallery with ACTION_PICK and skip
            // the camera choice.
            if (CommonUtils.isSamsung()) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, pickRequestCode);
            } else {
                new Handler().postDelayed(new PickerDelayTask(this), 10);
            }
        }
    }

    /**
     * Does nothing for an unknown or already removed flag.
     */
    private void notifyUploadError(int flag) {
        ImageUploadBean bean = findUploadBean(flag);
        if (bean != null) {
            uploadQueue.remove(bean);
            // For example, errorCallBack "onErr" with params "a" runs javascript:onErr("a").
            webView.loadUrl(String.format("javascript:%s(%s)", bean.getErrorCallBack(),
                    jsString(bean.getParams())));
        }
    }

    /**
     * Switches back to PalmWebViewClient, so links clicked afterwards are recorded in the history.
     */
    private void loadUrl(String url) {
        webView.setWebViewClient(new PalmWebViewClient(this));
        webView.loadUrl(url);
    }

    /**
     * Order matters: the bridge, the picker and historyStack must exist before loadContent pushes
     * and loads the first page.
     */
    @SuppressLint("NewApi")
    private void initViews() {
        networkErrorView = findViewById(R.id.network_error_view);
        networkErrorView.setOnClickListener(this);
        reloadButton = findViewById(R.id.reload_button);
        reloadButton.setOnClickListener(this);
        closeButton = findViewById(R.id.close_button);
        closeButton.setOnClickListener(this);
        ImageView homeIcon = (ImageView) findViewById(R.id.home_icon);
        homeIcon.setImageResource(R.drawable.c_tab_home);
        titleView = (TextView) findViewById(R.id.header_title);
        titleView.setText(TextUtils.isEmpty(getIntent().getStringExtra("WEB_TITLE")) ? "职工e家" : getIntent()
                .getStringExtra("WEB_TITLE"));
        hasLoading = getIntent().getBooleanExtra("HAS_LOADING", true);
        progressBar = (ProgressBarView) findViewById(R.id.loading_view);
        if (hasLoading) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
        addJsInterface();
        initPhotoPicker();
        historyStack = new Stack<>();
        webView.setWebChromeClient(new PalmChromeClient(this));
        loadContent();
    }

    private void addJsInterface() {
        webView.addJavascriptInterface(new WebJsBridge(this), "common");
    }

    private void initPhotoPicker() {
        cameraListener = new CameraClickListener(this);
        albumListener = new AlbumClickListener(this);
        photoPicker = ConfirmDialog.create(this, cameraListener, albumListener);
    }

    /**
     * onCreate falls back to activity_webview when an override returns 0 or less.
     */
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    /**
     * A server code above 1 counts as a failed upload for that flag.
     */
    @Override
    public void onRequestResult(int reqCode, int code, Object object, String msg) {
        super.onRequestResult(reqCode, code, object, msg);
        notifyUploadError(reqCode);
    }

    /**
     * Request 1000 carries an H5Bean; any other code is an upload flag whose ImageBean picture
     * goes to selectPhotoCallBack.
     */
    @Override
    public void onDataLoaded(int reqCode, Object object) {
        if (reqCode == requestCode) {
            H5Bean datas = (H5Bean) object;
            if (datas == null || TextUtils.isEmpty(datas.getUrl())) {
                // With no URL, only the reload button appears, so the user can retry loadContent.
                setLoadingVisible(true);
            } else {
                loadUrl(datas.getUrl());
            }
        } else {
            ImageUploadBean bean = findUploadBean(reqCode);
            if (object != null && bean != null) {
                ImageBean imageInfo = (ImageBean) object;
                // For example, pic "p.jpg" with params "a" runs javascript:cb("p.jpg","a").
                webView.loadUrl(String.format("javascript:%s(%s,%s)", bean.getSelectPhotoCallBack(),
                        jsString(imageInfo.getPic()), jsString(bean.getParams())));
                uploadQueue.remove(bean);
            }
        }
    }

    /**
     * Empty hook called by PalmWebViewClient after each page finishes.
     */
    protected void onPageLoaded(WebView view, String url) {

    }

    /**
     * Shows or hides only the reload button.
     */
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            reloadButton.setVisibility(View.VISIBLE);
        } else {
            reloadButton.setVisibility(View.GONE);
        }
    }

    protected void initData() {

    }

    /**
     * Priority: WEB_URL, then WEB_CONTENT, then a server lookup by H5_TYPE. Only the http branch
     * and the lookup check the network first.
     */
    public void loadContent() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("WEB_URL"))) {
            String webUrl = getIntent().getStringExtra("WEB_URL");
            // This marker in the URL hides the fl_webview container.
            if (webUrl.contains("isNeedHidden=Y")) {
                findViewById(R.id.fl_webview).setVisibility(View.GONE);
            }
            if (("" + webUrl).toLowerCase().startsWith("http")) {
                // The uid-augmented URL is both loaded and pushed onto the history.
                webUrl = new CommonParams(appContext).addUidToUrl(webUrl);
                if (checkNetwork()) {
                    loadUrl(webUrl);
                    if (progressBar != null && hasLoading) {
                        progressBar.startLoading();
                    }
                    historyStack.push(webUrl + "y");
                }
            } else {
                // Other schemes load without a network check and without the loading animation.
                hasLoading = false;
                progressBar.setVisibility(View.VISIBLE);
                loadUrl(webUrl);
                historyStack.push(webUrl + "y");
            }
        } else if (!TextUtils.isEmpty(getIntent().getStringExtra("WEB_CONTENT"))) {
            hasLoading = false;
            progressBar.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(getIntent().getStringExtra("WEB_CONTENT"))) {
                loadHtml(getIntent().getStringExtra("WEB_CONTENT"));
                setLoadingVisible(false);
            } else {
                setLoadingVisible(true);
            }
            // The "n" marker makes goBack restore this entry with loadHtml.
            historyStack.push(getIntent().getStringExtra("WEB_CONTENT") + "n");
        } else {
            // The answer arrives in onDataLoaded or onEmptyData under requestCode.
            if (checkNetwork()) {
                JSONObject postParams = new CommonParams(appContext).toJson();
                try {
                    postParams.put("infoType", getIntent().getStringExtra("H5_TYPE"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                postJson(ApiUrls.H5_INFO_URL, postParams, requestCode, new H5BeanTypeToken(WebViewActivity.this));
            }
        }
    }

    /**
     * Failures of the H5 lookup are ignored; any other code is reported to the page as an upload
     * error.
     */
    @Override
    public void onRequestError(int reqCode) {
        if (reqCode == requestCode) {
        } else {
            notifyUploadError(reqCode);
        }
    }

    /**
     * Shows the error view when offline; tapping it or the reload button calls loadContent again.
     */
    public boolean checkNetwork() {
        if (!NetworkUtil.getInstance().isConnected()) {
            ToastUtil.showToast(appContext, "联网有问题");
            networkErrorView.setVisibility(View.VISIBLE);
            return false;
        }
        networkErrorView.setVisibility(View.GONE);
        return true;
    }

    /**
     * Pops the current page and reloads the new top. For example, [A, B] pops B and loads A, while
     * [A] pops A and finishes.
     */
    protected void goBack() {
        if (!historyStack.isEmpty()) {
            historyStack.pop();
        }
        if (!historyStack.isEmpty() && !TextUtils.isEmpty(historyStack.peek())) {
            // entries carry a one-letter marker: "y" for a URL, "n" for HTML content
            String entry = historyStack.peek();
            // Drops the trailing marker, so "pagey" becomes "page".
            String target = entry.substring(0, entry.length() - 1);
            if (entry.endsWith("y")) {
                loadUrl(target);
            } else if (entry.endsWith("n")) {
                loadHtml(target);
            }
            if (historyStack.isEmpty())
                finish();
        } else {
            finish();
        }
    }

    @Override
    public void onEmptyData(int reqCode) {
        if (reqCode == requestCode) {
        } else {
            notifyUploadError(reqCode);
        }
    }

    /**
     * With false, page titles replace the header only when the HAS_LOADING extra is true.
     */
    protected boolean shouldUseWebTitle() {
        return false;
    }

    /**
     * Both branches upload for the last queued entry, using its flag as request code, then call
     * showPhotoCallBack with an empty string and the entry's params while the upload runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == captureRequestCode) {
            if (photoUri != null) {
                baseParams = new CommonParams(appContext).toJson();
                try {
                    // An empty queue means no upload is waiting, so the result is ignored.
                    if (uploadQueue.size() == 0) return;
                    ImageUploadBean bean = uploadQueue.get(uploadQueue.size() - 1);
                    postFile(bean.getUploadUrl(), baseParams, bean.getFlag(), new UploadCallbackTypeToken(WebViewActivity.this), CommonUtils.compressImageFile(photoUri.getPath(), -1), CommonUtils.getFileNameFromUri(photoUri));
                    webView.loadUrl(String.format("javascript:%s(%s,%s)", bean.getShowPhotoCallBack(),
                            jsString(""), jsString(bean.getParams())));

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (resultCode == Activity.RESULT_OK && requestCode == pickRequestCode) {
            // Looks up the file path in the DATA column; photoUri changes only when a path is
            // found, but the upload reads the content URI itself.
            Uri sourceUri = data.getData();
            Cursor cursor = managedQuery(sourceUri, new String[]{MediaStore.Images.Media.DATA}, null,
                    null, null);
            if (cursor != null) {
                if (uploadQueue.size() == 0) return;
                ImageUploadBean bean = uploadQueue.get(uploadQueue.size() - 1);
                int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                String filePath = columnIndex < 0 ? null : cursor.getString(columnIndex);
                if (filePath != null) {
                    photoUri = Uri.fromFile(new File(filePath));
                }
                baseParams = new CommonParams(appContext).toJson();
                try {
                    // The upload name is the current millis plus ".jpg", not the original file
                    // name.
                    postFile(bean.getUploadUrl(), baseParams, bean.getFlag(), new PhotoCallbackTypeToken(WebViewActivity.this),
                            CommonUtils.getCompressedImageStream(appContext.getContentResolver(),
                                    data.getData(), -1), String.valueOf(System.currentTimeMillis()) +
                                    ".jpg");
                    webView.loadUrl(String.format("javascript:%s(%s,%s)", bean.getShowPhotoCallBack(),
                            jsString(""), jsString(bean.getParams())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtil.showToast(appContext, "图片处理失败");
            }
        }
    }

    /**
     * The reload button and the error view both retry loadContent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                finish();
                break;
            case R.id.reload_button:
                loadContent();
                break;
            case R.id.network_error_view:
                loadContent();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initViews, because loadContent uses it for CommonParams and toasts.
        appContext = getApplicationContext();
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        } else {
            setContentView(R.layout.activity_webview);
        }
        webView = (JalneVanWebView) findViewById(R.id.webview);
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Deletes WebView database files and then destroys the view.
        appContext.deleteDatabase("webview.db");
        appContext.deleteDatabase("webviewCache.db");
        webView.setFocusable(true);
        webView.removeAllViews();
        webView.clearHistory();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history instead of BaseActivity's finish; returning true keeps super
        // from seeing the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            /** 返回键事件响应 */
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
