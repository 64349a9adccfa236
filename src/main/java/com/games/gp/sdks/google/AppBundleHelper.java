/*
 * Public facade for asset pack delivery. Every call forwards to the package-private
 * AppBundleLogic, and init passes the result callback on so that state updates reach the caller.
 * init or onResume must run before the other calls, because the logic's asset pack manager is
 * created only there.
 */
package com.games.gp.sdks.google;

import com.games.gp.sdks.google.models.AppBundleResult;
import com.games.gp.sdks.google.models.AssetBundlePath;
import com.games.gp.sdks.inf.Action;

public class AppBundleHelper {
    /**
     * The callback is kept here and also handed to AppBundleLogic, which is the side that delivers
     * status results.
     */
    private static Action<AppBundleResult> mCallback = null ;

    public static void init(Action<AppBundleResult> callback) {
        mCallback = callback ;
        AppBundleLogic.init(callback);
    }

    private static void reportMsg(String packName,int code,String msg){
        AppBundleResult ar = new AppBundleResult();
        ar.assetName = packName;
        ar.msg = msg;
        ar.status = code ;
        if(mCallback!=null){
            mCallback.onResult(ar);
        }
    }

    /**
     * Returns null when the manager has no location for the asset, for example when its pack is
     * not on the device.
     */
    public static AssetBundlePath getAssetsPath(String packName,String assetPath){
        return AppBundleLogic.getAssetsPath(packName,assetPath);
    }

    public static void downloadAssets(String packName){
        AppBundleLogic.downloadAssets(packName);
    }
    public static void cancelDownload(String packName){
        AppBundleLogic.cancelDownload(packName);
    }
    public static void removeDownloadedAssets(String packName){
        AppBundleLogic.removeDownloadedAssets(packName);
    }
    public static void onPause(){
        AppBundleLogic.onPause();
    }
    public static void onResume(){
        AppBundleLogic.onResume();
    }
}
