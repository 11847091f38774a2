/*
 * Resolves the app's storage folders. The main one is a folder named after the app_name string
 * under Pictures on external storage, and subfolders can be created inside it. When external
 * storage is not mounted or a folder can't be created, the app's internal cache directory is used
 * instead. getAppSubDirectory builds on getAppDirectory, so if that returns the cache directory,
 * the subfolder is made inside the cache directory.
 */
package com.alsalor.quickdraw.util;

import android.content.Context;
import android.os.Environment;

import com.nostra13.universalimageloader.utils.L;
import com.alsalor.quickdraw.R;

import java.io.File;
import java.io.IOException;

public class Utils {

    public static File getAppSubDirectory(Context context, String name) {
        File appDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            appDir = new File(getAppDirectory(context), name);
            if (!appDir.exists()) {
                if (!appDir.mkdirs()) {
                    L.w("Unable to create external cache directory");
                    return context.getCacheDir();
                }
                // Không sử dụng tạo file noMedia cho gallery
                if (!name.equals(Constant.PICTURES_CACHE)) {
                    File noMediaFile = new File(appDir, ".nomedia");
                    try {
                        noMediaFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        if (appDir == null) {
            appDir = context.getCacheDir();
        }
        return appDir;
    }

    public static File getAppDirectory(Context context) {
        File appDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // This gives the path <external storage>/Pictures/<app name>.
            File appDirsd = new File(Environment.getExternalStorageDirectory() + "/Pictures", context.getString(R.string.app_name));

            if (appDirsd.exists()) {
                appDir = appDirsd;
            } else {
                if (!appDirsd.mkdirs()) {
                    L.w("Unable to create external cache directory");
                    return context.getCacheDir();
                } else {
                    appDir = appDirsd;
                }
            }
        }
        if (appDir == null) {
            appDir = context.getCacheDir();
        }
        return appDir;
    }

}
