/*
 * Launch activity that initializes the SDK and then hands off to the game activity through the
 * com.games.gp.gameAct action. onCreate posts MSG_ENTER_GAME from a storage-permission step and
 * from a splash step, and a background thread waits on mLatch until both have counted down, then
 * posts MSG_ENTER_GAME_REAL. The handler then calls realEnterGame, which waits for an optional
 * required config off the main thread and, on success, runs _realEnterGame on the UI thread.
 * _realEnterGame starts the game at once or after an update check, and exit clears the static
 * instance so late messages do nothing.
 */
package com.games.gp.sdks.shell;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.GameInitHelper;
import com.games.gp.sdks.TrackManager;
import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.crash.CrashHandler;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.inf.IFacebook;
import com.games.gp.sdks.net.ParamUtils;
import com.games.gp.sdks.ui.TipsDialog;
import com.games.gp.sdks.update.GAction;
import com.games.gp.sdks.update.GAction3;
import com.games.gp.sdks.update.UnityUpdateUtil;
import com.games.gp.sdks.update.updateGameDialog;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.PermissionUtils;
import com.games.gp.sdks.utils.Utils;

import java.util.Set;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

@SuppressLint({"NewApi", "HandlerLeak"})
public class ShellMainActivity extends Activity {
	// Set at the end of onCreate and cleared by exit; the handler and _realEnterGame do nothing
	// while it is null.
	public static ShellMainActivity instance = null;

	private static final int MSG_ENTER_GAME = 1;
	private static final int MSG_ENTER_GAME_REAL = 2;
	// Two MSG_ENTER_GAME messages are needed before the game is entered; countDown past zero has
	// no effect, so extra messages change nothing.
	private CountDownLatch mLatch = new CountDownLatch(2);


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// If a game activity is already current, a relaunch forwards its extras to the game action
		// and closes this activity without running any initialization below.
		Activity act = GlobalHelper.getmCurrentActivity();
		if(act != null)
		{
			Intent intent = new Intent();
			intent.setAction("com.games.gp.gameAct");
			intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
			Bundle extrasBundle = getIntent().getExtras();
			if(extrasBundle != null)
				intent.putExtras(extrasBundle);
			intent.setPackage(getPackageName());
			startActivity(intent);
			finish();
			return;
		}

		// 设置全屏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature must run before any setContentView call, otherwise the window
		// rejects the feature request.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		RelativeLayout relativeLayout = new RelativeLayout(this);
		setContentView(relativeLayout);

		Intent intent = getIntent();
		if (intent != null) {
			// The startSanbox and openLog extras switch sandbox mode and logging for this run;
			// without an intent, logging is turned off.
			boolean isSanBox = intent.getBooleanExtra("startSanbox", false);
			Utils.setIsSanBoxB(isSanBox);
			if (Utils.isSanBox()) {

				GlobalHelper.showToast("当前是沙箱测试模式");
			}
			boolean isLogOn = intent.getBooleanExtra("openLog", false);
			Utils.setLogOn(isLogOn ? 1 : 0);
			com.obtalor.sdk.base.utils.Utils.setLogOn(isLogOn ? 1 : 0);
		}
		else
			Utils.setLogOn(0);

		GameInitHelper.doInit(this);
		AppLog.initLog(this);
		try {
			// A crash handler failure is only printed, so startup continues.
			CrashHandler.getInstance().init();
		} catch (Throwable e) {
			e.printStackTrace();
		}

		AppLog.reportSDKEvents("_startup", "");

		// mHostGetLatch is counted down only here, before any entry can happen, so the wait in
		// realEnterGame returns at once.
		mHostGetLatch.countDown();
		// Waiting on a separate thread keeps onCreate from blocking; once mLatch reaches zero the
		// handler is told to enter the game.
		new Thread(new Runnable() {
			@Override
			public void run() {

				Logger.i("Unity", "await");
				try {
					mLatch.await();
				} catch (Exception e) {
					e.printStackTrace();
				}
				Logger.i("Unity", "await finish");
				mHandler.sendEmptyMessage(MSG_ENTER_GAME_REAL);
			}
		}).start();

		try{
			// Class.forName throws when that class is absent, so the app set ID is initialized
			// only when the library is present, and a failure is ignored.
			Class.forName("com.google.android.gms.appset.AppSet");
			Utils.initAppSetID(this);
		}catch (Exception e) {
		}

		boolean unityplayer_SkipPermissionsDialog = Utils.getMetaDataBool(this,"unityplayer.SkipPermissionsDialog",false);
		// The shell asks for storage itself only when the config value checkPermission is "1", the
		// manifest flag read above is true, and storage permission still has to be requested;
		// otherwise it posts MSG_ENTER_GAME at once.
		if("1".equals(DataCenter.GetStringFromConfig("checkPermission","0")) && unityplayer_SkipPermissionsDialog && PermissionUtils.hasStoragePermissionNeedToRequest(ShellMainActivity.this)){
			Logger.i("Unity", "check permission by sdk shell");
			String showTipFlag= DataCenter.GetStringFromSp("showTipFlag","true");
			// showTipFlag stays "true" until a permission result arrives, so the explanation
			// dialog appears on the first attempt or whenever PermissionUtils reports that a
			// request is still possible.
			if("true".equals(showTipFlag)||PermissionUtils.CanRequestStoragePermission(ShellMainActivity.this)){
				Logger.i("Unity", "obb read error");
				AlertDialog.Builder builder = new AlertDialog.Builder(GlobalHelper.getmCurrentActivity());
				builder.setTitle("Request Permission");
				builder.setMessage("The game needs to save your progress into the device. To do this we need permission to assess storage on your device.");
				builder.setPositiveButton("ok", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PermissionUtils.requestExternalPermissions(GlobalHelper.getmCurrentActivity(), new PermissionUtils.PermissionGrant() {
							@Override
							public void onPermissionGranted(int requestCode) {
								Logger.i("Unity", "onPermissionGranted: "+requestCode);
								mHandler.sendEmptyMessage(MSG_ENTER_GAME);
							}
						});
					}
				});
				AlertDialog dialog = builder.create();
				dialog.setCanceledOnTouchOutside(false);
				// The dialog can't be dismissed, so the user can go on only through the button
				// that starts the permission request.
				dialog.setCancelable(false);
				dialog.show();
			}else{
				Logger.i("Unity", "on no permission check");
				mHandler.sendEmptyMessage(MSG_ENTER_GAME);
			}
		}else{
			Logger.i("Unity", "check permission by unity");
			mHandler.sendEmptyMessage(MSG_ENTER_GAME);
		}

		// MSG_ENTER_GAME_REAL can't be handled before this line, because the handler runs on this
		// main thread only after onCreate returns.
		instance = this;

		TrackManager.initTrack(ShellMainActivity.this);
		ChannelPlatManager.initPlats(ShellMainActivity.this);
		IFacebook facebookHelper = ChannelPlatManager.getFacebook();
		if (facebookHelper != null){
			// intent here is the getIntent() result read above and may be null.
			facebookHelper.onStartApp(intent);
		}
		try {
			// When that plat is found, a splash layout replaces the content view and the splash
			// step's MSG_ENTER_GAME is posted 2000 ms later; otherwise, or on any exception, it is
			// posted at once.
			if (ChannelPlatManager.findPlat("xiaoqi") != null) {
				this.setContentView(Utils.getLayout(this, "x7_act_splash"));
				GlobalHelper.waitForMillIs(new Runnable() {
					@Override
					public void run() {
						mHandler.sendEmptyMessage(MSG_ENTER_GAME);
					}
				}, 2000L);
			} else {
				mHandler.sendEmptyMessage(MSG_ENTER_GAME);
			}
		} catch (Exception e) {
			mHandler.sendEmptyMessage(MSG_ENTER_GAME);
		}

		handleIntent(getIntent());

	}

	// Only view intents that carry data are read: each query parameter becomes a JSON string field
	// (for example ?a=1&b=x gives {"a":"1","b":"x"}), which replaces GPSDK.DeeplinkInfo, and the
	// last path segment is only logged.
	private void handleIntent(Intent intent) {
		String appLinkAction = intent.getAction();
		Uri appLinkData = intent.getData();
		Log.i("Unity", "handleIntent");
		if (Intent.ACTION_VIEW.equals(appLinkAction) && appLinkData != null){
			String recipeId = appLinkData.getLastPathSegment();
			Log.i("Unity", "recipeId =" + recipeId);

			Set<String> keys = appLinkData.getQueryParameterNames();

			JSONObject datas = new JSONObject();

			for(String key:keys){
				String v = appLinkData.getQueryParameter(key);
				try{
					datas.put(key,v);
				}catch (Exception e){

				}
			}
			Log.i("Unity", "data: "+datas.toString());

			GPSDK.DeeplinkInfo = datas.toString();
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Deep links delivered to the running activity are parsed the same way.
		handleIntent(intent);
	}


	// Counted down once in onCreate; realEnterGame waits on it before the config request.
	private CountDownLatch mHostGetLatch = new CountDownLatch(1);

	// Created with the activity on the main thread, so both messages are handled there.
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case MSG_ENTER_GAME_REAL:
					// exit clears instance, so a message still queued after exit is dropped.
					if(ShellMainActivity.instance == null)
						return;
					realEnterGame(ShellMainActivity.instance);
					break;
				case MSG_ENTER_GAME:
					// The permission and splash steps report here, and the waiting thread proceeds
					// once two have arrived.
					mLatch.countDown();
					break;

				default:
					break;
			}
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		Logger.i("Unity", "onRequestPermissionsResult...");
		Logger.i("Unity", "permissions:"+permissions.length+",grantResults:"+grantResults.length);
		Logger.i("onRequestPermissionsResult ="+requestCode);

		// needAskAgain is set when any denied permission may still show a rationale; for example,
		// one denial with rationale true shows the dialog, while all granted, or denied with no
		// rationale, enters the game directly.
		boolean needAskAgain = false;
		for (int i = 0; i < grantResults.length; i++) {
			int ret = grantResults[i];
			if (ret != PackageManager.PERMISSION_GRANTED) {
				boolean should = PermissionUtils.shouldShowRequestPermissionRationale(this, permissions[i]);
				if(should){
					needAskAgain = true;
				}
			}
		}
		// Clearing the flag means later launches show the pre-request dialog only when
		// PermissionUtils still allows a request.
		DataCenter.SetStringToSp("showTipFlag","false");
		if(needAskAgain){
			Logger.i("Unity", "有权限被拒绝");
			AlertDialog.Builder builder = new AlertDialog.Builder(GlobalHelper.getmCurrentActivity());
			builder.setTitle("Permission Denied");
			builder.setMessage("Since you denied to give us permission for storage access. Ask for permission again?");
			// Each button leads to MSG_ENTER_GAME: this one at once, Ask Again only when the
			// repeated request is granted.
			builder.setPositiveButton("Enter Game", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					mHandler.sendEmptyMessage(MSG_ENTER_GAME);
				}
			});

			builder.setNegativeButton("Ask Again", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					PermissionUtils.requestExternalPermissions(GlobalHelper.getmCurrentActivity(), new PermissionUtils.PermissionGrant() {
						@Override
						public void onPermissionGranted(int requestCode) {
							Logger.i("Unity", "onPermissionGranted: "+requestCode);
							mHandler.sendEmptyMessage(MSG_ENTER_GAME);
						}
					});
				}
			});
			AlertDialog dialog = builder.create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setCancelable(false);
			dialog.show();
		}else{
			mHandler.sendEmptyMessage(MSG_ENTER_GAME);
		}
	}


	@Override
	protected void onDestroy() {
		Logger.i("onDestroy");
		super.onDestroy();
	}

	public void realEnterGame(final Activity activity) {

		// A worker thread is used because getParam may wait on the config request, and the results
		// are moved back to the UI thread.
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				if (mHostGetLatch.getCount() > 0) {
					try {
						mHostGetLatch.await();
					} catch (Throwable ignored) {
					}
				}

				Action<Boolean> callback = new Action<Boolean>() {
					@Override
					public void onResult(Boolean value) {
						// A false result shows a retry dialog whose Retry calls realEnterGame
						// again and repeats the whole check; the dialog is skipped if the activity
						// is finishing or destroyed.
						if(value)
						{
							GlobalHelper.runOnUIThread(new Runnable() {
								@Override
								public void run() {
									_realEnterGame(activity);
								}
							});
						}
						else {
							GlobalHelper.runOnUIThread(new Runnable() {
								@Override
								public void run() {
									if(!activity.isDestroyed() && !activity.isFinishing())
									{
										TipsDialog.show(activity, "Network abnormality", "Retry", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												realEnterGame(activity);
											}
										});
									}
								}
							});
						}

					}
				};
				getParam(callback);
			}
		});
		thread.start();
	}

	private void getParam(final Action<Boolean> callback)
	{
		try{
			// Without forced config the game proceeds at once; with it, an empty or null config
			// response counts as failure. An exception is swallowed, and callback is then not
			// called.
			boolean isForceParam = DataCenter.forceParamConfig();
			Logger.i("isForceParam:"+isForceParam);
			if(!isForceParam)
			{
				callback.onResult(true);
				return;
			}

			ParamUtils.requestParamConfig(new Action<String>() {
				@Override
				public void onResult(String value) {
					if(TextUtils.isEmpty(value)){
						callback.onResult(false);
					}
					else {
						callback.onResult(true);
					}
				}
			});
		} catch (Exception ignore){}
	}

	public void _realEnterGame(final Activity activity)
	{
		Logger.i("Unity", "enter : " + ShellMainActivity.instance);
		// Does nothing once exit has cleared instance.
		if (ShellMainActivity.instance == null)
			return;
		// With no update config, the guide event is reported, the game activity starts at once in
		// a new task, and exit then finishes this shell.
		if(!UnityUpdateUtil.getInstance().hasConfig())
		{
			try{
				JSONObject jsonObject = new JSONObject();
				jsonObject.put("id",-40);
				AppLog.reportSDKEvents("guide",jsonObject.toString());
			}catch (Exception e){

			}

			Intent i = new Intent();
			i.setAction("com.games.gp.gameAct");
			i.setPackage(activity.getPackageName());
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(i);
			exit();
			return;
		}
		// checkUpdate reports progress through the first callback until isFinish is true, and the
		// game is then started the same way; the second callback only shows a retry message.
		UnityUpdateUtil.getInstance().checkUpdate(new GAction3<Boolean, Integer, Integer>() {
			@Override
			public void onResult(Boolean isFinish, Integer downloadSize, Integer totalSize) {
				if(isFinish)
				{
					updateGameDialog.sendHandText("Download completed, waiting to enter the game");
					try{
						JSONObject jsonObject = new JSONObject();
						jsonObject.put("id",-40);
						AppLog.reportSDKEvents("guide",jsonObject.toString());
					}catch (Exception e){

					}
					Intent i = new Intent();
					i.setAction("com.games.gp.gameAct");
					i.setPackage(activity.getPackageName());
					i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					activity.startActivity(i);
					exit();
				}
				else{
					// Forwards the two progress counts to the update dialog.
					updateGameDialog.sendHand(downloadSize,totalSize);
				}
			}
		}, new GAction() {
			@Override
			public void onResult(Object data) {
				Log.i("Unity", "下载失败");
				updateGameDialog.sendHandText("Download exception, please click the button again to try again");
			}
		});
	}





	@Override
	protected void onPause() {
		super.onPause();
		ChannelPlatManager.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ChannelPlatManager.onResume(this);

	}

	// Removes any pending MSG_ENTER_GAME_REAL so no further entry runs, finishes the shell and
	// clears instance; with instance already null it only clears it.
	public static void exit() {
		if (instance != null) {
			instance.mHandler.removeMessages(MSG_ENTER_GAME_REAL);
			instance.finish();
		}
		instance = null;
	}

}
