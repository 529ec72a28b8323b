/*
 * Downloads a file through HttpUrlConnectionUtil into the app's private files directory and
 * returns its absolute path, or null when the connection or the copy fails.
 */
package com.jy.qingyang.ebook;

import android.content.Context;

import com.jy.qingyang.http.HttpUrlConnectionUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public class FileHelper {

    /**
     * 下载章节文件，文件名为 bookTitleID 加上地址中的扩展名；失败返回 null
     */
    public static String downloadbookFile(Context ctx, String absoluteUrl, String bookTitleID) {
        HttpURLConnection conn = HttpUrlConnectionUtil.download(absoluteUrl);
        if (conn == null) {
            return null;
        }
        // The extension comes from the last path segment; e.g. ".../ch1.txt" with bookTitleID 5
        // saves as 5.txt, and a name with no dot gets no extension.
        String name = absoluteUrl.substring(absoluteUrl.lastIndexOf('/') + 1);
        String expansion = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.'));
        File file = new File(ctx.getFilesDir(), bookTitleID + expansion);
        try {
            InputStream is = conn.getInputStream();
            FileOutputStream fos = new FileOutputStream(file);
            byte[] buf = new byte[4096];
            int len;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
            }
            fos.close();
            is.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on success and failure alike, releasing the connection.
            conn.disconnect();
        }
    }
}
