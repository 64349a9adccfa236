/*
 * Keeps the shared list of promotion items parsed from stored server data and serves filtered
 * views of it to the shell UI. checkShellData must run first: it clears and refills the list, and
 * the GetAll methods then keep only items whose image can be loaded and whose app is not
 * installed. Image presence is tested by loading the bitmap through GetDrawable, which uses a
 * bundled asset for the default big image and ImageDownloader otherwise. entryGame starts a
 * background storage check and report, then hands control to the game activity without waiting for
 * it.
 */
package com.games.gp.sdks.shell;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.ImageDownloader;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.Utils;
import com.games.gp.sdks.applog.AppLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class ShellManager {

    private static boolean hasRequestServer = false;
    /**
     * Every parsed item, big and small, including those without an image or already installed;
     * filtering happens when the lists are read.
     */
    private static List<ShellItem> ShellDatas = new ArrayList<ShellItem>();

    /**
     * The OBB check runs on the thread pool while realEnterGame runs at once on the calling
     * thread, so entering the game never waits for the check.
     */
    public static void entryGame(Activity activity) {
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                Logger.i("ShellManageUtil entryGame : " + hasRequestServer);
                try {
                    long start = System.currentTimeMillis();
                    // Status 1 means every file in the OBB directory is readable, 0 means none are
                    // there, and -1 means at least one cannot be read.
                    int obbStatus = checkIsOBBReadable(GlobalHelper.getmCurrentActivity());
                    long use = System.currentTimeMillis() - start;
                    Logger.i("check obb use: " + use + " milliseconds");
                    // Report when the OBB is not readable.
                    if (obbStatus != 1) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("id", -30);
                        jsonObject.put("result", false);
                        jsonObject.put("status", obbStatus);
                        jsonObject.put("times", DataCenter.getGameTimes());
                        AppLog.reportSDKEvents("guide", jsonObject.toString());
                    }
                } catch (Exception e) {

                }
            }
        });

        realEnterGame(activity);
    }

    /**
     * Returns 0 for a missing or empty OBB directory, -1 on the first unreadable file, and 1
     * otherwise.
     */
    private static int checkIsOBBReadable(Activity activity) {
        File[] obbs = activity.getObbDir().listFiles();
        if (obbs == null || obbs.length == 0) return 0;
        for (File obb : obbs) if (!obb.canRead()) return -1;
        return 1;
    }

    private static void realEnterGame(Activity activity) {
        ShellMainActivity.instance.realEnterGame(activity);
    }

    /**
     * Reloads the items from the saved "shellData" string and returns true only when at least one
     * big and one small item have a loadable image and an uninstalled app; any exception gives
     * false.
     */
    public static boolean checkShellData(Activity activity) {
        try {
            // Clearing first means items from an earlier call never linger when the stored data
            // has changed or is empty.
            ShellDatas.clear();
            List<ShellItem> bigList = new ArrayList<ShellItem>();
            List<ShellItem> smallList = new ArrayList<ShellItem>();
            String data = DataCenter.GetStringFromSp("shellData", "");
            Logger.i("shellData is " + data);
            if (!TextUtils.isEmpty(data)) {
                List<ShellItem> list = ParseNetData(activity, data, "1");
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        ShellItem sEntity = list.get(i);
                        ShellDatas.add(sEntity);
                        // All items are kept in ShellDatas, but only usable ones count toward the
                        // two sizes checked below.
                        if (HasImage(activity, sEntity) && !Utils.isInstall(activity, sEntity.getPgName())) {
                            Logger.e(sEntity.getIcon() + " add");
                            if (sEntity.isBigImg()) {
                                bigList.add(sEntity);
                            } else {
                                smallList.add(sEntity);
                            }
                        } else {
                            Logger.e(sEntity.getIcon() + " remove");
                        }
                    }
                }
            }
            Logger.e("bigList.size = " + bigList.size());
            Logger.e("smallList.size = " + smallList.size());
            if (bigList.size() > 0 && smallList.size() > 0) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static void LoadData(Activity activity) {
    }

    /**
     * Parses the JSON under "data", saves the display settings to shared preferences, and turns
     * the big_images and small_images objects (package name to image URL) into items; any parse
     * error returns null.
     */
    private static List<ShellItem> ParseNetData(Activity activity, String netData, String who) {
        try {
            JSONObject dataJson = new JSONObject(netData).optJSONObject("data");
            // Defaults apply when a key is missing: show_type 1, cd 999 and show_times 999.
            DataCenter.SetIntToSp("isShow", dataJson.optInt("show_type", 1));
            DataCenter.SetIntToSp("autoCloseTime", dataJson.optInt("cd", 999));
            DataCenter.SetIntToSp("show_times", dataJson.optInt("show_times", 999));
            JSONObject bigsArray = dataJson.optJSONObject("big_images");
            JSONObject smallsArray = dataJson.optJSONObject("small_images");
            List<ShellItem> list = new ArrayList<ShellItem>();

            // A bundled default big image replaces the server's big images.
            ShellItem defaultItem = new ShellItem();
            defaultItem.setPgName("");
            defaultItem.setIcon("");
            defaultItem.setBigImg(true);
            // The default item has an empty icon, so this tests whether the bundled asset can be
            // decoded.
            boolean hasDefaultImage = HasImage(activity, defaultItem);
            if (hasDefaultImage) {
                list.add(defaultItem);
            }

            // When the bundled image is present, the server's big images are not read at all, and
            // it is the only big item.
            if (!hasDefaultImage) {
                if (bigsArray != null) {
                    Iterator<String> it = bigsArray.keys();
                    while (it.hasNext()) {
                        String pkg = (String) it.next();
                        ShellItem item = new ShellItem();
                        item.setPgName(pkg);
                        item.setIcon(bigsArray.optString(pkg, ""));
                        Logger.e("pkg:" + pkg);
                        Logger.e("icon:" + item.getIcon());
                        list.add(item);
                        item.setBigImg(true);
                        // Items without a loadable image are still added; the image is requested
                        // here and the item is filtered out on read until it can load.
                        if (!HasImage(activity, item)) {
                            ImageDownloader loader = new ImageDownloader(activity);
                            loader.getPic(item.getIcon());
                        }
                    }
                }
            }

            if (smallsArray != null) {
                Iterator<String> it = smallsArray.keys();
                while (it.hasNext()) {
                    ShellItem item = new ShellItem();
                    item.setPgName(it.next());
                    item.setIcon(smallsArray.getString(item.getPgName()));
                    list.add(item);

                    item.setBigImg(false);
                    if (!HasImage(activity, item)) {
                        ImageDownloader loader = new ImageDownloader(activity);
                        loader.getPic(item.getIcon());
                    }
                }
            }

            return list;
        } catch (Exception e) {
            Logger.e("Ex：" + e.getMessage());
            Logger.printStackTrace(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the bundled default picture for a big item with an empty icon and otherwise the
     * picture from ImageDownloader for the icon URL; null when the asset cannot be opened or
     * decoded.
     */
    public static Bitmap GetDrawable(Activity activity, ShellItem item) {
        if (item.isBigImg() && TextUtils.isEmpty(item.getIcon())) {
            try {
                AssetManager asset = activity.getAssets();
                InputStream is = asset.open("shell/default_enter.jpg");
                return BitmapFactory.decodeStream(is);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            ImageDownloader loader = new ImageDownloader(activity);
            return loader.getPic(item.getIcon());
        }

        return null;
    }

    /**
     * Tests for an image by fully loading it and recycling the bitmap straight away, so the result
     * is only a yes or no.
     */
    public static boolean HasImage(Activity activity, ShellItem item) {
        Bitmap bitmap = GetDrawable(activity, item);
        boolean result = false;

        if (bitmap != null)
            result = true;

        if (bitmap != null)
            bitmap.recycle();
        Logger.e(item.getIcon() + " ==> " + result);
        return result;
    }

    /**
     * Returns small items with a loadable image and an uninstalled app, in ascending ignore count,
     * so items tapped less often come first and fill the four tiles.
     */
    public static List<ShellItem> GetAllSmallShells(Activity activity) {
        List<ShellItem> items = new ArrayList<ShellItem>();
        for (int i = 0; i < ShellDatas.size(); i++) {
            ShellItem item = ShellDatas.get(i);
            if (!item.isBigImg()) {

                if (HasImage(activity, item) && !Utils.isInstall(activity, item.getPgName())) {
                    items.add(item);
                }
            }
        }
        // Example: ignore counts 2, 0, 1 sort to 0, 1, 2.
        Collections.sort(items, new Comparator<ShellItem>() {
            @Override
            public int compare(ShellItem lhs, ShellItem rhs) {
                return lhs.getIgnoreTime() - rhs.getIgnoreTime();
            }
        });
        return items;
    }

    /**
     * Same filtering as for small items, kept in stored order without sorting.
     */
    public static List<ShellItem> GetAllBigShells(Activity activity) {
        List<ShellItem> items = new ArrayList<ShellItem>();
        for (int i = 0; i < ShellDatas.size(); i++) {
            ShellItem item = ShellDatas.get(i);
            if (item.isBigImg()) {
                if (HasImage(activity, item) && !Utils.isInstall(activity, item.getPgName())) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /**
     * True if any stored item's package name contains the given text as a substring, so "com.a"
     * matches "com.a.b".
     */
    public static boolean isPackageInShell(String pkgName) {
        List<ShellItem> items = new ArrayList<ShellItem>();
        for (int i = 0; i < ShellDatas.size(); i++) {
            ShellItem item = ShellDatas.get(i);
            if (item.getPgName().contains(pkgName)) {
                return true;
            } else {
                items.add(item);
            }
        }

        return false;
    }
}
