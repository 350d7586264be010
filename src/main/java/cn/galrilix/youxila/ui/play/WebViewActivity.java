/*
 * Loads an H5 page for an item, extracts a video URL from it and hands that URL to
 * PlayVideoActivity. onCreate reads the item extras, configures the WebView and loads h5url. When
 * a page finishes, YXLWebViewClient does one of two things. It may inject script that reports
 * window.<solution> back through the JavascriptObject bridge, or, for srctype "url", it may take
 * solution itself as the URL. Both paths store mPlayUrl and post message 1 with a 1500 ms delay.
 * mHandler then starts the player and sets mHavePlay, so the next onResume closes this page.
 */
package cn.galrilix.youxila.ui.play;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.galrilix.youxila.R;

import java.io.Serializable;

public class WebViewActivity extends Activity {
	private static String TAG = WebViewActivity.class.getSimpleName();
	private static boolean DEBUG = true;
	
	private ViewGroup mRootView = null;
	private WebView mWebView = null;
	private boolean isRefreshing = false; 
	
	private String mItemID;
	private String mItemName;	
	private String mH5url;
	private String mSrctype;
	private String mSolution;
	
	private String mPlayUrl = null;
	private boolean mHavePlay = false;
	
	/**
	 * Created with the activity on the main thread, so launches run there even when setPlayUrl
	 * posts from the WebView's background thread.
	 */
	private Handler mHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			switch (msg.what)
			{
			case 1:
				log("to play: " + mPlayUrl);				
				// Drops the message if no URL is set or the activity is finishing, so a delayed
				// message that arrives after the user has left starts nothing.
				if (mPlayUrl != null && !isFinishing()) {
					mHavePlay = true;
					Intent intent = new Intent(WebViewActivity.this, PlayVideoActivity.class);
					intent.putExtra(PlayVideoActivity.KEY_PLAYURL, mPlayUrl);
					intent.putExtra(PlayVideoActivity.KEY_PLAYTITLE, mItemName);
					startActivity(intent);
				}				
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		log("onCreate() into");
		super.onCreate(savedInstanceState);
		
		Bundle extras = getIntent().getExtras();	        
	    // Without extras the activity is asked to finish.
	    if (extras != null) {
	    	mItemID = extras.getString("itemid");
	        mItemName = extras.getString("itemname");
	        mH5url = extras.getString("h5url");
	        mSolution = extras.getString("solution");
	        mSrctype = extras.getString("srctype");
	        log("onCreate() h5url=" + mH5url + "; srctype=" + mSrctype + "; solution=" + mSolution);
	    } else {
	        log("no play info");
	        finish();
	    }
	    
		setContentView(R.layout.activity_webview);		

		mRootView = (ViewGroup)findViewById(R.id.webview_root);
		mWebView = (WebView) findViewById(R.id.webView);
		
		// init web view
		setWebViewSettings();
		
		mWebView.loadUrl(mH5url);
		
	}

	@Override
	protected void onPause() {
		log("onPause() into");
		super.onPause();		
		mWebView.onPause();
	}
	
	@Override
	protected void onResume() {
		log("onResume() into");
		super.onResume();
		mWebView.onResume();
		
		// mHavePlay becomes true once the player is launched, so returning from it closes this
		// page instead of showing it again.
		if (mHavePlay) {
			finish();
		}
	}
	
	@Override
	protected void onDestroy() {
		log("onDestroy() into");
		super.onDestroy();
		
		// Clearing the root first detaches the WebView before destroy is called on it; the nulled
		// fields keep no reference to the destroyed views.
		if (mRootView != null) {
			mRootView.removeAllViews();
			if(mWebView != null) {
				 mWebView.removeAllViews();
				 mWebView.destroy();
				 mWebView = null;
			}
			 
			mRootView = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		log("onBackPressed() into");
		super.onBackPressed();		
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebViewSettings() {
		WebSettings webSettings = mWebView.getSettings();
        webSettings.setSupportZoom(true);        // 支持缩放  
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Local file access is switched off; the two file-URL switches exist only from API 16,
        // hence the version check.
        webSettings.setAllowFileAccess(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        
        // Whenever a default agent string exists, it is replaced by the fixed iPhone one and only
        // logged.
        String defaultUA = webSettings.getUserAgentString();
        if (!TextUtils.isEmpty(defaultUA)) {
        	// iPhone
        	String ua = "Mozilla/5.0 (iPhone; CPU iPhone OS 6_0 like Mac OS X) AppleWebKit/536.26 (KHTML, like Gecko) Version/6.0 Mobile/10A403 Safari/8536.25";
        	webSettings.setUserAgentString(ua);
        	log("defaultUA=" + defaultUA);
        }
        
        mWebView.setWebViewClient(new YXLWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());

        mWebView.setKeepScreenOn(true);
        
        // Before API 17 a page could reach any public method of the bridge through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            mWebView.addJavascriptInterface(new JavascriptObject(), "YXLWebViewActivity");
        }
	}
	
	private class YXLWebViewClient extends WebViewClient implements Serializable {
		private static final long serialVersionUID = -1143908983911903469L;

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			log("shouldOverrideUrlLoading url:" + url);
			return !url.startsWith("http://") && !url.startsWith("https://");
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			log("onPageStarted url:" + url);
		}
		
		@Override
		public void onPageFinished(WebView view, String url) { 
			super.onPageFinished(view, url);
			log("onPageFinished url:" + url);
			// Once a play URL is known, later page loads do nothing.
			if (mPlayUrl == null) {
				try{
					// srctype must equal the literal "javascipt" exactly. A null srctype throws
					// from compareTo and is caught below, so nothing plays, and any other value is
					// ignored.
					if ("javascipt".compareTo(mSrctype)== 0) {
						log("load js="+mSolution);
						// The injected script reads the window property named by solution and
						// passes it to the bridge registered as YXLWebViewActivity; below API 17
						// that bridge is absent.
						view.loadUrl("javascript: var yxlplayurl=window." + mSolution + ";YXLWebViewActivity.setPlayUrl(yxlplayurl);");
					} else if ("url".compareTo(mSrctype)== 0) {
						mPlayUrl = mSolution;
						Message msg = mHandler.obtainMessage();
						msg.what = 1;
						mHandler.sendMessageDelayed(msg, 1500);
					}
				}catch( Exception ex ) {
					ex.printStackTrace();
				}
			}
		} 
	}
	
	class JavascriptObject implements Serializable {
		private static final long serialVersionUID = 4793087553573727572L;

		@JavascriptInterface 
		public void setPlayUrl(String value) { 
			log("setPlayUrl() into: url=" + value);
			
			// Rejects null and the text "undefined", so a property missing from the page starts
			// nothing.
			if (value != null && value.compareTo("undefined") != 0) {
				mPlayUrl = value;
				Message msg = mHandler.obtainMessage();
				msg.what = 1;
				mHandler.sendMessageDelayed(msg, 1500);
			}
		} 
	}
	
	private void onPlayTimer() {
		log("onPlayTimer() into");		
	}
	
	/**
	 * DEBUG is true, so every message is written at error level under the class name.
	 */
	private void log(String info) {
		if (DEBUG) {			
			Log.e(TAG, info);
		}
	}
}
