/*
 * Plays a full-screen video ad and then shows an end-card image that links to a web page or a
 * store listing. onCreate reads the video, image and link paths and the orientation from the
 * intent extras, fetches the listener from MobiGame and builds two stacked layers: a playback
 * layer (video surface, progress bar, mute toggle) and a hidden end layer (image, close button).
 * Creating the surface calls Play. The prepared listener then seeks, seek completion starts
 * playback, and mHandler drives the progress bar. Completion, an error or a skip all go through
 * OnComplete, which records the outcome and swaps the layers. onDestroy reports that outcome to
 * the listener.
 */
package com.games.gp.sdks.ads.channel.mobigame;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ImageDownloader;
import com.games.gp.sdks.utils.Utils;

import java.io.File;

/**
 * 该activity回传结果OnComplete
 */
public class MobiVideoActivity extends Activity{
	/**
	 * Activities are created by the framework through this no-argument constructor; all setup
	 * happens in onCreate.
	 */
	public MobiVideoActivity(){}

	/**
	 * 视频连接
	 */
	public static final String PARAM_VIDEO_PATH = "video_path";
	/**
	 * 图片连接
	 */
	public static final String PARAM_IMAGE_PATH = "img_path";
	/**
	 * 跳转地址连接(Google store包名)
	 */
	public static final String PARAM_LINK_PATH = "link_path";

	/**
	 * 是否横屏 false:竖屏,true:横屏
	 */
	public static final String PARAM_ORIENTATION="orientation";
	
	/**
	 * SurfaceView 用于播放广告视频
	 */
	private SurfaceView mAdView = null;
	/**
	 * VideoPlayer 播放广告视频的MediaPlayer
	 */
	private MediaPlayer mPlayer = null;

	/**
	 * SurfaceHolder
	 */
	private SurfaceHolder mHolder = null;
	/**
	 * 广告视频播放进度
	 */
	private VideoProgress process = null;
	/**
	 * 广告视频播放时的背景
	 */
	private RelativeLayout rlAdPlay = null;
	/**
	 * 广告视频播放完成后的背景
	 */
	private RelativeLayout rlAdDesc = null;
	/**
	 * 广告视频播放完成后的 关闭按钮
	 */
	private ImageView imgClose = null;
	
	private ImageView imgLogo = null;
	/**
	 * Holds the end-card image loaded in OnComplete; it is recycled in onDestroy.
	 */
	private Bitmap mBitmap = null;

	private ImageView imgMute = null;
	
	/**
	 * 视频、跳转及图片的地址
	 */
	private String mVideoPath = "";
	private String mLinkPath = "";
	private String mImagePath = "";


	
	/**
	 * 播放状态
	 */
	private enum PlayStatus {WAITING, PLAYING, PAUSE, FINISHED}

	/**
	 * Stays WAITING until the first prepare succeeds; surfaceCreated starts playback only in this
	 * state, so a surface recreated later does not restart the video.
	 */
	private PlayStatus mStatus = PlayStatus.WAITING;

	// 暂停时的position
	private int mPositionOnPause = -1;
	//广告回调
	private MobiGame.MobiVideoListener mListener = null;
	
	// 回调相关的变量
	private boolean isComplete = false;
	/**
	 * isError, isSkip and errorMsg are read only in onDestroy, and only when isComplete is set;
	 * each OnComplete call overwrites them.
	 */
	private boolean isError = false;
	private boolean isSkip = false;
	private String errorMsg = "";


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();

		// Without extras the paths stay "" and the default is landscape; with extras but no
		// orientation key, getBoolean yields false, which means portrait.
		boolean b_orientation = true;
		if (null != bundle) {
			mVideoPath = bundle.getString(PARAM_VIDEO_PATH);
			mImagePath = bundle.getString(PARAM_IMAGE_PATH);
			mLinkPath = bundle.getString(PARAM_LINK_PATH);
			b_orientation = bundle.getBoolean(PARAM_ORIENTATION,false);
		}
		// Fetched once per activity; when it is null, no callbacks are sent.
		mListener = MobiGame.GetVideoListener();

		final Window window = this.getWindow();
		// requestFeature must run before setContentView, which InitUI calls, or the window throws.
		window.requestFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);// 全屏
		if (b_orientation) {
			if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//横屏
			}
		} else {
			if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
				this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
			}
		}

		window.getAttributes().dimAmount = 1.0f;

		// Must be set before InitUI, because the mute toggle reads stream volume from it.
		audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);

		this.InitUI();
	}


	/**
	 * Reports the result recorded by OnComplete: error gives OnVideoFail(errorMsg), otherwise
	 * OnVideoEnd(isSkip); with no recorded result neither fires, and OnVideoClose follows whenever
	 * a listener exists.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(mBitmap!=null)
		{
			mBitmap.recycle();
			mBitmap = null;
		}
		if(null != mListener)
		{
			if(isComplete)
			{
				if(isError)
				{
					mListener.OnVideoFail(errorMsg);
				}
				else
				{
					mListener.OnVideoEnd(isSkip);
				}
			}
			mListener.OnVideoClose();
		}
		// After OnComplete, mPlayer is already null, so this cleanup only runs when the activity
		// is destroyed mid-playback.
		if (null == mPlayer)
			return;

		
		try {
			if (mStatus == PlayStatus.PLAYING || mStatus == PlayStatus.PAUSE) {
				if (mPlayer.isPlaying())
					mPlayer.stop();
				mPlayer.release();
				mPlayer = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	// 横竖屏改变时调用
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}




	//不允许返回
	@Override
	public void onBackPressed() {

	}


	/**
	 * Saves the position for the next Play and stops the progress loop so the handler does not
	 * poll a paused player; this only acts while PLAYING.
	 */
	@Override
	protected void onPause() {
		super.onPause();

		if (mStatus == PlayStatus.PLAYING) {
			try {
				if (null == mPlayer)
					return;
				mPlayer.pause();
				mPositionOnPause = mPlayer.getCurrentPosition();
				mStatus = PlayStatus.PAUSE;
				
				mHandler.removeMessages(MSG_UPDATE_PROGRESS);
			} catch (Exception e) {
				Log("onPause E:"+e.getMessage());
				e.printStackTrace();
				// A failure to pause ends the ad as an error.
				OnComplete(false, true, "暂停播放报错");
			}
		}
	}

	/**
	 * Runs 10 ms later; only a PAUSE status acts, where the old player is released and Play builds
	 * a new one that resumes from mPositionOnPause.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		// 延迟执行
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					if (null == mPlayer)
						return;

					if (mStatus == PlayStatus.PAUSE) {
						mPlayer.release();
						Play(mVideoPath);
					}
				} catch (Exception e) {
					Log("onResume E:"+e.getMessage());
					e.printStackTrace();
					OnComplete(false, true, "恢复播放报错");
				}
			}
		}, 10);
	}


	// =============================================UI
	// Control=============================================================================

	// 调音量
	AudioManager audioManager = null;
	// 是否静音
	private boolean isMute = true;
	
	/**
	 * 创建Video广告展示在前台
	 */
	private void InitUI()
	{
		RelativeLayout root = new RelativeLayout(this);
		root.setKeepScreenOn(true);//设置此组件一直处于打开状态

		/**
		 * 广告影像部分
		 */
		rlAdPlay = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlAdPlayParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		rlAdPlay.setLayoutParams(rlAdPlayParam);

		mAdView = new SurfaceView(this);
		RelativeLayout.LayoutParams mAdViewParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		mAdView.setLayoutParams(mAdViewParam);

		// Converts 2 dp to pixels, e.g. density 3.0 gives 6 px; the same value sets both the bar's
		// drawn height and its layout height.
		int pxheight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, this.getResources().getDisplayMetrics());
		process = new VideoProgress(this);
		process.setHeight(pxheight);
		RelativeLayout.LayoutParams processParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, pxheight);
		processParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);



		imgMute = new ImageView(this);
		RelativeLayout.LayoutParams  imgMuteParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
		imgMuteParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		imgMuteParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		// Margins are raw pixels, not dp.
		imgMuteParam.setMargins(0,0,20,20);
		imgMute.setLayoutParams(imgMuteParam);
		imgMute.setImageResource(Utils.getId(this,"muteon","drawable"));
		imgMute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// While isMute is true a click silences the player, then the flag flips to false
				// and the muteoff icon appears; the next click restores volume from the system
				// stream and flips it back.
				if(isMute){
					mPlayer.setVolume(0, 0);//调节音量
				}else{
					mPlayer.setVolume(audioManager.getStreamVolume( AudioManager.STREAM_SYSTEM), audioManager.getStreamVolume( AudioManager.STREAM_SYSTEM));//调节音量
				}
				isMute = !isMute;
				if(isMute){
					imgMute.setImageResource(Utils.getId(MobiVideoActivity.this,"muteon","drawable"));
				}
				else{
					imgMute.setImageResource(Utils.getId(MobiVideoActivity.this,"muteoff","drawable"));
				}
			}
		});

		rlAdPlay.addView(mAdView);
		rlAdPlay.addView(process, processParam);
		rlAdPlay.addView(imgMute);
		/**
		 * 广告完成部分
		 */
		rlAdDesc = new RelativeLayout(this);
		RelativeLayout.LayoutParams rlAdDescParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		rlAdDesc.setLayoutParams(rlAdDescParam);

		imgLogo = new ImageView(this);
		RelativeLayout.LayoutParams imgLogoParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);
		imgLogo.setLayoutParams(imgLogoParam);
		rlAdDesc.addView(imgLogo);

		root.addView(rlAdPlay);
		root.addView(rlAdDesc);

		// The end layer stays hidden until OnComplete swaps the visibility of the two layers.
		rlAdDesc.setVisibility(View.GONE);
		rlAdPlay.setVisibility(View.VISIBLE);

		/**
		 * 广告完成部分 关闭按钮
		 */
		imgClose = new ImageView(this);		
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics(); 
		wm.getDefaultDisplay().getMetrics(dm);
		// Sized to one tenth of the screen in each axis, e.g. 1920x1080 gives a 192x108 px button.
		RelativeLayout.LayoutParams imgCloseParam = new RelativeLayout.LayoutParams(dm.widthPixels/10,dm.heightPixels/10);	
		imgCloseParam.setMargins(0, 20, 20, 0);
		imgCloseParam.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
		imgCloseParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);		
		// loadImage returns null if the asset can't be read, leaving the button with no image.
		imgClose.setImageDrawable(loadImage("draw_btn_close.png"));
		imgClose.setLayoutParams(imgCloseParam);		
		// Once FINISHED the click closes the activity; before that it ends the ad as a skip
		// through OnComplete.
		imgClose.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				//关闭广告
				if (mStatus == PlayStatus.FINISHED)
					finish();
				else
					OnComplete(true, false, "跳过观看");
			}
		});
		rlAdDesc.addView(imgClose);
		
		imgLogo.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				try {
					if(mLinkPath.startsWith("http")){
						Utils.callWebBrowser(GlobalHelper.getmCurrentActivity(), mLinkPath);
					}else if(mLinkPath.startsWith("www")){
						Utils.callWebBrowser(GlobalHelper.getmCurrentActivity(), mLinkPath);
					}
					else
					{
						Uri uri = Uri.parse("market://details?id=" + mLinkPath);
						Utils.startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.android.vending");
					}
	
				} catch (Exception e) {
				}
				if (mListener != null)
					mListener.OnVideoClick();
			}
		});

		// Content is set after the window features were requested in onCreate.
		setContentView(root);

		// The callback attached here starts the first playback once the surface exists.
		mHolder = mAdView.getHolder();
		mHolder.setKeepScreenOn(true);
		mHolder.addCallback(new SurfaceListener());
		// Older platform versions need push buffers for MediaPlayer output on a SurfaceView; newer
		// ones set this type automatically.
		mHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		mHolder.setKeepScreenOn(true);

	}


	/**
	 * 在asset目录中加载图片
	 * 
	 * @param fileName
	 * @return
	 */
	private Drawable loadImage(String fileName) {
		// Reads "ad/" plus fileName from the app assets, e.g. "ad/draw_btn_close.png"; returns
		// null on any failure.
		Drawable draw = null;
		try {
			String path = "ad/";		
			AssetManager am = getAssets();
			draw = new BitmapDrawable(am.open(path + fileName));
		} catch (Exception e) {
			e.printStackTrace();
		}

		return draw;
	}
	

	/**
	 * 当 Surface is created获取一个 SurfaceHolder ；Surface AND/OR
	 * CAMERA在这方法里面创建连接，让你的视频播放或拍摄正常工作
	 */
	private class SurfaceListener implements SurfaceHolder.Callback {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {

		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// After a pause the status is PAUSE, so a recreated surface leaves restarting to
			// onResume.
			if (mStatus != PlayStatus.WAITING)
				return;

			// 开始播放
			Play(mVideoPath);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

		}
	}
	
	/**
	 * 播放视频
	 * @param videoFileLocation 视频路径
	 */
	private void Play(String videoFileLocation){
		// Builds a fresh player on each call; paths starting with http are passed as a URI,
		// anything else as a file path.
		Log("Play:" + videoFileLocation);

		mPlayer = new MediaPlayer();
		mPlayer.setScreenOnWhilePlaying(true);
		mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);


		try {
			if (videoFileLocation.startsWith("http")) {
				mPlayer.setDataSource((Context) this,
						Uri.parse(videoFileLocation));
			} else {
				mPlayer.setDataSource(videoFileLocation);
			}

		} catch (Exception e) {
			// The unusable local file is marked for deletion when the VM exits, and the ad ends as
			// an error.
			File videofile = new File(videoFileLocation);
			videofile.deleteOnExit();

			Log(videoFileLocation + " , setDataSource Exception=>"
					+ e.getMessage());
			e.printStackTrace();
			OnComplete(false, true, "设置播放源报错");
			return;
		}

		try {
			// A streamed source is prepared in the background, so that buffering does not block the
			// UI thread; a local file is prepared at once.
			if (videoFileLocation.startsWith("http")) {
				mPlayer.prepareAsync();
			} else {
				mPlayer.prepare();
			}
		} catch (Exception e) {// IOException|IllegalStateException
			Log("prepare Exception=>" + e.getMessage());
			e.printStackTrace();
			OnComplete(false, true, "准备播放报错");
			return;
		}

		// This listener is registered after prepare has returned or, for a streamed source, started.
		// A streamed source reports prepared through this thread's looper after this method
		// returns; for a local file, whether it still fires depends on the player. PLAYING status
		// and the progress loop both depend on it.
		mPlayer.setOnPreparedListener(new OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				// Binds the player to the surface only once it is prepared.
				mPlayer.setDisplay(mHolder);// 获取下这一帧
				// start is deferred to seek completion, so even a fresh start at position 0 goes
				// through a seek.
				if (mPositionOnPause > 0)
					mPlayer.seekTo(mPositionOnPause);
				else
					mPlayer.seekTo(0);
				mStatus = PlayStatus.PLAYING;

				process.setMaxTimeMillis(mPlayer.getDuration());
				mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);

			}
		});

		mPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {
			@Override
			public void onSeekComplete(MediaPlayer mp) {

				// Sleeps 100 ms on the callback thread before starting; OnVideoStart fires again
				// after each resume, since the resumed player seeks too.
				SystemClock.sleep(100);
				mPlayer.start();

				if (mListener != null)
					mListener.OnVideoStart();
			}
		});

		mPlayer.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// A natural end is recorded as neither skipped nor an error.
				OnComplete(false, false, "播放完成");
			}
		});

		mPlayer.setOnErrorListener(new OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log("onError:" + what + " , " + extra);
				// The numeric error code becomes the failure message.
				OnComplete(false, true, what + "");
				return false;
			}
		});
	}
	
	/**
	 * 播放完成，加载完成的图片
	 * @param _isSkip
	 * @param _isError
	 * @param _errorMsg
	 */
	private void OnComplete(boolean _isSkip, boolean _isError, String _errorMsg) {
		// The recorded flags drive the onDestroy callbacks. If no end image can be loaded from
		// mImagePath, the activity finishes at once; otherwise the end card waits for the close
		// button.
		Log("OnComplete:" + _isSkip + " , " + _errorMsg);

		isComplete = true;
		isSkip = _isSkip;
		isError = _isError;
		errorMsg = _errorMsg;

		try {
			if (mPlayer.isPlaying())
				mPlayer.stop();

			if (null != mPlayer)
				mPlayer.release();
			mPlayer = null;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Status becomes FINISHED even if stop or release throws.
			mStatus = PlayStatus.FINISHED;
		}
		

		mHandler.removeMessages(MSG_UPDATE_PROGRESS);
		ImageDownloader downloader = new ImageDownloader(this);
		mBitmap = downloader.getLocalPic(mImagePath);
		// A null image from ImageDownloader closes the ad immediately.
		if(mBitmap==null)
		{
			finish();
			return;
		}
		imgLogo.setImageBitmap(mBitmap);
		mHandler.removeMessages(MSG_UPDATE_PROGRESS);
		
		rlAdDesc.setVisibility(View.VISIBLE);
		rlAdPlay.setVisibility(View.GONE);		

	}
	
	
	
	/**
	 * 进度条
	 */
	private Handler mHandler = new Handler() {
		// Created in a field initializer, so it runs on the main looper. Each pass updates the bar
		// and re-posts itself with no delay until the position reaches the duration; onPause and
		// OnComplete stop it by removing pending messages.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_UPDATE_PROGRESS:
				process.setCurrentTimeMillis(mPlayer.getCurrentPosition());
				// With a duration of 30000 ms, the loop stops on the pass where the position reads
				// 30000.
				if (mPlayer.getCurrentPosition() < mPlayer.getDuration())
					mHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
				break;
			}
		};
	};
	// ======================================UTILS==================================================================
	/**
	 * 进度条跟踪
	 */
	private static final int MSG_UPDATE_PROGRESS = 1;

	/**
	 * 日志
	 * @param message
	 */
	private void Log(String message) {
		// Logs every message at error level under the tag "Unity" with an "m:" prefix.
		Log.e("Unity", "m:" + message);
	}
}
