/*
 * Caches Serializable objects in a 30-entry in-memory LRU map backed by Java-serialized files. The
 * plain methods name files by key inside CommonUtils.getObjectDir. getObject, putObject,
 * hasObject, isExpired and removeObject first append "_uid_" and the current uid, so each user
 * gets separate entries. readFile and writeFile do the same work for a directory the caller gives.
 * Reads check memory before disk, and writes fill memory before touching disk.
 */
package com.jalnevan.laborunion.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalnevan.laborunion.NewsApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class SerialCache {

    /**
     * Maximum age before a file counts as expired: 5,000 ms on Wi-Fi and 600,000 ms (ten minutes)
     * on any other network, as chosen in isFileExpired.
     */
    private static long wifiMaxAgeMs = 1000 * 5;
    private static long maxAgeMs = 1000 * 60 * 10;

    /**
     * Fetched once when the class loads. getUid is called on every uid-keyed access, so the suffix
     * follows whatever uid it returns at that moment.
     */
    private static Preferences userInfo = Preferences.getInstance(NewsApplication.getInstance());
    private static android.support.v4.util.LruCache<String, Serializable> memoryCache = new android.support.v4.util.LruCache<String, Serializable>(30);

    public static void clearAll() {

    }

    public static void removeFromMemory(String key) {
        memoryCache.remove(key);
    }

    public static Serializable getObject(Context context, String key) {
        // Example: key "news" with uid 42 reads the entry named "news_uid_42".
        String filekey = key + "_uid_" + userInfo.getUid();
        return readObject(context, filekey);
    }

    public static Serializable readFile(File file, String key) {
        // The memory key is the directory's string form joined directly to key, with no separator.
        Serializable serializable = memoryCache.get(file + key);
        if (serializable != null) {
            return serializable;
        }
        File data = new File(file, key);
        if (!data.exists()) {
            return null;
        }

        FileInputStream fileIn = null;
        ObjectInputStream objectIn = null;
        try {
            if (data.exists()) {
                fileIn = new FileInputStream(data);
                objectIn = new ObjectInputStream(fileIn);
                serializable = (Serializable) objectIn.readObject();
            }
        } catch (FileNotFoundException e) {

        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                File brokenFile = new File(file, key);
                brokenFile.delete();
            }
        } finally {
            if (objectIn != null) {
                try {
                    objectIn.close();
                } catch (Exception e) {
                }
            }
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (Exception e) {
                }
            }
        }
        return serializable;
    }

    public static boolean putObject(Context context, Serializable object, String key) {
        String filekey = key + "_uid_" + userInfo.getUid();
        return saveObject(context, object, filekey);
    }

    public static boolean writeFile(Serializable object, File file, String key) {
        if (object == null || file == null || TextUtils.isEmpty(key)) {
            return false;
        }
        // The object is stored in memory before the disk write. Even when writing fails and false
        // is returned, later readFile calls with the same directory and key return this object.
        memoryCache.put(file + key, object);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            if (!file.exists()) {
                file.mkdirs();
            }
            File newFile = new File(file, key);
            fos = new FileOutputStream(newFile);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (oos != null)
                    oos.close();
            } catch (Exception e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
            }
        }
    }

    public static Serializable readObject(Context context, String key) {
        // An object read from disk is not put into memoryCache here, so later calls read the file
        // again until saveObject stores it.
        Serializable serializable = memoryCache.get(key);
        if (serializable != null) {
            return serializable;
        }
        // isCached returns false for a null context, so a null context gives null unless the
        // object is already in memory.
        boolean isExists = isCached(context, key);
        if (!isExists) {
            return null;
        }
        File data = new File(CommonUtils.getObjectDir(context));

        FileInputStream fileIn = null;
        ObjectInputStream objectIn = null;
        try {
            if (data.exists()) {
                File file = new File(data, key);
                if (!file.exists()) {
                    return null;
                }
                fileIn = new FileInputStream(file);
                objectIn = new ObjectInputStream(fileIn);
                serializable = (Serializable) objectIn.readObject();
            }
        } catch (FileNotFoundException e) {

        } catch (Exception e) {
            e.printStackTrace();
            // 反序列化失败 - 删除缓存文件
            if (e instanceof InvalidClassException) {
                File brokenFile = new File(data, key);
                brokenFile.delete();
            }
        } finally {
            if (objectIn != null) {
                try {
                    objectIn.close();
                } catch (Exception e) {
                }
            }
            if (fileIn != null) {
                try {
                    fileIn.close();
                } catch (Exception e) {
                }
            }
        }
        return serializable;
    }

    public static boolean saveObject(Context context, Serializable object, String key) {
        // Memory is updated first, so after a failed file write the object can still be read
        // through readObject until it is evicted or removed.
        memoryCache.put(key, object);
        FileOutputStream fos = null;
        ObjectOutputStream oos = null;
        try {
            File db = new File(CommonUtils.getObjectDir(context));
            if (!db.exists()) {
                db.mkdirs();
            }
            File newFile = new File(db, key);
            fos = new FileOutputStream(newFile);
            oos = new ObjectOutputStream(fos);
            oos.writeObject(object);
            oos.flush();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (oos != null)
                    oos.close();
            } catch (Exception e) {
            }
            try {
                if (fos != null)
                    fos.close();
            } catch (Exception e) {
            }
        }
    }

    public static boolean hasObject(Context context, String key) {
        String filekey = key + "_uid_" + userInfo.getUid();
        return isCached(context, filekey);
    }

    public static boolean isCached(Context context, String key) {
        if (context != null) {
            File dir = new File(CommonUtils.getObjectDir(context));
            if (!dir.exists()) {
                return false;
            } else {
                File objFile = new File(dir, key);
                if (objFile.exists()) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean removeObject(Context context, String key) {
        // Both the plain key and the uid-suffixed key are dropped from memory, but only the
        // uid-suffixed file is deleted. The method returns false for a null context, a missing
        // directory or a failed delete.
        removeFromMemory(key);
        String path = key + "_uid_" + userInfo.getUid();
        removeFromMemory(path);
        if (context != null) {
            File dir = new File(CommonUtils.getObjectDir(context));
            if (dir.exists()) {
                File objFile = new File(dir, path);
                return objFile.delete();
            }
        }
        return false;
    }

    public static boolean isExpired(Context context, String key) {
        String filekey = key + "_uid_" + userInfo.getUid();
        return isFileExpired(context, filekey);
    }

    public static boolean isFileExpired(Context context, String key) {
        File dir = new File(CommonUtils.getObjectDir(context));
        if (dir.exists()) {
            File objFile = new File(dir, key);
            // File.lastModified gives 0 for a missing file, so a missing file inside an existing
            // directory counts as expired, while a missing directory counts as not expired.
            long age = System.currentTimeMillis() - objFile.lastModified();
            if ("WIFI".equals(NetworkUtil.getInstance().getNetworkType())) {
                // Example: a file written 8 seconds ago has an age of 8000, so it is expired on
                // Wi-Fi (over 5000) but fresh elsewhere (under 600000).
                return !(age <= wifiMaxAgeMs);
            } else {
                return !(age <= maxAgeMs);
            }
        }
        return false;
    }

    public static long getAge(Context context, String key) {
        File dir = new File(CommonUtils.getObjectDir(context));
        if (!dir.exists()) {
            return 0L;
        } else {
            File objFile = new File(dir, key);
            // Age in milliseconds since the file was last written. It is the current epoch time
            // for a missing file and 0 when the directory is missing.
            long age = System.currentTimeMillis() - objFile.lastModified();
            return age;
        }
    }
}
