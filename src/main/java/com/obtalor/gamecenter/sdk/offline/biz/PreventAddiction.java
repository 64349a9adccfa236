/*
 * Tracks play time per calendar day against an anti-addiction limit and, once the limit is
 * reached, shows a dialog whose result ends the process. initRecordingtime stores the limit,
 * clears the day's played time when the stored last-play date is not today's date from getdate,
 * and then starts a background thread. That thread adds 6 seconds to the stored played time every
 * 6 seconds, but only while the network is up. ShowPreventAddiction needs SdkAPI.getContext() to
 * be an Activity, because it casts it to post the dialog to the UI thread.
 */
package com.obtalor.gamecenter.sdk.offline.biz;

import android.app.Activity;

import android.util.Log;

import com.games.gp.sdks.user.ultrmanHero.SharedPreferencesDataManager;
import com.games.gp.sdks.utils.Sysgetter;
import com.obtalor.gamecenter.sdk.offline.api.SdkAPI;
import com.obtalor.gamecenter.sdk.offline.listener.CheckTipsListener;
import com.obtalor.gamecenter.sdk.offline.ui.dialog.PreventAddictionDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PreventAddiction {

	/**
	 * _time is in minutes. Zero or a negative value stores the limit and starts no timer. For
	 * _time = 2 the loop runs until 120 seconds are stored, which takes 20 networked ticks.
	 */
	public static void initRecordingtime(final int _time) {

		SharedPreferencesDataManager.savePreventAdditionTime(_time);

		if (_time <= 0) {
			return;
		}
		if (!SharedPreferencesDataManager.getPreventLastPlayDate()
				.equals(getdate())) {
			// 如果上次次玩游戏的日期和当前日期不同，说明时间重置
			SharedPreferencesDataManager.savePreventPlayedTime(0);
		}

		try {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						int GametimeLenth = SharedPreferencesDataManager
								.getPreventPlayedTime();
						boolean isNotLimit = true;

						while (isNotLimit) {
							// Played time is kept in seconds while the limit is in minutes, hence
							// the factor 60.
							if (GametimeLenth < _time * 60) {
								Thread.sleep(6000);
								if (Sysgetter.isNetWorking()) {
									// Offline ticks still sleep for 6 seconds but add nothing and
									// leave the stored date unchanged.
									GametimeLenth = GametimeLenth + 6;
									SharedPreferencesDataManager
											.savePreventLastPlayTime(getdate());
									SharedPreferencesDataManager
											.savePreventPlayedTime(GametimeLenth);

								}
								Log.i("Payment", "GametimeLenth = "+GametimeLenth);
								

							} else {
								isNotLimit = false;
								String HourTime;
								// Integer division drops the remainder, so a limit of 90 minutes
								// is shown as 1 followed by the hour unit.
								if (_time >= 60) {
									HourTime = _time / 60 + "小时";
								} else {
									HourTime = _time + "分钟";
								}
								// 时间到显示会话盒
								if (Sysgetter.isNetWorking()) {
									// If the device is offline at the moment the limit is reached,
									// the loop has already ended, so this thread shows no dialog.
									ShowPreventAddiction(HourTime);
								}
							}
						}
					} catch (Throwable e) {
						e.printStackTrace();
					}

				}
			}).start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private static String getdate() {
		// 初始化Format
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		// 获取当前时间
		Date date = new Date();
		// 开始格式化
		return new String(sf.format(date));
	}

	/**
	 * 显示防沉迷会话盒
	 */
	public static void ShowPreventAddiction(final String HourTime) {
		((Activity) (SdkAPI.getContext())).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new PreventAddictionDialog(SdkAPI.getContext(), 1, HourTime,
						new CheckTipsListener() {
							// The result value is ignored; any answer finishes the activity.
							@Override
							public void onResult(int result) {
								((Activity) (SdkAPI.getContext())).finish();
								// Runs after finish, so the process is terminated rather than just
								// the screen closed.
								System.exit(0);
							}

						}).show();
			}
		});
	}
}
