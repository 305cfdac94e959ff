/*
 * Handles text responses from the async HTTP client by logging each success and failure body and
 * passing it on as a String, turning any other body type into text. Each message carries an
 * Object[] holding a status code or Throwable, followed by the body.
 */
package com.jalnevan.laborunion.util;

import android.os.Message;

public class TextHttpHandler extends com.loopj.android.http.AsyncHttpResponseHandler {
    @Override
    protected void handleMessage(Message msg) {
        Object[] response;
        switch (msg.what) {
            case SUCCESS_MESSAGE:
                response = (Object[]) msg.obj;
                DebugLog.logDebug("success:" + response[1]);
                if (response[0] instanceof Integer) {
                    // 返回内容不是String时转为字符串回调
                    if (response[1] instanceof String) {
                        handleSuccessMessage((Integer) response[0], (String) response[1]);
                    } else {
                        handleSuccessMessage((Integer) response[0], "" + response[1]);
                        DebugLog.logDebug("FixAsyncHttpResponseHandler 未知类型 不能转换为String" + response[1]);
                    }
                } else {
                    if (response[1] instanceof String) {
                        handleSuccessMessage(-1, (String) response[1]);
                    } else {
                        handleSuccessMessage(-1, "" + response[1]);
                    }
                }
                break;
            case FAILURE_MESSAGE:
                response = (Object[]) msg.obj;
                DebugLog.logDebug("failure:" + response[1]);
                if (response[1] instanceof String) {
                    handleFailureMessage((Throwable) response[0], (String) response[1]);
                } else {
                    handleFailureMessage((Throwable) response[0], "" + response[1]);
                    DebugLog.logDebug("FixAsyncHttpResponseHandler 未知类型 不能转换为String");
                }
                break;
            // Start and finish are forwarded to onStart and onFinish. There is no default branch,
            // so any other message code is neither handled here nor passed to the parent handler.
            case START_MESSAGE:
                onStart();
                break;
            case FINISH_MESSAGE:
                onFinish();
                break;
        }
    }
}
