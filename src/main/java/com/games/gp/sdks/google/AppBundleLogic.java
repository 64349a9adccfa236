/*
 * Drives Play asset pack downloads and turns every pack state change into an AppBundleResult for
 * one shared callback, plus system logs and analytics events. init stores the callback and creates
 * the AssetPackManager, and onResume and onPause register and unregister the state listener.
 * Progress and completion therefore reach the caller only while the listener is registered.
 * downloadAssets, cancelDownload and removeDownloadedAssets call the manager directly, so they
 * throw a NullPointerException if neither init nor onResume has run. All state is static, so one
 * manager, one listener and one callback serve the whole process.
 */
package com.games.gp.sdks.google;

import android.app.Activity;

import com.games.gp.sdks.ChannelPlatManager;
import com.games.gp.sdks.applog.AppLog;
import com.games.gp.sdks.google.models.AppBundleResult;
import com.games.gp.sdks.google.models.AssetBundlePath;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.assetpacks.AssetLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.google.android.play.core.assetpacks.AssetPackState;
import com.google.android.play.core.assetpacks.AssetPackStateUpdateListener;
import com.google.android.play.core.assetpacks.AssetPackStates;
import com.google.android.play.core.assetpacks.model.AssetPackStatus;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

class AppBundleLogic {
    private static AssetPackManager manager;

    /**
     * Set once the cellular data confirmation dialog has been shown and never cleared, so the
     * dialog appears at most once per process. Later WAITING_FOR_WIFI updates only send the event.
     */
    private static boolean waitForWifiConfirmationShown = false;
    /**
     * Maps each pack status to a callback result whose status is the AssetPackStatus code and
     * whose msg carries extra detail: progress, an error code, or a Wi-Fi confirmation step.
     */
    private static AssetPackStateUpdateListener listener = new AssetPackStateUpdateListener() {
        @Override
        public void onStateUpdate(AssetPackState state) {
            Logger.i("onStateUpdate: " + state.status());
            switch (state.status()) {
                case AssetPackStatus.PENDING:
                    reportMsg(state.name(), state.status(), "");
                    Logger.i("Pending");
                    break;

                case AssetPackStatus.DOWNLOADING:
                    long downloaded = state.bytesDownloaded();
                    long totalSize = state.totalBytesToDownload();
                    // Fraction from 0 to 1, not a percentage. For example, 512 of 2048 bytes gives
                    // 0.25, sent as "0.2500". If totalSize is 0, the double division yields NaN or
                    // Infinity instead of throwing. String.format uses the default locale, so the
                    // decimal separator may be a comma.
                    double percent = (double) downloaded / (double) totalSize;
                    String d = String.format("%.4f", percent);
                    Logger.i("PercentDone=" + d);
                    reportMsg(state.name(), state.status(), "" + d);
                    break;

                case AssetPackStatus.TRANSFERRING:
                    reportMsg(state.name(), state.status(), "");
                    break;

                case AssetPackStatus.COMPLETED:
                    reportMsg(state.name(), state.status(), "");
                    Logger.i("COMPLETED");
                    SendEvent("AABDownCompleted", state.name());
                    sendLog(AppBundleLogBuilder.newBuilder().append("name", state.name()).append("type", "COMPLETED"));
                    break;

                case AssetPackStatus.FAILED:
                    // msg carries the numeric error code from the asset pack library.
                    reportMsg(state.name(), state.status(), "" + state.errorCode());
                    Logger.e("FAILED:" + state.errorCode());
                    SendEvent("AABDownFail", state.name());
                    sendLog(AppBundleLogBuilder.newBuilder().append("name", state.name()).append("type", "COMPLETED").append("error", "" + state.errorCode()));
                    break;

                case AssetPackStatus.CANCELED:
                    reportMsg(state.name(), state.status(), "");
                    Logger.i("CANCELED");
                    sendLog(AppBundleLogBuilder.newBuilder().append("name", state.name()).append("type", "CANCELED"));
                    break;

                case AssetPackStatus.WAITING_FOR_WIFI:
                    // msg "0" marks that the dialog is about to show; "1" follows if the user
                    // accepts and "2" if the user declines. Any other result code sends no second
                    // result.
                    if (!waitForWifiConfirmationShown) {
                        sendLog(AppBundleLogBuilder.newBuilder().append("name", state.name()).append("type", "WifiConfirm"));
                        reportMsg(state.name(), state.status(), "0");
                        // The dialog needs a live activity, so GlobalHelper.getmCurrentActivity()
                        // must return one at this point.
                        manager.showCellularDataConfirmation(GlobalHelper.getmCurrentActivity())
                                .addOnSuccessListener(new OnSuccessListener<Integer>() {
                                    @Override
                                    public void onSuccess(Integer resultCode) {
                                        // -1 is Activity.RESULT_OK, so the log records "1" for
                                        // accepted and "0" for anything else.
                                        sendLog(AppBundleLogBuilder.newBuilder().append("name", state.name()).append("type", "WifiConfirmResult").append("result", resultCode == -1 ? "1" : "0"));
                                        if (resultCode == Activity.RESULT_OK) {
                                            reportMsg(state.name(), state.status(), "1");
                                            Logger.d("Confirmation dialog has been accepted.");
                                        } else if (resultCode == Activity.RESULT_CANCELED) {
                                            reportMsg(state.name(), state.status(), "2");
                                            Logger.d("Confirmation dialog has been denied by the user.");
                                        }
                                    }
                                });
                        waitForWifiConfirmationShown = true;
                    }
                    SendEvent("AABDownWaitWifi", state.name());
                    break;

                case AssetPackStatus.NOT_INSTALLED:
                    reportMsg(state.name(), state.status(), "");
                    Logger.i("NOT_INSTALLED");
                    SendEvent("AABDownNotInstall", state.name());
                    sendLog(AppBundleLogBuilder.newBuilder().append("name", state.name()).append("type", "NOT_INSTALLED"));
                    break;

                case AssetPackStatus.UNKNOWN:
                    reportMsg(state.name(), state.status(), "unknown code");
                    SendEvent("AABDownUnKown", state.name());
                    sendLog(AppBundleLogBuilder.newBuilder().append("name", state.name()).append("type", "UNKNOWN"));
                    break;
            }
        }
    };

    /**
     * The manager is created from the application context and only once. Later calls just replace
     * the callback.
     */
    public static void init(Action<AppBundleResult> callback) {
        Activity context = GlobalHelper.getmCurrentActivity();
        mCallback = callback;
        if (manager == null) {
            manager = AssetPackManagerFactory.getInstance(context.getApplicationContext());
        }
    }

    /**
     * Shared by the listener and the download failure path. It is null until init, and reportMsg
     * drops results silently while it is null.
     */
    private static Action<AppBundleResult> mCallback = null;

    private static void reportMsg(String packName, int code, String msg) {
        AppBundleResult ar = new AppBundleResult();
        ar.assetName = packName;
        ar.msg = msg;
        ar.status = code;
        if (mCallback != null) {
            mCallback.onResult(ar);
        }
    }

    /**
     * The asset path is looked up under the pack's "assetpack/" folder. For example, pack "level1"
     * with "a.bundle" queries "assetpack/a.bundle". The offset and size returned with the file
     * path describe where the asset's bytes lie within that file.
     */
    public static AssetBundlePath getAssetsPath(String packName, String assetPath) {
        Logger.i("getAssetsPath:" + packName + "," + assetPath);
        AssetLocation assetLocation = manager.getAssetLocation(packName, "assetpack/" + assetPath);
        if (assetLocation == null) {
            return null;
        }
        AssetBundlePath path = new AssetBundlePath();
        path.path = assetLocation.path();
        path.offset = assetLocation.offset();
        path.size = assetLocation.size();
        return path;
    }

    /**
     * fetch only starts or queues the download. Per-pack progress arrives later through the
     * registered listener, not through these task listeners.
     */
    public static void downloadAssets(String packName) {
        Logger.i("downloadAssets : " + packName);
        String assetName = packName;
        sendLog(AppBundleLogBuilder.newBuilder().append("name", packName).append("type", "downloadAssets"));
        manager.fetch(Collections.singletonList(packName))
                .addOnSuccessListener(new OnSuccessListener<AssetPackStates>() {
                    @Override
                    public void onSuccess(AssetPackStates result) {
                        Logger.i("downloadAssets[" + assetName + "] > onSuccess > ");
                        // The success listener only logs the returned states. Any exception thrown
                        // while reading them is swallowed, so the caller hears nothing from this
                        // branch.
                        if(result == null){ return; }
                        try {
                            Map<String, AssetPackState> map = result.packStates();
                            if(map == null){ return; }
                            Iterator<String> it = map.keySet().iterator();
                            while (it.hasNext()) {
                                String key = it.next();
                                AssetPackState as = map.get(key);
                                if (as == null) {
                                    continue;
                                }
                                Logger.i("downloadAssets["+assetName+"] > onSuccess > AssetPackState > " + as.name() + " > " + as.status() + " > " + as.bytesDownloaded() + " > " + as.totalBytesToDownload() + " > " + as.transferProgressPercentage() + " > " + as.errorCode());
                            }
                        }catch (Exception e){}
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.i("downloadAssets[" + assetName + "] > onFailure > " + e.getMessage());
                        // A failed fetch request sends a FAILED result with msg "failure", unlike
                        // listener failures, which carry the numeric error code.
                        reportMsg(assetName, AssetPackStatus.FAILED, "failure");
                        SendEvent("AABDownFailure", assetName);
                    }
                })
                .addOnCompleteListener(new OnCompleteListener<AssetPackStates>() {
                    @Override
                    public void onComplete(Task<AssetPackStates> task) {
                        // Runs after the success or failure listener. It only adds logs: a success
                        // entry or the exception message.
                        if (task.isSuccessful()) {
                            Logger.i("downloadAssets[" + assetName + "] > onComplete > isSuccessful");
                            sendLog(AppBundleLogBuilder.newBuilder().append("name", packName).append("type", "downloadAssetsSuccess"));
                        }
                        if (task.isComplete()) {
                            Logger.i("downloadAssets[" + assetName + "] > onComplete > isComplete");
                        }
                        if (task.getException() != null) {
                            sendLog(AppBundleLogBuilder.newBuilder().append("name", packName).append("type", "downloadAssetsError").append("error", task.getException().getMessage()));
                            Logger.i("downloadAssets[" + assetName + "] > onComplete > getException > " + task.getException().getMessage());
                        }
                    }
                });
    }

    /**
     * No result is sent from here. A CANCELED result reaches the caller only through the listener,
     * if it is registered.
     */
    public static void cancelDownload(String packName) {
        Logger.i("cancelDownload : " + packName);
        sendLog(AppBundleLogBuilder.newBuilder().append("name", packName).append("type", "cancelDownload"));
        manager.cancel(Collections.singletonList(packName));
    }

    /**
     * Removal outcomes are only logged; the callback receives nothing.
     */
    public static void removeDownloadedAssets(String packName) {
        Logger.i("removeDownloadedAssets : " + packName);
        String assetName = packName;
        sendLog(AppBundleLogBuilder.newBuilder().append("name", packName).append("type", "removeDownloadedAssets"));
        manager.removePack(packName)
                .addOnCompleteListener(new OnCompleteListener<Void>() {
                    @Override
                    public void onComplete(Task<Void> task) {
                        if (task.isSuccessful()) {
                            Logger.i("removeDownloadedAssets[" + assetName + "] > onComplete > isSuccessful");
                        }
                        if (task.isComplete()) {
                            Logger.i("removeDownloadedAssets[" + assetName + "] > onComplete > isComplete");
                        }
                        if (task.getException() != null) {
                            Logger.i("removeDownloadedAssets[" + assetName + "] > onComplete > getException > " + task.getException().getMessage());
                        }
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.i("removeDownloadedAssets[" + assetName + "] > onFailure > " + e.getMessage());
                    }
                })
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        Logger.i("removeDownloadedAssets[" + assetName + "] > onSuccess");
                    }
                });
    }

    /**
     * Without unregistering, the static listener would keep receiving updates while the app is
     * paused.
     */
    public static void onPause() {
        if (manager != null) {
            manager.unregisterListener(listener);
        }
    }

    /**
     * Creates the manager if init has not run yet. The caller of this method must ensure a current
     * activity exists.
     */
    public static void onResume() {
        if (manager == null) {
            manager = AssetPackManagerFactory.getInstance(GlobalHelper.getmCurrentActivity().getApplicationContext());
        }
        manager.registerListener(listener);
    }


    /**
     * Log failures are printed and swallowed, so reporting never interrupts a state update.
     */
    private static void sendLog(AppBundleLogBuilder builder) {
        try {
            AppLog.reportSysLog("AppBundleDownload", builder.get().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void SendEvent(String key, String value) {
        ChannelPlatManager.sendEvent(key, value, "fireabase");
    }


    /**
     * JSON builder whose append ignores put failures, so chained calls always return the same
     * builder.
     */
    private static class AppBundleLogBuilder {
        private final JSONObject json = new JSONObject();

        public static AppBundleLogBuilder newBuilder() {
            return new AppBundleLogBuilder();
        }

        public AppBundleLogBuilder append(String key, String value) {
            try {
                json.put(key, value);
            } catch (Exception e) {
            }
            return this;
        }

        public JSONObject get() {
            return json;
        }
    }
}
