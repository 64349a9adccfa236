/*
 * Bridges Unity to Play Asset Delivery through AppBundleHelper. init loads the list of
 * install-time packs from the "install_modules" asset, stores the Unity callback target and routes
 * AppBundleHelper results to Unity as JSON. For any pack in that list, download, cancel and remove
 * act on its "_demand" counterpart, and path lookup falls back to that counterpart when the pack
 * itself gives nothing. Reported names have the "_demand" suffix removed, so Unity sees the name
 * it passed in. init must run first, since the list and callback target are empty until then.
 */
package com.games.gp.sdks.aab;

import android.content.res.AssetManager;
import android.text.TextUtils;

import com.games.gp.sdks.google.AppBundleHelper;
import com.games.gp.sdks.google.models.AppBundleResult;
import com.games.gp.sdks.google.models.AssetBundlePath;
import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.utils.FileUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.UnityHelper;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PlayAsset资源管理者
 */
public class AabResControler {

    /**
     * Unity object and method that receive every result message; both stay null until init.
     */
    private static String CBObjName;
    private static String CBMethodName;

    /**
     * Names of install-time packs; init clears the list before refilling it, so calling init again
     * does not duplicate entries.
     */
    private static final List<String> mInstallPacks = new ArrayList<>();

    /**
     * 初始化库
     *
     * @param objName    Mono中处理消息回调的对象名字
     * @param methodName 消息回调的名字
     */
    public static void init(String objName, String methodName) {
        loadInstallTimesConfig();
        CBObjName = objName;
        CBMethodName = methodName;

        //AppBundle初始化
        AppBundleHelper.init(new Action<AppBundleResult>() {
            @Override
            public void onResult(AppBundleResult value) {
                reportMsg(value.assetName, value.status, value.msg);
            }
        });
    }

    /**
     * 回调给unity
     */
    private static void reportMsg(String name, int status, String msg) {
        JSONObject json = new JSONObject();
        try {
            // Example: "level1_demand" is reported as "level1", while a name without the suffix is
            // reported unchanged.
            json.put("packName",
                    (name.endsWith("_demand")
                            ? name.substring(0, name.length() - "_demand".length())
                            : name));
            json.put("code", status);
            json.put("msg", msg);
            UnityHelper.UnitySendMessage(CBObjName, CBMethodName, json.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static String getDemandPackName(String packName) {
        return packName + "_demand";
    }

    /**
     * Splits at the first dot: "maps/a.bundle" becomes "maps/a_demand.bundle", and "a.b.c" becomes
     * "a_demand.b.c".
     */
    private static String getDemandName(String assetPath) {
        boolean hasDot = assetPath.contains(".");
        String name = hasDot ? assetPath.substring(0, assetPath.indexOf(".")) : assetPath;
        String suffix = hasDot ? assetPath.substring(assetPath.indexOf(".") + 1) : "";

        return getDemandPackName(name) + "." + suffix;
    }

    /**
     * 获取资源路径
     */
    public static String getAssetsPath(String packName, String assetPath) {
        String path = _getAssetsPath(packName, assetPath);
        // The fallback runs only when the direct lookup is empty and the pack is install-time.
        // Example: pack "base" with asset "x.png" is retried as pack "base_demand", asset
        // "x_demand.png"; asset "x" would be retried as "x_demand".
        if (TextUtils.isEmpty(path) && isInstallTimePack(packName)) {
            //从原始下载或者demand版中获取
            String demandPack = getDemandPackName(packName);
            boolean hasDot = assetPath.contains(".");
            path = hasDot ? getDemandName(assetPath) : getDemandPackName(assetPath);
            path = _getAssetsPath(demandPack, path);
        }

        return path;
    }

    /**
     * 获取资源路径
     */
    private static String _getAssetsPath(String packName, String assetPath) {
        Logger.i("getAssetsPath:" + packName + "," + assetPath);

        AssetBundlePath path = AppBundleHelper.getAssetsPath(packName, assetPath);
        // An empty string means not found, which is what triggers the fallback in getAssetsPath.
        if (path == null) return "";

        // The result carries the file path plus the offset and size of the asset within it.
        JSONObject json = new JSONObject();
        try {
            json.put("path", path.path);
            json.put("offset", path.offset);
            json.put("size", path.size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Logger.i("getAssetsPath:" + packName + "," + assetPath + " => " + json.toString());
        return json.toString();
    }

    /**
     * 开始下载包
     */
    public static void downloadAssets(String packName) {
        // Example: "base" in the install list becomes "base_demand"; packs not in the list are
        // passed on unchanged.
        if (isInstallTimePack(packName)) {
            packName = getDemandPackName(packName);
        }

        Logger.i("downloadAssets : " + packName);
        AppBundleHelper.downloadAssets(packName);
    }

    /**
     * 取消下载
     */
    public static void cancelDownload(String packName) {
        if (isInstallTimePack(packName)) {
            packName = getDemandPackName(packName);
        }

        Logger.i("cancelDownload : " + packName);
        AppBundleHelper.cancelDownload(packName);
    }

    /**
     * 删除包
     */
    public static void removeDownloadedAssets(String packName) {
        removeDownloadedAssets(packName, true);
    }

    private static void removeDownloadedAssets(String packName, boolean checkDemand) {
        // Every shown caller passes true, so install-time packs are always mapped to their demand
        // counterpart here.
        if (checkDemand && isInstallTimePack(packName)) {
            packName = getDemandPackName(packName);
        }
        Logger.i("removeDownloadedAssets : " + packName);
        AppBundleHelper.removeDownloadedAssets(packName);
    }

    /**
     * 页面逻辑处理loader
     */
    public static void onPause() {
        AppBundleHelper.onPause();
    }

    /**
     * 页面逻辑处理loader
     */
    public static void onResume() {
        AppBundleHelper.onResume();
    }

    /**
     * The asset must hold a JSON array of strings, and each entry is trimmed. Any failure, such as
     * a missing asset, bad JSON or no current activity, is swallowed; entries read before the
     * failure are kept, and every other pack is treated as not install-time.
     */
    private static void loadInstallTimesConfig() {
        mInstallPacks.clear();
        try{
            AssetManager assets = GlobalHelper.getmCurrentActivity().getAssets();
            InputStream in = assets.open("install_modules");
            String content = FileUtil.read(in);
            JSONArray array = new JSONArray(content);
            for (int i = 0; i < array.length(); i++) {
                String pack = array.getString(i).trim();
                mInstallPacks.add(pack);
            }
        } catch (Throwable e) {

        }
    }

    private static boolean isInstallTimePack(String packName) {
        return mInstallPacks.contains(packName);
    }
}
