/*
 * Builds small zip files holding a manifest entry and one named entry, points the app's sourceDir
 * at each, and checks what ChannelUtil.getChannelFromApk returns as the entry and the channel
 * preferences change.
 */
package cn.galrilix.util;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import cn.galrilix.youxila.AppTestBase;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** ChannelUtil reads the channel from the APK's META-INF entry and keeps it. */
public class ChannelUtilTest extends AppTestBase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String apk(String entry) throws Exception {
        File file = folder.newFile();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file))) {
            zip.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
            zip.putNextEntry(new ZipEntry(entry));
        }
        return file.getPath();
    }

    @Test
    public void readsChannelEntryOnceAndKeepsIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = context.getSharedPreferences("channel", Context.MODE_PRIVATE);
        // commit clears synchronously, so a channel kept by an earlier run cannot decide this
        // check.
        prefs.edit().clear().commit();
        context.getApplicationInfo().sourceDir = apk("META-INF/channel_abc_1");
        assertEquals("abc_1", ChannelUtil.getChannelFromApk(context, false));
        context.getApplicationInfo().sourceDir = apk("META-INF/other");
        // The new APK has no channel entry, yet the result stays abc_1, showing that the first
        // value is kept, not read again.
        assertEquals("abc_1", ChannelUtil.getChannelFromApk(context, false));
        prefs.edit().clear().commit();
        // With the kept value cleared and no channel entry, the result is empty.
        assertEquals("", ChannelUtil.getChannelFromApk(context, false));
    }
}
