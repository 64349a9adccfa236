/*
 * Runs an in-app APK update from a download URL, with prompt dialogs, progress notifications and a
 * hand-off to the system package installer. updateGame stores the URL and mode and posts to a
 * main-looper Handler, which shows a prompt; on Wi-Fi (net type 1), or after the user accepts a
 * mobile-data warning, startDownload either installs a file already on disk or starts a worker
 * thread that streams the APK into a temp file. The worker posts progress and the outcome back
 * through the same Handler. On success the Handler renames the temp file, opens the installer and
 * posts a notification. Dialogs, the status TextView, target files, URL and mode live in fields
 * shared by all these steps, and the object is a lazily created singleton.
 */
package com.games.gp.sdks.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 游戏自动更新类
 */

public class GameUpdateUtil {

    /**
     * Message codes handled by updateHandler: updateGame posts START_DOWNLOAD_QZ, startDownload
     * posts START_INSTALL or START_DOWNLOAD, and the worker thread posts REFRESH_DOWNLOAD,
     * DOWNLOAD_COMPLETE or DOWNLOAD_FAIL.
     */
    private static final int DOWNLOAD_COMPLETE = 0;
    private static final int DOWNLOAD_FAIL = 1;
    private static final int START_DOWNLOAD_QZ = 4;
    private static final int START_INSTALL = 3;
    private static final int REFRESH_DOWNLOAD = 5;
    private static final int START_DOWNLOAD = 6;


    /**
     * Created by the first getInstance call and kept for the life of the process, together with
     * the Context it was given.
     */
    private static GameUpdateUtil instance = null;
    /**
     * Final APK path; it is reached only by renaming updateTempFile after a download that wrote
     * bytes, so finding it on disk means an earlier download finished.
     */
    private File updateFile = null;
    private File updateTempFile = null;
    /**
     * Assigned in startDownload before its first notification; showNotification calls notify on it
     * inside a try that catches any exception.
     */
    private NotificationManager updateNotificationManager = null;
    private Context context = null;
    private String mDownloadUrl = null;
    private String appName = null;
    /**
     * Dialog, toast and notification texts, loaded once by resource name in the constructor.
     */
    private String labFreeGet = "";
    private String labUpdateContent = "";
    private String labUpdateNotice = "";
    private String labDownloadContinue = "";
    private String labDownloadCancel = "";
    private String labDonwloadFinish = "";
    private String labCancel = "";
    private String labDownloadStart = "";
    private String labDownloadSpeed = "";
    private String labDownloadProcess = "";
    private String labNotice = "";
    private String labNoticeWifi = "";
    private String labDownloadFail = "";

    /**
     * Stays -1 until updateGame sets it; a value above 0 selects custom-view dialogs whose only
     * exits are downloading or quitting the app, while any other value uses standard dialogs with
     * a cancel button.
     */
    private int curDownloadType = -1;
    /**
     * Status line of the most recently built custom dialog, hidden until the Handler first writes
     * to it; it stays null in the standard-dialog mode, so every write checks for null.
     */
    private TextView textView = null;
    private TextView tvMessage = null;
    private AlertDialog dialog = null;
    /**
     * Bound to the main looper so dialog, view and toast work runs on the UI thread even when the
     * message comes from the download thread.
     */
    private Handler updateHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            PendingIntent updatePendingIntent;
            switch (msg.what) {
                case DOWNLOAD_COMPLETE:
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(labDonwloadFinish);
                    }
                    // The rename's result is ignored; once it succeeds, a later startDownload
                    // finds updateFile and goes straight to install.
                    updateTempFile.renameTo(updateFile);
                    Uri uri = getInstallUri();
                    // 安装
                    Intent installIntent = new Intent(Intent.ACTION_VIEW);
                    installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Used only as the tap action of the completion notification; the installer is
                    // also opened directly below.
                    updatePendingIntent = PendingIntent.getActivity(context, 0, installIntent, PendingIntent.FLAG_IMMUTABLE);
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(uri, "application/vnd.android.package-archive");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    if (context != null) {
                        context.startActivity(intent);
                    }
                    showNotification(context, labDonwloadFinish, appName, labDonwloadFinish, updatePendingIntent);
                    break;
                case START_DOWNLOAD_QZ:
                    showUpdateDialog();
                    break;
                case DOWNLOAD_FAIL:
                    showNotification(context, labDownloadFail, appName, labDownloadFail, null);
                    // Only custom-dialog mode re-prompts: the old dialog is dismissed and a fresh
                    // prompt is shown so the user can retry; otherwise the notification is the
                    // only sign of failure.
                    if (curDownloadType > 0) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        showUpdateDialog();
                    }
                    break;
                // Reached when startDownload finds a finished APK; opens the installer without
                // downloading again or posting a notification.
                case START_INSTALL:
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        textView.setText(labDonwloadFinish);
                    }
                    Intent intent1 = new Intent();
                    intent1.setAction(Intent.ACTION_VIEW);
                    intent1.setDataAndType(getInstallUri(), "application/vnd.android.package-archive");
                    intent1.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    if (context != null) {
                        context.startActivity(intent1);
                    }
                    break;
                case REFRESH_DOWNLOAD:
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        // msg.obj is the "downloaded / total" text built in downloadUpdateFile.
                        textView.setText((String) msg.obj);
                    }
                    break;
                case START_DOWNLOAD:
                    Toast.makeText(context, labDownloadStart, Toast.LENGTH_SHORT).show();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Reads every label up front and the app's display name, which is used as the notification
     * title.
     */
    public GameUpdateUtil(Context context) {
        this.context = context;
        labFreeGet = Res.getString(context, "lab_free_get");
        labUpdateContent = Res.getString(context, "lab_update_content");
        labUpdateNotice = Res.getString(context, "lab_update_notice");
        labDownloadContinue = Res.getString(context, "lab_download_continue");
        labDownloadCancel = Res.getString(context, "lab_download_cancel");
        labDonwloadFinish = Res.getString(context, "lab_download_finish");
        labCancel = Res.getString(context, "lab_cancel");
        labDownloadStart = Res.getString(context, "lab_download_start");
        labDownloadSpeed = Res.getString(context, "lab_download_speed");
        labDownloadProcess = Res.getString(context, "lab_download_process");
        labNotice = Res.getString(context, "lab_notice");
        labNoticeWifi = Res.getString(context, "notice_wifi");
        labDownloadFail = Res.getString(context, "lab_download_failed");

        PackageManager pm = context.getPackageManager();
        appName = context.getApplicationInfo().loadLabel(pm).toString();
    }

    /**
     * 获取更新对象实例
     */
    public static GameUpdateUtil getInstance(Context context) {
        // Not synchronized, and a Context passed on later calls is ignored once the instance
        // exists.
        if (instance == null) {
            instance = new GameUpdateUtil(context);
        }
        return instance;
    }


    /**
     * 开始更新游戏
     *
     * @return void
     */
    public void updateGame(String downloadUrl, int type) {
        // Posting instead of showing the dialog directly lets this be called from any thread.
        Logger.i("downloadUrl=" + downloadUrl + " type=" + type);
        curDownloadType = type;
        mDownloadUrl = downloadUrl;
        updateHandler.sendEmptyMessage(START_DOWNLOAD_QZ);
    }

    /**
     * 弹出对话框
     *
     * @return void
     */
    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(labNotice);
        // Builds message, download button and hidden status line in one vertical layout, with no
        // cancel button.
        if (curDownloadType > 0) {
            final Button button = new Button(context);
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so spacing is not scaled by screen density.
            buttonParams.setMargins(0, 40, 0, 0);
            button.setLayoutParams(buttonParams);
            button.setText(labFreeGet);

            tvMessage = new TextView(context);
            LinearLayout.LayoutParams tvMessageParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tvMessageParams.setMargins(40, 0, 40, 0);
            tvMessage.setLayoutParams(tvMessageParams);
            tvMessage.setTextColor(Color.WHITE);
            tvMessage.setTextSize(16);
            tvMessage.setText(labUpdateContent);

            textView = new TextView(context);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewParams.setMargins(0, 40, 0, 0);
            textView.setLayoutParams(textViewParams);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(16);
            textView.setVisibility(View.GONE);

            LinearLayout sdkNoticeDialogLayout = new LinearLayout(context);
            sdkNoticeDialogLayout.setGravity(Gravity.CENTER);
            sdkNoticeDialogLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sdkNoticeDialogLayout.setLayoutParams(layoutParams);
            sdkNoticeDialogLayout.addView(tvMessage);
            sdkNoticeDialogLayout.addView(button);
            sdkNoticeDialogLayout.addView(textView);
            builder.setView(sdkNoticeDialogLayout);

            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 1 表示 WiFi 网络
                    if (Sysgetter.getNetType() == 1) {
                        // The dialog stays open: the message changes, the download starts and the
                        // button is hidden so it can't start a second download; progress then
                        // appears in textView.
                        tvMessage.setText(labUpdateNotice);
                        startDownload();
                        button.setVisibility(Button.GONE);
                    } else {
                        // Off Wi-Fi the prompt is replaced by the mobile-data warning page.
                        dialog.dismiss();
                        show3GPage();
                    }
                }
            });
        } else {
            // Standard two-button dialog; the click callbacks' dialog parameter shadows the field
            // of the same name.
            builder.setMessage(labUpdateNotice);
            builder.setPositiveButton(labFreeGet, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Sysgetter.getNetType() == 1) {
                        startDownload();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                        show3GPage();
                    }
                }
            });
            builder.setNegativeButton(labCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        // Back and outside touches are disabled, so the dialog only closes through its buttons.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * Warns that the device is not on Wi-Fi and lets the user download anyway or back out; in
     * custom-dialog mode backing out ends the app.
     */
    private void show3GPage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(labNotice);
        builder.setMessage(labNoticeWifi);
        if (curDownloadType > 0) {
            LinearLayout btnLayout = new LinearLayout(context);
            LinearLayout.LayoutParams btnLayoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            btnLayout.setGravity(Gravity.CENTER);
            btnLayout.setOrientation(LinearLayout.HORIZONTAL);
            btnLayout.setLayoutParams(btnLayoutParams);

            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            buttonParams.setMargins(0, 40, 0, 0);
            // Both buttons share this one params object, so weight 1 splits the row evenly between
            // them.
            buttonParams.weight = 1;

            final Button comfirmButton = new Button(context);
            comfirmButton.setLayoutParams(buttonParams);
            comfirmButton.setText(labDownloadContinue);
            final Button cancelButton = new Button(context);
            cancelButton.setLayoutParams(buttonParams);
            cancelButton.setText(labDownloadCancel);

            // Replaces the field so progress from the coming download is written into this dialog
            // rather than the dismissed one.
            textView = new TextView(context);
            LinearLayout.LayoutParams textViewParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            textViewParams.setMargins(0, 40, 0, 0);
            textView.setLayoutParams(textViewParams);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(16);
            textView.setVisibility(View.GONE);

            LinearLayout sdkNoticeDialogLayout = new LinearLayout(context);
            sdkNoticeDialogLayout.setGravity(Gravity.CENTER);
            sdkNoticeDialogLayout.setOrientation(LinearLayout.VERTICAL);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            sdkNoticeDialogLayout.setLayoutParams(layoutParams);

            btnLayout.addView(comfirmButton);
            btnLayout.addView(cancelButton);
            sdkNoticeDialogLayout.addView(btnLayout);
            sdkNoticeDialogLayout.addView(textView);

            builder.setView(sdkNoticeDialogLayout);

            comfirmButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startDownload();
                    // Hides the whole button row; the dialog stays open to show progress.
                    btnLayout.setVisibility(Button.GONE);
                }
            });

            // Declining in custom-dialog mode finishes the activity, which requires the Context to
            // be an Activity, and ends the process.
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((Activity) context).finish();
                    System.exit(0);
                }
            });
        } else {
            // Standard mode: continuing starts the download and closes the dialog; progress is
            // then only visible in notifications.
            builder.setPositiveButton(labDownloadContinue, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startDownload();
                    dialog.dismiss();
                }
            });

            builder.setNegativeButton(labCancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 开始下载
     */
    private void startDownload() {
        // Resolves the download directory and makes sure it exists before any file is opened
        // there.
        String apkPath = Constants.getDownloadingPath();
        apkPath = Sysgetter.getPath(apkPath);
        FileUtil.sureDirExists(apkPath);
        String apkName = FileUtil.getFileNameFromDownloadUrl(mDownloadUrl);
        updateFile = new File(apkPath + apkName);
        // With a file name of game.apk the final file is apkPath + "game.apk" and the download
        // target is apkPath + "tempgame.apk", both in the same directory.
        updateTempFile = new File(apkPath + "temp" + apkName);
        // Skips the network entirely when a finished APK is already present.
        if (updateFile.exists()) {
            updateHandler.sendEmptyMessage(START_INSTALL);
            return;
        }
        updateHandler.sendEmptyMessage(START_DOWNLOAD);
        // Must be set before the showNotification call below, which uses it.
        updateNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        showNotification(context, labDownloadStart, apkName, "0" + "%", null);
        // The network download runs on its own thread; its results come back only through
        // updateHandler.
        new Thread(new updateRunnable()).start();
    }

    /**
     * 显示通知栏
     *
     * @param context
     * @param ticker
     * @param title
     * @param text
     */
    @SuppressLint("NewApi")
    private void showNotification(Context context, String ticker, String title, String text, PendingIntent intent) {
        // Any exception while building or posting the notification is printed and dropped, so the
        // download loop keeps going.
        try {

            NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
            // The second setDefaults call replaces the first, leaving sound and lights only.
            builder.setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL)
                    .setWhen(System.currentTimeMillis())
                    .setSmallIcon(getId(context, "icon", "drawable")).setTicker(ticker).setContentTitle(title)
                    .setContentText(text).setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                    .setContentIntent(intent);

            // Every notification uses id 0, so each progress, completion or failure notice
            // replaces the previous one.
            updateNotificationManager.notify(0, builder.build());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From Android 7 a file: link handed to another app throws, so the installer gets the file
     * through the app's file provider.
     */
    private Uri getInstallUri() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // getUriForFile needs a FileProvider declared with exactly this authority, package
            // name plus ".ywfileprovider", whose paths cover the download directory.
            return FileProvider.getUriForFile(context, context.getPackageName() + ".ywfileprovider", updateFile);
        }
        return Uri.fromFile(updateFile);
    }

    /**
     * getIdentifier returns 0 when no resource of that name and type exists.
     */
    public int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 下载保存apk
     *
     * @param downloadUrl
     * @param saveFile
     * @return
     * @throws Exception
     */
    private long downloadUpdateFile(String downloadUrl, File saveFile) throws Exception {

        // downloadCount holds the last percentage reported to the notification.
        int downloadCount = 0;
        int currentSize = 0;
        long totalSize = 0;

        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;

        try {
            URL url = new URL(downloadUrl);
            httpConnection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            if (currentSize > 0) {
                httpConnection.setRequestProperty("RANGE", "bytes=" + currentSize + "-");
            }
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);

            // getContentLength returns -1 when the server sends no length.
            int updateTotalSize = httpConnection.getContentLength();

            // Other error statuses surface as an IOException from getInputStream, which also ends
            // the download as a failure.
            if (httpConnection.getResponseCode() == 404) {
                throw new Exception("fail!");
            }

            is = httpConnection.getInputStream();
            // Opening with append false truncates any temp file left by an earlier attempt.
            fos = new FileOutputStream(saveFile, false);
            byte buffer[] = new byte[4096];

            int readsize;
            int i = 0;
            DecimalFormat dcmFmt = new DecimalFormat("0.00");
            double totalSizeM;
            // Total size in KB with two decimals; for example 5,242,880 bytes gives "5120.00".
            String updateTotalSizeM = dcmFmt.format(updateTotalSize / 1024.0);

            String labContent;

            /*下载中*/
            while ((readsize = is.read(buffer)) > 0) {
                i++;
                fos.write(buffer, 0, readsize);
                totalSize += readsize;
                // 为了防止频繁的通知导致应用吃紧，百分比增涨1才通知一次

                if (downloadCount == 0 || (int) (totalSize * 100 / updateTotalSize) - 1 > downloadCount) {
                    downloadCount += 1;
                    labContent = String.format(labDownloadProcess, downloadCount);
                    showNotification(context, labDownloadProcess, appName, labContent, null);
                }

                // Every sixth read, up to 24 KB with the 4096-byte buffer, posts the "downloaded /
                // total" KB text for the dialog's status line.
                if (i % 6 == 0) {
                    totalSizeM = totalSize / 1024.0;
                    Message msg = new Message();
                    msg.what = REFRESH_DOWNLOAD;
                    labContent = String.format(labDownloadSpeed, dcmFmt.format(totalSizeM), updateTotalSizeM);
                    msg.obj = labContent;
                    updateHandler.sendMessage(msg);
                }
            }
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        // Bytes written to saveFile; 0 when the stream ended at once, which the caller treats as
        // neither success nor failure.
        return totalSize;
    }

    /**
     * 后台下载更新文件
     */
    class updateRunnable implements Runnable {
        /**
         * Obtained when the runnable is constructed, on the thread that calls startDownload, and
         * reused for whichever outcome run reports.
         */
        Message message = updateHandler.obtainMessage();

        public void run() {
            message.what = DOWNLOAD_COMPLETE;
            try {
                long updateTotalSize = downloadUpdateFile(mDownloadUrl, updateTempFile);
                // A zero-byte result sends nothing, so no completion, rename or failure message
                // follows.
                if (updateTotalSize > 0) {
                    updateHandler.sendMessage(message);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any exception, including the 404 check, timeouts and IO errors, is reported as
                // DOWNLOAD_FAIL on the main thread.
                message.what = DOWNLOAD_FAIL;
                updateHandler.sendMessage(message);
            }
        }
    }
}
