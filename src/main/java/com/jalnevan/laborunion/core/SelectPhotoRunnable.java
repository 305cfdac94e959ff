/*
 * Carries the arguments of a JavaScript selectPhoto call to the UI thread and passes them
 * unchanged to the activity's addUpload. The callback names, upload URL and params are captured as
 * final fields when the bridge posts it.
 */
package com.jalnevan.laborunion.core;

class SelectPhotoRunnable implements Runnable
{
    final WebJsBridge bridge;
    final String selectPhotoCallBack;
    final String uploadUrl;
    final String showPhotoCallBack;
    final String errorCallBack;
    final String params;
    
    SelectPhotoRunnable(WebJsBridge bridge, String selectPhotoCallBack, String uploadUrl, String showPhotoCallBack, String errorCallBack, String params)
    {
        this.bridge = bridge;
        this.selectPhotoCallBack = selectPhotoCallBack;
        this.uploadUrl = uploadUrl;
        this.showPhotoCallBack = showPhotoCallBack;
        this.errorCallBack = errorCallBack;
        this.params = params;
    }
    
    public void run()
    {
        bridge.activity.addUpload(selectPhotoCallBack, uploadUrl, showPhotoCallBack, errorCallBack
                , params);
    }
}
