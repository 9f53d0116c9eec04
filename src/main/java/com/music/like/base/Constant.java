/*
 * Holds shared key strings and builds storage folders. The three getters each read the number
 * stored under accountFree. Unless that number is -1, they append it as a subfolder of the
 * matching base folder, so each number gets its own recording, clip and download directory.
 */
package com.music.like.base;

import android.os.Environment;

import com.music.like.util.SPUtils;

public class Constant {

    public static final String string = "string";
    public static final String accountFree = "accountFree";
    public static final String accountNumber = "userid";
    public static final String password = "password";
    public static final String logonFree = "logonFree";
    /**
     * Mutable shared value that starts at -1.
     */
    public static int account = -1;
    public static final String userName = "userName"; //个人信息
    public static final String phone = "phone";
    public static final String name = "name";
    public static final String portrait = "portrait";
    public static final String autograph = "autograph";
    public static final String musicID = "musicID";
    public static final String userID = "userID";

    /**
     * The three base folders are built once when the class loads, from the external storage root
     * at that moment.
     */
    private static String luYinpath = Environment.getExternalStorageDirectory() + "/DCIM/aiTing/SoundRecorder/"; //录音存储地址
    private static String jianJipath = Environment.getExternalStorageDirectory() + "/DCIM/aiTing/Clip/"; //剪辑存储地址
    private static String xiaZai = Environment.getExternalStorageDirectory() +"/DCIM/aiTing/Download/";//下载存储地址
    
    
    public static String getLuYinpath() {
        // The result is cast to int, so a value stored under this key must be an Integer. With -1
        // the base folder itself is returned; any other value becomes a subfolder, e.g. 7 gives
        // the base folder followed by "7/".
        int fre = (int) SPUtils.get(Constant.accountFree, -1);
        if (fre == -1) {
            return luYinpath;
        } else {
            return luYinpath + fre + "/";
        }
    }

    public static String getJianJipath() {
        int fre = (int) SPUtils.get(Constant.accountFree, -1);
        if (fre == -1) {
            return jianJipath;
        } else {
            return jianJipath + fre + "/";
        }
    }
  public static String getXiaZai() {
        int fre = (int) SPUtils.get(Constant.accountFree, -1);
        if (fre == -1) {
            return xiaZai;
        } else {
            return xiaZai + fre + "/";
        }
    }

    
    
    
}
