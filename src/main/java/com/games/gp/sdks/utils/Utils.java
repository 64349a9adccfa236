/*
 * Static helpers that a game SDK layer calls from anywhere: reading a channel config asset and
 * manifest metadata, checking and launching installed packages, opening store pages and social
 * links through ACTION_VIEW intents, showing alert dialogs on the UI thread, collecting memory and
 * CPU facts, and gathering install-referrer fields into a JSON payload. Several lookups cache
 * their result in static fields (channel id, app id, CPU model and architecture), so the first
 * successful read lasts for the life of the process. Many methods reach the foreground activity
 * through GlobalHelper instead of taking a Context, so one must be current when they run. A
 * one-shot latch links setPrivacyResult to waitForPrivacyStats, and a stored token links
 * setFireBaseTokenEvent to sendUnityFireToken.
 */
package com.games.gp.sdks.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import com.games.gp.sdks.inf.Action;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.obtalor.sdk.base.SDKConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class Utils {

    /**
     * Cached channel id. Empty means not loaded, so getChannelId rereads the asset on each call
     * until it holds a non-empty value.
     */
    private static String chanid = "";
    /**
     * Cached app id. A negative value means not loaded. Once it holds a parsed value, or 0 after a
     * parse failure, it is never reread.
     */
    private static int gameid = -1;

    /**
     * Filled by getCpuProcessor from /proc/cpuinfo. It stays empty while no matching line has been
     * found, which makes the next call scan again.
     */
    private static String cpuModel = "";
    private static String cpuarchitecture = "";
    private static boolean isSanBoxB = false;
    /**
     * Stays -1 until setLogOn is called. isLogOn returns it unchanged, with no meaning attached
     * here.
     */
    private static int isLogOnFlag = -1;
    /**
     * Latest push token. It is kept so that setFireBaseTokenEvent can deliver a token that arrived
     * before the receiving object was registered.
     */
    private static String mFireToken = "";
    /**
     * Target object name and method name, with the field below, for UnityHelper.UnitySendMessage.
     * Both stay empty until setFireBaseTokenEvent sets them.
     */
    private static String mFBSTKObjName = "";
    private static String mFBSTKCallbackName = "";
    /**
     * Count of one. setPrivacyResult opens it, and waitForPrivacyStats blocks until then. It is
     * never replaced, so once open every later wait returns at once.
     */
    private static CountDownLatch mPrivacyStatsLatch = new CountDownLatch(1);

    /**
     * True only when the package with this fixed name is installed, checked through the current
     * activity's package manager.
     */
    public static boolean isSendTestLog() {
        return isInstall(GlobalHelper.getmCurrentActivity(), "com.obtalor.log.test");
    }

    public static String getChannelId(Context context) {
        // An unreadable asset returns "" without caching, so the next call tries again. A missing
        // "channelId" key stores null, and TextUtils.isEmpty(null) is true, so that case also
        // reloads on the next call.
        if (TextUtils.isEmpty(chanid)) {
            Properties properties = getProperties(context);
            if (properties == null) {
                return "";
            }
            chanid = properties.getProperty("channelId");
        }
        return chanid;
    }

    public static int getAppId(Context context) {
        // A parse failure, including a missing key (parseInt(null) throws), caches 0. A null
        // Properties returns 0 without caching, so an unreadable asset is retried on every call.
        if (gameid < 0) {
            Properties properties = getProperties(context);
            if (properties == null) {
                return 0;
            }
            try {
                gameid = Integer.parseInt(properties.getProperty("gameId"));
            } catch (Exception e) {
                gameid = 0;
            }
        }
        return gameid;
    }

    /**
     * Reads the asset as text, drops its first five characters, and passes the rest through
     * FileUtil.readEncrypt with a fixed argument. It then parses the output as UTF-8 properties
     * text. Any failure, including text shorter than five characters, is printed and yields null.
     */
    private static Properties getProperties(Context context) {
        try {
            InputStream is = context.getAssets().open("cha.chg");
            Properties properties = new Properties();
            String data = FileUtil.readEncrypt(FileUtil.read(is).substring(5), -65537);
            InputStream in_withcode = new ByteArrayInputStream(data.getBytes("UTF-8"));
            properties.load(in_withcode);
            in_withcode.close();
            return properties;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static boolean isInstallGooglePlay(Context context) {
        return isInstall(context, "com.android.vending");
    }

    public static boolean isInstallFB() {
        return isInstall(GlobalHelper.getmCurrentActivity(), "com.facebook.katana");
    }

    /**
     * The package name is first cut at the first '&' by getRealPackageName, so
     * "com.example.app&x=1" is looked up as "com.example.app". getPackageInfo throws
     * NameNotFoundException for an absent package. The catch turns that, and any other error such
     * as a null context or name, into false.
     */
    public static boolean isInstall(Context context, String packageName) {
        boolean bInstall = false;
        try {
            packageName = getRealPackageName(packageName);
            PackageManager pm = context.getPackageManager();
            PackageInfo packInfo = pm.getPackageInfo(packageName, 0);
            if (packInfo != null) {
                bInstall = true;
            }
        } catch (Exception e) {
        }

        return bInstall;
    }

    public static void openApp(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        // getLaunchIntentForPackage gives null when the package has no launcher activity or is not
        // installed, and in that case nothing is started.
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        context.startActivity(intent);
    }

    /**
     * Works like the two-argument openApp, but copies the bundle's extras onto the launch intent
     * before starting it.
     */
    public static void openApp(String packageName, Context context, Bundle bundle) {
        PackageManager pm = context.getPackageManager();
        Intent intent = pm.getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Keeps only the text before the first '&'. A name without '&' comes back unchanged, and
     * "&abc" becomes "".
     */
    public static String getRealPackageName(String packageName) {
        if (packageName.contains("&"))
            packageName = packageName.substring(0, packageName.indexOf("&"));
        return packageName;
    }

    /**
     * Returns this app's versionName, or "" when the package lookup throws.
     */
    public static final String getVersion(Context context) {
        String version = "";
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return version;
    }

    /**
     * Returns -1 when the lookup fails. Callers can tell that apart from any real version code.
     */
    public static final int getVersionCode(Context context) {
        int version = -1;
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            version = info.versionCode;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return version;
    }

    /**
     * Reads the label through its resource id. When the manifest label is a literal string instead
     * of a resource, labelRes is 0, getString throws, and the logged exception leaves "".
     */
    public static final String getAppName(Context context) {
        String appName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = context.getResources().getString(labelRes);
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return appName;
    }

    // The first recognised ARM ABI in preference order decides the result
    public static boolean has32BitSoLibraries(Context context) {
        // SUPPORTED_ABIS lists the most preferred ABI first. {"arm64-v8a","armeabi-v7a"} returns
        // false at the first entry, {"armeabi-v7a","armeabi"} returns true, and a list with
        // neither name returns false.
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        for (String abi : supportedAbis) {
            if ("arm64-v8a".equals(abi)) {
                return false;
            }
            if ("armeabi-v7a".equals(abi)) {
                return true;
            }
        }
        return false;
    }

    /**
     * True only for the exact 32-bit ARMv7 ABI name.
     */
    private static boolean is32BitArchitecture(String architecture) {
        return "armeabi-v7a".equals(architecture);
    }


    /**
     * Same as the one-argument getVersionCode, but for any installed package. It returns -1 when
     * that package is not found.
     */
    public static final int getVersionCode(Context context, String packageName) {
        int version = -1;
        try {
            version = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }
        return version;
    }

    /**
     * Each missing layer (no app info, no metadata bundle, no key) yields defVal. A key that is
     * present with a non-boolean value makes Bundle.getBoolean return false, not defVal.
     */
    public static boolean getMetaDataBool(Context ctx, String key, boolean defVal) {
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return defVal;
            }
            if (appInfo.metaData == null) {
                return defVal;
            }
            if (!appInfo.metaData.containsKey(key)) {
                return defVal;
            }
            return appInfo.metaData.getBoolean(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return defVal;
    }

    /**
     * Returns "" when the metadata or the key is absent. Bundle.getString returns null for a value
     * that is not a String, such as a numeric meta-data entry, so callers can still receive null.
     */
    public static String getMetaData(Context ctx, String key) {
        try {
            ApplicationInfo appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
            if (appInfo == null) {
                return "";
            }

            if (appInfo.metaData == null) {
                return "";
            }

            if (!appInfo.metaData.containsKey(key)) {
                return "";
            }

            return appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * Reads another package's manifest metadata. Only keys present in its bundle are put, so
     * absent keys are missing from the map instead of mapped to "". An unknown package leaves the
     * map empty, and non-string values map to null.
     */
    public static HashMap<String, String> getMetaData(Context ctx, String pkgName, ArrayList<String> keys) {
        HashMap<String, String> result = new HashMap<String, String>();

        final PackageManager packageManager = ctx.getPackageManager();
        PackageInfo pInfo;
        try {
            pInfo = packageManager.getPackageInfo(pkgName, PackageManager.GET_META_DATA);
            Bundle bundle = pInfo.applicationInfo.metaData;
            if (bundle != null) {
                int size = keys.size();
                for (int i = 0; i < size; i++) {
                    String key = keys.get(i);
                    if (bundle.containsKey(key)) {

                        String value = bundle.getString(key);
                        result.put(key, value);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds and shows the dialog directly on the calling thread, so this must run on the UI
     * thread, unlike showTipsDialog.
     */
    public static void Alert(Activity act, String message) {
        AlertDialog.Builder bld = new AlertDialog.Builder(act);
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    /**
     * Uses SDKConfig.getActivity() as the context. A name with no string resource returns "".
     */
    public static String getValuesStr(String name) {
        String defval = "";
        Context context = SDKConfig.getActivity();
        int id = getId(context, name, "string");
        if (id != 0) {
            defval = context.getResources().getString(id);
        }

        return defval;
    }


    /**
     * getIdentifier returns 0 when no resource matches. Every wrapper below treats 0 as not found.
     */
    public static int getId(Context context, String name, String deftype) {
        return context.getResources().getIdentifier(name, deftype, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static String getString(Context context, String name, String defval) {
        int id = getId(context, name, "string");
        return id != 0 ? context.getResources().getString(id) : defval;
    }

    public static Drawable getDrawable(Context context, String name, Drawable defval) {
        int id = getId(context, name, "drawable");
        return id != 0 ? context.getResources().getDrawable(id) : defval;
    }

    /**
     * Adding 0.5 before the int cast rounds to the nearest pixel. Example: 10 dp at density 2.75
     * gives 27.5 + 0.5 = 28 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Inverse of dip2px with the same rounding. Example: 28 px at density 2.75 gives 10.18 + 0.5,
     * which truncates to 10 dp.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    public static void setViewColorDrawable(View view, int color) {
        try {
            // The given color is used for the normal state. The pressed and window-focused states
            // share one fixed blue.
            view.setBackgroundDrawable(getStateDrawable(new ColorDrawable(color), new ColorDrawable(Color.argb(255, 55, 120, 230)), new ColorDrawable(Color.argb(255, 55, 120, 230))));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * StateListDrawable uses the first entry whose state set matches, so order matters.
     * Pressed-and-enabled must precede the enabled-only entry, or a pressed view would show
     * normal. Because enabled and focused entries come earlier, the focus drawable is reached only
     * by a disabled, unfocused view in a focused window. The empty set last catches every other
     * state.
     */
    public static Drawable getStateDrawable(Drawable normal, Drawable press, Drawable focus) {
        StateListDrawable stateList = new StateListDrawable();
        stateList.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, press);
        stateList.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, normal);
        stateList.addState(new int[]{android.R.attr.state_enabled}, normal);
        stateList.addState(new int[]{android.R.attr.state_focused}, normal);
        stateList.addState(new int[]{android.R.attr.state_window_focused}, focus);
        stateList.addState(new int[]{}, normal);
        return stateList;
    }

    /**
     * The JSON built below is only logged; nothing else leaves this method. Bundle.getString gives
     * null for non-string values, and JSONObject.put with null removes the key, so such entries
     * are left out. A null bundle does nothing.
     */
    public static void sendParamToGame(Context context, Bundle bundle) {
        if (bundle != null) {
            // 将bundle 的key value 转化为 json
            JSONObject json = new JSONObject();
            Iterator<String> it = bundle.keySet().iterator();
            while (it.hasNext()) {
                String k = it.next();
                try {
                    json.put(k, bundle.getString(k));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            Logger.e("Send to Game:" + json.toString());
        }
    }

    /**
     * 弹出提示
     */
    public static void showTipsDialog(final String message) {
        // Posting through GlobalHelper.runOnUIThread lets this be called from any thread. Back and
        // outside touches are disabled, so only Confirm closes the dialog.
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(GlobalHelper.getmCurrentActivity(), android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                builder.setTitle("Tips");
                builder.setMessage(message);

                builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * 跳转到GP应用详情页面
     */
    public static void jumpToGPAppDetailPage() {
        // Counts every jump in shared preferences under "_goto_gp_times". The count is taken
        // before the intent is tried, so a failed launch still counts.
        int time = DataCenter.GetIntFromSp("_goto_gp_times", 0);
        DataCenter.SetIntToSp("_goto_gp_times", time + 1);
        Uri uri = Uri.parse("market://details?id=" + GlobalHelper.getmCurrentActivity().getPackageName());
        // Pinning the store package means that, if that app is absent, startActivity throws
        // ActivityNotFoundException. startIntent logs and swallows it, so nothing opens.
        startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.android.vending");
    }

    /**
     * 跳转Rustore应用
     */
    public static void jumpToRustoreAPP() {
        // Same market URI as the method above, pinned to a different store package. No jump
        // counter is kept here.
        Uri uri = Uri.parse("market://details?id=" + GlobalHelper.getmCurrentActivity().getPackageName());
        startIntent(GlobalHelper.getmCurrentActivity(), uri, "ru.vk.store");
    }

    /**
     * 跳转Transsnet应用
     */
    public static void jumpToTranssnet() {
        Uri uri = Uri.parse("market://details?id=" + GlobalHelper.getmCurrentActivity().getPackageName());
        startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.transsnet.store");
    }

    /**
     * 跳转华为AppGallery
     */
    public static void jumpToHuaWei() {
        Uri uri = Uri.parse("market://details?id=" + GlobalHelper.getmCurrentActivity().getPackageName());
        startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.huawei.appmarket");
    }

    /**
     * 跳转 OneStore APP
     */
    public static void jumpToOneStoreApp(String appid) {
        // Uses the caller's id instead of this app's package name, under a store-specific scheme.
        Uri uri = Uri.parse("onestore://common/product/" + appid);
        startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.skt.skaf.A000Z00040");
    }

    /**
     * 跳转三星应用
     */
    public static void jumpToSamsungAPP() {
        // Store-specific scheme with this app's package name as the product id.
        Uri uri = Uri.parse("samsungapps://ProductDetail/" + GlobalHelper.getmCurrentActivity().getPackageName());
        startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.sec.android.app.samsungapps");
    }

    /**
     * 跳转VGAMEPOP
     */
    public static void jumpToVgamePop() {
        Uri uri = Uri.parse("market://details?id=" + GlobalHelper.getmCurrentActivity().getPackageName());
        startIntent(GlobalHelper.getmCurrentActivity(), uri, "com.apkpure.aegon");
    }

    /**
     * 跳转CatAppult
     */
    public static void jumpToCatAPPUlt() {
        // The class is resolved by name at run time. If it is not in the build,
        // ClassNotFoundException is printed and nothing opens. jumpApp is called on a fresh
        // instance made with the no-argument constructor.
        try {
            Class<?> billingClientHelpClass = Class.forName("com.games.gp.sdks.pay.catappult.JumpApp");
            Method jumpAppMethod = billingClientHelpClass.getMethod("jumpApp");
            Object billingClientHelpInstance = billingClientHelpClass.getDeclaredConstructor().newInstance();
            jumpAppMethod.invoke(billingClientHelpInstance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An empty packageName leaves the intent open to any handler. FLAG_ACTIVITY_NEW_TASK allows a
     * non-activity context to start it. Every failure is only printed, including a null
     * packageName, which throws in equals.
     */
    public static void startIntent(Context context, Uri uri, String packageName) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (!packageName.equals("")) {
                intent.setPackage(packageName);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用web浏览器
     */
    public static void callWebBrowser(Context context, String url) {
        // Unlike startIntent, nothing is caught here. A URL that no installed app can open throws
        // to the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        context.startActivity(intent);
    }

    /**
     * 根据url跳转各个App（youtube，facebook，tiktok，ins）
     */
    public static void jumpVideo(Activity context, String url) {
        // Branches match by substring in a fixed order, so a URL containing several keywords takes
        // the first match. The first three branches open the URL as given. The later ones first
        // try a fixed app-scheme URI built from a constant id and fall back to the URL only when
        // that start throws; the fallback start is not guarded. A URL matching no keyword does
        // nothing.
        Logger.i("url =" + url);
        Intent intent;
        if (url.contains("youtube")) {
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("facebook")) {
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (url.contains("discord")) {
            Logger.i("discord =" + url);
            try {
                Logger.i("discord = 3333");
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                Logger.i("discord = 222");

            }
        } else if (url.contains("tiktok")) {
            // The id is a constant, so every matching URL opens the same target. The url argument
            // is used only when no app handles the custom scheme.
            String videoId = "8x4qsZyukgR";
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1233://" + "video" + "?video_id=" + videoId));
                context.startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        } else if (url.contains("instagram")) {
            String username = "examplestudio";
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("instagram://user?username=" + username));
                context.startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        } else if (url.contains("kwai")) {
            String userId = "@Sample.Player1";
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("kwai://profile/" + userId));
                context.startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        } else if (url.contains("twitter") || url.contains("/x.com")) {
            String userId = "ExampleStudio";
            String twitterAppUri = "twitter://user?screen_name=" + userId; // 使用用户名
            try {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterAppUri));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception e) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            }
        }
    }

    /**
     * 获取手机总内存
     */
    public static long getTotalMemory(Context context) {
        // Reads only the first line of /proc/meminfo, which on Linux is MemTotal in kB, and splits
        // it on whitespace. Example: "MemTotal:  3891240 kB" gives 3891240, returned as 3800 after
        // integer division by 1024. An IOException leaves 0.
        String memInfoPath = "/proc/meminfo";
        String arrayOfString;
        long initial_memory = 0;
        try {
            FileReader localFileReader = new FileReader(memInfoPath);
            BufferedReader localBufferedReader = new BufferedReader(localFileReader, 8192);
            arrayOfString = localBufferedReader.readLine();
            String[] strings = arrayOfString.split("\\s+");
            initial_memory = Integer.valueOf(strings[1]).intValue();
            localBufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return initial_memory / 1024;
    }

    /**
     * 获取手机可用内存
     */
    public static long getAvailMemory(Context context) {
        // availMem is in bytes, and two divisions by 1024 give whole megabytes, truncated. Any
        // Throwable, including a null service, yields 0.
        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(mi);
            return mi.availMem / 1024 / 1024;
        } catch (Throwable t) {
            t.printStackTrace();
            return 0;
        }
    }

    /**
     * 获取显存，单位M
     */
    public static int getVideoMemory(Context context) {
        // Returns ActivityManager.getMemoryClass(), the per-app heap limit in megabytes. It
        // returns 0 when that is not positive or the call fails.
        try {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (activityManager.getMemoryClass() > 0) {
                return activityManager.getMemoryClass();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 获取Cpu型号
     */
    public static String getCpuProcessor() {
        // The cache is set only on a match. If no line contains "Processor", which is
        // case-sensitive so "processor" does not count, the command runs again on the next call.
        // Example: "Processor\t: ARMv7 rev 4 (v7l)" gives "ARMv7 rev 4 (v7l)"; a value with its
        // own ':' keeps only the text before it.
        if (!TextUtils.isEmpty(cpuModel)) {
            return cpuModel;
        }
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("Processor")) {
                    cpuModel = line.split(":")[1].trim();
                    break;
                }
            }
            bufferedReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuModel;
    }

    /**
     * 获取Cpu架构
     */
    public static String getCpuarchitecture() {
        // Same scan for the first line containing "architecture". On ARM this is commonly "CPU
        // architecture: 8", which gives "8".
        if (!TextUtils.isEmpty(cpuarchitecture)) {
            return cpuarchitecture;
        }
        try {
            Process process = Runtime.getRuntime().exec("cat /proc/cpuinfo");
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                if (line.contains("architecture")) {
                    cpuarchitecture = line.split(":")[1].trim();
                    break;
                }
            }
            bufferedReader.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return cpuarchitecture;
    }

    public static void hideBottomUIMenu(Window win) {
        try {
            //隐藏虚拟按键，并且全屏
            View decorView = win.getDecorView();
            // With IMMERSIVE_STICKY, bars revealed by a swipe hide again by themselves without
            // clearing these flags. Any failure is silently ignored.
            int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(uiOptions);
        } catch (Exception e) {
        }
    }

    /**
     * Posted to the UI thread like showTipsDialog. The positive button reports true and the
     * negative button false, and AlertDialog closes itself after either click. With an empty
     * cancel there is no negative button, and because the dialog is not cancelable, the only
     * answer possible is true. callback must be non-null.
     */
    public static void showConfirmDialog(final Context context, final String title, final String message, final String ok
            , final String cancel, final Action<Boolean> callback) {
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert);
                builder.setTitle(title);
                builder.setMessage(message);

                builder.setPositiveButton(ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onResult(true);
                    }
                });

                if (!TextUtils.isEmpty(cancel)) {
                    builder.setNegativeButton(cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.onResult(false);
                        }
                    });
                }

                Dialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    /**
     * Returns the first install time in milliseconds since the epoch as a decimal string, or ""
     * when the package lookup fails.
     */
    public static String getFirstInstallTime() {
        String time = "";
        try {
            PackageManager packageManager = GlobalHelper.getmCurrentActivity().getApplicationContext().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(GlobalHelper.getmCurrentActivity().getPackageName(), 0);
            long firstInstallTime = packageInfo.firstInstallTime;
            return firstInstallTime + "";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return time;
    }

    /**
     * utm_source and the device fields are always attempted, and the other referrer fields only
     * when isFull is true. An exception in any put or probe skips the remaining device fields but
     * not the referrer keys after the block.
     */
    public static void fillInstallReferParams(JSONObject params, boolean isFull) {
        Utils.fillInstallReferParams(params, "utm_source");
        try {
            // 关联DeepLink数据
            params.put("deep_link_gid", DataCenter.getDeepLinkGameId()); // 游戏ID
            params.put("deep_link_pid", DataCenter.getDeepLinkPlanId()); // 方案ID

            params.put("availMemory", getAvailMemory(GlobalHelper.getmCurrentActivity()));
            params.put("totalMemory", getTotalMemory(GlobalHelper.getmCurrentActivity()));
            params.put("videoMemory", getVideoMemory(GlobalHelper.getmCurrentActivity()));
            params.put("CpuProcessor", getCpuProcessor());
            params.put("CpuArchitecture", getCpuarchitecture());
        } catch (Exception e) {
        }
        if (!isFull) {
            return;
        }
        Utils.fillInstallReferParams(params, "utm_medium");
        Utils.fillInstallReferParams(params, "utm_term");
        Utils.fillInstallReferParams(params, "utm_content");
        Utils.fillInstallReferParams(params, "utm_campaign");
        Utils.fillInstallReferParams(params, "refer_click_time");
        Utils.fillInstallReferParams(params, "refer_install_time");
    }

    /**
     * Empty, "none" and "0" values are skipped, so those never appear in params. Each key's errors
     * are swallowed on their own.
     */
    private static void fillInstallReferParams(JSONObject params, String key) {
        try {
            String s = GlobalHelper.getChannelSource(key);
            if (TextUtils.isEmpty(s) || "none".equals(s) || "0".equals(s)) {
                return;
            }
            params.put(key, s);
        } catch (Exception e) {
        }
    }

    public static void goToMarket(String data) {
        if (("").equals(data)) {
            GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "lab_package_null"));
            return;
        }

        if (data.contains("；") || data.contains(";")) {
            String strMarket = "";
            String strPackage = "";

            // When both separators appear, ';' wins. A value like "pkg;" keeps an empty trailing
            // part, so it reaches the failure toast below.
            if (data.contains(";")) {
                strMarket = data.split(";", -1)[0];
                strPackage = data.split(";", -1)[1];
            } else if (data.contains("；")) {
                strMarket = data.split("；", -1)[0];
                strPackage = data.split("；", -1)[1];
            }

            try {
                if (!("").equals(strMarket) && !("").equals(strPackage)) {
                    if (Utils.isInstall(GlobalHelper.getmCurrentActivity(), strMarket)) {
                        Uri uri = Uri.parse("market://details?id=" + strPackage);
                        Utils.startIntent(GlobalHelper.getmCurrentActivity(), uri, strMarket);
                    } else {
                        GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "exit_game_download_failed"));
                    }
                } else {
                    GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "exit_game_market_failed"));
                }
            } catch (Exception e) {
                e.printStackTrace();
                GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "exit_game_market_failed"));
            }
        } else {
            GlobalHelper.showToast(Res.getString(GlobalHelper.getmCurrentActivity(), "lab_package_error"));
            return;
        }

    }

    /**
     * Sends a scan request for the file path to the media scanner, so that the file is indexed.
     * Failures are only printed.
     */
    public static void refreshImage(Context context, String filePath) {
        try {
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://" + filePath)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static final String AUTHORITY = "com.obtalor.gsdkjoym.provider";
    private static final Uri STUDENT_URI = Uri
            .parse("content://" + AUTHORITY + "/student");

    /**
     * Appends columns 1 to 3 of every remaining row, with two spaces between columns and a newline
     * per row; column 0 is skipped. It starts from the cursor's current position and leaves the
     * cursor past the last row.
     */
    private static String getResult(Cursor cursor) {
        StringBuilder sb = new StringBuilder();
        while (cursor.moveToNext()) {
            sb.append(cursor.getString(1) + "  ");
            sb.append(cursor.getString(2) + "  ");
            sb.append(cursor.getString(3) + "\n");
        }
        return sb.toString();
    }

    public static void setIsSanBoxB(boolean isSanBoxB) {
        Utils.isSanBoxB = isSanBoxB;
    }

    public static void setLogOn(int logunValue) {
        Utils.isLogOnFlag = logunValue;
    }

    public static int isLogOn() {
        return Utils.isLogOnFlag;
    }

    public static boolean isSanBox() {
        return Utils.isSanBoxB;
    }

    public static void setFireToken(String fireToken) {
        Utils.mFireToken = fireToken;
    }

    public static String getFireToken() {
        return Utils.mFireToken;
    }

    /**
     * Registers the receiver of the push token. Each later sendUnityFireToken goes to these names.
     */
    public static void setFireBaseTokenEvent(String objName, String callbackName) {
        Utils.mFBSTKObjName = objName;
        Utils.mFBSTKCallbackName = callbackName;
        // A token that came before the game asked for it is handed over now.
        if (!TextUtils.isEmpty(mFireToken)) {
            sendUnityFireToken(mFireToken);
        }
    }

    /**
     * Stores the token before sending, so a later setFireBaseTokenEvent can resend it. Before
     * registration both names are empty strings, and they are passed as they are.
     */
    public static void sendUnityFireToken(String fireToken) {
        Utils.mFireToken = fireToken;
        UnityHelper.UnitySendMessage(mFBSTKObjName, mFBSTKCallbackName, fireToken);
    }

    public static void setPrivacyResult() {
        // Opens the latch once. Any later call changes nothing.
        if (mPrivacyStatsLatch.getCount() <= 0) return;
        mPrivacyStatsLatch.countDown();
    }

    /**
     * 等待隐私协议执行结果返回
     */
    public static void waitForPrivacyStats(final Action<String> callback) {
        // Blocks the calling thread until setPrivacyResult runs, so calling this on the UI thread
        // before then stalls it. An interrupt ends the wait early, and the callback still runs
        // with "". A null callback returns at once without waiting.
        if (callback == null) {
            return;
        }
        if (mPrivacyStatsLatch.getCount() <= 0) {
            callback.onResult("");
        } else {
            try {
                mPrivacyStatsLatch.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
            callback.onResult("");
        }
    }

    /**
     * App set id
     */
    public static void initAppSetID(final Context context) {
        // Requests the app set id from Play services asynchronously. Only success is listened for:
        // the id is logged and stored in shared preferences under "app_set_id", and on task
        // failure nothing is stored.
        try {
            AppSetIdClient client = AppSet.getClient(context);
            Task<AppSetIdInfo> task = client.getAppSetIdInfo();
            task.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
                @Override
                public void onSuccess(AppSetIdInfo info) {
                    // App set ID.
                    int scope = info.getScope();
                    String id = info.getId();
                    Logger.i("app_set_id =" + id);
                    DataCenter.SetStringToSp("app_set_id", id);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
