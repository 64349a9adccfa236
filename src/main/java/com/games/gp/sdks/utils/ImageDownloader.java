/*
 * Manages images and files cached locally under names derived from their download URLs: pictures
 * in the app icon directory, ad pictures in the ad directory, and other files in the config
 * directory. Each method resolves its directory through Sysgetter.getPath, makes sure it exists,
 * and appends the file name FileUtil derives from the URL. Lookups check that file, decode it with
 * BitmapFactory, and fetch it with SynFileDownloader where the method allows. Errors are logged
 * and turned into null, false or an empty string instead of being thrown, except in delPic.
 */
package com.games.gp.sdks.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class ImageDownloader {

	/**
	 * The context is not kept; instances hold no state.
	 */
	public ImageDownloader(Context context)

	{
	}

	/*
	 * 头像不存在，不访问网络
	 */
	public Bitmap getPicWithoutDownload(String url) {
		try {
			// URLs without a dot are rejected before any file work, and http: becomes https:, as
			// in getPic, before the file name is derived.
			if(!url.contains("."))return null;
			if(url.startsWith("http:")){
				url=url.replace("http:","https:");
			}
			String cusAvatarPath = Constants.getAppIconPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
			
			File cusAvatarFile = new File(cusAvatarFilePath);
			// A missing file returns null without any download; only an existing file that fails
			// to decode is deleted and fetched again, to replace the bad copy.
			if (cusAvatarFile.exists()) {
				Bitmap ret = BitmapFactory.decodeFile(cusAvatarFilePath);
				if (null == ret) {
					cusAvatarFile.delete();
					SynFileDownloader downloader = new SynFileDownloader(cusAvatarFileName, url, cusAvatarPath);
					downloader.download();
					ret = BitmapFactory.decodeFile(cusAvatarFilePath);
					return ret;
				}
				return ret;
			}
			
			return null;
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}

	/*
	 * 头像不存在，则通过网络下载
	 */
	public Bitmap getPic(String url) {
		// Same lookup as getPicWithoutDownload, except that a missing file is downloaded on the
		// caller's thread before decoding.
		try {
			if(!url.contains("."))return null;
			if(url.startsWith("http:")){
				url=url.replace("http:","https:");
			}
			String cusAvatarPath = Constants.getAppIconPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String cusAvatarFilePath = cusAvatarPath +cusAvatarFileName;

			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				Bitmap ret = BitmapFactory.decodeFile(cusAvatarFilePath);
				if (null == ret) {
					cusAvatarFile.delete();
					SynFileDownloader downloader = new SynFileDownloader(cusAvatarFileName, url, cusAvatarPath);
					downloader.download();
					Logger.i("download1 " + url +" success");
					ret = BitmapFactory.decodeFile(cusAvatarFilePath);
					return ret;
				}

				return ret;
			}

			File f=new File(cusAvatarPath);

			SynFileDownloader sd = new SynFileDownloader(cusAvatarFileName, url, cusAvatarPath);
			sd.download();
			Logger.i("download2 " + url +" success "+f.exists()+", "+f.getAbsolutePath());
			// Returns null if the download left no file that decodes as an image.
			return BitmapFactory.decodeFile(cusAvatarFilePath);
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}

	/**
	 * 判断头像是否存在
	 */
	public boolean hasPic(String url) {
		// Unlike the picture getters, the URL is not rewritten to https: before the file name is
		// derived, and no decoding is tried: any existing file counts.
		try {
			String cusAvatarPath = Constants.getAppIconPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;

			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return false;
		}
	}

	/**
	 * 获取头像图片路径
	 */
	public String getPicPath(String url) {
		// Returns the full cached path, or an empty string when the file is missing or the lookup
		// fails.
		try {
			String cusAvatarPath = Constants.getAppIconPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;

			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				return cusAvatarFilePath;
			}
			return "";
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return "";
		}
	}

	/**
	 * Same as getPicPath, but looks in the ad picture directory.
	 */
	public String getAdPicPath(String url) {
		try {
			String cusAvatarPath = Constants.getAdPicPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;

			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				return cusAvatarFilePath;
			}
			return "";
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return "";
		}
	}

	/**
	 * Has no dot check; a cached file that fails to decode is deleted, and control falls through
	 * to the same download used for a missing file.
	 */
	public Bitmap getAdPic(String url) {
		try {
			String adPicPath = Constants.getAdPicPath();
			if(url.startsWith("http:")) {
				url = url.replace("http:", "https:");
			}

			String adPicPath1 = Sysgetter.getPath(adPicPath);
			FileUtil.sureDirExists(adPicPath1);

			String adPicFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String adPicFilePath = adPicPath1 +adPicFileName;

			File cusAvatarFile = new File(adPicFilePath);
			if (cusAvatarFile.exists()) {
				Bitmap ret = BitmapFactory.decodeFile(adPicFilePath);
				if (null != ret)
					return ret;
				cusAvatarFile.delete();
			}

			SynFileDownloader sd = new SynFileDownloader(adPicFileName, url,
					adPicPath1);
			sd.download();
			return BitmapFactory.decodeFile(adPicFilePath);
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}

	/**
	 * Takes a full path instead of a URL; a file that exists but fails to decode is deleted, and
	 * null is returned both then and when the file is missing.
	 */
	public Bitmap getLocalPic(String adPicFilePath) {
		try {
			File cusAvatarFile = new File(adPicFilePath);
			if (cusAvatarFile.exists()) {
				Bitmap ret = BitmapFactory.decodeFile(adPicFilePath);
				if (null != ret)
					return ret;
				cusAvatarFile.delete();
			}
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
		}
		return null;
	}

	/**
	 * Checks the config directory, using the URL as given, without the https: rewrite.
	 */
	public boolean isHasFile(String url) {
		try {

			String adPicPath = Sysgetter.getPath(Constants.getConfigPath());
			FileUtil.sureDirExists(adPicPath);

			String adPicFileName = FileUtil.getFileNameFromDownloadUrl(url);
			String adPicFilePath = adPicPath + adPicFileName;

			File cusAvatarFile = new File(adPicFilePath);
			if (cusAvatarFile.exists()) {
				return true;
			}
			return false;
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return false;
		}
	}

	/**
	 * Returns at once: each call starts a new thread for the download, and exceptions inside that
	 * thread are outside this try, which covers only creating and starting it.
	 */
	public void downloadFile(String url) {
		try {


			new Thread(){
				@Override
				public void run() {
					String adPicPath = Sysgetter.getPath(Constants.getConfigPath());
					FileUtil.sureDirExists(adPicPath);
					String adPicFileName = FileUtil.getFileNameFromDownloadUrl(url);
					SynFileDownloader sd = new SynFileDownloader(adPicFileName, url, adPicPath);
					sd.download();
				}
			}.start();


		} catch (Exception ex) {
			Logger.printStackTrace(ex);
		}
	}

	/**
	 * Runs the download on the caller's thread, into the given directory.
	 */
	public void downloadFile(String savePath, String url) {
		try {

			FileUtil.sureDirExists(savePath);
			String adPicFileName = FileUtil.getFileNameFromDownloadUrl(url);
			SynFileDownloader sd = new SynFileDownloader(adPicFileName, url, savePath);
			sd.download();

		} catch (Exception ex) {
			Logger.printStackTrace(ex);
		}
	}
	
	/**
	 * Removes the cached ad picture for the URL if present; with no try block here, failures reach
	 * the caller.
	 */
	public void delPic(String oldUrl) {

		String adPicPath = Constants.getAdPicPath();
		adPicPath = Sysgetter.getPath(adPicPath);
		FileUtil.sureDirExists(adPicPath);

		String adPicFileName = FileUtil.getFileNameFromDownloadUrl(oldUrl);
		String adPicFilePath = adPicPath + adPicFileName;

		File adPicFile = new File(adPicFilePath);
		if (adPicFile.exists()) {
			adPicFile.delete();
		}
	}
}
