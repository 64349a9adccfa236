package com.games.gp.sdks.archive;

import android.content.Context;

import com.games.gp.sdks.net.GPHttp;
import com.games.gp.sdks.net.GlobalUrilHelper;
import com.games.gp.sdks.utils.BasicParams;
import com.games.gp.sdks.utils.DataCenter;
import com.games.gp.sdks.utils.ThreadPool;

import java.util.Map;

import org.json.JSONObject;

public class ArchiveAPI {
    /**
     * 只上传一次: after the pack list arrives, the game's saved prefs go to the common server once per install.
     */
    public static void uploadArchive(Context context, String packList) {
        if (context == null || DataCenter.GetIntFromSp("archive_uploaded", 0) == 1) return;
        final Map<String, ?> archive = context.getSharedPreferences(context.getPackageName() + ".v2.playerprefs", Context.MODE_PRIVATE).getAll();
        if (archive.isEmpty()) return;
        ThreadPool.getThreadPool().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String ret = GPHttp.postFile(GlobalUrilHelper.getCommonServerUrl("game/uploadArchive"), "", new JSONObject(archive).toString(), BasicParams.getBasicParams());
                    if (new JSONObject(ret).optInt("status", 0) == 1) DataCenter.SetIntToSp("archive_uploaded", 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
