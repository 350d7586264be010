/*
 * Caches JSON text as UTF-8 in a json subfolder of the app cache folder, one file per class and
 * URL. Write errors are only logged; read errors reach the caller.
 */
package cn.galrilix.youxila.util;

import cn.galrilix.util.AppLog;
import cn.galrilix.youxila.YXLAppliaction;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * Keeps the last JSON answer of each URL in one file of the app's cache folder.
 */
public class SaveJson2File {

    private static File getCacheFile(String url, Class cla) throws IOException {
        File dir = new File(YXLAppliaction.getContext().getCacheDir(), "json");
        // The folder is made on first use; if that fails, reading and writing both stop with
        // IOException.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // URL-encoding makes slashes and other characters legal in a file name; the class name
        // prefix keeps two response types for one URL apart.
        return new File(dir, cla.getSimpleName() + "_" + URLEncoder.encode(url, "UTF-8"));
    }

    public static void cacheJson2File(String url, String json, Class cla) {
        try {
            // FileOutputStream truncates any earlier file, so only the last JSON per URL and class
            // stays.
            OutputStream out = new FileOutputStream(getCacheFile(url, cla));
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            AppLog.w(AppLog.T.API, "cacheJson2File failed: " + e);
        }
    }

    /**
     * Returns null when nothing is cached for the URL.
     */
    public static String cacheFile2Json(String url, Class cla) throws IOException {
        File file = getCacheFile(url, cla);
        if (!file.exists()) {
            return null;
        }
        // One array sized by the file length; the loop repeats because read can return fewer bytes
        // than asked, and stops at end of file.
        byte[] bytes = new byte[(int) file.length()];
        InputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } finally {
            in.close();
        }
    }
}
