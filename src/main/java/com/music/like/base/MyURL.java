/*
 * Collects the request addresses the app calls. Every one except shangChuan joins one of two base
 * paths with a page name ending in "?", so callers append query parameters directly.
 */
package com.music.like.base;

public class MyURL {
    /**
     * Base for the home, category and search lists.
     */
    private static final String URL = "http://203.0.113.10:8080/max/maxzpp/";

    public final static String reMen = URL +"ResMusicListAll.jsp?"; //首页
    public final static String fenLei = URL +"ResMusicList.jsp?"; //分类
    public final static String findMusic = URL +"findMusic.jsp?"; //搜索音乐

    /**
     * Base for the account, profile and favourites requests.
     */
    private static final String URLS = "http://203.0.113.10:8080/max/xuanling/";
    public final static String shangChuan = "http://203.0.113.20:8800/wx/UploadImagedy.php? "; //上传
    public final static String guanLian = URLS +"uploadImage.jsp?"; //关联
    public final static String geRen = URLS +"user_info.jsp?"; //个人信息
    public final static String zhuCe = URLS +"userinfo.jsp?"; //注册
    public final static String dengLu = URLS +"login.jsp?"; //登录
    public final static String geRenXiuGai = URLS +"updateuserinfo.jsp?"; //个人信息修改
    public final static String shouCang = URLS +"collectMusic.jsp?"; //收藏歌曲
    public final static String shouCangList = URLS +"collectMusicList.jsp?"; //收藏歌曲列表
}
