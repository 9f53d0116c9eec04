/*
 * Measures and empties the app's internal and external cache directories. getSize adds up file
 * lengths recursively, and getCacheSize scales the total by 1024 into B to GB with one decimal
 * place. clearAppCache deletes everything inside both directories and keeps the directories
 * themselves.
 */
package com.music.like.util;

import android.content.Context;

import java.io.File;

//清理缓存:应用的内部与外部缓存目录
public class ClearUtil {
    private Context context;

    public ClearUtil(Context context) {
        this.context = context;
    }

    public void clearAppCache() {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    //缓存大小,例:0.0B、12.5KB、1.2MB
    public String getCacheSize() {
        // getExternalCacheDir can return null when storage is unavailable, and getSize counts null
        // as 0.
        double size = getSize(context.getCacheDir()) + getSize(context.getExternalCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int i = 0;
        // For example, 1310720 bytes becomes 1280 KB, then 1.25 MB, and Math.round(12.5) / 10.0
        // prints "1.3MB"; scaling stops at GB.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return Math.round(size * 10) / 10.0 + units[i];
    }

    private static long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        for (File f : file.listFiles()) {
            size += getSize(f);
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Recursing first empties a subdirectory, so that delete(), which removes only empty
            // directories, can then remove it.
            deleteContents(f);
            f.delete();
        }
    }
}
