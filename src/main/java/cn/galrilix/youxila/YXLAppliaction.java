/*
 * Sets up process-wide services when the app starts and exposes them through static fields that
 * are valid only after onCreate. Setup runs in order: version name, config preferences, channel,
 * analytics, database, HTTP response cache, the default EventBus, and a Volley queue and image
 * loader. The Volley loader shares a lazily sized bitmap cache. Video player setup runs on a
 * separate thread when enough storage is free. A lifecycle monitor tracks foreground and
 * background moves and empties the bitmap cache under memory pressure.
 */
package cn.galrilix.youxila;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.net.http.HttpResponseCache;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import cn.galrilix.util.AppLog;
import cn.galrilix.util.ChannelUtil;
import cn.galrilix.util.PackageUtils;
import cn.galrilix.youxila.db.DBHelper;
import cn.galrilix.youxila.ui.AppConfigPreference;
import cn.galrilix.youxila.util.BitmapLruCache;
import cn.galrilix.youxila.util.DateTimeUtils;
import cn.galrilix.youxila.util.VolleyUtils;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.sina.sinavideo.coreplayer.splayer.SPlayer;
import com.sina.sinavideo.coreplayer.util.AndroidUtil;
import com.sina.sinavideo.sdk.utils.VDLog;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.fb.push.FeedbackPush;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Locale;

public class YXLAppliaction extends Application {

	private static final String USER_AGENT_APPNAME = "yxl-android";
	private static final String DEFAULT_CHANNEL = "10000";
	
	private static final int SECONDS_BETWEEN_OPTIONS_UPDATE = 600;
	private static final int SECONDS_BETWEEN_BLOGLIST_UPDATE = 6 * 60 * 60;
	private static final int SECONDS_BETWEEN_DELETE_STATS = 5 * 60;

	/**
	 * Assigned in onCreate; getContext, setupVolleyQueue and getUserAgent read it, so they need
	 * onCreate to have run first.
	 */
	private static Context mContext;
	private static BitmapLruCache mBitmapCache;
	private static String mUserAgent;

	public static String channel;
	public static String versionName;

	public static ImageLoader imageLoader;
	public static RequestQueue requestQueue;

	public static BitmapLruCache getBitmapCache() {
		if (mBitmapCache == null) {
			// maxMemory is in bytes, so this is the heap limit in KiB. A 64 MiB heap gives 65536
			// and a cache size of 4096. The cache is built on the first call only.
			int memClass = (int) (Runtime.getRuntime().maxMemory() / 1024);

			// Use 1/16th of the available memory for this memory cache.
			int cacheSize = memClass / 16;

			mBitmapCache = new BitmapLruCache(cacheSize);
		}
		return mBitmapCache;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		
		// Must come first because setupVolleyQueue later reads mContext.
		mContext = this;
		versionName = PackageUtils.getVersionName(this);
		
		AppConfigPreference.init(this);
		// Must precede initUmeng, which hands the resolved channel to the analytics config.
		initChannel(getPackageName());
		initUmeng();
		
		// Init Database
		DBHelper.getDatabase();
		enableHttpResponseCache(mContext);
		
		// Init EventBus
		EventBus.TAG = "Youxila-EVENT";
		// Configures EventBus.getDefault() for the whole app, so it has to run before anything
		// obtains the default bus. Subscriber exceptions are rethrown rather than only logged.
		EventBus.builder().logNoSubscriberMessages(false).sendNoSubscriberEvent(false)
				.throwSubscriberException(true).installDefaultEventBus();
		
		setupVolleyQueue();
		
		// The storage check runs on the main thread. The player initialisation itself runs on a
		// new thread and checks isInitialized again there.
		if (checkCouldPlaySDKInitial(getApplicationContext())) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					if (!SPlayer.isInitialized(getApplicationContext())) {
						SPlayer.initialize(getApplicationContext());
					}
				}
			}).start();
		}
		
		// We watch the application lifecycle globally for some tasks
		ApplicationLifecycleMonitor lifecycleMonitor = new ApplicationLifecycleMonitor();
		// One monitor instance gets both callback kinds, so onTrimMemory and onActivityResumed
		// share its isInBackground flag.
		registerComponentCallbacks(lifecycleMonitor);
		registerActivityLifecycleCallbacks(lifecycleMonitor);
		
		PackageUtils.getVersionCode(this);
	}
	
	 /**
	  * Public and static, so calling it again replaces both the queue and the image loader. The
	  * loader reuses the same bitmap cache. A batched delay of 0 lets image responses be delivered
	  * without a batching wait.
	  */
	 public static void setupVolleyQueue() {
        requestQueue = Volley.newRequestQueue(mContext, VolleyUtils.getHTTPClientStack(mContext));
        imageLoader = new ImageLoader(requestQueue, getBitmapCache());
        VolleyLog.setTag("WordPress");
        imageLoader.setBatchedResponseDelay(0);
    }
	
	public static Context getContext() {
        return mContext;
    }

    /**
     * only logs an error; StrictMode is not enabled in this build
     **/
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static void enableStrictMode() {
    	AppLog.e(AppLog.T.UTILS, "You should not call enableStrictMode() on a non debug build");
    }
    
    /**
     * returns an http user-agent string the app can use to identify itself
     */
    public static String getUserAgent() {
        // Built once and then reused, giving for example "yxl-android/1.0 (Android 4.4; en_US;
        // maker model/product)".
        if (mUserAgent == null) {
            mUserAgent = USER_AGENT_APPNAME + "/"
                    + PackageUtils.getVersionName(getContext()) + " (Android "
                    + Build.VERSION.RELEASE + "; " + Locale.getDefault().toString() + "; "
                    + Build.MANUFACTURER + " " + Build.MODEL + "/" + Build.PRODUCT + ")";
        }
        return mUserAgent;
    }
    
    private static void enableHttpResponseCache(Context context) {
        // 5 × 1024 × 1024 = 5,242,880 bytes. If install fails, only a warning is logged and
        // requests run uncached.
        long httpCacheSize = 5 * 1024 * 1024;// 5 MiB
        try {
            File httpCacheDir = new File(context.getCacheDir(), "http");
            HttpResponseCache.install(httpCacheDir, httpCacheSize);
        } catch (IOException e) {
        	AppLog.w(AppLog.T.UTILS, "Failed to enable http response cache");
        }
    }

    private static void flushHttpCache() {
        // getInstalled returns null when no cache was installed, for example after a failed
        // install.
        HttpResponseCache cache = HttpResponseCache.getInstalled();
        if (cache != null) {
            cache.flush();
        }
    }
    
    /** 检查sdk是否可以初始化 避免出现空间不足的问题 */
	private static boolean checkCouldPlaySDKInitial(Context context) {
		// An already initialised player passes without checking free space.
		if (!SPlayer.isInitialized(context)) {
			long leftSize = AndroidUtil.getAvailableInternalRomSize();
			VDLog.d("SinaApplication", "left size " + leftSize);
			if (leftSize < 30000000) {
				AppLog.e(AppLog.T.UTILS, "您的设备存储空间不足,将无法正常播放视频,请清理后重试");
				return false;
			}
		}
		return true;
	}
	
	/** 初始化渠道 */
	private void initChannel(String applicationId) {
		// 自定义渠道管理系统
		channel = ChannelUtil.getChannelFromApk(this, false);
		// An empty channel falls back to "10000". It is empty when nothing was cached and no
		// META-INF entry matched.
		if (TextUtils.isEmpty(channel)) {
			channel = DEFAULT_CHANNEL;
		}
		AppLog.d(AppLog.T.API, "Application " + " initChannel ==== channel = " + channel);
	}
	
	/** 初始化UMENG及Feedback */
	private void initUmeng() {
		// 设置友盟渠道统计
		AnalyticsConfig.setChannel(channel);

		// 友盟推送管理
		FeedbackPush.getInstance(this).init(false);
	}
	
	/* 
	 * Used for telling the difference between the app being brought to the front vs. entering an
	 * Activity within the app.
	 */
	private class ApplicationLifecycleMonitor implements Application.ActivityLifecycleCallbacks,
			ComponentCallbacks2 {
		/**
		 * 120 seconds, compared against the time since the last pause in
		 * isPushNotificationPingNeeded.
		 */
		private final int DEFAULT_TIMEOUT = 2 * 60;

		private Date mApplicationOpenedDate;
		private Date lastPingDate;
		/**
		 * Starts true so the first resumed activity counts as a return from background.
		 */
		boolean isInBackground = true;

		@Override
		public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		}

		@Override
		public void onActivityStarted(Activity activity) {
		}

		@Override
		public void onActivityStopped(Activity activity) {
		}

		@Override
		public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
		}

		@Override
		public void onActivityResumed(Activity activity) {
			// The flag becomes true again only through onTrimMemory with TRIM_MEMORY_UI_HIDDEN, so
			// switching between activities does not trigger onFromBackground.
			if (isInBackground) {
				onFromBackground();
			}

			isInBackground = false;
		}

		/**
		 * 程序切换到前台
		 */
		public void onFromBackground() {
		}

		@Override
		public void onActivityPaused(Activity activity) {
			lastPingDate = new Date();
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
		}

		@Override
		public void onTrimMemory(int level) {
			// Any level other than UI_HIDDEN clears the flag.
			if (level == TRIM_MEMORY_UI_HIDDEN) {
				isInBackground = true;
			} else {
				isInBackground = false;
			}

			boolean clearBitmapCache = false;
			// Only these levels evict; UI_HIDDEN and BACKGROUND leave the cache intact.
			switch (level) {
			case TRIM_MEMORY_RUNNING_MODERATE:
			case TRIM_MEMORY_RUNNING_LOW:
			case TRIM_MEMORY_RUNNING_CRITICAL:
			case TRIM_MEMORY_COMPLETE:
			case TRIM_MEMORY_MODERATE:
				clearBitmapCache = true;
			}

			// The null check matters because the cache exists only after getBitmapCache has been
			// called.
			if (clearBitmapCache && mBitmapCache != null) {
				mBitmapCache.evictAll();
			}
		}

		@Override
		public void onLowMemory() {
		}

		@Override
		public void onConfigurationChanged(Configuration newConfig) {
		}

		/**
		 * True only after a pause has been recorded and at least 120 seconds have passed.
		 * lastPingDate is then reset to now, so the next true needs another 120 seconds.
		 */
		private boolean isPushNotificationPingNeeded() {
			boolean pingNeeded = false;
			if (lastPingDate != null) {
				Date now = new Date();
				if (DateTimeUtils.secondsBetween(now, lastPingDate) >= DEFAULT_TIMEOUT) {
					lastPingDate = now;
					pingNeeded = true;
				}
			}
			return pingNeeded;
		}

		private void updatePushNotificationTokenIfNotLimited() {
		}
	}
}
