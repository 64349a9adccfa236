/*
 * Downloads, verifies and installs two replacement files, a native library and a metadata file,
 * described by an update JSON, then records the new resource version. onUpdateData turns the JSON
 * into DownloadTask objects and classifies each one by comparing MD5 hashes against its final and
 * cache files. checkUpdate then finishes at once, downloads directly, or first shows a dialog with
 * the total size. Downloads run on a thread pool, resume from a byte offset kept in shared
 * preferences per URL, and report progress, completion and errors through a main-looper Handler to
 * the callbacks stored by checkUpdate.
 */
package com.games.gp.sdks.update;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.games.gp.sdks.utils.GPSharePreSaver;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.Utils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.obtalor.sdk.base.SDKConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class UnityUpdateUtil {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static UnityUpdateUtil instance = null;

    /**
     * Taken from "resource_version" in the update JSON, defaulting to 0, and written to
     * preferences only after both files pass their final MD5 check.
     */
    private int mNewResVersion = 0;
    /**
     * Stays null until onUpdateData receives a non-null object; while null, checkUpdate reports
     * completion without downloading.
     */
    private JSONObject mUpdateJson = null;
    /**
     * Bound to the main looper, so the callbacks run on the UI thread even when the worker thread
     * posts the message.
     */
    private Handler mHandler = null;
    private static final int MSG_DOWNLOAD_FINISH = 1;
    /**
     * For this message arg1 carries the bytes downloaded so far and arg2 the total bytes to
     * download.
     */
    private static final int MSG_DOWNLOAD_UPDATE = 2;
    private static final int MSG_DOWNLOAD_ERROR = 3;

    /**
     * Null when the JSON has no "so" entry or parsing failed; every later step treats a null task
     * as nothing to do.
     */
    private DownloadTask m_TaskSo;
    private DownloadTask m_TaskMeta;
    /**
     * Stops downloadResource from starting a second worker; only the finish and error messages
     * clear it.
     */
    private boolean isDownloading = false;
    /**
     * Set by checkUpdate before it can trigger any download; the handler calls it for progress and
     * completion.
     */
    private GAction3<Boolean, Integer, Integer> mDownloadCallback;
    private GAction mDownloadError;
    private updateGameDialog mUpdateDialog;

    /**
     * 待下载 means neither file matches the expected MD5, 已缓存 means the cache file matches but has
     * not been moved, and 已更新 means the final file already matches.
     */
    private enum ResourceStatus {
        待下载,
        已缓存,
        已更新,
    }

    public static UnityUpdateUtil getInstance() {
        if (instance == null) {
            instance = new UnityUpdateUtil();
        }
        return instance;
    }

    public UnityUpdateUtil() {
        // Finish and error both clear isDownloading before calling out, so a callback may start a
        // new checkUpdate.
        mHandler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Completion passes 0 for both current and total.
                Integer zero = 0;
                switch (message.what) {
                    case MSG_DOWNLOAD_FINISH: {
                        isDownloading = false;
                        mDownloadCallback.onResult(true, zero, zero);
                        break;
                    }
                    case MSG_DOWNLOAD_UPDATE: {
                        mDownloadCallback.onResult(false, message.arg1, message.arg2);
                        break;
                    }
                    case MSG_DOWNLOAD_ERROR: {
                        isDownloading = false;
                        mDownloadError.onResult(null);
                        break;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Only checks that a "so" or "meta" key is present, not that the entry is valid.
     */
    public boolean hasConfig() {
        if (mUpdateJson == null) {
            return false;
        }
        return mUpdateJson.has("so") || mUpdateJson.has("meta");
    }

    public void fillUpdateParams(JSONObject jsonObject) {
        try {
            // The stored version is keyed by the app version code, so a newly installed build
            // reads the default 1 until an update completes under it.
            jsonObject.put("resource_version", GPSharePreSaver.get(SDKConfig.getActivity(), "resource_version_" + Utils.getVersionCode(SDKConfig.getActivity()), 1));
            // Sent as 1 or 0 so the server can choose the library for the matching ABI.
            jsonObject.put("is_so32", (Utils.has32BitSoLibraries(SDKConfig.getActivity()) ? 1 : 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onUpdateData(JSONObject info) {
        if (info == null) {
            return;
        }
        mUpdateJson = info;
        try {
            JSONObject soObj = mUpdateJson.optJSONObject("so");
            JSONObject metaObj = mUpdateJson.optJSONObject("meta");
            if (soObj != null) {
                printTest("需要更新So文件");
                m_TaskSo = new DownloadTask();
                // md5, path and size are required; getString and getInt throw if one is missing,
                // which lands in the catch and clears both tasks.
                m_TaskSo.md5 = soObj.getString("md5");
                m_TaskSo.url = soObj.getString("path");
                m_TaskSo.size = soObj.getInt("size");
                m_TaskSo.cacheFile = getFile(true, true);
                m_TaskSo.finalFile = getFile(true, false);
                printTest("更新SO搜索路径");
                // Registers the final library directory in the native search path as soon as a
                // "so" entry exists, whether or not the file there is current yet.
                TinkerLoadLibrary.installNavitveLibraryABI(
                        SDKConfig.getActivity(), getFile(true, false).getParentFile(), "");
            } else {
                printTest("不需要更新So文件");
                // Without a "so" entry both the cached and the final library are deleted, so no
                // earlier download remains.
                File tmpFile = getFile(true, true);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                tmpFile = getFile(true, false);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            }
            if (metaObj != null) {
                printTest("需要更新Meta文件");
                m_TaskMeta = new DownloadTask();
                m_TaskMeta.md5 = metaObj.getString("md5");
                m_TaskMeta.url = metaObj.getString("path");
                m_TaskMeta.size = metaObj.getInt("size");
                m_TaskMeta.cacheFile = getFile(false, true);
                m_TaskMeta.finalFile = getFile(false, false);
            } else {
                printTest("不需要更新Meta文件");
                File tmpFile = getFile(false, true);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
                tmpFile = getFile(false, false);
                if (tmpFile.exists()) {
                    tmpFile.delete();
                }
            }
            // Read after both tasks are built; a missing key gives 0.
            mNewResVersion = mUpdateJson.optInt("resource_version", 0);
            // Statuses are set here so checkUpdate can decide whether anything needs downloading.
            checkDownloadStatus(m_TaskSo);
            checkDownloadStatus(m_TaskMeta);
        } catch (Exception ex) {
            ex.printStackTrace();
            // mUpdateJson stays set, so checkUpdate then reaches downloadResource with two null
            // tasks, which reports completion.
            m_TaskSo = m_TaskMeta = null;
        }
    }

    public void checkUpdate(GAction3<Boolean, Integer, Integer> callback, GAction onError) {
        printTest("开始下载");
        mDownloadCallback = new GAction3<Boolean, Integer, Integer>() {
            @Override
            public void onResult(Boolean finished, Integer current, Integer total) {
                if (finished && mUpdateDialog != null) {
                    mUpdateDialog.dismiss();
                }
                callback.onResult(finished, current, total);
            }
        };
        mDownloadError = onError;
        // Three outcomes: no JSON means finish now, no pending download means verify and move
        // cached files without asking, otherwise ask the user first.
        if (mUpdateJson == null) {
            mHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
        } else if (!checkNeedDownload(m_TaskSo, m_TaskMeta)) {
            downloadResource(m_TaskSo, m_TaskMeta);
        } else {
            SDKConfig.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Counts both tasks whatever their status; for example 20971520 plus 5242880
                    // bytes gives 26214400, shown as "25.00" MB.
                    final int[] sum = {0};
                    if (m_TaskMeta != null) {
                        sum[0] += m_TaskMeta.size;
                    }
                    if (m_TaskSo != null) {
                        sum[0] += m_TaskSo.size;
                    }
                    mUpdateDialog = new updateGameDialog(SDKConfig.getActivity(),
                            String.format(Locale.getDefault(), "%.2f", sum[0] * 1.0f / 1024 / 1024), mUpdateJson, new GAction<Boolean>() {
                        @Override
                        public void onResult(Boolean param) {
                            // Statuses are checked again at confirmation so the download reflects
                            // the files as they are now; the Boolean from the dialog is ignored.
                            checkDownloadStatus(m_TaskSo);
                            checkDownloadStatus(m_TaskMeta);
                            downloadResource(m_TaskSo, m_TaskMeta);
                        }
                    });
                    mUpdateDialog.show();
                }
            });
        }
    }

    private void printTest(String s) {
        final String TAG = "GSDK";
        Logger.i(TAG, "test: " + s);
    }

    /**
     * Checks the final file before the cache file, so a matching installed copy wins; a missing or
     * mismatched file leaves the status at 待下载, and a stale cache file stays on disk.
     */
    private void checkDownloadStatus(DownloadTask task) {
        if (task == null) {
            return;
        }
        if (task.finalFile.exists()) {
            String fileMD5 = getFileMD5(task.finalFile.getAbsolutePath());
            if (task.md5.equals(fileMD5)) {
                task.status = ResourceStatus.已更新;
                return;
            }
        }
        if (task.cacheFile.exists()) {
            String fileMD5 = getFileMD5(task.cacheFile.getAbsolutePath());
            if (task.md5.equals(fileMD5)) {
                task.status = ResourceStatus.已缓存;
                return;
            }
        }
        task.status = ResourceStatus.待下载;
    }

    /**
     * The library goes under an ABI folder chosen by has32BitSoLibraries, with its temporary copy
     * in the private "sdk_download_cache" dir and its final copy in the cache dir; the metadata
     * goes in "files" beside the external cache dir, with its temporary copy in a "cache"
     * subfolder.
     */
    private File getFile(boolean bSo, boolean bTmp) {
        if (bSo) {
            final boolean bSo32 = Utils.has32BitSoLibraries(SDKConfig.getActivity());
            Activity curActivity = SDKConfig.getActivity();
            File soDir = bTmp ? curActivity.getDir("sdk_download_cache", Context.MODE_PRIVATE) : curActivity.getCacheDir();
            soDir = new File(soDir, bSo32 ? "lib/armeabi-v7a" : "lib/arm64-v8a");
            return new File(soDir, "libil2cpp.so");
        }
        File metaDirs = new File(SDKConfig.getActivity().getExternalCacheDir().getParent(), "files");
        if (bTmp) {
            metaDirs = new File(metaDirs, "cache");
        }
        return new File(metaDirs, "global-metadata2.dat");
    }

    /**
     * True when at least one present task is still 待下载.
     */
    private boolean checkNeedDownload(DownloadTask taskSo, DownloadTask taskMeta) {
        boolean downloadFlag = false;
        if (taskSo != null && taskSo.status == ResourceStatus.待下载) {
            downloadFlag = true;
        }
        if (taskMeta != null && taskMeta.status == ResourceStatus.待下载) {
            downloadFlag = true;
        }
        return downloadFlag;
    }

    /**
     * Returns false when both tasks are absent or updated, after posting completion; returns true
     * when a worker runs or was already running.
     */
    private boolean downloadResource(final DownloadTask taskSo, final DownloadTask taskMeta) {
        printTest("开始下载");
        if ((taskSo == null || taskSo.status == ResourceStatus.已更新)
                && (taskMeta == null || taskMeta.status == ResourceStatus.已更新)) {
            printTest("不需要下载");
            mHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
            return false;
        }
        if (isDownloading) {
            return true;
        }
        isDownloading = true;
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The total counts only tasks still to fetch, so cached files do not appear in the
                // progress.
                AtomicInteger totalDownloadSize = new AtomicInteger(0), downloadedSize = new AtomicInteger(0);
                if (taskSo != null && taskSo.status == ResourceStatus.待下载) {
                    totalDownloadSize.addAndGet(taskSo.size);
                }
                if (taskMeta != null && taskMeta.status == ResourceStatus.待下载) {
                    totalDownloadSize.addAndGet(taskMeta.size);
                }

                if (taskSo != null) {
                    printTest("so: " + taskSo.status);
                }
                if (taskMeta != null) {
                    printTest("meta: " + taskMeta.status);
                }

                if (taskSo != null && taskSo.status == ResourceStatus.待下载) {
                    downloadFile(taskSo, totalDownloadSize, downloadedSize);
                }

                if (taskMeta != null && taskMeta.status == ResourceStatus.待下载) {
                    downloadFile(taskMeta, totalDownloadSize, downloadedSize);
                }

                // Covers both cached and freshly fetched files; if downloadFile used up its
                // attempts without a match, this check posts the error.
                if (taskSo != null && taskSo.status != ResourceStatus.已更新) {
                    final String fileMD5 = getFileMD5(taskSo.cacheFile.getAbsolutePath());
                    if (!fileMD5.equals(taskSo.md5)) {
                        mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                        return;
                    }
                }
                if (taskMeta != null && taskMeta.status != ResourceStatus.已更新) {
                    final String fileMD5 = getFileMD5(taskMeta.cacheFile.getAbsolutePath());
                    if (!fileMD5.equals(taskMeta.md5)) {
                        mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                        return;
                    }
                }
                if (taskSo != null && taskSo.status != ResourceStatus.已更新) {
                    // The stored offset is reset before the move, because the cache file will be
                    // gone and a later download must start from byte zero.
                    GPSharePreSaver.set(SDKConfig.getActivity(), taskSo.url, 0);
                    if (taskSo.finalFile.exists()) {
                        taskSo.finalFile.delete();
                    }
                    if (!taskSo.finalFile.getParentFile().exists()) {
                        taskSo.finalFile.getParentFile().mkdirs();
                    }
                    taskSo.cacheFile.renameTo(taskSo.finalFile);
                }

                if (taskMeta != null && taskMeta.status != ResourceStatus.已更新) {
                    GPSharePreSaver.set(SDKConfig.getActivity(), taskMeta.url, 0);
                    if (taskMeta.finalFile.exists()) {
                        taskMeta.finalFile.delete();
                    }
                    if (!taskMeta.finalFile.getParentFile().exists()) {
                        taskMeta.finalFile.getParentFile().mkdirs();
                    }
                    taskMeta.cacheFile.renameTo(taskMeta.finalFile);
                }
                // Every present task is checked again at its final path, which also catches a move
                // that did not happen.
                if (taskSo != null) {
                    final String fileMD5 = getFileMD5(taskSo.finalFile.getAbsolutePath());
                    if (!fileMD5.equals(taskSo.md5)) {
                        mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                        return;
                    }
                }
                if (taskMeta != null) {
                    final String fileMD5 = getFileMD5(taskMeta.finalFile.getAbsolutePath());
                    if (!fileMD5.equals(taskMeta.md5)) {
                        mHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
                        return;
                    }
                }
                // Stored under the same version-code key that fillUpdateParams reads, so the next
                // request reports the new version.
                GPSharePreSaver.set(SDKConfig.getActivity(),
                        "resource_version_" + Utils.getVersionCode(SDKConfig.getActivity()), mNewResVersion);
                mHandler.sendEmptyMessage(MSG_DOWNLOAD_FINISH);
            }
        });
        return true;
    }

    /**
     * Makes up to three attempts; downloadUpdateFile runs synchronously, so each loop pass is one
     * complete attempt, and success ends the loop by setting the count to 0.
     */
    private void downloadFile(final DownloadTask task, AtomicInteger totalDownloadSize, AtomicInteger downloadedSize) {
        final AtomicInteger downloadTimes = new AtomicInteger(3);
        int ori_download_size = downloadedSize.get();
        // progress is persisted for resuming after every 100 KB
        AtomicInteger recordDelay = new AtomicInteger(100 * 1024);
        AtomicInteger currentFileDownloadSize = new AtomicInteger(0);
        while (downloadTimes.get() > 0) {
            recordDelay.set(100 * 1024);
            // The offset is keyed by URL; for example with 0 bytes from earlier files and a stored
            // offset of 204800, the first progress message reports 204800.
            final int beginPos = GPSharePreSaver.get(SDKConfig.getActivity(), task.url, 0);
            // Progress is rebuilt from the value before this file on each attempt, so a failed
            // attempt is not counted twice.
            downloadedSize.set(ori_download_size);
            currentFileDownloadSize.set(0);
            downloadedSize.addAndGet(beginPos);
            mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_UPDATE, downloadedSize.get(), totalDownloadSize.get()));
            printTest("下载 " + task.url + ", 本地已下载: " + beginPos);
            currentFileDownloadSize.addAndGet(beginPos);
            downloadUpdateFile(task.url, beginPos, task.cacheFile, new GAction2<Boolean, Integer>() {
                @Override
                public void onResult(Boolean finished, Integer readSize) {
                    if (finished) {
                        // A finished read uses up one attempt even when the hash then fails.
                        downloadTimes.decrementAndGet();
                        final String fileMD5 = getFileMD5(task.cacheFile.getAbsolutePath());
                        // On a mismatch the file and stored offset are cleared, so the next
                        // attempt downloads from zero.
                        if (!task.md5.equals(fileMD5)) {
                            printTest("下载 " + task.url + "成功" + ", MD5校验失败, 删除重新下载");
                            if (task.cacheFile.exists()) {
                                task.cacheFile.delete();
                            }
                            GPSharePreSaver.set(SDKConfig.getActivity(), task.url, 0);
                            downloadedSize.set(ori_download_size);
                        } else {
                            printTest("下载 " + task.url + "成功" + ", MD5校验成功");
                            downloadTimes.set(0);
                            // Storing the full size as the offset marks the file as complete.
                            GPSharePreSaver.set(SDKConfig.getActivity(), task.url, task.size);
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_UPDATE, downloadedSize.get(), totalDownloadSize.get()));
                        }
                    } else {
                        downloadedSize.addAndGet(readSize);
                        currentFileDownloadSize.addAndGet(readSize);
                        // With 4096-byte reads, 25 reads bring the counter from 102400 to 0, so
                        // the offset is saved and progress posted about every 100 KB.
                        if (recordDelay.addAndGet(-readSize) <= 0) {
                            recordDelay.set(100 * 1024);
                            GPSharePreSaver.set(SDKConfig.getActivity(), task.url, currentFileDownloadSize.get());
                            mHandler.sendMessage(mHandler.obtainMessage(MSG_DOWNLOAD_UPDATE, downloadedSize.get(), totalDownloadSize.get()));
                        }
                    }
                }
            }, new GAction() {
                // A network or HTTP failure uses up one attempt; the next one resumes from the
                // last saved offset and overwrites any bytes written after it.
                @Override
                public void onResult(Object param) {
                    printTest("下载 " + task.url + "失败, 异常: " + param);
                    downloadTimes.decrementAndGet();
                }
            });
        }
    }

    /**
     * Reports each chunk with onUpdate(false, n), reports onUpdate(true, 0) only after reading to
     * end of stream without an exception, and passes the exception message to onError on failure.
     */
    private void downloadUpdateFile(String downloadUrl, int beginPos, File saveFile, GAction2<Boolean, Integer> onUpdate, GAction onError) {
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        RandomAccessFile outStream = null;
        boolean isDownloadSuccess = false;
        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            if (!saveFile.getParentFile().exists()) {
                saveFile.getParentFile().mkdirs();
            }
            // A stored offset is ignored when the file is gone, so the download starts at zero.
            if (!saveFile.exists()) {
                beginPos = 0;
            }
            outStream = new RandomAccessFile(saveFile, "rw");
            // The Range header and the seek together make the server's bytes land at the same
            // offset in the file.
            if (beginPos > 0) {
                httpConnection.setRequestProperty("RANGE", "bytes=" + beginPos + "-");
                outStream.seek(beginPos);
            }
            // A 404 is turned into an exception so it reaches onError; other response codes go on
            // to read the body.
            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            byte[] buffer = new byte[1024 * 4];
            int offset = 0;
            while ((offset = is.read(buffer)) > 0) {
                outStream.write(buffer, 0, offset);
                onUpdate.onResult(false, offset);
            }
            isDownloadSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            isDownloadSuccess = false;
            onError.onResult(e.getMessage());
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                try {
                    is.close();
                } catch (Exception ex) {
                }
            }
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (Exception ex) {
                }
            }
            // Completion is reported after the streams are closed, so the MD5 check that follows
            // reads the whole file.
            if (isDownloadSuccess) {
                onUpdate.onResult(true, 0);
            }
        }
    }

    /**
     * Returns a lowercase hex digest, or "" on any exception such as a missing file, so a
     * comparison with a non-empty expected hash fails.
     */
    private String getFileMD5(String filePath) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            FileInputStream inputStream = new FileInputStream(filePath);
            byte[] buffer = new byte[1024];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                messageDigest.update(buffer, 0, len);
            }
            inputStream.close();
            byte[] digest = messageDigest.digest();
            return bytesToHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private String bytesToHex(byte[] bytes) {
        StringBuilder stringBuilder = new StringBuilder();
        for (byte aByte : bytes) {
            // Masking with 0xFF stops sign extension: the byte -1 gives "ff" and not "ffffffff",
            // and a one-digit result such as "a" is padded to "0a".
            String temp = Integer.toHexString(aByte & 0xFF);
            if (temp.length() == 1) {
                stringBuilder.append('0');
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString();
    }

    /**
     * Every task starts as 待下载 until checkDownloadStatus finds a matching file.
     */
    private class DownloadTask {
        public String md5;
        public int size = 0;
        public String url;
        public File cacheFile;
        public File finalFile;
        public ResourceStatus status = ResourceStatus.待下载;
    }
}
