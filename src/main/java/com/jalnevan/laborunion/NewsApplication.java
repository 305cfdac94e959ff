/*
 * Application object that exposes itself through a static instance, keeps a list of tracked
 * activities, and sets up image loading and push notifications at startup. onCreate must run
 * before getInstance is used, because the static field is assigned only there. Activities join the
 * list with addActivity and leave it with removeActivity. clearActivities only empties the list,
 * while finishOtherActivities also finishes every tracked activity except the caller.
 */
package com.jalnevan.laborunion;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.L;
import com.jalnevan.laborunion.util.CommonUtils;
import com.jalnevan.laborunion.util.DebugLog;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class NewsApplication extends Application {

    private static NewsApplication instance;

    public static NewsApplication getInstance() {
        return instance;
    }

    /**
     * addActivity keeps duplicates out of this list.
     */
    private List<Activity> activities = new ArrayList();
    Context context;

    /**
     * Null input is ignored, and an activity already in the list is not added twice. Any exception
     * is logged rather than thrown.
     */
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

    /**
     * Skips finishing the caller, but clears the whole list afterwards, so currentActivity is no
     * longer tracked either.
     */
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
        // Returns false for null or for an activity that was not in the list.
        return ((activity != null) && (this.activities.remove(activity)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        this.context = getApplicationContext();

        // Initialize ImageLoader
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).delayBeforeLoading(0)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        // The disk cache is capped at 209715200 bytes (200 MiB) and the memory cache is an LRU of
        // 3145728 bytes (3 MiB). Downloads time out after 4000 ms to connect and 5000 ms to read,
        // and LIFO order loads the newest request first.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this.context)
                .diskCache(new UnlimitedDiskCache(new File(CommonUtils.getImagesDir(this.context))))
                .diskCacheSize(209715200)
                .memoryCache(new LruMemoryCache(3145728))
                .denyCacheImageMultipleSizesInMemory()
                .memoryCacheSize(1048576)
                .memoryCacheSizePercentage(13)
                .defaultDisplayImageOptions(defaultOptions)
                .imageDownloader(new BaseImageDownloader(this.context, 4000, 5000)).tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        ImageLoader.getInstance().init(config);
        L.disableLogging();

        // Push notifications are enabled here, and clicks on their custom actions are routed
        // through NotificationClickHandler.
        PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
        pushAgent.enable();
        pushAgent.setNotificationClickHandler(new NotificationClickHandler(this));
    }
}
