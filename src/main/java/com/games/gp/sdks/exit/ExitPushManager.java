/*
 * Keeps the list of exit promotions that the exit dialog draws from. Initialize fetches exit data
 * from ADNet on a background thread, keeps entries whose link Utils.isInstall reports as not
 * installed, and pre-downloads their images through ImageDownloader. exitGame either ends the
 * process or, when canShowExit finds a cached image for the chosen item, shows an ExitDialog and
 * stores that item's id in SharedPreferences, so a later run picks an item with a higher id.
 * Initialize must run before the other methods, since they read mContext and mDownloader.
 */
package com.games.gp.sdks.exit;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.games.gp.sdks.utils.ImageDownloader;
import com.games.gp.sdks.utils.Utils;
import com.games.gp.sdks.ads.net.ADNet;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class ExitPushManager {

	private static ExitPushManager _instance;

	private Context mContext = null;
	private ImageDownloader mDownloader = null;

	private ExitPushData mPushData;
	private int mLastPushItemId = -1;

	private ExitPushItem mCurPushItem = null;

	private ExitPushManager() {

	}

	/**
	 * Created on first call and kept for the life of the process.
	 */
	public static ExitPushManager getInstance() {
		if (_instance == null) {
			_instance = new ExitPushManager();
		}
		return _instance;
	}

	public void Initialize(Context context) {

		mContext = context;
		mDownloader = new ImageDownloader(context);

		// Fetching and parsing run off the UI thread, and mPushData is replaced here. Readers on
		// other threads see the list empty until parsing ends.
		new Thread(new Runnable() {

			@Override
			public void run() {
				mPushData = new ExitPushData();
				mPushData.items = new ArrayList<ExitPushItem>();
				// Parsed entries collect here and replace mPushData.items in one step at the end,
				// so readers never see a half-filled list.
				ArrayList<ExitPushItem> loaded = new ArrayList<ExitPushItem>();

				String strRet = ADNet.getInstance().GetExitData();
				JSONObject json = null;
				try {
					json = new JSONObject(strRet);
					// These returns leave run() with items still the empty list set above; an
					// exception instead falls through to the swap with whatever was parsed so far.
					if (!json.has("data")) {
						return;
					}

					JSONObject data = json.optJSONObject("data");
					if (data == null) {
						return;
					}

					if (data.has("images")) {
						// 解析 images
						try {
							JSONObject images = data.optJSONObject("images");
							if (images != null) {
								Iterator<String> ids = images.keys();
								if (ids != null) {
									while (ids.hasNext()) {
										String key = ids.next();
										JSONObject _item = images.optJSONObject(key);
										// Each key is the item id; a key that is not a number
										// gives id 0.
										int pushId = 0;
										try {
											pushId = Integer.parseInt(key);
										} catch (Exception ex) {
										}
										ExitPushItem item = ExitPushItem.Parse(pushId,_item);
										if (item != null) {
											// Entries whose link is already installed are dropped.
											if (!Utils.isInstall(mContext, item.linkUrl)) {
												loaded.add(item);
											}
										}
									}
								}
							}

							// Fetches the current item's image on its own thread and returns at
							// once when getCurPushItem finds no item.
							new Thread(new Runnable() {
								@Override
								public void run() {
									ExitPushItem _item = getCurPushItem();
									if (_item == null) {
										return;
									}
									Bitmap bitmap = mDownloader.getPic(_item.imgUrl);
									if (bitmap != null) {
										bitmap.recycle();
									}
								}
							}).start();

						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}

					if (data.has("mores")) {
						// 解析 mores
						try {
							JSONArray mores = data.optJSONArray("mores");
							for (int i = 0; i < mores.length(); i++) {
								JSONObject _item = mores.getJSONObject(i);
								// mores entries take their array index as id and join the same
								// list as the images entries.
								ExitPushItem item = ExitPushItem.Parse(i,_item);
								if (item != null) {
									if (!Utils.isInstall(mContext, item.linkUrl)) {
										loaded.add(item);
										// Tries the image once here and, when getPic returns null,
										// retries on a separate thread; each returned bitmap is
										// recycled at once, as canShowExit later reads the image
										// through getPicWithoutDownload.
										Bitmap bitmap = mDownloader.getPic(item.imgUrl);
										if (bitmap != null) {
											bitmap.recycle();
										}else{
											final ExitPushItem _item2 = item;
											new Thread(new Runnable() {
												@Override
												public void run() {
													Bitmap bitmap = mDownloader.getPic(_item2.imgUrl);
													if (bitmap != null) {
														bitmap.recycle();
													}
												}
											}).start();
										}
									}
								}
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				} catch (Exception ex) {
				}

				// Locks the same monitor as the synchronized RefreshData and getCurPushItem.
				synchronized (ExitPushManager.this) {
					mPushData.items = loaded;
				}

				// With the list in place, the chosen item's image is fetched on this thread.
				ExitPushItem _item = getCurPushItem();

				if (_item == null) {
					return;
				}
				Bitmap bitmap = mDownloader.getPic(_item.imgUrl);
				if (bitmap != null) {
					bitmap.recycle();
				}
			}
		}).start();
	}

	public void OnClick(ExitPushItem item) {
		String url = item.linkUrl;

		if (url.startsWith("http")) {
			Utils.callWebBrowser(mContext, url);
			return;
		}
		if (url.startsWith("www")) {
			Utils.callWebBrowser(mContext, url);
			return;
		}
		
		Uri uri = Uri.parse("market://details?id=" + url);
		Utils.startIntent(mContext, uri, "com.android.vending");
	}
	
	public synchronized void RefreshData() {
		if(mPushData == null) {
			return;
		}
		
		if(mPushData.items == null && mPushData.mores == null) {
			return ;
		}
		
		if(mPushData.items != null) {
			// Matches are gathered first and removed after the loop, so the index walk never runs
			// over a list that is shrinking. A cached mCurPushItem is kept even if removed here.
			ArrayList<ExitPushItem> dels = new ArrayList<ExitPushItem>();
			for(int i=0;i<mPushData.items.size();i++) {
				ExitPushItem _item = mPushData.items.get(i);
				if(Utils.isInstall(mContext, _item.linkUrl)) {
					dels.add(_item);
				}
			}
			if(dels.size() > 0) {
				mPushData.items.removeAll(dels);
			}
		}
		
		if(mPushData.mores != null) {
			ArrayList<ExitPushItem> dels = new ArrayList<ExitPushItem>();
			for(int i=0;i<mPushData.mores.size();i++) {
				ExitPushItem _item = mPushData.mores.get(i);
				if(Utils.isInstall(mContext, _item.linkUrl)) {
					dels.add(_item);
				}
			}
			if(dels.size() > 0) {
				mPushData.mores.removeAll(dels);
			}
		}
	}

	public int getLastPushItemId() {
		// Only a positive id is cached, so a stored 0 is reread on each call; once positive, the
		// value stays for the run even after setLastPushItemId.
		if (mLastPushItemId > 0) {
			return mLastPushItemId;
		}

		SharedPreferences sp = mContext.getSharedPreferences("exit_push", Context.MODE_PRIVATE);
		mLastPushItemId = sp.getInt("exit_push_last_id", 0);
		return mLastPushItemId;
	}

	public void setLastPushItemId(int id) {
		SharedPreferences sp = mContext.getSharedPreferences("exit_push", Context.MODE_PRIVATE);
		sp.edit().putInt("exit_push_last_id", id).apply();
	}

	public ExitPushData getData() {
		return mPushData;
	}

	public synchronized ExitPushItem getCurPushItem() {
		if (mCurPushItem != null) {
			return mCurPushItem;
		}
		if (mPushData == null) {
			return null;
		}
		if (mPushData.items == null || mPushData.items.size() == 0) {
			return null;
		}
		
		int lastID = getLastPushItemId();
		
		// The first item in list order with an id above the last shown id wins; e.g. ids [3,7,9]
		// with last 7 pick 9, and last 9 falls back to 3. The pick is cached and never recomputed.
		for(int i=0;i<mPushData.items.size();i++) {
			ExitPushItem _item = mPushData.items.get(i);
			if(_item.id > lastID) {
				mCurPushItem = _item;
				return mCurPushItem;
			}
		}
		
		mCurPushItem = mPushData.items.get(0);
		return mCurPushItem;
	}

	public boolean canShowExit() {
		ExitPushItem item = getCurPushItem();
		if (item == null) {
			return false;
		}

		if (mDownloader == null) {
			return false;
		}

		if (mPushData == null) {
			return false;
		}

		if (TextUtils.isEmpty(item.linkUrl)) {
			return false;
		}
		if (TextUtils.isEmpty(item.imgUrl)) {
			return false;
		}

		// Shows only when the image is already on hand without downloading; this probe copy is
		// recycled straight away.
		Bitmap bitmap = mDownloader.getPicWithoutDownload(item.imgUrl);
		if (bitmap != null) {
			bitmap.recycle();
			return true;
		}

		return false;
	}

	public void exitGame() {
		if (!canShowExit()) {
			System.exit(0);
			return;
		}

		ExitPushItem item = getCurPushItem();
		// Loaded again because canShowExit recycled its copy; the dialog then owns this bitmap.
		Bitmap bitmap = mDownloader.getPicWithoutDownload(item.imgUrl);

		ExitDialog dialog = new ExitDialog(mContext, item,bitmap);
		dialog.show();

		// Saved when the dialog shows, so the next run's getCurPushItem picks a later id.
		setLastPushItemId(item.id);
	}
}
