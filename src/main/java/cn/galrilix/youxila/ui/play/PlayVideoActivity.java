/*
 * Plays one video whose URL and title arrive as intent extras. onCreate reads the extras and sets
 * the layout. Then initPlayer finds the VDVideoView, obtains a VDVideoViewController and registers
 * listeners, and playVideo opens and starts the video; each step uses what the one before it set
 * up. Resume and pause are forwarded to the controller, key presses and orientation changes go to
 * the view, and onDestroy detaches and releases the view.
 */
package cn.galrilix.youxila.ui.play;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.galrilix.youxila.R;

import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.VDVideoViewController;
import com.sina.sinavideo.sdk.VDVideoViewListeners;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

public class PlayVideoActivity extends Activity {
	
	private VDVideoView mVDVideoView = null;	
    // player UI controller      
	private VDVideoViewController mVideoController = null;	
	
	/**
	 * Set true by the completion listener and back to false when a video is next prepared.
	 */
	private boolean mCompletion = false;
	
    /**
     * Keys under which WebViewActivity passes the play URL and title when it starts this activity.
     */
    public static final String KEY_PLAYURL = "playurl";
    public static final String KEY_PLAYTITLE = "playtitle";
    
    private String mPlayUrl = null;
    private String mPlayTitle = null;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		log("onCreate into");
		super.onCreate(savedInstanceState);

		// Without extras the URL and title stay null and are still handed to playVideo.
		Bundle extras = getIntent().getExtras();	        
	    if (extras != null) {
	    	this.mPlayUrl = extras.getString(KEY_PLAYURL);
	    	this.mPlayTitle = extras.getString(KEY_PLAYTITLE);
	    	log("onCreate() mPlayUrl=" + this.mPlayUrl + "; mPlayTitle=" + this.mPlayTitle);
	    }
		
		// The layout must be in place before initPlayer, which looks the video view up by id.
		setContentView(R.layout.activity_play_video);

		// init videoview
		initPlayer();
		// play video
		playVideo(this.mPlayUrl, this.mPlayTitle);
	}
	

	@Override
	protected void onResume() {
		log("onResume into");
		super.onResume();
		if(null != mVideoController){
			mVideoController.onResume();			
		}
	}
	
	@Override
	protected void onPause() {
		log("onPause into");
		super.onPause();
    	if(null != mVideoController){
    		mVideoController.onPause();    		
    	}
	}
	
    @Override
    protected void onDestroy() {
    	log("onDestroy into");
    	super.onDestroy();
    	releasePlayer();
    }   
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		log("onKeyDown into");
	    // The video view sees each key first; only keys it does not consume reach the default
	    // handling, where back finishes the activity.
	    if (mVDVideoView.onKeyDown(keyCode, event)) {
		    return true;
		}else {
		    return super.onKeyDown(keyCode, event);
		}
	}
	
	@Override
	public void onBackPressed() {
		log("onBackPressed into");
		super.onBackPressed();		
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig){
		log("onConfigurationChanged into newConfig.orientation=" + newConfig.orientation);
		super.onConfigurationChanged(newConfig);
		
		// Any orientation other than landscape or portrait leaves the full-screen state as it was.
		if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
			mVDVideoView.setIsFullScreen(true);
			log("onConfigurationChanged ---横屏");
		}else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
			mVDVideoView.setIsFullScreen(false);
			log("onConfigurationChanged ---竖屏");
		}
	}	

	/*
	 * init videoview
	 */
	private void initPlayer() {
		log("initPlayer into");
		// init VDVideoview
		mVDVideoView = (VDVideoView) findViewById(R.id.vv1);
		// set video parent container. necessary for reclaiming the resources when user click back key
		mVDVideoView.setVDVideoViewContainer((ViewGroup)mVDVideoView.getParent());
		
		// get video controller of UI
		mVideoController = VDVideoViewController.getInstance(this);

		// register outer controller's event handler
		registerListeners();
	}
	
	/**
	 * Only the completion and prepared listeners change state; the show/hide and progress
	 * callbacks have empty bodies.
	 */
	private void registerListeners() {
	    // add player event listeners
		mVideoController.addOnShowHideControllerListener(new VDVideoViewListeners.OnShowHideControllerListener() {

			@Override
			public void showControllerBar(boolean hasTimeout) {
			}

			@Override
			public void onPreShow() {
			}

			@Override
			public void onPostShow() {
			}

			@Override
			public void onPreHide() {
			}

			@Override
			public void onPostHide() {
			}

			@Override
			public void hideControllerBar(long delayMillis) {
			}

			@Override
			public void doNotHideControllerBar() {
			}
		});	
		
		mVideoController.addOnProgressUpdateListener(new VDVideoViewListeners.OnProgressUpdateListener() {
			
			@Override
			public void onProgressUpdate(long curPos, long duration) {

			}

			@Override
			public void onDragProgess(long curPos, long duration) {
			}
		});
	
		mVideoController.addOnCompletionListener(new VDVideoViewListeners.OnCompletionListener() {
			
			@Override
			public void onCompletion() {
				// The duration is read from the controller's player info for this log line alone.
				log("onCompletion dur = " + mVideoController.getPlayerInfo().mDuration);
				mCompletion = true;
			}
		});		
		
		mVideoController.addOnPreparedListener(new VDVideoViewListeners.OnPreparedListener() {
			
			@Override
			public void onPrepared() {
				mCompletion = false;
			}
		});

		
	}	
	
	/*
	 * release VideoView
	 */
	private void releasePlayer() {
		log("releasePlayer into");
		
		// Removing the view from its parent first keeps the layout from holding a released view,
		// and nulling the field makes a repeat call do nothing.
		if(mVDVideoView != null){
			if(mVDVideoView.getParent()!=null){
				((ViewGroup)mVDVideoView.getParent()).removeView(mVDVideoView);
			}			
			mVDVideoView.release(false);
			mVDVideoView = null;
		}
	}
	
	/*
	 * play video
	 */
	private void playVideo(String url, String title) {
		log("playVideo into");
        VDVideoInfo videoInfo = new VDVideoInfo();
        videoInfo.mPlayUrl = url;
        videoInfo.mTitle= title;
        
		// open binds the URL and title to the view, then play(0) starts playback.
		mVDVideoView.open(this, videoInfo);
		
		mVDVideoView.play(0);
	}
    
	private void log(String msg) {
		Log.d("PlayVideoActivity",msg);
	}
}
