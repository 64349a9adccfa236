/*
 * Serves a house ad channel with two pools, image ads and video ads, both filled from one server
 * list. LoadData fetches the list on a worker thread and sorts entries by PushType into Ads and
 * Videos through ParseAd and ParseVideo. A main-looper Handler then drives two load chains. Each
 * MSG_LOAD_IMAGE or MSG_LOAD_VIDEO message picks one pending item at random and downloads its
 * assets on a new thread, which posts the same message again; a chain ends when no pending item is
 * left. Ready callbacks fire at most once per process. ShowAd and ShowVideo display a random ready
 * item whose link is not an installed app.
 */
package com.games.gp.sdks.ads.channel.mobigame;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.games.gp.sdks.ads.models.PushType;
import com.games.gp.sdks.ads.net.ADNet;
import com.games.gp.sdks.utils.Constants;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ImageDownloader;
import com.games.gp.sdks.utils.JsonUtils;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.SynFileDownloader;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class MobiGame {
	/**
	 * Callbacks for the image ad; OnNoFill can also arrive from the handler when a server fetch
	 * gives no data.
	 */
	public interface MobiAdListener {

		public void OnAdReady();

		public void OnAdStart();

		public void OnAdClose();

		public void OnAdFail(String message);

		public void OnAdClick();

		public void OnNoFill();

		public void ImageNotLoaded();

	}

	/**
	 * Callbacks for the video ad; this class calls only OnNoFill, OnVideoReady and OnVideoFail,
	 * and GetVideoListener exposes the listener to other code.
	 */
	public interface MobiVideoListener {

		public void OnNoFill();

		public void OnVideoReady();

		public void OnVideoStart();

		public void OnVideoClose();

		public void OnVideoFail(String message);

		public void OnVideoClick();

		public void OnVideoEnd(boolean isCompleted);

	}

	/**
	 * 更新数据，当 1 没数据， 2 加载图片
	 */
	private static final int MSG_DATA_NO_FILL = 1;
	private static final int MSG_LOAD_IMAGE = 2;
	/**
	 * Re-runs LoadData; after a failed fetch it is posted with a ten-second delay, at most three
	 * times per process as counted by ReloadTimes.
	 */
	private static final int MSG_RELOAD_DATA = 3;
	/**
	 * Drives LoadNextVideo; every finished download thread posts it again so the next pending
	 * video is fetched.
	 */
	private static final int MSG_LOAD_VIDEO = 4;

	private static MobiAdListener mAdListener;
	private static MobiVideoListener mVideoListener;
	/**
	 * Set once the matching ready callback has fired and never cleared, so OnAdReady and
	 * OnVideoReady fire at most once.
	 */
	private static boolean hasNotifyAdReady = false;
	private static boolean hasNotifyVideoReady = false;

	/**
	 * Built at class load from the current activity; InitVideo rebuilds it if it is null.
	 */
	private static ImageDownloader downloader = new ImageDownloader(
			GlobalHelper.getmCurrentActivity());
	/** 广告池 */
	private static ArrayList<MobiGameAdItem> Ads = new ArrayList<MobiGameAdItem>();
	/**
	 * Replaced only by ParseVideo, which clears it first, so a later fetch replaces the list
	 * instead of appending to it.
	 */
	private static ArrayList<MobiGameVideoItem> Videos = new ArrayList<MobiGameVideoItem>();

	private static boolean isLoading = false;
	/**
	 * Becomes true only after a response with a non-empty data array is parsed; from then on an
	 * empty pool means no fill and no longer starts a fetch.
	 */
	private static boolean isAlreadyGetServerData = false;

	private static int ReloadTimes = 0;

	/**
	 * With an empty pool, reports no fill if the server has already answered, otherwise starts a
	 * fetch whose ParseAd will start the image chain; with a filled pool, starts the image chain
	 * directly.
	 */
	public static void InitAd(boolean isHorizontal, MobiAdListener _adListener) {
		mAdListener = _adListener;
		if (Ads == null || Ads.size() == 0) {
			if (isAlreadyGetServerData) {
				if (null != mAdListener) {
					mAdListener.OnNoFill();
				}
			} else {
				LoadData();
			}
		} else {
			// Skipping when a message is already queued keeps a second chain from running
			// alongside the first.
			if (!GetHandler().hasMessages(MSG_LOAD_IMAGE)) {
				GetHandler().sendEmptyMessage(MSG_LOAD_IMAGE);
			}
		}
	}

	/**
	 * Same flow as InitAd, but for the video pool and the video chain.
	 */
	public static void InitVideo(boolean isHorizontal, MobiVideoListener _videoListener) {
		mVideoListener = _videoListener;
		if (downloader == null) {
			downloader = new ImageDownloader(
					GlobalHelper.getmCurrentActivity());

		}
		if (Videos == null || Videos.size() == 0) {
			if (isAlreadyGetServerData) {
				if (null != mVideoListener) {
					mVideoListener.OnNoFill();
				}
			} else {
				LoadData();
			}
		} else {
			if (!GetHandler().hasMessages(MSG_LOAD_VIDEO)) {
				GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
			}
		}
	}

	public static MobiVideoListener GetVideoListener() {
		return mVideoListener;
	}

	/**
	 * True when some video whose link is not installed has its video and image on disk, and the
	 * video length equals the size saved after its download.
	 */
	public static boolean IsVideoReady() {
		MobiGameVideoItem item = GetItemByVideoStatus(true);
		return item != null;
	}

	/**
	 * Returns false only when the server has answered and the pool is empty; before any answer it
	 * returns true, so callers keep trying.
	 */
	public static boolean CanShowVideo() {
		if (Videos.size() > 0) {
			return true;
		} else {
			if (isAlreadyGetServerData) {
				return false;
			} else {
				return true;
			}
		}
	}

	/**
	 * Hands the local file paths, the link and the orientation to MobiVideoActivity as extras. If
	 * no item is ready but the pool is not empty, nothing is reported.
	 */
	public static void ShowVideo() {
		MobiGameVideoItem item = GetItemByVideoStatus(true);
		if (item != null) {
			Bundle bundle = new Bundle();
			bundle.putString("video_path", item.localVideoPath);
			bundle.putString("img_path", item.localVideoImagePath);
			bundle.putString("link_path", item.linkPath);
			bundle.putBoolean("orientation", GlobalHelper.ishorizontal);
			Context ctx = GlobalHelper.getmCurrentActivity();
			Intent intent = new Intent(ctx, MobiVideoActivity.class);
			intent.putExtras(bundle);
			ctx.startActivity(intent);
		} else {
			if (Videos.size() == 0) {
				if (isAlreadyGetServerData) {
					if (null != mVideoListener) {
						mVideoListener.OnNoFill();
					}
				} else {
					// Starts a fetch and reports failure at once; the caller has to call ShowVideo
					// again after the data arrives.
					LoadData();
					if (null != mVideoListener) {
						mVideoListener.OnVideoFail("未获取服务器数据");
					}
				}

			}
		}
	}

	/**
	 * For an http link, only the text after the last slash is checked, so a link ending in
	 * /com.example.game checks com.example.game; any other value is checked whole.
	 */
	private static boolean isIntalledByUrl(String url) {

		if (url.startsWith("http")) {
			url = url.substring(url.lastIndexOf("/") + 1);
		}
		if (Utils.isInstall(GlobalHelper.getmCurrentActivity(), url)) {
			return true;
		}
		return false;
	}

	/**
	 * With true, returns a random item whose files are complete on disk; with false, returns a
	 * random item that is not complete and has been tried fewer than three times. Items whose link
	 * is installed are skipped in both modes.
	 */
	private static MobiGameVideoItem GetItemByVideoStatus(boolean isVideoDownload) {
		ArrayList<MobiGameVideoItem> items = new ArrayList<MobiGameVideoItem>();
		for (int i = 0; i < Videos.size(); i++) {
			MobiGameVideoItem item = Videos.get(i);
			if (item != null && !isIntalledByUrl(item.linkPath)) {
        // 分析资源
				boolean isItemResDownload = false;

				String folderPath = Constants.getAppVideoPath();
				folderPath = Sysgetter.getPath(folderPath);
				String videoUrl = item.videoUrl.replace("\\", "/");
				String videoName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
				videoName = videoName.lastIndexOf(".") >= 0 ? videoName.substring(0, videoName.lastIndexOf(".")) : videoName;
				File resFolder = new File(folderPath, videoName);
				File videoFile = new File(resFolder, "video.mp4");
				File imageFile = new File(resFolder, "image.png");

				if (resFolder.exists()) {
					Bitmap bitmap = null;
					if (videoFile.exists() && imageFile.exists()) {
						// LoadNextVideo writes this size after a download; the default is 0 when
						// nothing has been saved.
						long savedSize = DataCenter.GetIntFromSp("res_" + videoName + "_video", 0);
						if (savedSize == videoFile.length()) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
							if (bitmap != null && bitmap.getWidth() > 0
									&& bitmap.getHeight() > 0) {
							} else {
								isItemResDownload = true;
							}
						}
					}
					if (bitmap != null) {
						try {
							bitmap.recycle();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				}
				if (!isItemResDownload) {
					resFolder.deleteOnExit();
				}
				// In ready mode the local paths are set on every checked item, ready or not, so
				// that ShowVideo can pass them on.
				if (isVideoDownload) {
					item.localVideoImagePath = imageFile.getPath();
					item.localVideoPath = videoFile.getPath();
					if (isItemResDownload) {
						items.add(item);
					}
				} else {
					// tryLoadTimes counts failed video downloads and every image download attempt;
					// once it reaches three, the item is no longer picked for loading.
					if (!isItemResDownload && item.tryLoadTimes < 3) {
						items.add(item);
					}
				}
			}
		}
		if (items.size() == 0) {
			return null;
		}
		// 随机
		return items.get(new Random().nextInt(items.size()));
	}

	/**
	 * 加载下一个视频
	 */
	private static void LoadNextVideo() {

		// Runs on the main thread for MSG_LOAD_VIDEO. It first fires OnVideoReady once a ready
		// item exists, then downloads one pending item on a new thread.
		Logger.d("LoadNextVideo");
		if (!hasNotifyVideoReady) {
			MobiGameVideoItem _item = GetItemByVideoStatus(true);
			if (_item != null) {
				if (null != mVideoListener) {
					mVideoListener.OnVideoReady();
				}
				hasNotifyVideoReady = true;
			}
		}
		final MobiGameVideoItem item = GetItemByVideoStatus(false);
		if (item != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Logger.d("LoadNextVideo start Video :" + item.videoUrl);

					String folderPath = Constants.getAppVideoPath();
					folderPath = Sysgetter.getPath(folderPath);
					// Uses the same folder naming as GetItemByVideoStatus; the two must agree or a
					// downloaded video is never found as ready.
					String videoUrl = item.videoUrl.replace("\\", "/");
					String videoName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
					videoName = videoName.lastIndexOf(".") >= 0 ? videoName.substring(0, videoName.lastIndexOf(".")) : videoName;
					File resFolder = new File(folderPath, videoName);
					if (!resFolder.exists()) {
						resFolder.mkdirs();
					}
					File videoFile = new File(resFolder, "video.mp4");
					File imageFile = new File(resFolder, "image.png");
					String imagePath = resFolder.getPath();
					// Downloads are written into a tmp subfolder and then renamed to video.mp4 or
					// image.png.
					String TempPath = new File(imagePath, "tmp").getPath();

					SynFileDownloader synFileDownload = null;
					boolean isVideoFileValidate = false;
					if (videoFile.exists()) {
						// A stored size that differs from the file length marks the copy as stale
						// or partial, so it is deleted and downloaded again.
						int savedSize = DataCenter.GetIntFromSp("res_" + videoName + "_video", 0);
						if (savedSize == videoFile.length()) {
							isVideoFileValidate = true;
						} else {
							videoFile.delete();
						}
					}
					if (!isVideoFileValidate) {

						if (!videoFile.getParentFile().exists()) {
							try {
								videoFile.getParentFile().mkdirs();
							} catch (Exception e) {
								Logger.printStackTrace(e);
							}
						}
						File fTemp = new File(TempPath);
						if (!fTemp.exists()) {
							try {
								fTemp.mkdirs();
							} catch (Exception e) {
								Logger.printStackTrace(e);
							}
						}
						String fileName = videoFile.getName();
						synFileDownload = new SynFileDownloader(fileName, videoUrl, TempPath);
						synFileDownload.download();

						File Tmpfile = new File(TempPath, videoFile.getName());
						if (Tmpfile.exists()) {
							// 获取数据
							Tmpfile.renameTo(videoFile);
							// GetItemByVideoStatus compares this stored length with the file
							// length before it accepts the video.
							DataCenter.SetIntToSp("res_" + videoName + "_video", (int) videoFile.length());
							isVideoFileValidate = true;
						} else {
							// A failed video download counts toward the three-try limit.
							item.tryLoadTimes++;
							isVideoFileValidate = false;
						}
					}
					// 加载视频图片
					if (isVideoFileValidate) {
						Logger.d("LoadNextVideo start Image :" + item.imageUrl);
						String url = item.imageUrl;
						url = url.replace("\\", "/");
						boolean isImageValidate = false;
						if (videoFile.exists()) {

							BitmapFactory.Options options = new BitmapFactory.Options();
							options.inJustDecodeBounds = true;
							Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath(), options);
							if (bitmap != null && bitmap.getWidth() > 0
									&& bitmap.getHeight() > 0) {
								isImageValidate = true;
							}
							if (bitmap != null) {
								try {
									bitmap.recycle();
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

						}
						if (!isImageValidate) {
							String fileName = imageFile.getName();
							synFileDownload = new SynFileDownloader(fileName, url, TempPath);
							synFileDownload.download();

							File Tmpfile = new File(TempPath, imageFile.getName());
							// Every image download attempt counts as a try, whether or not it
							// succeeds.
							item.tryLoadTimes++;
							if (Tmpfile.exists()) {
								// 获取数据
								Tmpfile.renameTo(imageFile);
							}
							item.localVideoPath = videoFile.getPath();
							item.localVideoImagePath = imageFile.getPath();
						}
					}
					// Posting from the worker thread hands control back to the main looper, which
					// picks the next item.
					GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
				}
			}).start();
		}
	}

	public static boolean IsAdReady() {
		MobiGameAdItem item = GetItemByImageStatus(true);
		return item != null;
	}

	/**
	 * Same rule as CanShowVideo, applied to the image pool.
	 */
	public static boolean CanShowAd() {
		if (Ads.size() > 0) {
			return true;
		} else {
			if (isAlreadyGetServerData) {
				return false;
			} else {
				return true;
			}
		}

	}

	/**
	 * With true, returns a random loaded ad; with false, returns a random unloaded ad still
	 * flagged for retry. In both modes, ads whose link is installed are skipped.
	 */
	private static MobiGameAdItem GetItemByImageStatus(boolean isImageLoaded) {
		ArrayList<MobiGameAdItem> items = new ArrayList<MobiGameAdItem>();
		for (int i = 0; i < Ads.size(); i++) {
			MobiGameAdItem item = Ads.get(i);
			if (item != null && !isIntalledByUrl(item.value)) {
				if (isImageLoaded) {
					if (item.isImageLoaded) {
						items.add(item);
					}
				} else {
					if (!item.isImageLoaded && item.needTryLoadImage) {
						items.add(item);
					}
				}

			}
		}
		if (items.size() == 0) {
			return null;
		}
		// 随机
		return items.get(new Random().nextInt(items.size()));
	}

	/**
	 * Opens a MobiAdGamePage dialog for a random loaded ad and reports OnAdStart. With nothing
	 * loaded, an empty pool starts a fetch and reports no fill, and a non-empty pool reports
	 * ImageNotLoaded; without a listener nothing is fetched.
	 */
	public static void ShowAd() {
		MobiGameAdItem item = GetItemByImageStatus(true);
		if (item != null) {
			if (!item.isImageLoaded) {
				if (mAdListener != null) {
					mAdListener.ImageNotLoaded();
				}
				return;
			}
			MobiAdGamePage dialog = new MobiAdGamePage(
					GlobalHelper.getmCurrentActivity(), item, mAdListener);
			dialog.show();
			if (mAdListener != null) {
				mAdListener.OnAdStart();
			}
		} else {
			// 没数据
			if (mAdListener != null) {
				// 广告池为空时重新拉取数据，并回调无填充
				if (Ads.size() == 0) {
					LoadData();
					mAdListener.OnNoFill();
				} else {
					mAdListener.ImageNotLoaded();
				}
			}
		}
	}

	/**
	 * 加载下一张图片
	 */
	private static void LoadNextImage() {

		// Image counterpart of LoadNextVideo: fires OnAdReady once, then downloads one pending
		// image on a new thread.
		Logger.d("LoadNextImage");
		if (!hasNotifyAdReady) {
			MobiGameAdItem _item = GetItemByImageStatus(true);
			if (_item != null) {
				if (null != mAdListener) {
					mAdListener.OnAdReady();
				}
				hasNotifyAdReady = true;
			}
		}
		final MobiGameAdItem item = GetItemByImageStatus(false);
		if (item != null) {
			new Thread(new Runnable() {

				@Override
				public void run() {
					Logger.d("LoadNextImage start:" + item.imageUrl);
					Bitmap bitmap = downloader.getAdPic(item.imageUrl);
					Logger.d("LoadNextImage start:" + item.imageUrl + " , " + (bitmap != null));
					if (bitmap != null) {
						item.isImageLoaded = true;
					} else {
						// A failed download while the network is up stops further retries for this
						// ad; while offline the ad stays pending.
						if (Sysgetter.isNetWorking()) {
							item.needTryLoadImage = false;
						}
					}
					GetHandler().sendEmptyMessage(MSG_LOAD_IMAGE);
				}
			}).start();
		}
	}

	/**
	 * 解析广告
	 * 
	 * @param list
	 */
	private static void ParseAd(ArrayList<MobiGameAdItem> list) {
		if (list == null || list.size() == 0) {
			return;
		}
		try {
			// Clears the pool, then refills it, dropping ads whose link is installed; an image
			// already held by the downloader marks the ad loaded without a download.
			Ads.clear();
			for (int i = 0; i < list.size(); i++) {
				MobiGameAdItem item = list.get(i);
				if (!isIntalledByUrl(item.value)) {
					item.isGameToShow = false;
					// 如果本地有图片则声明为已加载
					if (downloader.isHasFile(item.imageUrl)) {
						item.isImageLoaded = true;
					}
					Ads.add(item);
				}

			}
			// The image chain starts here only if InitAd has already set a listener; otherwise
			// InitAd starts it later.
			if (mAdListener != null) {
				GetHandler().sendEmptyMessage(MSG_LOAD_IMAGE);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	private static void ParseVideo(ArrayList<MobiGameVideoItem> datas) {
		if (datas == null || datas.size() == 0) {
			return;
		}
		try {
			Videos.clear();
			for (int i = 0; i < datas.size(); i++) {
				MobiGameVideoItem item = datas.get(i);
				// Null entries and links to installed apps are dropped.
				if (item != null && !isIntalledByUrl(item.linkPath)) {
					Videos.add(item);
				}

			}
			if (mVideoListener != null) {
				GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
			}
		} catch (Exception e) {
			Logger.printStackTrace(e);
		}
	}

	private static void LoadData() {

		// Returns at once when offline or while a fetch thread is running.
		if (!Sysgetter.isNetWorking()) {
			return;
		}
		if (isLoading) {
			return;
		}
		new Thread(new Runnable() {
			@Override
			public void run() {
				isLoading = true;
				String Json = ADNet.getInstance().LoadGMGAd(GlobalHelper.ishorizontal);
				try {
					JSONObject jObject = new JSONObject(Json);
					JSONArray jArray = jObject.optJSONArray("data");
					// A missing or empty data array leaves isAlreadyGetServerData false, so the
					// attempt counts as no fill.
					if (jArray != null && jArray.length() != 0) {
						ArrayList<MobiGameAdItem> AdTmps = new ArrayList<MobiGameAdItem>();
						ArrayList<MobiGameVideoItem> VideoTmps = new ArrayList<MobiGameVideoItem>();

						int count = jArray.length();
						for (int i = 0; i < count; i++) {
							JSONObject data = jArray.getJSONObject(i);
							ServerDataItem item = ServerDataItem.Parse(data);
							// Video entries use video_link, image and issue_link; every other type
							// becomes an image ad whose value is issue_link.
							if (item.ad_type == PushType.Video) {
								MobiGameVideoItem video = new MobiGameVideoItem();
								video.imageUrl = item.image;
								video.videoUrl = item.video_link;
								video.linkPath = item.issue_link;
								VideoTmps.add(video);
							} else {
								MobiGameAdItem ad = new MobiGameAdItem();
								ad.imageUrl = item.image;
								ad.value = item.issue_link;
								ad.isGameToShow = false;
								AdTmps.add(ad);
							}
						}
						ParseAd(AdTmps);
						ParseVideo(VideoTmps);
						isAlreadyGetServerData = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// On failure, the ad listener gets OnNoFill through the handler and a retry is
				// scheduled ten seconds later, up to three retries.
				if (!isAlreadyGetServerData) {
					GetHandler().sendEmptyMessage(MSG_DATA_NO_FILL);
					if (ReloadTimes < 3) {
						ReloadTimes++;
						GetHandler().sendEmptyMessageDelayed(MSG_RELOAD_DATA,
								10 * 1000);
					}

				}
				isLoading = false;
			}
		}).start();
	}

	/** 界面更新 */
	private static Handler mHandler = null;

	/** 获得更新句柄 */
	private static Handler GetHandler() {
		// Built lazily on the main looper, so every load step and every listener callback it
		// triggers runs on the UI thread.
		if (mHandler == null) {
			mHandler = new Handler(Looper.getMainLooper()) {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case MSG_DATA_NO_FILL:
						if (mAdListener != null) {
							mAdListener.OnNoFill();
						}
						break;
					case MSG_LOAD_IMAGE:
						LoadNextImage();
						break;
					case MSG_RELOAD_DATA:
						LoadData();
						break;
					case MSG_LOAD_VIDEO:
						LoadNextVideo();
						break;
					default:
						break;
					}
					super.handleMessage(msg);
				}

			};
		}
		return mHandler;
	}

	/**
	 * Raw fields of one server entry. Missing strings become empty, and a missing ad_type is
	 * parsed from 0.
	 */
	static class ServerDataItem {
		public String remark;
		public String image;
		public String banner;
		public String video_link;
		public String issue_link;
		public String url_scheme;

		public PushType ad_type;

		public static ServerDataItem Parse(JSONObject json) {
			if (json == null) {
				return null;
			}

			ServerDataItem item = new ServerDataItem();
			item.remark = JsonUtils.GetString(json, "remark", "");
			item.image = JsonUtils.GetString(json, "image", "");
			item.banner = JsonUtils.GetString(json, "banner", "");
			item.video_link = JsonUtils.GetString(json, "video_link", "");
			item.issue_link = JsonUtils.GetString(json, "issue_link", "");
			item.ad_type = PushType.Parse(JsonUtils.GetInt(json, "ad_type", 0));
			item.url_scheme = JsonUtils.GetString(json, "url_scheme", "");

			return item;
		}
	}
}
