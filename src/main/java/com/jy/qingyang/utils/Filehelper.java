/*
 * File and message helpers, reached through one eagerly created instance that holds no state, plus
 * a static shortcut for sending an empty Handler message.
 */
package com.jy.qingyang.utils;

import android.os.Handler;

import java.io.File;

public class Filehelper {

    private static Filehelper instance = new Filehelper();

    public static Filehelper getInstance() {
        return instance;
    }

    public boolean fileIsExists(String path) {
        return new File(path).exists();
    }

    /**
     * 目录下以 "." + ext 结尾的文件个数（不含下载中的 .tmp 文件）
     */
    public int GetMp4Num(String dirPath, String ext) {
        // list() returns null when the path is missing or is not a directory, so the count is then
        // 0. Only exact name endings count, so a name ending in ".mp4.tmp" is not counted for ext
        // "mp4".
        String[] names = new File(dirPath).list();
        int num = 0;
        if (names != null) {
            for (String name : names) {
                if (name.endsWith("." + ext)) {
                    num++;
                }
            }
        }
        return num;
    }

    /**
     * Sends a message that carries only the what code.
     */
    public static void sendMsg(int what, Handler handler) {
        handler.sendEmptyMessage(what);
    }
}
