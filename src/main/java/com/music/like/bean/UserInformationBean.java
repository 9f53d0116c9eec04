/*
 * Read-only holder for the profile reply's name, autograph and route; only getters are declared.
 */
package com.music.like.bean;

//个人信息接口返回: 昵称、签名、头像地址
public class UserInformationBean {

    private String name;
    private String autograph;
    private String route;

    public String getName() {
        return name;
    }

    public String getAutograph() {
        return autograph;
    }

    public String getRoute() {
        return route;
    }
}
