package com.jalnevan.laborunion.core;

class SelectPhotoRunnable implements Runnable
{
    final WebJsBridge bridge;
    final          String               callBackWidthParm;
    final          String               photoUri;
    final          String               isMultiple;
    final          String               callBackFuncParmName;
    final          String               callBackPicPathParmName;
    
    SelectPhotoRunnable(WebJsBridge bridge, String callBackWidthParm, String photoUri, String isMultiple, String callBackFuncParmName, String callBackPicPathParmName)
    {
        this.bridge = bridge;
        this.callBackWidthParm = callBackWidthParm;
        this.photoUri = photoUri;
        this.isMultiple = isMultiple;
        this.callBackFuncParmName = callBackFuncParmName;
        this.callBackPicPathParmName = callBackPicPathParmName;
    }
    
    public void run()
    {
        bridge.activity.addUpload(callBackWidthParm, photoUri, isMultiple, callBackFuncParmName
                , callBackPicPathParmName);
    }
}
