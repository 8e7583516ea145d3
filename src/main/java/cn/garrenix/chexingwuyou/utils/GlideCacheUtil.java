/*
 * Clears Glide's memory and disk caches and reports the disk cache size as text. The size comes
 * from walking the Glide photo cache folder recursively, summing file lengths, then scaling to KB,
 * MB or GB.
 */
package cn.garrenix.chexingwuyou.utils;

import android.content.Context;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.Locale;

/**
 * Glide图片缓存的大小与清除
 */
public class GlideCacheUtil {
    /**
     * Created on the first getInstance call; it holds no other state.
     */
    private static GlideCacheUtil instance;

    private GlideCacheUtil() {
    }

    public static GlideCacheUtil getInstance() {
        if (instance == null) {
            instance = new GlideCacheUtil();
        }
        return instance;
    }

    /**
     * 清除内存缓存（须在主线程）和磁盘缓存（在子线程）
     */
    public void clearImageAllCache(Context context) {
        // The application context keeps the background thread from holding a reference to the
        // caller's activity.
        final Context appContext = context.getApplicationContext();
        Glide.get(appContext).clearMemory();
        // Glide's clearDiskCache must not run on the main thread, so it gets a new thread. The
        // method returns before the disk is cleared, so a size read straight afterwards may still
        // show the old value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(appContext).clearDiskCache();
            }
        }).start();
    }

    /**
     * 磁盘缓存大小，如"12.3KB"、"4.5MB"
     */
    public String getCacheSize(Context context) {
        return getFormatSize(getFolderSize(Glide.getPhotoCacheDir(context)));
    }

    private long getFolderSize(File file) {
        // A null or missing path counts as 0 bytes.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles gives null for an unreadable folder, which then counts as 0.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static String getFormatSize(long size) {
        // The result is always at least in KB: 500 bytes gives "0.5KB", and 1,572,864 bytes is
        // 1536 KB, which becomes "1.5MB".
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.CHINA, "%.1fKB", kb);
        }
        double mb = kb / 1024;
        if (mb < 1024) {
            return String.format(Locale.CHINA, "%.1fMB", mb);
        }
        return String.format(Locale.CHINA, "%.1fGB", mb / 1024);
    }
}
