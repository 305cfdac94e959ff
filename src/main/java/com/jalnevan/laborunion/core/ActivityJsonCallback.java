/*
 * Turns one HTTP response into calls on the BaseActivity hooks, each tagged with the request code
 * the caller chose. The body is parsed with the activity's Gson into the type the TypeToken gives,
 * which must be a BaseBean. Its code then picks the hook: 1 delivers the result, above 1 delivers
 * the message, and anything else counts as empty. Parse failures and transport failures both end
 * in onRequestError.
 */
package com.jalnevan.laborunion.core;

import com.jalnevan.laborunion.util.DebugLog;
import com.jalnevan.laborunion.util.TextHttpHandler;

class ActivityJsonCallback extends TextHttpHandler {

    final BaseActivity activity;
    final String url;
    final int reqCode;
    final com.google.gson.reflect.TypeToken tokenType;

    ActivityJsonCallback(BaseActivity activity,String url,int reqCode,com.google.gson.reflect.TypeToken tokenType){
        this.activity = activity;
        this.url = url;
        this.reqCode = reqCode;
        this.tokenType = tokenType;
    }

    @Override
    public void onStart() {
        activity.onRequestStart(reqCode);
    }

    @Override
    public void onSuccess(String jsonData) {
        DebugLog.logFlagged("请求类:" + getClass().getSimpleName() + " 数据响应:url:" + url + reqCode + "\ndata:", jsonData, reqCode);
        try {
            // The assignment to BaseBean is unchecked, so a token for any other type throws a
            // ClassCastException, which the catch below reports as a request error.
            BaseBean bean = activity.gson.fromJson(jsonData, tokenType.getType());
            if (bean != null) {
                if (bean.getCode() == 1) {
                    activity.onDataLoaded(reqCode, bean.getResult());
                } else if (bean.getCode() > 1) {
                    activity.onTextResult(reqCode, bean.getMsg());
                    activity.onRequestResult(reqCode, bean.getCode(), bean, bean.getMsg());
                } else {
                    // Codes of 0 and below land here.
                    activity.onEmptyData(reqCode);
                }
            } else {
                // An empty body parses to null and counts as empty too.
                activity.onEmptyData(reqCode);
            }
        } catch (Exception e) {
            // This also catches exceptions thrown inside the activity hooks above, which are then
            // reported as request errors.
            DebugLog.logError(e);
            activity.onRequestError(reqCode);
        }
    }

    @Override
    public void onFailure(Throwable error, String content) {
        activity.onRequestError(reqCode);
    }

    @Override
    protected void handleFailureMessage(Throwable error, String content) {
        DebugLog.logDebug("handleFailureMessage:url:" + url + " 请求类:" + getClass().getSimpleName()
                + "------>" + error.getMessage() + content);
        activity.onRequestError(reqCode);
    }

}
