/*
 * Static access to app-wide settings kept in the "app_config" preference file. init must run once
 * with a Context before any getter, saver or clear, since every method goes through the single
 * shared mSharePreferenceUtil and would throw NullPointerException while it is null.
 */
package cn.galrilix.youxila.ui;

import android.content.Context;

import cn.galrilix.util.SharePreferenceUtil;

public class AppConfigPreference {

    static SharePreferenceUtil mSharePreferenceUtil;

    public static void init(Context context) {
        mSharePreferenceUtil = new SharePreferenceUtil(context, "app_config");
    }

    public static void clear() {
        mSharePreferenceUtil.clear();
    }

    public static class AppConfigKey {
        /**
         * 上次崩溃时间
         */
        public static final String CRASH_LAST_TIME = "crash_last_time";
        /**
         * 允许运营商播放
         */
        public static final String SETTING_PLAY_WITH_PHONE_NETWORK = "play_with_phone_network";
        /**
         * 连续播放
         */
        public static final String SETTING_PLAY_CONTINUOUS = "play_continuous";
    }

    public static long getLastCrashTime() {
        // Returns -1 when no crash time has been saved.
        return mSharePreferenceUtil.getLongValue(AppConfigKey.CRASH_LAST_TIME, -1);
    }

    public static void saveLastCrashTime(long time) {
        mSharePreferenceUtil.writeLongValue(AppConfigKey.CRASH_LAST_TIME, time);
    }

    public static boolean getPlayWithPhoneNetwork() {
        // Both playback switches default to false, so mobile-network playback and continuous play
        // stay off until a value is saved.
        return mSharePreferenceUtil.getBooleanValue(AppConfigKey.SETTING_PLAY_WITH_PHONE_NETWORK, false);
    }

    public static void savePlayWithPhoneNetwork(boolean checked) {
        mSharePreferenceUtil.writeBooleanValue(AppConfigKey.SETTING_PLAY_WITH_PHONE_NETWORK, checked);
    }

    public static boolean getPlayContinuous() {
        return mSharePreferenceUtil.getBooleanValue(AppConfigKey.SETTING_PLAY_CONTINUOUS, false);
    }

    public static void savePlayContinuous(boolean checked) {
        mSharePreferenceUtil.writeBooleanValue(AppConfigKey.SETTING_PLAY_CONTINUOUS, checked);
    }
}
