/*
 * Holds one song entry as decoded from the server's list response. Gson fills it by matching JSON
 * keys to these field names, so renaming a field stops that key from being read. Every value,
 * including the length, is kept as a string.
 */
package com.music.like.bean;

public class HotAndLatest {

    private String musicID;

    private String songName;

    private String songComposer;

    private String cover;
    private String songUrl;
    private String whenLong;
    private String category;
    /**
     * The getter and setter use the name ISFL, but Gson reads and writes the field itself, so the
     * JSON key has to be iSFL.
     */
    private String iSFL;

    public String getISFL() {
        return iSFL;
    }

    public void setISFL(String iSFL) {
        this.iSFL = iSFL;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongName() {
        return songName;
    }

    public void setSongName(String songName) {
        this.songName = songName;
    }

    public String getWhenLong() {
        return whenLong;
    }

    public void setWhenLong(String whenLong) {
        this.whenLong = whenLong;
    }

    public String getSongComposer() {
        return songComposer;
    }

    public void setSongComposer(String songComposer) {
        this.songComposer = songComposer;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMusicID() {
        return musicID;
    }

    public void setMusicID(String musicID) {
        this.musicID = musicID;
    }
}
