/*
 * Read-only holder for the two fields of the login reply; only getters are declared.
 */
package com.music.like.bean;

//登录接口返回: {"status":"ok","UID":"..."}
public class LoginBean {

    private String status;
    private String UID;

    public String getStatus() {
        return status;
    }

    public String getUID() {
        return UID;
    }
}
