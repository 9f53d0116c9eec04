/*
 * Builds song lists from two sources: the media store's MP3 rows, and the .mp3 files of one folder
 * whose file names carry the fields. The two folder readers share listFiles, which yields a sorted
 * array, and split, which cuts a file name into fields from the right so that only the first field
 * may hold '-'. Files that are not .mp3 or lack enough dashes are skipped silently.
 */
package com.music.like.util;

import android.content.ContentResolver;
import android.database.Cursor;
import android.provider.MediaStore;

import com.music.like.bean.Mp3Bean;
import com.music.like.bean.Mp3BeanS;
import com.music.like.bean.Mp3Info;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

//本地音乐文件:媒体库中的 MP3、剪辑/录音文件夹、下载文件夹
public class FileManager {

    public static List<Mp3Info> getMp3Infos(ContentResolver resolver) throws IOException {
        List<Mp3Info> list = new ArrayList<>();
        // Only rows with MIME type audio/mpeg come back, sorted by title. The projection order
        // fixes the column indexes read below: 0 is title, 1 artist, 2 duration and 3 file path.
        Cursor cursor = resolver.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.DURATION, MediaStore.Audio.Media.DATA},
                MediaStore.Audio.Media.MIME_TYPE + "=?", new String[]{"audio/mpeg"}, MediaStore.Audio.Media.TITLE);
        // A null cursor gives an empty list rather than an error.
        if (cursor == null) {
            return list;
        }
        while (cursor.moveToNext()) {
            list.add(new Mp3Info(cursor.getString(0), cursor.getString(1), cursor.getLong(2), cursor.getString(3)));
        }
        cursor.close();
        return list;
    }

    //<name>-<mm:ss>.mp3,名字取最后一个 '-' 之前
    public static List<Mp3Bean> getMp3List(String dir) {
        List<Mp3Bean> list = new ArrayList<>();
        for (File file : listFiles(dir)) {
            // Example: "a-b-03:20.mp3" gives name "a-b" and length "03:20".
            String[] parts = split(file, 2);
            if (parts != null) {
                list.add(new Mp3Bean(parts[0], parts[1], file.getPath()));
            }
        }
        return list;
    }

    //<song>-<singer>-<length>.mp3
    public static List<Mp3BeanS> getMp3ListS(String dir) {
        List<Mp3BeanS> list = new ArrayList<>();
        for (File file : listFiles(dir)) {
            // Example: "x-y-z-04:00.mp3" gives song "x-y", singer "z" and length "04:00".
            String[] parts = split(file, 3);
            if (parts != null) {
                list.add(new Mp3BeanS(parts[0], parts[1], parts[2], file.getPath()));
            }
        }
        return list;
    }

    private static File[] listFiles(String dir) {
        File[] files = new File(dir).listFiles();
        // listFiles gives null when the path is missing or is not a directory; returning an empty
        // array lets callers loop without a check.
        if (files == null) {
            return new File[0];
        }
        // Sorting by path keeps the list order the same between calls.
        Arrays.sort(files);
        return files;
    }

    //去掉 .mp3 后从右往左按 '-' 切成 count 段;不是 mp3 或段数不够返回 null
    private static String[] split(File file, int count) {
        // The suffix test is case-sensitive, so "song.MP3" is skipped.
        if (!file.isFile() || !file.getName().endsWith(".mp3")) {
            return null;
        }
        String name = file.getName().substring(0, file.getName().length() - 4);
        String[] parts = new String[count];
        // Each pass peels one field off the end, filling parts from the last slot down. With count
        // 1 the loop is skipped and the whole name is returned.
        for (int i = count - 1; i > 0; i--) {
            int index = name.lastIndexOf('-');
            // A name without enough dashes fails here, for example "song.mp3" when count is 2.
            if (index < 0) {
                return null;
            }
            parts[i] = name.substring(index + 1);
            name = name.substring(0, index);
        }
        parts[0] = name;
        return parts;
    }
}
