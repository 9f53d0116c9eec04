/*
 * Row data for a downloaded song. DownloadAdapter shows the name, singer and length, and uses the
 * path to play the file, set it as a ringtone or delete it.
 */
package com.music.like.bean;

//下载的歌曲文件:<song>-<singer>-<length>.mp3
public class Mp3BeanS {
    private String name;
    private String singer;
    private String length;
    private String path;

    public Mp3BeanS(String name, String singer, String length, String path) {
        this.name = name;
        this.singer = singer;
        this.length = length;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getSinger() {
        return singer;
    }

    public String getLength() {
        return length;
    }

    public String getPath() {
        return path;
    }
}
