package com.jalnevan.laborunion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.c.a.b.a.l;
import com.c.a.b.f_2;
import com.c.a.b.j;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.umeng.message.i;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewsApplication extends Application {

    private static NewsApplication instance;

    public static NewsApplication getInstance() {
        return instance;
    }

    private List<Activity> activities = new ArrayList();
    Context context;

    public void addActivity(Activity activity) {
        try {
            if (activity != null) {
                synchronized (this) {
                    if (!(this.activities.contains(activity))) {
                        this.activities.add(activity);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.logError(e);
        }
    }

    public void clearActivities() {
        synchronized (this) {
            this.activities.clear();
        }
        System.gc();
    }

    public void finishOtherActivities(Activity currentActivity) {
        synchronized (this) {
            for (Activity activity : this.activities) {
                if (activity != currentActivity) {
                    activity.finish();
                }
            }
            this.activities.clear();
        }
        System.gc();
    }

    public boolean removeActivity(Activity activity) {
        return ((activity != null) && (this.activities.remove(activity)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.context = getApplicationContext();

        // Initialize ImageLoader
        com.c.a.b.d_2 defaultOptions = new f_2().a(true).b(true).d(0)
                .a(Bitmap.Config.RGB_565).a();
        com.c.a.b.h config = new j(this.context)
                .a(new com.c.a.a.a.a.c_2(new File(CommonUtils.getImagesDir(this.context))))
                .c(209715200)
                .a(new com.c.a.a.b.a.b_2(3145728))
                .a()
                .a(1048576)
                .b(13)
                .a(defaultOptions)
                .a(new com.c.a.b.d.a_2(this.context, 4000, 5000)).a(l.LIFO)
                .b();
        com.c.a.b.g.a().a(config);
        com.c.a.c.e.a();

        i pushAgent = i.a(getApplicationContext());
        pushAgent.a();
        pushAgent.a(new NotificationClickHandler(this));
    }
}
