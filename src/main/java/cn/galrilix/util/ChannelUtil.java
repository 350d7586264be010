/*
 * Finds the APK's distribution channel from its META-INF zip entries and caches it in private
 * SharedPreferences with the app's version name. The prefix-taking overload does the work. It
 * rescans the APK only when the stored version differs, or when the cached channel is empty and
 * the caller has not accepted that.
 */
package cn.galrilix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class ChannelUtil {

	/**
	 * 版本名称 对应于getVersionName
	 */
	private static final String APK_VERSION = "apk_version";
	/**
	 * 配置渠道
	 */
	private static final String CHANNEL_VALUE = "channel_value";
	
	/** 默认渠道名 */
	private static final String CHANNEL = "channel";
	
	/**
	 * 获取自定义渠道号 默认前缀channel
	 * */
	public static String getChannelFromApk(Context context,
			boolean onlyChannelExist) {
		// 从apk包中获取
		return getChannelFromApk(context, CHANNEL, onlyChannelExist);
	}
	
	/**
	 * 获取自定义渠道号
	 * 
	 * @param context
	 *            Context
	 * @param channelPrefix
	 *            META-INF 中渠道文件名的前缀
	 * @return 渠道标识
	 */
	public static String getChannelFromApk(Context context, String channelPrefix,
			boolean onlyChannelExist) {
		SharedPreferences sp = context.getSharedPreferences(CHANNEL,
				Context.MODE_PRIVATE);
		// 自定义部分
		String version = PackageUtils.getVersionName(context);
		String versionKey = sp.getString(APK_VERSION, "");
		String channel = sp.getString(CHANNEL_VALUE, "");
		// 如果为最新版本 则不需要从apk中获取渠道 提高效率
		if (versionKey.equals(version)
				&& (onlyChannelExist || !TextUtils.isEmpty(channel))) {
			// With onlyChannelExist true, a matching version returns the cache even when it is
			// empty.
			return channel;
		}

		// 默认部分
		ApplicationInfo appinfo = context.getApplicationInfo();
		String sourceDir = appinfo.sourceDir;
		String path = "META-INF/" + channelPrefix;
		String ret = "";
		ZipFile zipfile = null;
		try {
			zipfile = new ZipFile(sourceDir);
			Enumeration<?> entries = zipfile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry) entries.nextElement();
				String entryName = entry.getName();
				// A prefix match, so the first entry in zip order whose name merely begins with
				// the path wins.
				if (entryName.startsWith(path)) {
					ret = entryName;
					break;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipfile != null) {
				try {
					zipfile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		// Keeps the text after the first underscore: "META-INF/channel_abc_1" gives "abc_1". If
		// nothing matched or reading failed, ret is empty, split yields one element and the cached
		// channel stays.
		String[] split = ret.split("_");
		if (split != null && split.length >= 2) {
			channel = ret.substring(split[0].length() + 1);
		}
		// Saving the current version lets later calls with this version skip the scan.
		sp.edit().putString(CHANNEL_VALUE, channel).commit();
		sp.edit().putString(APK_VERSION, version).commit();
		return channel;
	}
}
