/*
 * Reroutes the async HTTP client's success and failure messages so that a body of the wrong type
 * reaches a failure or string callback instead of failing a cast to byte[]. Each message carries
 * an Object[] whose first item is a status code or Throwable and whose second is the body. Other
 * message kinds go to the parent handler.
 */
package com.jalnevan.laborunion.util;

import android.os.Message;

public class BinaryHttpHandler extends com.loopj.android.http.BinaryHttpResponseHandler {

    public BinaryHttpHandler() {
        super();
    }

    public BinaryHttpHandler(String[] allowedContentTypes) {
        super(allowedContentTypes);
    }

    @Override
    protected void handleMessage(Message msg) {
        Object[] response;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                response = (Object[]) msg.obj;
                // With an Integer status, only a byte[] body counts as success; a String or any
                // other body is turned into text and reported as a failure with an empty-message
                // Throwable.
                if (response[0] instanceof Integer) {
                    // 返回内容不是byte[]时按失败回调
                    if (response[1] instanceof byte[]) {
                        handleSuccessMessage((Integer) response[0], (byte[]) response[1]);
                    } else if (response[1] instanceof String) {
                        handleFailureMessage(new Throwable(""), "" + response[1]);
                        DebugLog.logDebug("FixBinaryHttpResponseHandler java.lang.String cannot be cast to byte[]" + response[1]);
                    } else {
                        handleFailureMessage(new Throwable(""), "" + response[1]);
                        DebugLog.logDebug("未知类型 cannot be cast to byte[]" + response[1]);
                    }
                } else {
                    // Without an Integer status, the body is passed as text to the string success
                    // callback, with -1 as the status.
                    if (response[1] instanceof String) {
                        handleSuccessMessage(-1, (String) response[1]);
                    } else {
                        handleSuccessMessage(-1, "" + response[1]);
                    }
                }
                break;
            case FAILURE_MESSAGE:
                response = (Object[]) msg.obj;
                if (response[1] instanceof byte[]) {
                    handleFailureMessage((Throwable) response[0], (byte[]) response[1]);
                } else if (response[1] instanceof String) {
                    handleFailureMessage((Throwable) response[0], "" + response[1]);
                    DebugLog.logDebug("FixBinaryHttpResponseHandler java.lang.String cannot be cast to byte[]");
                } else {
                    handleFailureMessage((Throwable) response[0], "" + response[1]);
                    DebugLog.logDebug("FixBinaryHttpResponseHandler 未知类型 不能转换为byte[]");
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
