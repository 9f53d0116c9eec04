/*
 * Holds a category cell's name and two drawable resource ids; ClassificationHolder shows
 * getPicture and getName.
 */
package com.music.like.bean;

//分类:名称、图标、选中图标
public class Classification {
    private String name;
    private int picture;
    private int picture2;

    public Classification(String name, int picture, int picture2) {
        this.name = name;
        this.picture = picture;
        this.picture2 = picture2;
    }

    public String getName() {
        return name;
    }

    public int getPicture() {
        return picture;
    }

    public int getPicture2() {
        return picture2;
    }
}
