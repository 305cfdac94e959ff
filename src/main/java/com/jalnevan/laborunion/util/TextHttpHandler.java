package com.jalnevan.laborunion.util;

import android.os.Message;

public class TextHttpHandler extends com.b.a.a.f {
    @Override
    protected void a(Message msg) {
        if (a) {
            return;
        }
        Object[] response;
        switch (msg.what) {
            case 0:
                response = (Object[]) msg.obj;
                com.b.a.a.h.a("success:" + response[1]);
                if (response[0] instanceof Integer) {
                    // 返回内容不是String时转为字符串回调
                    if (response[1] instanceof String) {
                        c((Integer) response[0], (String) response[1]);
                    } else {
                        c((Integer) response[0], "" + response[1]);
                        DebugLog.logDebug("FixAsyncHttpResponseHandler 未知类型 不能转换为String" + response[1]);
                    }
                } else {
                    if (response[1] instanceof String) {
                        c(-1, (String) response[1]);
                    } else {
                        c(-1, "" + response[1]);
                    }
                }
                break;
            case 1:
                response = (Object[]) msg.obj;
                com.b.a.a.h.a("failure:" + response[1]);
                if (response[1] instanceof String) {
                    c((Throwable) response[0], (String) response[1]);
                } else {
                    c((Throwable) response[0], "" + response[1]);
                    DebugLog.logDebug("FixAsyncHttpResponseHandler 未知类型 不能转换为String");
                }
                break;
            case 2:
                c();
                break;
            case 3:
                d();
                break;
            case 4:
                b();
                break;
        }
    }
}
