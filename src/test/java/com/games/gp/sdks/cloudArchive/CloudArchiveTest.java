package com.games.gp.sdks.cloudArchive;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.games.gp.sdks.login.biz.LoginHelper;
import com.games.gp.sdks.login.plats.LoginPlat;
import com.games.gp.sdks.utils.FileUtil;
import com.games.gp.sdks.utils.GlobalHelper;
import com.games.gp.sdks.utils.Utils;
import com.unity3d.player.UnityPlayer;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import start.Start;

@RunWith(RobolectricTestRunner.class)
public class CloudArchiveTest {
    static String reply(String objectAndMethod) {
        String last = "";
        synchronized (UnityPlayer.messages) {
            for (String m : UnityPlayer.messages) if (m.startsWith(objectAndMethod + " ")) last = m.substring(objectAndMethod.length() + 1);
        }
        return last;
    }

    @Test
    public void anArchiveUploadedComesBackOnDownload() throws Exception {
        new GameServer().start();
        Start.Device device = new Start.Device();
        device.launch(null);
        Activity activity = GlobalHelper.getmCurrentActivity();
        CloudArchiveAPI.getStatus(1, "Archive", "OnStatus");
        device.settle();
        assertEquals("", reply("Archive OnStatus")); // game 160100 has no cloud archive

        Field gameId = Utils.class.getDeclaredField("gameid"); // as the config of game 100100 sets it
        gameId.setAccessible(true);
        gameId.setInt(null, 100100);
        LoginHelper.setLastLoginType(activity, LoginPlat.Google, "g-123"); // the player signed in with Google before
        CloudArchiveAPI.bindAccount("Archive", "OnBind");
        device.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("{\"status\":\"1\",\"userId\":\"g-123\"}", reply("Archive OnBind"));

        File save = new File(activity.getFilesDir(), "save.json");
        FileUtil.writeFile(save, "{\"level\":12}");
        CloudArchiveAPI.upload(3, save.getPath(), "Archive", "OnUpload");
        device.settle();
        CloudArchiveAPI.download("Archive", "OnDownload");
        device.settle();
        JSONObject download = new JSONObject(reply("Archive OnDownload"));
        assertEquals("{\"level\":12}", FileUtil.readFile(new File(download.getString("path"))));
        assertEquals("lt", download.getString("key"));
        CloudArchiveAPI.notifyDownloadResult("Archive", "OnNotify");
        CloudArchiveAPI.getStatus(1, "Archive", "OnStatus");
        device.settle();
        assertEquals(1, new JSONObject(reply("Archive OnNotify")).getJSONObject("data").getInt("downloads"));
        assertEquals("{\"type\":\"1\",\"has_archive\":1,\"version\":1,\"vip\":3}", new JSONObject(reply("Archive OnStatus")).getJSONObject("data").toString());

        activity.getSharedPreferences("game", Context.MODE_PRIVATE).edit().putInt("gold", 5).putString("name", "ace").commit();
        assertEquals(true, CloudArchiveAPI.rewriteArchive("game", "copy"));
        assertEquals("5", activity.getSharedPreferences("copy", Context.MODE_PRIVATE).getString("gold", ""));
        assertEquals("", CloudArchiveAPI.getGameArchivePath()); // the game has saved nothing yet
        assertEquals("/data/data/com.lan.zombiehunter/shared_prefs/com.lan.zombiehunter.v2.playerprefs.xml",
                new JSONObject(CloudArchiveAPI.getGameArchivePathWithSDK()).getString("game_archive"));
    }
}
