/*
 * Record of one media library track. LocalAdapter shows the title and artist and passes url to
 * ClipActivity as the file path.
 */
package com.music.like.bean;

//媒体库中的一首 MP3:标题、歌手、时长(毫秒)、文件路径
public class Mp3Info {
    private String title;
    private String artist;
    private long duration;
    private String url;

    public Mp3Info(String title, String artist, long duration, String url) {
        this.title = title;
        this.artist = artist;
        this.duration = duration;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getArtist() {
        return artist;
    }

    public long getDuration() {
        return duration;
    }

    public String getUrl() {
        return url;
    }
}
