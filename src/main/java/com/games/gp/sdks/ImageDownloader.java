/*
 * Caches images and files in local directories and fetches them through SynFileDownloader when
 * they are missing or unreadable. Each method builds a path from a Constants directory (app icons,
 * ad pictures or config), resolves it with Sysgetter.getPath and creates it if absent. The file
 * name comes from FileUtil.getFileNameFromDownloadUrl, so lookups and downloads for one URL share
 * a file. Downloads are called inline, except in downloadFile(String), which runs in a new thread.
 * Errors are logged and become null, false or "".
 */
package com.games.gp.sdks;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.games.gp.sdks.utils.FileUtil;
import com.games.gp.sdks.utils.Sysgetter;
import com.games.gp.sdks.utils.SynFileDownloader;

import java.io.File;

/**
 * Image Downloader & Cache
 */
public class ImageDownloader {

	/**
	 * The Context is ignored, and instances keep no state.
	 */
	public ImageDownloader(Context mContext) {
	}

	/**
	 * Returns the cached picture; nothing is downloaded when no local file
	 * exists, only an unreadable cached file is downloaded again.
	 */
	public Bitmap getPicWithoutDownload(String filePath) {
		try {
			if (filePath.contains(".") == false) {
				return null;
			} else if (filePath.startsWith("http:") == true) {
				filePath = filePath.replace("http:", "https:");
			}
			String cusAvatarPath = Constants.getAppIconPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil
					.getFileNameFromDownloadUrl(filePath);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(cusAvatarFilePath);
				if (bitmap != null) {
					return bitmap;
				} else {
					// The unreadable file is deleted before downloading again. Decoding the new
					// file can still yield null.
					cusAvatarFile.delete();
					SynFileDownloader fileDownloader = new SynFileDownloader(
							cusAvatarFileName, filePath, cusAvatarPath);
					fileDownloader.download();

					return BitmapFactory.decodeFile(cusAvatarFilePath);
				}
			}
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
		return null;
	}

	/**
	 * Unlike getPicWithoutDownload, this also downloads when no cached file exists. It still
	 * returns null if decoding after the download fails.
	 */
	public Bitmap getPic(String filePath) {
		try {
			if (filePath.contains(".") == false) {
				return null;
			} else if (filePath.startsWith("http:") == true) {
				filePath = filePath.replace("http:", "https:");
			}
			String cusAvatarPath = Constants.getAppIconPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil
					.getFileNameFromDownloadUrl(filePath);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				Bitmap bitmap = BitmapFactory.decodeFile(cusAvatarFilePath);
				if (bitmap != null) {
					return bitmap;
				} else {
					cusAvatarFile.delete();
					SynFileDownloader fileDownloader = new SynFileDownloader(
							cusAvatarFileName, filePath, cusAvatarPath);
					fileDownloader.download();
					Logger.i("download1 " + filePath + " success");
					return BitmapFactory.decodeFile(cusAvatarFilePath);
				}
			} else {
				// This refers to the directory, not the image, and is used only in the log line.
				File file = new File(cusAvatarPath);
				SynFileDownloader fileDownloader = new SynFileDownloader(
						cusAvatarFileName, filePath, cusAvatarPath);
				fileDownloader.download();
				Logger.i("download2 " + filePath + " success " + file.exists()
						+ ", " + file.getAbsolutePath());
				return BitmapFactory.decodeFile(cusAvatarFilePath);
			}
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}

	/**
	 * Checks only for an existing file in the app-icon directory. No http-to-https rewrite is
	 * applied before the name is derived, and the directory is created as a side effect.
	 */
	public boolean hasPic(String filePath) {
		try {
			String cusAvatarPath = Constants.getAppIconPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil
					.getFileNameFromDownloadUrl(filePath);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				return true;
			} else {
				return false;
			}
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return false;
		}
	}

	/**
	 * Returns the cached path in the app-icon directory, or "" when the file is absent or an
	 * exception occurs.
	 */
	public String getPicPath(String filePath) {
		try {
			String cusAvatarPath = Constants.getAppIconPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil
					.getFileNameFromDownloadUrl(filePath);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				return cusAvatarFilePath;
			} else {
				return "";
			}
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return "";
		}
	}
	
	/**
	 * The same lookup as getPicPath, but in the ad-picture directory.
	 */
	public String getAdPicPath(String filePath) {
		try {
			String cusAvatarPath = Constants.getAdPicPath();
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil
					.getFileNameFromDownloadUrl(filePath);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				return cusAvatarFilePath;
			} else {
				return "";
			}
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return "";
		}
	}

	/**
	 * There is no dot check here. Both a missing file and an undecodable file lead to a download
	 * and another decode.
	 */
	public Bitmap getAdPic(String filePath) {
		try {
			String cusAvatarPath = Constants.getAdPicPath();
			if (filePath.startsWith("http:") == true) {
				filePath = filePath.replace("http:", "https:");
			}
			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil
					.getFileNameFromDownloadUrl(filePath);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				Bitmap ret = BitmapFactory.decodeFile(cusAvatarFilePath);
				if (ret != null) {
					return ret;
				}
				cusAvatarFile.delete();
			}
			SynFileDownloader fileDownloader = new SynFileDownloader(
					cusAvatarFileName, filePath, cusAvatarPath);
			fileDownloader.download();

			return BitmapFactory.decodeFile(cusAvatarFilePath);
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return null;
		}
	}
	
	/**
	 * Takes a full local path, not a URL, and never downloads. An undecodable file is deleted and
	 * null is returned.
	 */
	public Bitmap getLocalPic(String filePath) {
		try {
			File file = new File(filePath);
			if (file.exists()) {
				Bitmap ret = BitmapFactory.decodeFile(filePath);
				if (ret != null) {
					return ret;
				}
				file.delete();
			}
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
		}
		return null;
	}

	/**
	 * Looks in the config directory, the same one that downloadFile(String) writes to.
	 */
	public boolean isHasFile(String fileName) {
		try {
			String cusAvatarPath = Constants.getConfigPath();

			cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
			FileUtil.sureDirExists(cusAvatarPath);
			String cusAvatarFileName = FileUtil
					.getFileNameFromDownloadUrl(fileName);
			String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
			File cusAvatarFile = new File(cusAvatarFilePath);
			if (cusAvatarFile.exists()) {
				return true;
			}
		} catch (Exception ex) {
			Logger.printStackTrace(ex);
			return false;
		}
		return false;
	}

	/**
	 * Returns at once. The catch covers only creating and starting the thread, not exceptions
	 * thrown inside run.
	 */
	public void downloadFile(final String filePath) {
		try {
			new Thread() {

				@Override
				public void run() {
					String cusAvatarPath = Constants.getConfigPath();
					cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
					FileUtil.sureDirExists(cusAvatarPath);
					String cusAvatarFileName = FileUtil
							.getFileNameFromDownloadUrl(filePath);
					SynFileDownloader fileDownloader = new SynFileDownloader(
							cusAvatarFileName, filePath, cusAvatarPath);
					fileDownloader.download();
				}

			}.start();

		} catch (Exception ex) {
			Logger.printStackTrace(ex);
		}
	}

	/**
	 * Downloads inline into the directory the caller gives, used as is without Sysgetter.getPath.
	 */
	public void downloadFile(final String path, final String filePath) {
		try {

			FileUtil.sureDirExists(path);
			String cusAvatarFileName = FileUtil
					.getFileNameFromDownloadUrl(filePath);
			SynFileDownloader fileDownloader = new SynFileDownloader(
					cusAvatarFileName, filePath, path);
			fileDownloader.download();

		} catch (Exception ex) {
			Logger.printStackTrace(ex);
		}
	}

	/**
	 * Deletes the cached ad picture for a URL. It has no try/catch, so exceptions reach the
	 * caller.
	 */
	public void delPic(String oldUrl) {
		String cusAvatarPath = Constants.getAdPicPath();
		cusAvatarPath = Sysgetter.getPath(cusAvatarPath);
		FileUtil.sureDirExists(cusAvatarPath);
		String cusAvatarFileName = FileUtil
				.getFileNameFromDownloadUrl(oldUrl);
		String cusAvatarFilePath = cusAvatarPath + cusAvatarFileName;
		File cusAvatarFile = new File(cusAvatarFilePath);
		if (cusAvatarFile.exists()) {
			cusAvatarFile.delete();
		}

	}

}
