/*
 * Caches the launch ad list and decides which ads to show. loadNetData stores the server array
 * under "init_ad", parses it and prefetches each image. showInitAd filters the in-memory list, or
 * the stored list when memory is empty, by days since registration and by amount paid, and opens
 * GameAdNewDialog with the matches. When no ads exist at all it jumps to the video page instead.
 * isShowAd removes show-once ads from both memory and the stored JSON.
 */
package com.games.gp.sdks.user.notice;

import android.content.Context;
import android.content.SharedPreferences;

import com.games.gp.sdks.account.GPSDK;
import com.games.gp.sdks.data.ActivityData;
import com.games.gp.sdks.ui.notice.AdData;
import com.games.gp.sdks.ui.notice.GameAdNewDialog;
import com.games.gp.sdks.user.SDKCallbacks;
import com.games.gp.sdks.utils.EncryptUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ImageDownloader;
import com.games.gp.sdks.utils.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GameAdBiz {

	private static GameAdBiz instance = null;
	private ArrayList<AdData> dataList = null;
	private Context context = null;
	private ImageDownloader downloader = null;
	private SharedPreferences spf = null;
	private ArrayList<AdData> tmp = new ArrayList<AdData>();
	private boolean isCheckEnd = true;

	private GameAdBiz(Context context) {
		this.context = context;
		 spf = context.getSharedPreferences("init_ad_file",
		 Context.MODE_PRIVATE);
	}

	/**
	 * Only the context from the first call is kept; later calls return the existing instance and
	 * ignore their argument.
	 */
	public static GameAdBiz getInstance(Context context) {
		if (instance == null) {
			instance = new GameAdBiz(context);
		}
		return instance;
	}

	public void loadNetData(JSONArray array) {

		Logger.i("loadNetData: " + array);
		try {
			if (array != null && array.length() > 0) {
				// The raw array is stored before parsing, so a parse failure leaves the stored
				// copy written while dataList becomes null.
				dataList = new ArrayList<AdData>();

				SharedPreferences.Editor edit = spf.edit();
				edit.putString("init_ad", array.toString());
				edit.apply();

				for (int i = 0; i < array.length(); i++) {
					JSONObject jsonObject = array.getJSONObject(i);
					// Each ad gets its array position as its index; showInitAd renumbers the
					// filtered ads from 0.
					AdData data = new AdData(i, jsonObject);
					dataList.add(data);
				}
				if (dataList.size() > 0) {
					loadPic();
				}
			} else {
				SharedPreferences.Editor edit = spf.edit();
				edit.putString("init_ad", "");
				edit.apply();
				dataList = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dataList = null;
		}
	}

	private void loadPic() {
		downloader = new ImageDownloader(context);
		for (AdData data : dataList) {
			downloader.getPic(data.getImage());
		}
	}

	public ArrayList<AdData> getDataList() {
		return dataList;
	}

	public void getLocalData() {
		try {
			String localValue = spf.getString("init_ad", "");
			if ("".equals(localValue)) {
				dataList = null;
			} else {
				JSONArray array = new JSONArray(localValue);
				// A stored empty array "[]" leaves dataList unchanged rather than setting it to
				// null.
				if (array.length() > 0) {
					dataList = new ArrayList<AdData>();
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						AdData data = new AdData(i, jsonObject);
						dataList.add(data);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			dataList = null;
		}
	}

	public void showInitAd() {
		try {
			long curTime = System.currentTimeMillis() / 1000;
			// 注册至今的时长(秒)
			long spaceTime = curTime - GlobalHelper.getGameUser().getRegTime();
			// 获取数据
			ArrayList<AdData> dataList = GameAdBiz.getInstance(GlobalHelper.getmCurrentActivity()).getDataList();
			Logger.i("dataList: " + dataList);
			if (dataList != null && dataList.size() > 0) {
				ArrayList<AdData> list = new ArrayList<AdData>();
				// 展示
				for (AdData ad : dataList) {
					// An ad's payTime is in days and becomes seconds here, for example 3 days
					// gives 259200. The ad qualifies once the account is at least that old.
					if (spaceTime >= ad.getPayTime() * 24 * 60 * 60) {
						/**
						 * 展示条件：pay<0仅未消费时展示，pay=0无条件展示，pay>0需消费金额>=pay
						 */
						if (ad.getPay() < 0) {
							if (GlobalHelper.totalPrice > 0) {
								continue;
							} else {
								list.add(ad);
							}
						} else if (ad.getPay() == 0) {
							list.add(ad);
						} else if (GlobalHelper.totalPrice >= ad.getPay()) {
							list.add(ad);
						}
					}
				}
				// Indexes are reassigned so the dialog sees a dense 0-based order over only the
				// shown ads.
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						list.get(i).setIndex(i);
					}

					new GameAdNewDialog(GlobalHelper.getmCurrentActivity(), list,
							getActivityData()).show();
				}

			} else {

				// 取出本地数据，进行广告展示
				getInstance(GlobalHelper.getmCurrentActivity()).getLocalData();
				ArrayList<AdData> dataList1 = getInstance(GlobalHelper.getmCurrentActivity())
						.getDataList();
				if (dataList1 != null && dataList1.size() > 0) {
					ArrayList<AdData> list = new ArrayList<AdData>();
					// 展示
					for (AdData ad : dataList1) {
						// This age test is strict, unlike the one in the branch above, so an ad
						// with payTime 0 is skipped for a user registered in the same second.
						if (spaceTime > ad.getPayTime() * 24 * 60 * 60) {
							/**
							 * 展示条件：pay<0仅未消费时展示，pay=0无条件展示，pay>0需消费金额>=pay
							 */
							if (ad.getPay() < 0) {
								if (GlobalHelper.totalPrice > 0) {
									continue;
								} else {
									list.add(ad);
								}
							} else if (ad.getPay() == 0) {
								list.add(ad);
							} else if (GlobalHelper.totalPrice >= ad.getPay()) {
								list.add(ad);
							}
						}
					}
					if (list.size() > 0) {
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setIndex(i);
						}
						new GameAdNewDialog(GlobalHelper.getmCurrentActivity(), list,
								getActivityData()).show();
					}
				} else {
					// The video page is opened only when neither memory nor storage holds any ads;
					// ads that simply fail the filters show nothing.
					GPSDK.jumpVideoPage();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}
	/**
	 * 只展示一次的内容控制
	 */
	public synchronized void isShowAd(int adId, boolean isShow) {
		// Only a false isShow goes on to remove the ad with that id from the cache.
		if (isShow) {
			return;
		}
		if (dataList == null || dataList.size() == 0) {
			getLocalData();
		}
		if (dataList == null || dataList.size() <= 0) {
			return;
		}
		for (AdData data : dataList) {
			if (data.getId() == adId) {
				tmp.add(data);
				break;
			}
		}
		// isCheckEnd starts true in this class, so ids collected in tmp are removed from the
		// cache here.
		if (!isCheckEnd) {
			return;
		}
		if (tmp == null || tmp.size() <= 0) {
			return;
		}
		// Matched ads are removed from memory, and the remaining list is written back as JSON so
		// later getLocalData calls no longer return them.
		dataList.removeAll(tmp);
		tmp.clear();
		// 通过新数据生成Json,替换当前数据
		String newData = new AdData().adToJson(dataList);
		SharedPreferences.Editor edit = spf.edit();
		edit.putString("init_ad", newData);
		edit.apply();
	}

	/**
	 * Returns the activity data encrypted. It uses the JSON getter first and falls back to the
	 * object's toJson, and returns "" when neither yields data.
	 */
	private String getActivityData() {
		String list = "";
		String _actData = SDKCallbacks.mInf.GetActivityNeedDataJson();
		if ("".equals(_actData)) {
			ActivityData _dataItem = SDKCallbacks.mInf.GetActivityNeedData();
			if (_dataItem != null) {
				_actData = _dataItem.toJson();
			}
		}
		if (!"".equals(_actData)) {
			list = EncryptUtil.encrypt(_actData);
		}

		return list;
	}
}
