/*
 * Row data for a clip or recording: the display name, the length text shown in the list, and the
 * file path used by the ringtone and delete actions.
 */
package com.music.like.bean;

//剪辑或录音文件:<name>-<mm:ss>.mp3
public class Mp3Bean {
    private String name;
    private String length;
    private String path;

    public Mp3Bean(String name, String length, String path) {
        this.name = name;
        this.length = length;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getLength() {
        return length;
    }

    public String getPath() {
        return path;
    }
}
