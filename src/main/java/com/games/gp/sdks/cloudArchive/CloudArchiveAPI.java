/*
 * Bridges Unity calls to cloud save operations and to local save-file helpers. Each network method
 * runs on the shared thread pool, gets the implementation from CloudArchiveManager, passes the
 * user id from LoginAPI.getLastLoginUserId, and always replies through
 * UnityHelper.UnitySendMessage to the given object and method, sending an empty string when the
 * call throws. Account binding instead runs LoginAPI.show on the UI thread. The SharedPreferences
 * helpers build paths from the package name of GlobalHelper's current activity, so an activity
 * must be set before any method here is called.
 */
package com.games.gp.sdks.cloudArchive;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.games.gp.sdks.inf.Action;
import com.games.gp.sdks.login.api.LoginAPI;
import com.games.gp.sdks.login.models.LoginResultMsg;
import com.games.gp.sdks.login.models.LoginStatus;
import com.games.gp.sdks.utils.FileUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Logger;
import com.games.gp.sdks.utils.ThreadPool;
import com.games.gp.sdks.utils.UnityHelper;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class CloudArchiveAPI {
    /**
     * 绑定操作
     */
    public static void bindAccount(String objectName, String methodName) {
        // LoginAPI.show is posted to the UI thread, so this method returns before the user
        // finishes logging in and the reply arrives later.
        GlobalHelper.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                LoginAPI.show(new Action<LoginResultMsg>() {
                    @Override
                    public void onResult(LoginResultMsg value) {
                        JSONObject resultJson = new JSONObject();
                        try {
                            resultJson.put("status", value.status == LoginStatus.SUCCESS ? "1" : "0");
                            resultJson.put("userId", value.platID);
                        } catch (Exception e){

                        }
                        UnityHelper.UnitySendMessage(objectName, methodName, resultJson.toString());
                    }
                });
            }
        });
    }


    /**
     * 上传
     */
    public static void upload(final int vipLv, final String filePath, final String objectName, final String methodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                // The empty string is what Unity receives when getCloudArchive returns null (the
                // call then throws NullPointerException, caught below) or when upload itself
                // throws.
                String result = "";
                try {
                    result = CloudArchiveManager.getCloudArchive().upload(vipLv, filePath, LoginAPI.getLastLoginUserId());
                } catch (Exception e){
                }
                UnityHelper.UnitySendMessage(objectName, methodName, result);
            }
        });
    }

    /**
     * 下载
     */
    public static void download(final String objectName, final String methodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    result = CloudArchiveManager.getCloudArchive().download(LoginAPI.getLastLoginUserId());
                } catch (Exception e){

                }
                // If result is not valid JSON, for example the empty string left by a failed
                // request, the constructor throws and Unity receives the raw result unchanged.
                try{
                    JSONObject resultJson = new JSONObject(result);
                    //status等于1才获取content
                    if (resultJson.optInt("status", 0) == 1){
                        JSONObject dataJson = resultJson.optJSONObject("data");
                        if (dataJson != null){
                            String content = dataJson.optString("content", "");
                            if (!TextUtils.isEmpty(content)) {
                                // The save content is moved out of the reply into one fixed cache
                                // file, so Unity receives a file path instead of the large field;
                                // every download reuses and overwrites the same file.
                                File tmpFile = new File(GlobalHelper.getmCurrentActivity().getCacheDir(), "__carchive_.log");
                                Logger.i(tmpFile.getAbsolutePath());
                                //如果文件存在，删除文件
                                if (tmpFile.exists()){
                                    // Removes the file left by an earlier download before the new
                                    // content is written.
                                    tmpFile.delete();
                                }
                                //将content写入文件
                                FileUtil.writeFile(tmpFile, content);
                                //从json中，去掉此大字段
                                dataJson.remove("content");
                                //将文件路径存入resultJson
                                resultJson.put("path", tmpFile.getAbsolutePath());
                                resultJson.put("key", "lt");
                                // Only this path replaces result; when status is not 1, data is
                                // missing or content is empty, Unity gets the server's raw reply.
                                result = resultJson.toString();
                            }
                        }
                    }
                }catch (Exception e){
                }
                UnityHelper.UnitySendMessage(objectName, methodName, result);
            }
        });
    }

    /**
     * 通知结果
     */
    public static void notifyDownloadResult(final String objectName, final String methodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    result = CloudArchiveManager.getCloudArchive().notifyDownloadResult(LoginAPI.getLastLoginUserId());
                } catch (Exception e){

                }
                UnityHelper.UnitySendMessage(objectName, methodName, result);
            }
        });
    }

    /**
     * 查询状态
     */
    public static void getStatus(final int type, final String objectName, final String methodName){
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                String result = "";
                try {
                    result = CloudArchiveManager.getCloudArchive().getStatus(type, LoginAPI.getLastLoginUserId());
                } catch (Exception e){

                }
                UnityHelper.UnitySendMessage(objectName, methodName, result);
            }
        });
    }

    /**
     * 将source存档的所有内容以字符串写入target存档
     */
    public static boolean rewriteArchive(String source, String target){
        try {
            Logger.i("source=" + source);
            Logger.i("target=" + target);
            //应用上下文
            Context context = GlobalHelper.getmCurrentActivity();
            SharedPreferences sourceSp = context.getSharedPreferences(source, Context.MODE_PRIVATE);
            SharedPreferences targetSp = context.getSharedPreferences(target, Context.MODE_PRIVATE);
            //编辑器
            SharedPreferences.Editor targetEditor = targetSp.edit();
            //得到所有内容
            Map<String, ?> sourceMap = sourceSp.getAll();
            Set<String> sourceKeys = sourceMap.keySet();
            Iterator<String> keys = sourceKeys.iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                Object v = sourceMap.get(key);
                // Each value is stored as a string whatever its type, e.g. an int 5 becomes "5"
                // and a boolean true becomes "true", so readers of the target must read every key
                // with getString.
                targetEditor.putString(key, v.toString());
            }
            targetEditor.apply();
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 获取游戏存档地址
     */
    public static String getGameArchivePath(){
        Context context = GlobalHelper.getmCurrentActivity();
        String filePath = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + ".v2.playerprefs.xml";
        File f = new File(filePath);
        if (f.exists()) {
            return filePath;
        } else {
            return "";
        }
    }

    /**
     * 获取游戏及SDK存档地址
     */
    public static String getGameArchivePathWithSDK(){
        JSONObject json = new JSONObject();
        try {
            Context context = GlobalHelper.getmCurrentActivity();
            String gameArchive = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + ".v2.playerprefs.xml";
            String sdkArchive = "/data/data/" + context.getPackageName() + "/shared_prefs/" + context.getPackageName() + ".xml";
            String hostArchive = "/data/data/" + context.getPackageName() + "/shared_prefs/ad_info_file.xml";
            json.put("game_archive", gameArchive);
            json.put("sdk_base", sdkArchive);
            json.put("host_setting", hostArchive);
        }catch (Exception e){

        }
        return json.toString();
    }

}
