/*
 * Posts JSON to a server and returns the response text, with an optional fallback to remote-config
 * values keyed by the last path segment of the URL. setRemoteConfigComplete records whether remote
 * config finished and succeeded, then releases a one-shot latch. postString may block on that
 * latch until setRemoteConfigComplete is called. The static flags and the latch are shared by
 * every caller in the process.
 */
package com.games.gp.sdks;

import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;

import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class GPHttp {
    /**
     * Count of 1, so the first countDown opens the latch for good. It cannot be reset, so every
     * later await returns at once.
     */
    private static final CountDownLatch mLock = new CountDownLatch(1);
    /**
     * Holds the result passed to setRemoteConfigComplete. postString reads the remote value before
     * posting only when this is true.
     */
    private static boolean isRemoteConfigGetter = false;
    /**
     * Set to true on any call to setRemoteConfigComplete, whether it succeeded or failed, so
     * postString stops waiting on the latch.
     */
    private static boolean isIsRemoteConfigComplete = false;
    private static Support mSupport = new Support();

    /**
     * The count check makes repeated calls harmless; each call still overwrites the stored result.
     */
    public static void setRemoteConfigComplete(boolean ret) {
        isIsRemoteConfigComplete = true;
        isRemoteConfigGetter = ret;
        try{
            if (mLock.getCount() >0){
                mLock.countDown();
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Recreates Support only if the field has become null; the field is already filled when the
     * class loads.
     */
    private static Support getSupport() {
        if (mSupport == null) {
            mSupport = new Support();
        }
        return mSupport;
    }

    public static String postString(String url, JSONObject json) {
        return postString(url, "", json);
    }

    /**
     * Steps in order: return the remote value early if keyWord is set and remote config succeeded;
     * POST; inspect status and is_black; accept the response if its keyWord field has data;
     * without keyWord return the raw response; otherwise wait for remote config if needed and
     * prefer a non-empty remote value.
     */
    public static String postString(String url, String keyWord, JSONObject json) {
        String ret = "";
        boolean needRemoteConfig = !TextUtils.isEmpty(keyWord);
        String key = "";
        try {
            if (needRemoteConfig) {
                key = url.substring(url.lastIndexOf("/") + 1);
                if (isRemoteConfigGetter) {
                    ret = GlobalHelper.getConnectImpl().getRemoteStringParam(key, "");
                }
                if (!TextUtils.isEmpty(ret)) {
                    Logger.e(url + " 从RemoteConfig获取到数据(已初始化成功)>>" + ret);
                    return ret;
                }
            }

            if (json == null) {
                json = new JSONObject();
            }

            try {
                ret = getSupport().post2(url, json);
                if (!TextUtils.isEmpty(ret)) {
                    Logger.e(url + " 从服务器获取到数据>>" + ret);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Without keyWord a failed POST returns "" at once. With keyWord, control falls
                // through to the remote-config fallback.
                if (!needRemoteConfig) return ret;
            }

            try {
                if (!TextUtils.isEmpty(ret)) {
                    JSONObject jsonData = new JSONObject(ret);
                    // A missing status reads as 0, and is_black counts only when it equals 1.
                    int status = jsonData.optInt("status", 0);
                    boolean isBlack = jsonData.optInt("is_black", 0) == 1;
                    if (status == -400 || isBlack) {
                        String msg = "error: ";
                        if (status == -400) {
                            msg += "40001";
                        } else {
                            msg += "40002";
                        }
                        // The dialog's confirm callback ends the process with System.exit(0).
                        Utils.showConfirmDialog(GlobalHelper.getmCurrentActivity(), "Tips", msg, "Confirm", "", new Action<Boolean>() {
                            @Override
                            public void onResult(Boolean value) {
                                System.exit(0);
                            }
                        });
                    }
                    // The response wins only if status is non-zero and the keyWord field is
                    // non-empty and not "[]" or "{}". For example, status 1 with data "[]" falls
                    // through to remote config.
                    if (status != 0) {
                        String dataStr = jsonData.optString(keyWord, "");
                        if (!TextUtils.isEmpty(dataStr)
                                && !dataStr.equals("[]")
                                && !dataStr.equals("{}")) {
                            return ret;
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            if (!needRemoteConfig) return ret;

            // Blocks this thread with no timeout only when remote config is still pending and
            // DataCenter.isFcm is true for the current activity.
            if (!isIsRemoteConfigComplete && DataCenter.isFcm(GlobalHelper.getmCurrentActivity())) {
                Logger.e(url + " 尝试等待RemoteConfig初始化完成");
                if (mLock.getCount() > 0) {
                    mLock.await();
                }
            }

            Logger.e(url + " RemoteConfig已经初始化完成了:" + isRemoteConfigGetter);
            // Reads the remote value again even if isRemoteConfigGetter is false. A non-empty
            // result replaces the server response.
            String s = GlobalHelper.getConnectImpl().getRemoteStringParam(key, "");
            Logger.e(url + " 从RemoteConfig获取到数据>>" + s);
            if (!TextUtils.isEmpty(s)) {
                return s;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    /**
     * A plain POST with no remote-config or status handling. It returns "" when the post throws.
     */
    public static String postLog(String url, JSONObject json) {
        String ret = "";
        try {
            if (json == null) json = new JSONObject();
            ret = getSupport().post2(url, json);
            Logger.e(url + " 从服务器获取到数据>>" + ret);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

}
